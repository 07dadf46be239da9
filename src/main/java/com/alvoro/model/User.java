/*
 * Maps a server JSON response onto plain public fields that Gson fills by matching each
 * @SerializedName key. The only logic is getters that return those fields as they are. Keys run
 * from account details and subscription flags to paging counters and many content sections, each
 * typed as its own model class. Any key missing from a payload leaves its field at the Java
 * default: null for objects and lists, 0 for int. Getters return the same list and object
 * references Gson stored, so changes made through them alter this instance.
 */
package com.alvoro.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Each JSON key appears on exactly one field. Gson will not build an adapter for a class where two
 * fields share a serialized name, so a new field needs a key not already used here.
 */
public class User {

    @SerializedName("access_token")
    @Expose
    public String accessToken;

    @SerializedName("address")
    @Expose
    public String address;

    /**
     * The singular key subscription must hold a JSON array, because the field is a List. A single
     * object under that key does not match the type, and Gson fails the whole parse.
     */
    @SerializedName("subscription")
    @Expose
    public List<PaymentData> allSubscriptions;

    /**
     * total, current_page and last_page are primitives, so a missing key and an explicit 0 both
     * read as 0. For {"current_page":2,"last_page":5} this gives currentPage 2, lastPage 5 and
     * totalValue 0.
     */
    @SerializedName("total")
    @Expose
    public int totalValue;

    @SerializedName("current_page")
    @Expose
    public int currentPage;

    @SerializedName("last_page")
    @Expose
    public int lastPage;

    /**
     * No getter reads cancelurl, so callers use the public field directly.
     */
    @SerializedName("cancelurl")
    @Expose
    public String cancelurl;

    /**
     * video_second and server_time are kept as the raw strings from the payload, so any arithmetic
     * needs the caller to parse them first.
     */
    @SerializedName("video_second")
    @Expose
    public String seconds;

    @SerializedName("server_time")
    @Expose
    public String serverTime;

    /**
     * special_category_count fills splCatgeoryCount, and total_category_count fills the field
     * returned by getLiveCategoryCount.
     */
    @SerializedName("special_category_count")
    @Expose
    public int splCatgeoryCount;

    @SerializedName("total_category_count")
    @Expose
    public int liveCategoryCount;

    /**
     * Unlike the int counters, id is boxed. It returns null when the payload has no id key, so
     * callers that unbox it must check for that first.
     */
    public Integer getId() {
        return id;
    }

    @SerializedName("id")
    @Expose
    public Integer id;

    public HomeCategory getCategories() {
        return categories;
    }

    /**
     * Each home section from here on is a HomePageResponse under its own key. The explicit null
     * initialisers give the same result as the default, so a section the server leaves out is
     * simply null.
     */
    @SerializedName("banner")
    @Expose
    public HomePageResponse banner = null;

    @SerializedName("kidsbanner")
    @Expose
    public HomePageResponse kidsBanner = null;

    public List<SubCategoryData> getSubCategoryVideos() {
        return subCategoryVideos;
    }

    @SerializedName("new")
    @Expose
    public HomePageResponse newVideos = null;

    @SerializedName("kidsnew")
    @Expose
    public HomePageResponse kidsNewVideos = null;

    @SerializedName("home_webseries")
    @Expose
    public HomePageResponse homeWebSeries = null;

    /**
     * Reads the section stored under all_webseries_home, not home_webseries.
     */
    public HomePageResponse getAllWebSeriesHomePage() {
        return allWebSeriesHomePage;
    }

    @SerializedName("kids_webseries")
    @Expose
    public HomePageResponse kidsWebSeries = null;

    @SerializedName("recent")
    @Expose
    public HomePageResponse recent = null;

    @SerializedName("all_webseries_home")
    @Expose
    public HomePageResponse allWebSeriesHomePage = null;

    @SerializedName("name")
    @Expose
    public String name;

    @SerializedName("email")
    @Expose
    public String email;

    @SerializedName("categories")
    @Expose
    public HomeCategory categories;

    /**
     * live_channel and radio_category each give a list of HomeCategory entries, read through
     * getLiveCategories and getRadioCategories.
     */
    @SerializedName("live_channel")
    @Expose
    public List<HomeCategory> liveCategories;

