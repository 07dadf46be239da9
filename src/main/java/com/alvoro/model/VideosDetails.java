/*
 * Holds page-level values and single-video values in one Gson-bound class. It carries paging
 * counters and tokens (current_page, last_page, total, nextPageToken, totalResults), a list of
 * Data items, and a video's own title, URLs, counts and flags. Getters return each field as
 * stored, and only favourites has a setter. A missing key leaves int fields at 0 and Integer,
 * String and List fields at null.
 */
package com.alvoro.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class VideosDetails {
    @SerializedName("current_page")
    @Expose
    public int currentPage;
    /**
     * The field is named getData, so its getter is getGetData.
     */
    @SerializedName("data")
    @Expose
    public List<Data> getData;
    @SerializedName("last_page")
    @Expose
    public int lastPage;
    @SerializedName("created_at")
    @Expose
    public String createdAt;
    /**
     * thumbnail_image and selected_thumb are kept in separate fields: getVideoThumbImage returns
     * this one and getThumbImage the next.
     */
    @SerializedName("thumbnail_image")
    @Expose
    public String videoThumbImage;
    @SerializedName("selected_thumb")
    @Expose
    public String thumbImage;
    @SerializedName("scheduledStartTime")
    @Expose
    public String videoScheduledStartTime;

    @SerializedName("video_duration")
    @Expose
    public String videoDuration;
    @SerializedName("title")
    @Expose
    public String videoTitle;
    @SerializedName("description")
    @Expose
    public String description;
    @SerializedName("word")
    @Expose
    public String word;
    /**
     * hls_playlist_url is stored here and returned by getVideoUrl.
     */
    @SerializedName("hls_playlist_url")
    @Expose
    public String videoUrl;
    @SerializedName("id")
    @Expose
    public Integer videoId;
    @SerializedName("slug")
    @Expose
    public String slug;

    /**
     * An int count, unlike the Integer qa_count in VideoDetails, so an absent comments_count reads
     * as 0 and never as null.
     */
    @SerializedName("comments_count")
    @Expose
    public int commentCount;

    /**
     * Also an int, so an absent qa_count reads as 0.
     */
    @SerializedName("qa_count")
    @Expose
    public int questionCount;

    /**
     * The raw is_live value. getIsLive returns this int as is, with no conversion to boolean.
     */
    @SerializedName("is_live")
    @Expose
    public int videoYoutubeLive;

    @SerializedName("mp3")
    @Expose
    public String audio;

    @SerializedName("pdf")
    @Expose
    public String pdf;

    /**
     * Integer, so follow is null when the key is absent.
     */
    @SerializedName("follow")
    @Expose
    public Integer follow;

    /**
     * The explicit null matches the field default. Gson replaces it only when the categories key
     * is present.
     */
    @SerializedName("categories")
    @Expose
    public List<Category> categories = null;

    public String getAudio() {
        return audio;
    }

    public List<Category> getCategories() {
        return categories;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    /**
     * Returns demoVideo, which Gson fills from is_subscribed.
     */
    public int getDemoVideo() {
        return demoVideo;
    }

    public String getDescription() {
        return description;
    }

    public Integer getFavourites() {
        return favourites;
    }

    public Integer getFollow() {
        return follow;
    }

    public List<Data> getGetData() {
        return getData;
    }

    public int getIsLive() {
        return videoYoutubeLive;
    }

    public int getLastPage() {
        return lastPage;
    }

    public String getNextPageToken() {
        return nextPageToken;
    }

    public String getPdf() {
        return pdf;
    }

    public int getQuestionCount() {
        return questionCount;
    }

    public String getShortDescription() {
        return shortDescription;
    }

    public String getSlug() {
        return slug;
    }

    public String getThumbImage() {
        return thumbImage;
    }

    public int getTotalItems() {
        return totalItems;
    }

    public String getTotalResults() {
        return totalResults;
    }

    public List<Transcodedvideo> getTranscodedvideoList() {
        return transcodedvideoList;
    }

    public String getVideoDuration() {
        return videoDuration;
    }

    public Integer getVideoId() {
        return videoId;
    }

    public String getVideoScheduledStartTime() {
        return videoScheduledStartTime;
    }

    public String getVideoThumbImage() {
        return videoThumbImage;
    }

    public String getVideoTitle() {
        return videoTitle;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getWord() {
        return word;
    }

    public String getYoutubeId() {
        return youtubeId;
    }

    /**
     * Bound to is_subscribed although named demoVideo; a missing key reads as 0.
     */
    @SerializedName("is_subscribed")
    @Expose
    public int demoVideo;

    @SerializedName("short_description")
    @Expose
    public String shortDescription;

    /**
     * Integer from is_favourite, so a missing key gives null. It is the one field with a setter.
     */
    @SerializedName("is_favourite")
    @Expose
    public Integer favourites;

    @SerializedName("youtube_id")
    @Expose
    public String youtubeId;

    @SerializedName("nextPageToken")
    @Expose
    public String nextPageToken;

    /**
     * totalResults is held as a String while total below is an int, so the two counts come back as
     * different types.
     */
    @SerializedName("totalResults")
    @Expose
    public String totalResults;

    @SerializedName("total")
    @Expose
    public int totalItems;

    /**
     * As with categories, null stays unless the transcodedvideos key is present.
     */
    @SerializedName("transcodedvideos")
    @Expose
    public List<Transcodedvideo> transcodedvideoList = null;

    /**
     * The only setter in this class; it overwrites the is_favourite value held in this object.
     */
    public void setFavourites(Integer favourites) {
        this.favourites = favourites;
    }
}
