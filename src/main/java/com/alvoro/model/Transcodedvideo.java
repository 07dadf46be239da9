/*
 * Holds one transcoded video from JSON, with its id, video URL and thumbnail URL.
 */
package com.alvoro.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Transcodedvideo {

    /**
     * Boxed Integer, so it is null when "id" is missing.
     */
    @SerializedName("id")
    @Expose
    public Integer id;

    @SerializedName("video_url")
    @Expose
    public String videoUrl;

    @SerializedName("thumb_url")
    @Expose
    public String thumbUrl;

    public Integer getId() {
        return id;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }
}
