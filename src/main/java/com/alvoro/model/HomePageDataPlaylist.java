/*
 * Gson model for a playlist video entry, with mostly the same keys and accessors as HomePageData
 * but fewer fields. Each public field is filled from the JSON key in its SerializedName
 * annotation; absent keys leave ints at 0 and everything else null. Every getter returns its field
 * unchanged. Related entries under the video key parse into further instances of this same class,
 * so a playlist entry can carry its own nested list of playlist entries.
 */
package com.alvoro.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class HomePageDataPlaylist implements Serializable {

    @SerializedName("title")
    public String titleVideoHome;

    @SerializedName("slug")
    public String slugVideoHome;

    @SerializedName("thumbnail_image")
    public String thumbnailImageVideoHome;

    @SerializedName("description")
    public String descriptionVideoHome;

    @SerializedName("short_description")
    public String shortDescriptionVideoHome;

    /**
     * is_favourite, is_premium, is_webseries and is_live are int flags, so a missing key reads as
     * 0 rather than failing.
     */
    @SerializedName("is_favourite")
    public int isFavouriteVideoHome;

    @SerializedName("poster_image")
    public String posterImage;

    @SerializedName("banner_image")
    public String bannerImage;

    @SerializedName("banner_url")
    public String bannerUrl;

    /**
     * is_subscribed feeds isDemoVideoHome, so getIsDemo and setIsDemo expose the subscription flag
     * under a different name.
     */
    @SerializedName("is_subscribed")
    public int isDemoVideoHome;

    @SerializedName("is_premium")
    public int isPremium;

    @SerializedName("collection")
    public HomeCollection collectionVideoHome;

    @SerializedName("id")
    public int idVideoHome;

    @SerializedName("selected_thumb")
    public String selectedThumbVideoHome;

    @SerializedName("hls_playlist_url")
    public String hlsPlaylistUrlVideoHome;

    @SerializedName("video_duration")
    public String videoDuration;

    /**
     * webSeriesName is a plain String here, while HomePageData parses video_category_name as a
     * list of HomeCategory. Gson rejects a JSON array for a String field, so a payload with an
     * array under that key fails to parse into this class.
     */
    @SerializedName("video_category_name")
    public String webSeriesName;
    @SerializedName("release_year")
    public String releaseYear;

    @SerializedName("is_webseries")
    public int isWebSeries;
    @SerializedName("count")
    public int countVideoHome;

    @SerializedName("categories")
    public List<HomeCategory> categoriesVideoHome;

    /**
     * relatedVideos holds HomePageDataPlaylist items, so nested entries lack genre, mobile image
     * and second-title fields. getVideoData returns null when the video key is absent.
     */
    @SerializedName("video")
    public List<HomePageDataPlaylist> relatedVideos;

    /**
     * startTime comes from the camel-case scheduledStartTime key and stays an unparsed string.
     */
    @SerializedName("scheduledStartTime")
    public String startTime;

    /*LIVE MODULE*/
    @SerializedName("is_live")
    public int isLiveVideo;
    /*LIVE MODULE*/

    public String getTitle() {
        // Unlike HomePageData.getTitle, this returns the stored title with no left-to-right mark
        // and passes null through unchanged, so callers that handle both types must check for null
        // here.
        return titleVideoHome;
    }

    public int getIsLiveVideo() {
        return isLiveVideo;
    }

    public void setTitle(String titleVideoHome) {
        this.titleVideoHome = titleVideoHome;
    }

    public String getSlug() {
        return slugVideoHome;
    }

    public String getThumbnailImage() {
        return thumbnailImageVideoHome;
    }

    public String getDescription() {
        return descriptionVideoHome;
    }

    public String getShortDescription() {
        return shortDescriptionVideoHome;
    }

    public int getIsFavourite() {
        return isFavouriteVideoHome;
    }

    public String getPosterImage() {
        return posterImage;
    }

    public String getBannerImage() {
        return bannerImage;
    }

    public String getBannerUrl() {
        return bannerUrl;
    }

    public int getIsDemo() {
        return isDemoVideoHome;
    }

    public int getIsPremium() {
        return isPremium;
    }

    public HomeCollection getCollection() {
        return collectionVideoHome;
    }

    public int getId() {
        return idVideoHome;
    }

    public String getSelectedThumb() {
        return selectedThumbVideoHome;
    }

    public String getHlsPlaylistUrl() {
        return hlsPlaylistUrlVideoHome;
    }

    public String getVideoDuration() {
        return videoDuration;
    }

    public String getWebSeriesName() {
        return webSeriesName;
    }

    public String getReleaseYear() {
        return releaseYear;
    }


    public int getIsWebSeries() {
        return isWebSeries;
    }

    public int getCount() {
        return countVideoHome;
    }

    public List<HomeCategory> getCategories() {
        return categoriesVideoHome;
    }

    public List<HomePageDataPlaylist> getVideoData() {
        return relatedVideos;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setBannerImage(String bannerImage) {
        this.bannerImage = bannerImage;
    }

    public void setBannerUrl(String bannerUrl) {
        this.bannerUrl = bannerUrl;
    }

    public void setIsDemo(int isDemoVideoHome) {
        this.isDemoVideoHome = isDemoVideoHome;
    }

    public void setCollection(HomeCollection collectionVideoHome) {
        this.collectionVideoHome = collectionVideoHome;
    }

    public void setIsPremium(int isPremium) {this.isPremium = isPremium;}

    public void setId(int idVideoHome) {
        this.idVideoHome = idVideoHome;
    }

    public void setSlug(String slugVideoHome) {
        this.slugVideoHome = slugVideoHome;
    }

    public void setSelectedThumb(String selectedThumbVideoHome) {
        this.selectedThumbVideoHome = selectedThumbVideoHome;
    }

    public void setThumbnailImage(String thumbnailImageVideoHome) {
        this.thumbnailImageVideoHome = thumbnailImageVideoHome;
    }

    public void setShortDescription(String shortDescriptionVideoHome) {
        this.shortDescriptionVideoHome = shortDescriptionVideoHome;
    }

    public void setDescription(String descriptionVideoHome) {
        this.descriptionVideoHome = descriptionVideoHome;
    }

    public void setIsLiveVideo(int isLiveVideo) {
        this.isLiveVideo = isLiveVideo;
    }

    public void setHlsPlaylistUrl(String hlsPlaylistUrlVideoHome) {
        this.hlsPlaylistUrlVideoHome = hlsPlaylistUrlVideoHome;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setIsFavourite(int isFavouriteVideoHome) {
        this.isFavouriteVideoHome = isFavouriteVideoHome;
    }

    public void setCount(int countVideoHome) {
        this.countVideoHome = countVideoHome;
    }

    public void setCategories(List<HomeCategory> categoriesVideoHome) {
        this.categoriesVideoHome = categoriesVideoHome;
    }

}