    @SerializedName("playlist_videos")
    public PlaylistVideo playlistVideos;

    @SerializedName("phone")
    @Expose
    public String phone;

    @SerializedName("profile_picture")
    @Expose
    public String profilePicture;

    @SerializedName("category_videos")
    @Expose
    public List<SubCategoryData> subCategoryVideos;

    /**
     * is_subscribed and is_active arrive as ints rather than booleans, so a missing key reads the
     * same as an explicit 0.
     */
    @SerializedName("is_subscribed")
    @Expose
    public int isSubscribed;

    @SerializedName("is_active")
    @Expose
    public int isSubscriptionActive;

    /**
     * The plural key gives a list of sections. The camel-case specialCategoryVideo key further
     * down is a separate key and maps to a single section.
     */
    @SerializedName("special_category_videos")
    @Expose
    public List<HomePageResponse> splCategoryHomePage = null;

    @SerializedName("image_url")
    @Expose
    public String categoryImageUrl;

    @SerializedName("mobile_url")
    @Expose
    public String mobileCategoryImageUrl;

    @SerializedName("main")
    @Expose
    public List<SubCategoryData> categoryMainDataList;

    @SerializedName("more_category_videos")
    @Expose
    public SubCategoryData categoryMoreVideos;

    /**
     * video_info fills liveVideos, and getVideo is the getter that returns it.
     */
    @SerializedName("video_info")
    @Expose
    public VideoDetails liveVideos;

    @SerializedName("upcoming_live_videos")
    @Expose
    public HomePageResponse upcomingLiveVideos = null;

    /**
     * JSON keys are case-sensitive, so liveCategoryVideo and RadioCategoryForMobile must match the
     * payload's exact casing.
     */
    @SerializedName("liveCategoryVideo")
    @Expose
    public HomePageResponse currentLiveVideos = null;

    @SerializedName("RadioCategoryForMobile")
    @Expose
    public HomePageResponse currentLiveRadios = null;

    /**
     * These two banner keys hold flat lists of HomePageData rather than a HomePageResponse
     * wrapper.
     */
    @SerializedName("current_live_videos")
    @Expose
    public List<HomePageData> currentLiveBannerVideos = null;

    @SerializedName("current_radio_channel")
    @Expose
    public List<HomePageData> currentRadioBannerVideos = null;

    @SerializedName("category_list")
    @Expose
    public CategoryModel categoryModel;

    @SerializedName("radio_category")
    @Expose
    public  List<HomeCategory> radioCategories;

    @SerializedName("radio_category_videos")
    @Expose
    public List<HomePageResponse> radioCategoryVideos;

    @SerializedName("live_category_videos")
    @Expose
    public List<HomePageResponse> liveAllVideos;

    /**
     * Getters may sit before the fields they read; Java resolves field references regardless of
     * declaration order.
     */
    public List<HomePageResponse> getRadioCategoryVideos() {
        return radioCategoryVideos;
    }

    public List<WebSeriesCategoryDetail> getWebSeriesCategoryResponse() {
        return webSeriesCategoryResponse;
    }

    public VideosDetails getLiveTimer() {
        return liveTimer;
    }

    public PlaylistVideo getPlaylistVideos() {
        return playlistVideos;
    }

    /**
     * main_webseries fills the list returned by getWebSeriesCategoryResponse.
     */
    @Expose
    @SerializedName("main_webseries")
    public List<WebSeriesCategoryDetail> webSeriesCategoryResponse;

    @SerializedName("data")
    @Expose
    public List<Data> data = null;

    @SerializedName("comments")
    @Expose
    public CommentData comment = null;

    @SerializedName("related")
    @Expose
    public HomePageResponse related = null;

    @SerializedName("season_list")
    @Expose
    public HomePageResponse seasonRelateds = null;

    /**
     * The two favourites keys use camel case, unlike the snake_case keys around them, and must
     * match the payload exactly.
     */
    @SerializedName("allLiveFavouriteVideo")
    @Expose
    public HomePageResponse favVideosLive = null;

    @SerializedName("allRadioFavourite")
    @Expose
    public HomePageResponse favRadioLive = null;

    @SerializedName("seasons")
    @Expose
    public List<HomePageData> seasons = null;

    @SerializedName("specialCategoryVideo")
    @Expose
    public HomePageResponse specialCategoryVideos = null;

