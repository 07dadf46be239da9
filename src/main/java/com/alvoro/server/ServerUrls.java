/*
 * Defines the backend base URLs and the relative endpoint paths for the app's HTTP calls. Most
 * paths join a service prefix from MicroServiceConstants with an endpoint segment. Each join is a
 * compile-time constant expression, so the results can serve as annotation values such as
 * Retrofit's @GET or @POST. Segments in braces are placeholders that a call must fill with a path
 * parameter of the same name. No path starts with a slash, so each resolves beneath the path of
 * whatever base URL it is used with.
 */
package com.alvoro.server;

public class ServerUrls {

    public static final String BASE_URL_DEV = "https://api.example/";

     /**
      * Separate base on its own host and port for live-stream statistics. Because of the trailing
      * slash, a relative path resolved against it is appended after "WebRTCAppEE/" rather than
      * replacing that segment.
      */
     public static final String LIVE_COUNT_BASE_URL = "https://webrtc.streaming.example:5443/WebRTCAppEE/";

    /**
     * Traced example: USERS_SERVICE "users/api/v2/" plus "auth/register" gives
     * "users/api/v2/auth/register". Changing a prefix in MicroServiceConstants moves every
     * endpoint built from it at once.
     */
    public static final String SIGN_UP = MicroServiceConstants.USERS_SERVICE + "auth/register";
    public static final String TRANSACTIONREQUEST = MicroServiceConstants.PAYMENT_SERVICE + "transactions/records";
    /**
     * A call using this path needs a path parameter named webseriesId, so a value of 42 produces
     * "medias/api/v2/webseries/42".
     */
    public static final String WEBSERIESDETAIL = MicroServiceConstants.MEDIA_SERVICE + "webseries/{webseriesId}";
    public static final String LOGIN = MicroServiceConstants.USERS_SERVICE + "auth/login";
    public static final String FORGOT_PASSWRD = MicroServiceConstants.USERS_SERVICE + "auth/forgotpassword";
    public static final String DEVICE_TOKEN_REFRESH = MicroServiceConstants.USERS_SERVICE + "auth/device_token";
    public static final String CHANGE_PASSWRD = MicroServiceConstants.USERS_SERVICE + "auth/change";
    public static final String CHECK_PARENTAL_LOCK = MicroServiceConstants.USERS_SERVICE + "checkparental";
    public static final String PROFILE = MicroServiceConstants.USERS_SERVICE + "profile";
    public static final String LOGOUT = MicroServiceConstants.USERS_SERVICE + "logoutapi";
    public static final String PROFILE_UPDATE = MicroServiceConstants.USERS_SERVICE + "customerProfile";
    public static final String DEVICE_RESTRICTION = MicroServiceConstants.USERS_SERVICE + "devicelimit";
    public static final String PARENTAL_LOCK = MicroServiceConstants.USERS_SERVICE + "fetch/parentalpin";
    /**
     * The "fetch" and "enter" PIN paths sit under USERS_SERVICE, while the "add", "forgot" and
     * "update" PIN paths use NOTIFICATION_SERVICE. Editing one of these prefixes therefore does
     * not move the others.
     */
    public static final String ADD_PARENTAL_PIN = MicroServiceConstants.NOTIFICATION_SERVICE + "add/parentalpin";
    public static final String FORGOT_PARENTAL_PIN = MicroServiceConstants.NOTIFICATION_SERVICE + "forgot/parentalpin";
    public static final String RESET_PARENTAL_PIN = MicroServiceConstants.NOTIFICATION_SERVICE + "update/parentalpin";
    public static final String POST_PARENTAL_PIN = MicroServiceConstants.USERS_SERVICE + "enter/enterParentalMobile";
    public static final String POST_QUESTIONS = "videoQuestions";
    public static final String GET_VIDEO_COMMENT = MicroServiceConstants.USER_ACTION_SERVICE + "getvideoComments";
    public static final String VIDEO_COMMENT = MicroServiceConstants.USER_ACTION_SERVICE + "videoComments";
    /**
     * The {comment_id} segment must be supplied on each call; the rest of the path is fixed under
     * USER_ACTION_SERVICE.
     */
    public static final String REPLYLIST = MicroServiceConstants.USER_ACTION_SERVICE + "replyComments/{comment_id}";
    /**
     * Like POST_QUESTIONS, this is a bare segment with no service prefix, resolving to "title"
     * under whichever base URL the call uses.
     */
    public static final String GET_TIMESTAMP = "title";
    /**
     * Both placeholders, {video_id} and {slug}, need values; filling them with 7 and "intro" gives
     * "medias/api/v2/videos/7/intro".
     */
    public static final String VIDEO_DETAIL = MicroServiceConstants.MEDIA_SERVICE + "videos/{video_id}/{slug}";
    public static final String GET_XRAY = MicroServiceConstants.MEDIA_SERVICE + "video/cast";
    public static final String MORE_VIDEOS = MicroServiceConstants.MEDIA_SERVICE + "home_more";
    public static final String HISTORY = MicroServiceConstants.MEDIA_SERVICE + "clear_recent_view";
    public static final String WATCH_VIDEO = MicroServiceConstants.MEDIA_SERVICE + "watchvideo/{video_id}";
    public static final String SEEKPERCENTUPDATE = MicroServiceConstants.MEDIA_SERVICE + "tvod_view_count";
    public static final String LIKE_VIDEO = MicroServiceConstants.USER_ACTION_SERVICE + "like";
    public static final String DISLIKE_VIDEO = MicroServiceConstants.USER_ACTION_SERVICE + "dislike";
    public static final String PLAYLIST_FOLLOW_UNFOLLOW = MicroServiceConstants.USER_ACTION_SERVICE + "playlists";
    public static final String VIDEO_LIST = MicroServiceConstants.MEDIA_SERVICE + "videosRelatedTrending";
    public static final String CHECK_SUBSCRIPTION = MicroServiceConstants.MEDIA_SERVICE + "checkSubscription";
    public static final String CATEGORY_LIST = MicroServiceConstants.MEDIA_SERVICE + "category_list";
    public static final String GET_SUBSCRIPTION_LIST = MicroServiceConstants.PAYMENT_SERVICE + "subscriptions";
    public static final String PAYMENTREQUEST = MicroServiceConstants.PAYMENT_SERVICE + "cards";
    public static final String VIDEO_ANALYTICS = MicroServiceConstants.ANALYTICS_SERVICE + "videoanalytics";
    public static final String PURCHASE_VIDEO_PAYMENT = MicroServiceConstants.PAYMENT_SERVICE + "purchase_video/payment";
    public static final String PURCHASE_VIDEO_RECORDS = MicroServiceConstants.PAYMENT_SERVICE + "purchase_videos/records";
    public static final String VIDEOS_PLAYLIST = MicroServiceConstants.USER_ACTION_SERVICE + "create_playlist_videos";
    public static final String FAVOURITE = MicroServiceConstants.USER_ACTION_SERVICE + "favourite";
    /**
     * This path starts with the same "playlists" segment as PLAYLIST_FOLLOW_UNFOLLOW. The extra
     * segment and the {video_id} placeholder make it a separate path that needs a parameter.
     */
    public static final String PLAYLIST_VIDEO = MicroServiceConstants.USER_ACTION_SERVICE + "playlists/video-playlists/{video_id}";
    public static final String CREATE_PLAYLIST = MicroServiceConstants.USER_ACTION_SERVICE + "create_playlist";
    public static final String GET_LIVE_CATEGORIES = MicroServiceConstants.MEDIA_SERVICE + "allLiveChannel";
    public static final String GET_LIVE_EVENTS = MicroServiceConstants.MEDIA_SERVICE + "allEventMobile";
    public static final String GET_RADIO_CATEGORIES = MicroServiceConstants.MEDIA_SERVICE + "allRadioCategory";
    public static final String CANCEL_SUBSCRIPTION = MicroServiceConstants.PAYMENT_SERVICE + "unsubscription";
    public static final String SUBSCRIPTION = MicroServiceConstants.PAYMENT_SERVICE + "subscription/add";
    public static final String HOME = MicroServiceConstants.MEDIA_SERVICE + "home_page";
    public static final String HOME_BANNER = MicroServiceConstants.MEDIA_SERVICE + "home_page_banner";
    public static final String HOME_PLAYLIST = MicroServiceConstants.MEDIA_SERVICE + "home_page_playlist";
    public static final String GET_LANDING_PAGE = MicroServiceConstants.MEDIA_SERVICE + "landingpagebanner";
    public static final String GET_RADIO_LIVE = MicroServiceConstants.MEDIA_SERVICE + "getRadioCategoryForMobile/{id}";
    public static final String KIDS_PAGE = MicroServiceConstants.MEDIA_SERVICE + "kids_page";
    public static final String KIDS_BANNER = MicroServiceConstants.MEDIA_SERVICE + "kids_page_banner";
    /**
     * Takes {slug} and {season}. It differs from SEASON_LIST only in its "webseason_videos"
     * segment, so both need the same two parameters.
     */
    public static final String WEBSEASON_LIST  = MicroServiceConstants.MEDIA_SERVICE + "webseason_videos/{slug}/{season}";

