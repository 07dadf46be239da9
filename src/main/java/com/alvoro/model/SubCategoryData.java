/*
 * Holds one sub-category from JSON, with its id, type, name, title and a nested HomePageResponse
 * of videos. Only title and videoList have setters, so these two can be replaced after parsing.
 */
package com.alvoro.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SubCategoryData {

    /**
     * Filled from the JSON key "id", not from a key named after the field.
     */
    @SerializedName("id")
    @Expose
    public int categoryId;

    @SerializedName("type")
    @Expose
    public String categoryType;

    /**
     * Filled from the JSON key "name".
     */
    @SerializedName("name")
    @Expose
    public String genreName;

    @SerializedName("title")
    @Expose
    public String title;

    /**
     * A nested HomePageResponse, not a list. It stays null when the key is absent.
     */
    @SerializedName("video_list")
    @Expose
    public HomePageResponse videoList;


    public String getCategoryType() {
        return categoryType;
    }

    public void setVideoList(HomePageResponse videoList) {
        this.videoList = videoList;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public HomePageResponse getVideoList() {
        return videoList;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public String getGenreName() {
        return genreName;
    }
}
