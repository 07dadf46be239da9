/*
 * Maps a category record from JSON: its id, title, slug, image and mobile URLs, a list of video
 * counts, and an optional parent of the same type, so categories can form a chain upward. The
 * field names mention videos, but each holds the value of the key shown in its @SerializedName.
 */
package com.alvoro.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ParentCategory {

    @SerializedName("id")
    @Expose
    public Integer videoId;
    @SerializedName("title")
    @Expose
    public String videoTitle;
    @SerializedName("slug")
    @Expose
    public String videoSlug;
    @SerializedName("image_url")
    @Expose
    public String videoImageUrl;
    @SerializedName("mobile_url")
    @Expose
    public String mobileUrl;
    @SerializedName("videos_count")
    @Expose
    public List<TotalVideosCount> videosCounts = null;
    /**
     * Nesting stops where the JSON omits parent_category, which leaves this null.
     */
    @SerializedName("parent_category")
    @Expose
    public ParentCategory parentCategorySub;

    public Integer getId() {
        return videoId;
    }


    public String getImageUrl() {
        return videoImageUrl;
    }


    public String getMobileUrl() {
        return mobileUrl;
    }

    public void setMobileUrl(String mobileUrl) {
        this.mobileUrl = mobileUrl;
    }

    public ParentCategory getParentCategorySub() {
        return parentCategorySub;
    }


    public String getSlug() {
        return videoSlug;
    }

    public String getTitle() {
        return videoTitle;
    }

    public List<TotalVideosCount> getVideosCounts() {
        return videosCounts;
    }

}