   // media microservices
    public static final String LIVE_VIDEOS = MicroServiceConstants.MEDIA_SERVICE+"getLiveCategory/{slug}/{id}";
    public static final String GET_RADIO_BANNER = MicroServiceConstants.MEDIA_SERVICE+"liveRadios";
    public static final String LIVE_VIDEOS_BANNER =MicroServiceConstants.MEDIA_SERVICE+"livevideos";
    public static final String LIVE_MORE_VIDEOS= MicroServiceConstants.MEDIA_SERVICE+"live_more_videos";
    public static final String LIVE_MORE_DATA= MicroServiceConstants.MEDIA_SERVICE+"getLivevideos";
    public static final String GET_FAV_CHANNEL_VIDEOS = MicroServiceConstants.MEDIA_SERVICE+"allLiveFavourite";
    public static final String GET_ALL_CHANNEL_VIDEOS = MicroServiceConstants.MEDIA_SERVICE+"live_category_video";
    public static final String GET_SPECIAL_CATEGORY = MicroServiceConstants.MEDIA_SERVICE+"special_category_video";
    public static final String GET_SPECIAL_CATEGORY_SEE_ALL = MicroServiceConstants.MEDIA_SERVICE+"getspecialCategory/{category_id}";
    public static final String GET_RADIO_LIST = MicroServiceConstants.MEDIA_SERVICE+"radio_category_videos";
    public static final String GET_RADIO_FAVOURITE = MicroServiceConstants.MEDIA_SERVICE+"allRadioFavourite";
    public static final String  GET_CATEGORY_BANNER = MicroServiceConstants.MEDIA_SERVICE+"getcategorybanner/{slug}";
    /**
     * Only the {video_id} placeholder varies; a value of 9 yields
     * "medias/api/v2/delete_from_countinue_watching/9".
     */
    public static final String  DELETE_FROM_COUNTINUE_WATCHING = MicroServiceConstants.MEDIA_SERVICE+"delete_from_countinue_watching/{video_id}";
    public static final String GET_ALL_RADIO_LIST = MicroServiceConstants.MEDIA_SERVICE+"allradiorecord";
    public static final String GET_ALL_WEBSERIES = MicroServiceConstants.MEDIA_SERVICE+"allWebseriesForHome";
    /**
     * The placeholder name is matched case-sensitively, so the path parameter in a call must be
     * spelled exactly childWebSeriesCategory.
     */
    public static final String WEB_SERIES_CATEGORY = MicroServiceConstants.MEDIA_SERVICE+"childWebseries/{childWebSeriesCategory}";
    public static final String WEB_SERIES_GENRE_LOADMORE = MicroServiceConstants.MEDIA_SERVICE+"more_child_webseries";
    public static final String SUB_CATEGORY_LIST = MicroServiceConstants.MEDIA_SERVICE+"home_category_videos";
    public static final String SUB_CATEGORY_LOADMORE = MicroServiceConstants.MEDIA_SERVICE+"more_category_videos";
    public static final String SEASON_LIST  = MicroServiceConstants.MEDIA_SERVICE + "season_videos/{slug}/{season}";


