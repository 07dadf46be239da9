package com.alvoro.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One subtitle track. The url is relative to the base url of Subtitles. Serializable because the
 * list is passed to the player in an intent.
 */
public class SubtitleList implements Serializable {

    @SerializedName("language")
    @Expose
    public String language;

    @SerializedName("url")
    @Expose
    public String url;

    public String getLanguage() {
        return language;
    }

    public String getUrl() {
        return url;
    }
}
