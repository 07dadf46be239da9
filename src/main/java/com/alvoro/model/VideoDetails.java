/*
 * Holds one video's record as Gson reads it from JSON, with each field bound by @SerializedName to
 * a response key, often under a different Java name. Callers read values through getters, and most
 * of them return the field unchanged. A few turn 0/1 flags into booleans, and the description,
 * short description and starring getters add a left-to-right mark. Setters exist for only some
 * fields, and every field is also public, so code that reads a field directly skips the getter
 * logic. Fields typed int read a missing or JSON-null key as 0, while Integer, Double, String,
 * Object and List fields stay null.
 */
package com.alvoro.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class VideoDetails {
    /**
     * Filled from view_count and returned by getViewCount. The two other counters below come from
     * different keys, customer_video_view_count and global_video_view_count, so the three can hold
     * different numbers.
     */
    @Expose
    @SerializedName("view_count")
    public int viewCount;
    /**
     * Takes customer_video_view_count, not view_count, even though its Java name suggests the
     * latter; getVideoViewCount returns it.
     */
    @Expose
    @SerializedName("customer_video_view_count")
    public int videoViewCount;
    @SerializedName("global_video_view_count")
    public int totalViewCount;
    /**
     * A raw int from is_dislike. getIsVideoDisliked returns the number unchanged, not a boolean as
     * getAutoPlay does.
     */
    @Expose
    @SerializedName("is_dislike")
    public int isVideoDisliked;
    /**
     * Same raw-int form as isVideoDisliked, read from is_like and returned unchanged by
     * getIsVideoLiked.
     */
    @Expose
    @SerializedName("is_like")
    public int isVideoLiked;
    @Expose
    @SerializedName("dislike_count")
    public int dislikeCount;
    @Expose
    @SerializedName("like_count")
    public int likeCount;
    /**
     * Integer rather than int, so an absent qa_count stays null and getQaCount returns null.
     * Unboxing that result into an int would throw NullPointerException.
     */
    @Expose
    @SerializedName("qa_count")
    public Integer qaCount;
    /**
     * A nested JSON object mapped to ParentCategory. It is read only through getParentCatDetail,
     * whose name differs from the field.
     */
    @Expose
    @SerializedName("parent_category")
    public ParentCategory parentCategory;
    /**
     * genre is a single object, while genre_name just below is a list of the same GenreData type.
     * Either is null when its key is missing.
     */
    @Expose
    @SerializedName("genre")
    public GenreData genreData;
    @Expose
    @SerializedName("genre_name")
    public List<GenreData> genreName;
    /**
     * A list from video_category_name. getCategoryName hands out this same list object, so a
     * caller's changes to it show up here.
     */
    @Expose
    @SerializedName("video_category_name")
    public List<HomeCategory> categoryName;
    @Expose
    @SerializedName("created_at")
    public String createdAt;
    /**
     * Raw text as received. getDescription adds the mark on read, so code reading this public
     * field directly gets the text without it.
     */
    @Expose
    @SerializedName("description")
    public String descriptionVideo;
    /**
     * Declared as Object, so Gson picks the runtime type from the JSON value: a string becomes
     * String, a number Double, an object a LinkedTreeMap and an array an ArrayList. A caller has
     * to check the type before casting.
     */
    @Expose
    @SerializedName("source_url")
    public Object sourceUrl;
    @Expose
    @SerializedName("hls_playlist_url")
    public String hlsPlayListUrl;
    @Expose
    @SerializedName("trailer_url")
    public String trailerUrl;
    @Expose
    @SerializedName("ads_url")
    public String adsUrl;
    @Expose
    @SerializedName("release_year")
    public String releaseYear;
    /**
     * Object typed like sourceUrl, so its runtime class follows whatever JSON value arrives.
     */
    @Expose
    @SerializedName("hosted_page_url")
    public Object hostedPageUrl;
    /**
     * Object typed; a JSON string here arrives as String, a number as Double.
     */
    @Expose
    @SerializedName("username")
    public Object username;
    /**
     * Object typed like username, so its runtime class depends on the JSON value.
     */
    @Expose
    @SerializedName("password")
    public Object password;
    /**
     * Object typed, so its runtime class follows the JSON value.
     */
    @Expose
    @SerializedName("encoder_type")
    public Object encoderType;
    /**
     * Raw short description. getShortDescription adds the mark, and setShortDescription stores
     * whatever it is given.
     */
    @Expose
    @SerializedName("short_description")
    public String shortDescriptionVideo;
    @Expose
    @SerializedName("age_limit")
    public String ageLimit;
    /**
     * Bound to the id key as an Integer, so it is null when the key is missing; getId and setId
     * read and write it.
     */
    @Expose
    @SerializedName("id")
    public Integer idVideo;
    @Expose
    @SerializedName("poster_image")
    public String posterImage;
    @Expose
    @SerializedName("mobile_poster_image")
    public String mobilePosterImage;
    @Expose
    @SerializedName("thumbnail_image")
    public String thumbnailImageVideo;
    /**
     * Filled from sprite_image and returned by getSeekThumbnailImage.
     */
    @Expose
    @SerializedName("sprite_image")
    public String seekThumbnailImage;
    @Expose
    @SerializedName("video_duration")
    public String videoDurationVideo;
    /**
     * A 0/1 flag from is_parental, turned into a boolean by getIsParentalVideo.
     */
    @Expose
    @SerializedName("is_parental")
    public int isParentalVideo;
    @Expose
    @SerializedName("slug")
    public String slugVideo;
    @Expose
    @SerializedName("title")
    public String titleVideo;
    @Expose
    @SerializedName("passphrase")
    public String passPhrase;
    /**
     * Kept as Integer with no boolean getter, unlike isParentalVideo, so getIsPremium can return
     * null.
     */
    @Expose
    @SerializedName("is_premium")
    public Integer isPremium;
    /**
     * A Double from price, null when absent, so unboxing getVideoPrice's result needs a null check
     * first.
     */
    @Expose
    @SerializedName("price")
    public Double videoPrice;
    /**
     * Bound to is_subscribed even though it is named isDemo; getIsDemo and setIsDemo read and
     * write that value.
     */
    @Expose
    @SerializedName("is_subscribed")
    public Integer isDemo;
    @Expose
    @SerializedName("video_quality")
    public String videoQuality;
    @Expose
    @SerializedName("is_feature_time")
    public Integer isFeatureTime;
    /**
     * A raw is_auto_play-style 0/1 value from auto_play; getAutoPlay converts it.
     */
    @Expose
    @SerializedName("auto_play")
    public int autoPlay;
    @Expose
    @SerializedName("video_order")
    public Integer videoOrder;
    @Expose
    @SerializedName("stream_id")
    public String streamId;
    /**
     * Bound to is_restricted. getGeoFenceStatus returns the raw int, which is 0 when the key is
     * absent.
     */
    @Expose
    @SerializedName("is_restricted")
    public int geoFenceStatus;
    @Expose
    @SerializedName("pdf")
    public String pdf;
    @Expose
    @SerializedName("collection")
    public HomeCollection collection;
    @Expose
    @SerializedName("season_name")
    public String seasonName;
    @Expose
    @SerializedName("trailer_status")
    public Integer trailerStatus;
    /**
     * Object typed, so its runtime class follows the JSON value, as with sourceUrl.
     */
    @Expose
    @SerializedName("stream_name")
    public Object streamName;
    @Expose
    @SerializedName("mp3")
    public String mp3;
    /**
     * Object typed; whatever JSON shape arrives decides its runtime class.
     */
    @Expose
    @SerializedName("broadcast_location")
    public Object broadcastLocation;
    /**
     * An Integer flag that can be null; getIsLive handles the null case.
     */
    @Expose
    @SerializedName("is_live")
    public Integer isLive;
    /**
     * The JSON key here is camel case, scheduledStartTime, unlike the snake-case keys around it.
     */
    @Expose
    @SerializedName("scheduledStartTime")
    public String scheduledStartTime;
    @Expose
    @SerializedName("is_favourite")
    public Integer isFavourite;
    @Expose
    @SerializedName("comments_count")
    public Integer commentsCount;
    @Expose
    @SerializedName("presenter")
    public String presenter;
    /**
     * Raw starring text. getStarring adds the mark, and no setter exists for it.
     */
    @Expose
    @SerializedName("starring")
    public String starring;
    @Expose
    @SerializedName("word")
    public String word;
    /**
     * Filled from title_two and read through getSecondTitle.
     */
    @Expose
    @SerializedName("title_two")
    public String secondTitle;
    @Expose
    @SerializedName("selected_thumb")
    public String selectedThumb;
    @Expose
    @SerializedName("published_on")
    public String publishedOn;
    /**
     * A nested subtitle object mapped to Subtitles and returned unchanged by getSubtitle.
     */
    @Expose
    @SerializedName("subtitle")
    public Subtitles subtitle;

    public String getAdsUrl() {
        return adsUrl;
    }

    public String getAgeLimit() {
        return ageLimit;
    }

    /**
     * Compares with 1 rather than testing for non-zero, so 1 gives true while 0, 2 or a missing
     * key give false.
     */
    public boolean getAutoPlay() {
        return autoPlay == 1;
    }

    public Object getBroadcastLocation() {
        return broadcastLocation;
    }

    public List<HomeCategory> getCategoryName() {
        return categoryName;
    }

    public HomeCollection getCollection() {
        return collection;
    }

    public Integer getCommentsCount() {
        return commentsCount;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    // Prefixed with a left-to-right mark
    public String getDescription() {
        // A null description yields an empty string, never null. Passing this result back
        // through setDescription stores the mark, so the next read starts with two marks.
        return descriptionVideo == null ? "" : "\u200e" + descriptionVideo;
    }

    public int getDislikeCount() {
        return dislikeCount;
    }

    public Object getEncoderType() {
        return encoderType;
    }

    public GenreData getGenreData() {
        return genreData;
    }

    public List<GenreData> getGenreName() {
        return genreName;
    }

    /**
     * Raw is_restricted value; no boolean form is offered, so callers interpret the number
     * themselves.
     */
    public int getGeoFenceStatus() {
        return geoFenceStatus;
    }

    public String getHlsPlayListUrl() {
        return hlsPlayListUrl;
    }

    public Object getHostedPageUrl() {
        return hostedPageUrl;
    }

    public Integer getId() {
        return idVideo;
    }

    public Integer getIsDemo() {
        return isDemo;
    }

    public Integer getIsFavourite() {
        return isFavourite;
    }

    public Integer getIsFeatureTime() {
        return isFeatureTime;
    }

    /**
     * isLive != null is checked first so that the unboxing in isLive == 1 cannot throw. A null, 0
     * or 2 gives false and only 1 gives true, so the Boolean returned is never null.
     */
    public Boolean getIsLive() {
        return isLive != null && isLive == 1;
    }

    /**
     * True only when the field is exactly 1, so a missing is_parental key (read as 0) or any other
     * number gives false.
     */
    public boolean getIsParentalVideo() {
        return isParentalVideo == 1;
    }

    public Integer getIsPremium() {
        return isPremium;
    }

    public int getIsVideoDisliked() {
        return isVideoDisliked;
    }

    public int getIsVideoLiked() {
        return isVideoLiked;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public String getMobilePosterImage() {
        return mobilePosterImage;
    }

    public String getMp3() {
        return mp3;
    }

    /**
     * Returns the parentCategory field; the method and field names differ.
     */
    public ParentCategory getParentCatDetail() {
        return parentCategory;
    }

    public String getPassPhrase() {
        return passPhrase;
    }

    public Object getPassword() {
        return password;
    }

    public String getPdf() {
        return pdf;
    }

    public String getPosterImage() {
        return posterImage;
    }

    public String getPresenter() {
        return presenter;
    }

    public String getPublishedOn() {
        return publishedOn;
    }

    public Integer getQaCount() {
        return qaCount;
    }

    public String getReleaseYear() {
        return releaseYear;
    }

    public String getScheduledStartTime() {
        return scheduledStartTime;
    }

    public String getSeasonName() {
        return seasonName;
    }

    public String getSecondTitle() {
        return secondTitle;
    }

    public String getSeekThumbnailImage() {
        return seekThumbnailImage;
    }

    public String getSelectedThumb() {
        return selectedThumb;
    }

    // Prefixed with a left-to-right mark
    public String getShortDescription() {
        // Works like getDescription: a null field gives an empty string, and each round trip
        // through setShortDescription adds one more mark.
        return shortDescriptionVideo == null ? "" : "\u200e" + shortDescriptionVideo;
    }

    public String getSlug() {
        return slugVideo;
    }

    public Object getSourceUrl() {
        return sourceUrl;
    }

    // Prefixed with a left-to-right mark
    public String getStarring() {
        // A null starring gives an empty string. There is no setter, so the prefix is only ever
        // added here.
        return starring == null ? "" : "\u200e" + starring;
    }

    public String getStreamId() {
        return streamId;
    }

    public Object getStreamName() {
        return streamName;
    }

    public Subtitles getSubtitle() {
        return subtitle;
    }

    public String getThumbnailImage() {
        return thumbnailImageVideo;
    }

    public String getTitle() {
        return titleVideo;
    }

    public int getTotalViewCount() {
        return totalViewCount;
    }

    public Integer getTrailerStatus() {
        return trailerStatus;
    }

    public String getTrailerUrl() {
        return trailerUrl;
    }

    public Object getUsername() {
        return username;
    }

    public String getVideoDuration() {
        return videoDurationVideo;
    }

    public Integer getVideoOrder() {
        return videoOrder;
    }

    public Double getVideoPrice() {
        return videoPrice;
    }

    public String getVideoQuality() {
        return videoQuality;
    }

    public int getVideoViewCount() {
        return videoViewCount;
    }

    public int getViewCount() {
        return viewCount;
    }

    public String getWord() {
        return word;
    }

    public void setBroadcastLocation(Object broadcastLocation) {
        this.broadcastLocation = broadcastLocation;
    }

    public void setCollection(HomeCollection collection) {
        this.collection = collection;
    }

    public void setCommentsCount(Integer commentsCount) {
        this.commentsCount = commentsCount;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    /**
     * Stores the argument as given; nothing strips a leading mark here.
     */
    public void setDescription(String descriptionVideo) {
        this.descriptionVideo = descriptionVideo;
    }

    public void setEncoderType(Object encoderType) {
        this.encoderType = encoderType;
    }

    public void setHlsPlayListUrl(String hlsPlayListUrl) {
        this.hlsPlayListUrl = hlsPlayListUrl;
    }

    public void setHostedPageUrl(Object hostedPageUrl) {
        this.hostedPageUrl = hostedPageUrl;
    }

    public void setId(Integer idVideo) {
        this.idVideo = idVideo;
    }

    public void setIsDemo(Integer isDemo) {
        this.isDemo = isDemo;
    }

    public void setIsFavourite(Integer isFavourite) {
        this.isFavourite = isFavourite;
    }

    public void setIsFeatureTime(Integer isFeatureTime) {
        this.isFeatureTime = isFeatureTime;
    }

    public void setIsPremium(Integer isPremium) {
        this.isPremium = isPremium;
    }

    public void setIsVideoDisliked(int isVideoDisliked) {
        this.isVideoDisliked = isVideoDisliked;
    }

    public void setIsVideoLiked(int isVideoLiked) {
        this.isVideoLiked = isVideoLiked;
    }

    public void setMp3(String mp3) {
        this.mp3 = mp3;
    }

    public void setPassword(Object password) {
        this.password = password;
    }

    public void setPdf(String pdf) {
        this.pdf = pdf;
    }

    public void setPresenter(String presenter) {
        this.presenter = presenter;
    }

    public void setPublishedOn(String publishedOn) {
        this.publishedOn = publishedOn;
    }

    public void setQaCount(Integer qaCount) {
        this.qaCount = qaCount;
    }

    public void setScheduledStartTime(String scheduledStartTime) {
        this.scheduledStartTime = scheduledStartTime;
    }

    public void setSelectedThumb(String selectedThumb) {
        this.selectedThumb = selectedThumb;
    }

    /**
     * Stores the argument unchanged, with no mark handling.
     */
    public void setShortDescription(String shortDescriptionVideo) {
        this.shortDescriptionVideo = shortDescriptionVideo;
    }

    public void setSlug(String slugVideo) {
        this.slugVideo = slugVideo;
    }

    public void setSourceUrl(Object sourceUrl) {
        this.sourceUrl = sourceUrl;
    }

    public void setStreamId(String streamId) {
        this.streamId = streamId;
    }

    public void setStreamName(Object streamName) {
        this.streamName = streamName;
    }

    public void setThumbnailImage(String thumbnailImageVideo) {
        this.thumbnailImageVideo = thumbnailImageVideo;
    }

    public void setTitle(String titleVideo) {
        this.titleVideo = titleVideo;
    }

    public void setTrailerStatus(Integer trailerStatus) {
        this.trailerStatus = trailerStatus;
    }

    public void setUsername(Object username) {
        this.username = username;
    }

    public void setVideoDuration(String videoDurationVideo) {
        this.videoDurationVideo = videoDurationVideo;
    }

    public void setVideoOrder(Integer videoOrder) {
        this.videoOrder = videoOrder;
    }

    public void setWord(String word) {
        this.word = word;
    }
}
