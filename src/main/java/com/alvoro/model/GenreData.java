package com.alvoro.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A genre attached to a video or a web series. Serializable because HomePageData, which holds a
 * list of these, travels in intents.
 */
public class GenreData implements Serializable {

    @SerializedName("name")
    @Expose
    public String name;

    public String getName() {
        return name;
    }
}