    // notifications microservices
    public static final String READ_NOTIFICATIONS  = MicroServiceConstants.NOTIFICATION_SERVICE +"notification/read/{id}";
    /**
     * {id} appears in both the read and remove paths, so the same notification ID value serves
     * either call.
     */
    public static final String DELETE_NOTIFICATIONS = MicroServiceConstants.NOTIFICATION_SERVICE + "notification/remove/{id}";
    /**
     * Unlike the read and remove paths, remove_all has no placeholder and needs no parameter.
     */
    public static final String CLEAR_ALL_NOTIFICATIONS  = MicroServiceConstants.NOTIFICATION_SERVICE + "notification/remove_all";
    public static final String NOTIFICATION  = MicroServiceConstants.NOTIFICATION_SERVICE + "notifications";
    public static final String UPDATE_ISREAD  = MicroServiceConstants.NOTIFICATION_SERVICE + "notification/isRead";
    public static final String NOTIFICATION_SETTINGS  = MicroServiceConstants.NOTIFICATION_SERVICE + "notification/settings";

    public static final String NOTIFICATION_API = "notification";
    /**
     * This is the only endpoint built on COMMON_SERVICE, giving
     * "common/api/v2/staticContent/contactus".
     */
    public static final String CONTACT = MicroServiceConstants.COMMON_SERVICE + "staticContent/contactus";


    //search microservices

    public static final String SEARCH_NEW = MicroServiceConstants.SEARCH_SERVICE+"search";


}
