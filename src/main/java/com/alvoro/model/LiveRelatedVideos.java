/*
 * Gson model for a related video entry with id, slug, title, descriptions, duration, thumbnail,
 * creation time and scheduled start. Every field is a boxed Integer or a String, so any missing
 * key leaves null rather than a default. With no setters, the getters return the public fields as
 * Gson filled them.
 */
package com.alvoro.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LiveRelatedVideos {

    @SerializedName("created_at")
    @Expose
    public String relatedVideoCreatedAt;

    @SerializedName("description")
    @Expose
    public String relatedVideoDescription;

    @SerializedName("video_duration")
    @Expose
    public String relatedVideoDuration;

    @SerializedName("id")
    @Expose
    public Integer relatedVideoId;

    /**
     * scheduledStartTime is camel-case like HomePageData's startTime key, and
     * getScheduledStartTime returns it as an unparsed string.
     */
    @SerializedName("scheduledStartTime")
    @Expose
    public String relatedVideoScheduledStartTime;

    @SerializedName("selected_thumb")
    @Expose
    public String relatedVideoSelectedThumb;

    @SerializedName("short_description")
    @Expose
    public String relatedVideoShortDescription;

    @SerializedName("slug")
    @Expose
    public String relatedVideoSlug;

    @SerializedName("title")
    @Expose
    public String relatedVideoTitle;


    public String getCreatedAt() {
        return relatedVideoCreatedAt;
    }

    public String getDescription() {
        return relatedVideoDescription;
    }

    public Integer getId() {
        return relatedVideoId;
    }

    public String getScheduledStartTime() {
        return relatedVideoScheduledStartTime;
    }

    public String getSelectedThumb() {
        return relatedVideoSelectedThumb;
    }

    public String getShortDescription() {
        return relatedVideoShortDescription;
    }

    public String getSlug() {
        return relatedVideoSlug;
    }

    public String getTitle() {
        return relatedVideoTitle;
    }

    public String getVideoDuration() {
        return relatedVideoDuration;
    }
}