    /**
     * genre_webseries is a list of GenreWebSeries, while more_webseries holds just one.
     */
    @SerializedName("genre_webseries")
    @Expose
    public List<GenreWebSeries> genreWebSeries;

    @SerializedName("more_webseries")
    @Expose
    public GenreWebSeries moreWebSeries;

    @SerializedName("webseries_info")
    @Expose
    public WebseriesDetail webseriesInfo;

    @SerializedName("playlist")
    @Expose
    public HomePageResponse homePlaylist = null;

    @SerializedName("trending")
    @Expose
    public HomePageResponse trending = null;

    @SerializedName("cards")
    @Expose
    public List<CardData> cardData = null;

    @SerializedName("home_content")
    @Expose
    public List<HomePageResponse> homePageDataVideos;

    /**
     * The key videos fills the EpidsodeVideo object returned by getEpisodeVideos.
     */
    @SerializedName("videos")
    @Expose
    public EpidsodeVideo episodeVideos;

    @SerializedName("notification_setting")
    @Expose
    public NotificationSetting notificationSetting;

    @SerializedName("transaction")
    @Expose
    public TransactionData transactionData;

    @SerializedName("subscribed_plan")
    @Expose
    public SubscribedPlan subscribedPlan;

    @SerializedName("payment_info")
    @Expose
    public VideoPaymentInfo videoPaymentInfo = null;

    @SerializedName("reply_list")
    public ReplyList replyList;

    @SerializedName("profile")
    @Expose
    public Profile profileDetails;

    /**
     * The field named getStats holds the statistics object, and getStatistics returns it.
     */
    @SerializedName("statistics")
    @Expose
    public Statistics getStats;

    @SerializedName("web_series")
    @Expose
    public int isWebSeries;

    @SerializedName("event_live_videos")
    public HomePageResponse eventsLive;

    @SerializedName("my_playlist")
    public Playlist playlistMyPlaylist;

    /**
     * Here the key title maps to a TimeStamp object, while VideoData maps the same key to a
     * String, so each class parses it to its own type.
     */
    @SerializedName("title")
    @Expose
    public TimeStamp timeStamp;

    /**
     * live_time fills liveTimer, which getLiveTimer returns.
     */
    @SerializedName("live_time")
    @Expose
    public VideosDetails liveTimer;

    /**
     * cast_info fills xrayData, returned by getXrayData.
     */
    @SerializedName("cast_info")
    @Expose
    public List<XRay> xrayData;

    public List<XRay> getXrayData() {
        return xrayData;
    }

    public Statistics getStatistics() {
        return getStats;
    }

    public int getTotalValue() {
        return totalValue;
    }

    public int getSplCatgeoryCount() {
        return splCatgeoryCount;
    }

    public int getLiveCategoryCount () {
        return liveCategoryCount;
    }


    public TransactionData getTransactionData() {
        return transactionData;
    }

    public NotificationSetting getNotificationSetting() {
        return notificationSetting;
    }

    public List<HomePageData> getCurrentLiveBannerVideos() {
        return currentLiveBannerVideos;
    }

    public List<HomePageData> getCurrentRadioBannerVideos() {
        return currentRadioBannerVideos;
    }

    public CategoryModel getCategoryModel() {
        return categoryModel;
    }

    public SubCategoryData getCategoryMoreVideos() {
        return categoryMoreVideos;
    }

    public List<SubCategoryData> getCategoryMainDataList() {
        return categoryMainDataList;
    }
    public String getCategoryImageUrl() {
        return categoryImageUrl;
    }

    public String getMobileCategoryImageUrl() {
        return mobileCategoryImageUrl;
    }

    public List<PaymentData> getAllSubscriptions() {
        return allSubscriptions;
    }

    public String getAddress() {
        return address;
    }

    public TimeStamp getTimeStamp() {
        return timeStamp;
    }

    /**
     *
     * @return
     * The accessToken
     */

    public String getAccessToken() {
        return accessToken;
    }

    public String getSeconds() {
        return seconds;
    }

    public String getServerTime() {
        return serverTime;
    }

    public HomePageResponse getHomeWebSeries() {
        return homeWebSeries;
    }

