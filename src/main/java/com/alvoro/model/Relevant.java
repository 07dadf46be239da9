/*
 * Maps one related video from JSON: id, titles, slug, descriptions, duration, age, image paths,
 * subtitle path, trailer and its status, subscription text, disclaimer, favourite flag, and lists
 * of transcoded videos and categories. Several getters are aliases that read the same field, so
 * one value shows under both names. Only the favourite status has a setter; all other changes go
 * through the public fields.
 */
package com.alvoro.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Relevant {

    @SerializedName("id")
    @Expose
    public Integer relevantVideoId;
    @SerializedName("title")
    @Expose
    public String relevantVideoTitle;
    @SerializedName("subtitle")
    @Expose
    public String subtitle;
    @SerializedName("slug")
    @Expose
    public String relevantvideoSlug;
    @SerializedName("description")
    @Expose
    public String relevantDescription;
    @SerializedName("video_duration")
    @Expose
    public String relevantVideoDuration;
    @SerializedName("age")
    @Expose
    public String relevantAge;
    @SerializedName("thumbnail_path")
    @Expose
    public String relevantThumbnailPath;
    @SerializedName("preview_image")
    @Expose
    public String relevantVideoPreviewImage;
    @SerializedName("subtitle_path")
    @Expose
    public String relevantSubtitlePath;
    @SerializedName("created_at")
    @Expose
    public String relevantCreatedAt;
    @SerializedName("trailer")
    @Expose
    public String relevantTrailer;
    /**
     * Primitive int, so a missing trailer_status reads as 0 rather than null.
     */
    @SerializedName("trailer_status")
    @Expose
    public int relevantTrailerStatus;
    @SerializedName("subscription")
    @Expose
    public String relevantSubscription;
    @SerializedName("disclaimer")
    @Expose
    public String disclaimer;
    /**
     * Both lists start as null and stay null when their key is missing; an empty JSON array gives
     * an empty list instead.
     */
    @SerializedName("transcodedvideos")
    @Expose
    public List<Transcodedvideo> relevantTranscodedvideos = null;
    @SerializedName("categories")
    @Expose
    public List<Category> relevantCategories = null;
    /**
     * The one field with a setter; an absent key reads as 0.
     */
    @SerializedName("is_favourite")
    @Expose
    public int relevantFavouriteStatus;
    @SerializedName("short_description")
    @Expose
    public String relevantShortDescription;
    @SerializedName("selected_thumb")
    @Expose
    public String relevantThumbnailImage;

    public String getDisclaimer() {
        return disclaimer;
    }

    /**
     * Same value as getRelevantVideoId, since both read the JSON id.
     */
    public Integer getId() {
        return relevantVideoId;
    }

    /**
     * Same value as getRelevantVideoPreviewImage, from preview_image; the thumbnail getters read
     * thumbnail_path and selected_thumb instead.
     */
    public String getPreviewImage() {
        return relevantVideoPreviewImage;
    }

    public String getRelevantAge() {
        return relevantAge;
    }


    public List<Category> getRelevantCategories() {
        return relevantCategories;
    }


    public String getRelevantCreatedAt() {
        return relevantCreatedAt;
    }


    public String getRelevantDescription() {
        return relevantDescription;
    }


    public int getRelevantFavouriteStatus() {
        return relevantFavouriteStatus;
    }

    public void setRelevantFavouriteStatus(int relevantFavouriteStatus) {
        this.relevantFavouriteStatus = relevantFavouriteStatus;
    }


    public String getRelevantShortDescription() {
        return relevantShortDescription;
    }

    /**
     * Subscription arrives as a string, not a flag, so it is compared as text.
     */
    public String getRelevantSubscription() {
        return relevantSubscription;
    }


    public String getRelevantSubtitlePath() {
        return relevantSubtitlePath;
    }


    /**
     * Reads selected_thumb, not thumbnail_path, despite the similar getter name.
     */
    public String getRelevantThumbnailImage() {
        return relevantThumbnailImage;
    }


    public String getRelevantThumbnailPath() {
        return relevantThumbnailPath;
    }


    public String getRelevantTrailer() {
        return relevantTrailer;
    }


    public int getRelevantTrailerStatus() {
        return relevantTrailerStatus;
    }


    public List<Transcodedvideo> getRelevantTranscodedvideos() {
        return relevantTranscodedvideos;
    }


    public String getRelevantVideoDuration() {
        return relevantVideoDuration;
    }


    public Integer getRelevantVideoId() {
        return relevantVideoId;
    }


    public String getRelevantVideoPreviewImage() {
        return relevantVideoPreviewImage;
    }


    public String getRelevantVideoTitle() {
        return relevantVideoTitle;
    }


    public String getRelevantvideoSlug() {
        return relevantvideoSlug;
    }


    /**
     * Alias of getRelevantvideoSlug; both return the JSON slug.
     */
    public String getSlug() {
        return relevantvideoSlug;
    }


    public String getSubtitle() {
        return subtitle;
    }


    /**
     * Alias of getRelevantVideoTitle; subtitle is a separate field read by getSubtitle.
     */
    public String getTitle() {
        return relevantVideoTitle;
    }


}
