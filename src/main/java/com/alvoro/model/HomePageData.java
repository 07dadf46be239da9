/*
 * Gson model for one home-page video entry, filled from the JSON key in each SerializedName
 * annotation and accessed through getters and setters over public fields. It nests a
 * HomeCollection, lists of HomeCategory and GenreData, and a list of further HomePageData under
 * the video key, so one parse can yield a tree of related videos. getTitle is the only accessor
 * that changes its value; all others pass fields through. Absent keys give 0 for ints and null for
 * everything else.
 */
package com.alvoro.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class HomePageData implements Serializable {

    @SerializedName("title")
    public String titleVideoHome;

    @SerializedName("slug")
    public String slugVideoHome;

    /**
     * video_title and title_two are separate keys from title, and their getters return them raw,
     * without the mark that getTitle adds.
     */
    @SerializedName("video_title")
    public String videoTitle;

    @SerializedName("title_two")
    public String secondTitle;

    @SerializedName("thumbnail_image")
    public String thumbnailImageVideoHome;

    @SerializedName("description")
    public String descriptionVideoHome;

    /**
     * Flags such as is_favourite, is_premium, is_webseries and is_live are ints rather than
     * booleans, so a missing key reads as 0.
     */
    @SerializedName("is_favourite")
    public int isFavouriteVideoHome;

    @SerializedName("poster_image")
    public String posterImage;

    @SerializedName("mobile_poster_image")
    public String mobilePosterImage;

    @SerializedName("banner_image")
    public String bannerImage;

    @SerializedName("banner_url")
    public String bannerUrl;

    /**
     * mobileBanner is read from mobile_url, while the mobile poster image comes from
     * mobile_poster_image into mobilePosterImage.
     */
    @SerializedName("mobile_url")
    public String mobileBanner;

    /**
     * isDemoVideoHome is filled from is_subscribed, so getIsDemo and setIsDemo actually read and
     * write the subscription flag.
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
     * video_category_name is parsed as a list of HomeCategory here, but HomePageDataPlaylist reads
     * the same key as a String. Gson fails on a type mismatch, so a given payload parses under
     * only one of the two shapes.
     */
    @SerializedName("video_category_name")
    public List<HomeCategory> webSeriesName;
    @SerializedName("release_year")
    public String releaseYear;
    @SerializedName("genre_name")
    public List<GenreData> genreData;

    @SerializedName("is_webseries")
    public int isWebSeries;

    @SerializedName("count")
    public int countVideoHome;

    @SerializedName("categories")
    public List<HomeCategory> categoriesVideoHome;

    @SerializedName("short_description")
    public String shortDescriptionVideoHome;

    /**
     * relatedVideos nests more HomePageData under the video key and is what getVideoData returns;
     * it is null when that key is absent.
     */
    @SerializedName("video")
    public List<HomePageData> relatedVideos;



    /**
     * startTime takes the camel-case scheduledStartTime key, unlike the snake_case keys around it,
     * and is kept as an unparsed string.
     */
    @SerializedName("scheduledStartTime")
    public String startTime;

    /*LIVE MODULE*/
    @SerializedName("is_live")
    public int isLiveVideo;
    /*LIVE MODULE*/

    // Prefixed with a left-to-right mark
    public String getTitle() {
        // A null title yields an empty string, so this getter never returns null. Otherwise a
        // stored "Drama" comes back six characters long and not equal to the stored value. Passing
        // the result to setTitle stores the mark, so the next read carries two.
        return titleVideoHome == null ? "" : "\u200E"+titleVideoHome;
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

    public int getIsFavourite() {
        return isFavouriteVideoHome;
    }

    public String getPosterImage() {
        return posterImage;
    }

    public String getMobilePosterImage() {
        return mobilePosterImage;
    }

    public String getBannerImage() {
        return bannerImage;
    }

    public String getBannerUrl() {
        return bannerUrl;
    }

    public String getMobileBanner() {
        return mobileBanner;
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

    public List<HomeCategory> getWebSeriesName() {
        return webSeriesName;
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

    public String getShortDescription() {
        return shortDescriptionVideoHome;
    }

    public List<HomePageData> getVideoData() {
        return relatedVideos;
    }

    public String getReleaseYear() {
        return releaseYear;
    }

    public List<GenreData> getGenreData() {
        return genreData;
    }

    public String getVideoTitle() {
        return videoTitle;
    }

    public String getSecondTitle() {
        return secondTitle;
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