    public HomePageResponse getKidsWebSeries() {
        return kidsWebSeries;
    }

    public int getIsSubscribed() {
        return isSubscribed;
    }

    public int getIsSubscriptionActive() {
        return isSubscriptionActive;
    }

    public HomePageResponse getRecent() {
        return recent;
    }

    public int getIsWebSeries() {
        return isWebSeries;
    }

    public EpidsodeVideo getEpisodeVideos() {
        return episodeVideos;
    }

    public HomePageResponse getEventsLive() {
        return eventsLive;
    }

    public VideoPaymentInfo getVideoPaymentInfo() {
        return videoPaymentInfo;
    }

    public HomePageResponse getUpcomingLiveVideos() {
        return upcomingLiveVideos;
    }

    public HomePageResponse getCurrentLiveVideos() {
        return currentLiveVideos;
    }

    public HomePageResponse getCurrentLiveRadios() {
        return currentLiveRadios;
    }

    public HomePageResponse getFavVideosLive() {
        return favVideosLive;
    }

    public HomePageResponse getFavRadioLive() {
        return favRadioLive;
    }

    public HomePageResponse getSeasonRelateds() {
        return seasonRelateds;
    }

    public HomePageResponse getSpecialCategoryVideos() {
        return specialCategoryVideos;
    }

    public List<HomePageResponse> getSplCategoryHomePage() {
        return splCategoryHomePage;
    }

    public ReplyList getReplyList() {
        return replyList;
    }

    public SubscribedPlan getSubscribedPlan() {
        return subscribedPlan;
    }

    /**
     *
     * @return
     * The name
     */
    public String getName() {
        return name;
    }

    /**
     *
     * @return
     * The email
     */
    public String getEmail() {
        return email;
    }

    /**
     *
     * @return
     * The phone
     */
    public String getPhone() {
        return phone;
    }

    public Profile getProfileDetails() {
        return profileDetails;
    }

    public VideoDetails getVideo() {
        return liveVideos;
    }

    /**
     *
     * @return
     * The profilePicture
     */
    public String getProfilePicture() {
        return profilePicture;
    }

    public List<Data> getData() {
        return data;
    }

    public CommentData getComment() {
        return comment;
    }

    public HomePageResponse getRelated() {
        return related;
    }

    public List<HomePageData> getSeasons() {
        return seasons;
    }

    public HomePageResponse getHomePlaylist() {
        return homePlaylist;
    }

    /**
     * Three playlist keys map to three fields: my_playlist to this one, playlist to homePlaylist
     * and playlist_videos to playlistVideos.
     */
    public Playlist getMyPlaylist() {
        return playlistMyPlaylist;
    }

    public HomePageResponse getTrending() {
        return trending;
    }

    public List<CardData> getCardData() {
        return cardData;
    }

    public HomePageResponse getBanner() {
        return banner;
    }

    public HomePageResponse getKidsBanner() {
        return kidsBanner;
    }

    public HomePageResponse getNewVideos() {
        return newVideos;
    }

    public HomePageResponse getKidsNewVideos() {
        return kidsNewVideos;
    }

    public List<HomePageResponse> getHomePageDataVideos() {
        return homePageDataVideos;
    }

    public List<SubCategoryData> getGenreVideos() {
        return genreVideos;
    }

    /**
     * genre_videos shares the SubCategoryData element type with category_videos and main but fills
     * its own list.
     */
    @SerializedName("genre_videos")
    @Expose
    public List<SubCategoryData> genreVideos;

    public List<GenreWebSeries> getGenreWebSeries() {
        return genreWebSeries;
    }

    public WebseriesDetail getWebseriesInfo() {
        return webseriesInfo;
    }

    public GenreWebSeries getMoreWebSeries() {
        return moreWebSeries;
    }

    /**
     * Both paging values default to 0 when their keys are absent. A check such as currentPage <
     * lastPage is therefore false for a payload without paging keys.
     */
    public int getCurrentPage() {
        return currentPage;
    }

    public int getLastPage() {
        return lastPage;
    }

    public List<HomeCategory> getLiveCategories() {
        return liveCategories;
    }

    public List<HomeCategory> getRadioCategories() {
        return radioCategories;
    }
    public List<HomePageResponse> getLiveAllVideos() {
        return liveAllVideos;
    }
}
