/*
 * Holds the subtitle "base_url" and the "subtitle_list" array read from JSON.
 */
package com.alvoro.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Subtitles {

    @SerializedName("base_url")
    @Expose
    public String baseUrl;

    @SerializedName("subtitle_list")
    public List<SubtitleList> subtitleList;

    public List<SubtitleList> getSubtitleList() {
        return subtitleList;
    }

    public String getBaseUrl() {
        return baseUrl;
    }


}
