/*
 * Links one video id to one category id as read from JSON; either getter returns null when its key
 * is absent.
 */
package com.alvoro.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Pivot {

    @SerializedName("video_id")
    @Expose
    public Integer videoId;
    @SerializedName("category_id")
    @Expose
    public Integer categoryId;


    public Integer getCategoryId() {
        return categoryId;
    }


    public Integer getVideoId() {
        return videoId;
    }

}
