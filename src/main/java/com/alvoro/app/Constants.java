/*
 * Holds the fixed strings and numbers shared across the app: request, map and preference keys,
 * intent extra names, request and result codes, HTTP header names, menu labels, share links and
 * HTML fragments for styled text. All fields are static final, so there is no state and no call
 * order. A writer and a reader of a key must use the same constant, because the compiler cannot
 * check that two string literals match. Several constants carry equal values, so they address the
 * same entry wherever they are used as keys. The nested ApiHeaders class groups request header
 * names.
 */
package com.alvoro.app;

/**
 * Constants Class
 */
public final class Constants {

    public static final String EMPTY_STRING = "";
    public static final String INTERNET_FAILURE = "InternetFailure";
    /**
     * Request and result codes are plain ints passed between screens. A returned code is compared
     * by value, so two codes with the same number cannot be told apart in one handler; the codes
     * here for different screens use distinct numbers.
     */
    public static final int REFRESH_HOME_RESULT_CODE = 103;
    public static final int SIGN_UP_SET_REQUEST = 111;
    public static final int SIGN_UP_SET_RESULT = 212;
    public static final int MY_FAVOURITES_REQUEST_CODE = 151;
    public static final int IS_FAVORITES_UPDATED = 155;
    public static final int LOGIN_SET_RESULT = 121;
    public static final int SOCIAL_LOGIN_SET_RESULT = 123;
    /**
     * The base ends with a slash and the quality suffix starts with one, so a profile id placed
     * between them gives a full picture address, e.g. base + "42" + suffix.
     */
    public static final String FACEBOOK_PROFILE_URL = "http://graph.facebook.com/";
    public static final String FACEBOOK_PROFILE_PICTURE_QUALITY = "/picture?type=large";
    /**
     * These share values with the payment result codes below (-1 with failed, 1 with success), so
     * a handler that receives 1 can only tell them apart by which request started the screen.
     */
    public static final int FACEBOOK_FAILURE_RESULT = -1;
    public static final int FACEBOOK_SET_REQUEST = 321;
    public static final int FACEBOOK_SET_RESULT = 1;
    public static final int MAIN_REQUEST_CODE = 222;
    public static final int LIVE_CHAT_RESULT = 112;
    /**
     * Same value as ACCESS_MOBILE, so either constant reads or writes the same entry.
     */
    public static final String MOBILE_HEADER = "mobile";
    public static final String MOBILE_DEVICE_ID = "mobile_device_id";
    /********
     * for
     * api
     * constants
     *****************/
    public static final String ZERO = "0";
    /**
     * Values are the exact spellings used in requests and responses and must be kept character for
     * character as they stand, since a one-letter change addresses a different field.
     */
    public static final String ID = "id";
    public static final String AMOUNT = "amount";
    public static final String USER_NAME = "name";
    public static final String LOGGED_IN = "logged_in";
    public static final String EMAIL_ID = "email";
    public static final String USER_EMAIL = "user_email";
    public static final String USER_MOBILE = "user_mobile";
    public static final String PASS_WRD = "password";
    public static final String PASS_WRD_CONFIRMATION = "password_confirmation";
    public static final String OLD_PASS_WRD = "old_password";
    public static final String LANGUAGE = "language";
    public static final String GENRE_TEXT = "genre";
    public static final String AGE = "age";
    /**
     * Same value as PHONE_NUMBER; both name one field.
     */
    public static final String MOBILE = "phone";
    public static final String ACCESS_TYPE = "acesstype";
    public static final String ACCESS_MOBILE = "mobile";
    public static final String DEVICE_TYPE = "device_type";
    public static final String DEVICE_NAME = "Android";
    public static final String DEVICE_TOKEN = "device_token";
    public static final String USER_ID = "user_id";
    public static final String PARENT_ID = "parent_id";
    public static final String SLUG_ID = "slug";
    public static final String CATEGORY_ID = "category_id";
    public static final String VIDEO_ID_EXAM = "videoId";
    public static final String VIDEO_ID = "video_id";
    public static final String URL = "url";
    public static final String PARAM_PROGRESS = "progress";
    public static final String PAGINATION_NO = "page";
    /**
     * Same value as VIDEO_TYPE, so the two are interchangeable as keys.
     */
    public static final String TYPE = "type";
    public static final String COMMENTS = "comments";
    public static final String COMPLETE_PERCENTAGE = "complete_percentage";
    public static final String VIDEO_CREATED_AT = "video_created_at";
    public static final String MENU = "menuid";
    public static final String MENU_TITLE = "title";
    public static final String WORD = "word";
    public static final String CALLING_ACTIVITY = "callingActivity";
    public static final String SEARCH = "search_key";
    public static final String SORT_BY = "sortby";
    public static final String REFERENCE_KEY = "reference_key";
    /**
     * These capitalised values are stored under REFERENCE_KEY. String equality is case-sensitive,
     * so "Exam" here does not equal the lower-case EXAM value below.
     */
    public static final String REFERENCE_KEY_BROWSE = "Browse";
    public static final String REFERENCE_KEY_EXAM = "Exam";
    /**
     * EXAM and MORE_EXAM hold the same string and so name the same entry.
     */
    public static final String EXAM = "exam";
    public static final String MORE_EXAM = "exam";
    public static final String EXAM_ID = "examid";
    public static final String VIDEO_SLUG = "video_slug";
    public static final String VIDEO_TITLE = "video_title";
    public static final String VIDEO_TYPE = "type";
    public static final String PLAYLIST_SLUG = "playlist_slug";
    public static final String PROFILE_PICTURE = "profile_picture";
    public static final String TRANSACTION_ID = "transaction_id";
    public static final String LIVE_TIME = "live_time";
    public static final String VIDEO_URL = "video_url";
    public static final String YOUTUBE_ID = "youtube_id";
    public static final String RANDOM_KEY = "rondom_key";
    public static final String SEND_QUESTION = "question";
    public static final String SEND_COMMENT = "comment";
    public static final String ITEM_POSITION = "item_position";
    public static final String ADAPTER_POSITION = "adapter_position";


    /******************* For Social Login ******************/
    public static final String STATUS = "status";
    public static final String SOCIAL_LOGIN_USER_ID = "social_user_id";
    public static final String IS_SOCIAL_LOGIN = "social_login";
    public static final String PREFERENCE_ID = "preference_id";
    public static final String SOCIAL_LOGIN_ACCESS_TOKEN = "token";
    public static final String PHONE_NUMBER = "phone";
    /**
     * The two provider tags differ only in value; a check against either must use these constants,
     * not retyped strings.
     */
    public static final String USING_FACEBOOK = "fb";
    public static final String USING_GOOGLE_PLUS = "google+";

    // accessToken prefernce after login
    public static final String USER_LOGIN_ACCESS_TOKEN = "login_user_access_token";
    public static final String KEY_UPDATE_REQUIRED = "force_update_required";
    public static final String KEY_CURRENT_VERSION = "force_update_current_version";
    public static final String KEY_UPDATE_URL = "force_update_store_url";
    /************
     * Intent Extras Activity diff constants
     *****************/
    public static final String FROM_DETAIL = "fromDetail";
    public static final String DETAIL_PAGE = "detailPage";
    public static final String MESSAGE = "message";
    public static final String MAIN_ACTIVITY = "mainActivity";

    /************
     * Shared Preference Constants
     ****************/
    public static final String SIGN_IN = "Sign In";
    public static final String HISTORY = "Watch History";
    public static final String SIGN_OUT = "Sign out";
    public static final String TRANSACTIONS = "My Transactions";
    public static final String SAVED_CARD = "Saved Card";
    public static final String SETTINGS = "Settings";
    public static final String MY_PLAYLIST = "My Playlist";
    public static final String MY_FAVORITE = "My Favourite";
    public static final String CONTACT = "Contact Us";
    public static final String GO_PREMIUM = "Go Premium";
    public static final String OFFLINE_VIDEO = "Saved Videos";
    /**
     * Keys for on/off settings; each names one stored flag, and the notification keys below split
     * the general flag into video and comment parts.
     */
    public static final String AUTOPLAY_ON_OFF_STATUS = "autoplay";
    public static final String NOTIFICATION_ON_OFF_STATUS = "notification";
    // Keys for notifications
    public static final String NOTIFICATION_VIDEO_ON_OFF_STATUS = "notification_video";
    public static final String NOTIFICATION_COMMENT_ON_OFF_STATUS = "notification_comment";
    public static final String IS_SUBSCRIBED_USER = "is_subscribed";
    public static final String DARK_THEME = "dark_theme";
    public static final String VIDEO_IS_DOWNLOADED = "isDownloaded";
    public static final String DOWNLOAD_COMPLETED = "download_completed";

    /************
     * Mobile Constants intent extra
     ***********/
    public static final String TEXT_TYPE = "text/plain";
    public static final String PLAY_LIST = "playlist";
    public static final String IS_DETAIL = "isDetail";
    public static final String PDF = "pdf";
    public static final String QA = "qa";
    public static final String AUDIO = "audio";
    public static final String CATEGORY = "category";
    /**
     * SUB_CATEGORY and SUBCAT differ by an underscore, so they are separate keys and not
     * interchangeable.
     */
    public static final String SUB_CATEGORY = "sub_category";
    public static final String SUBCAT = "subcategory";
    public static final String MAIN_CATEGORY = "main_category";
    public static final String PARENT_CATEGORY = "parent_category";
    public static final String IS_CATEGORY = "isCategory";
    public static final String CAST_SESSION = "cast_session";
    public static final String CAST_MEDIA_PLAYED = "cast_media_played";
    public static final String IS_SUBSCRIPTION = "isSubscription";
    public static final String SUCCESS = "Success";
    /**
     * Distinct from LOGIN_SET_RESULT (121), letting a result handler tell a login made for
     * subscribing from a plain login.
     */
    public static final int LOGIN_SET_RESULT_SUBSCRIBE = 921;

    public static final String NOTIFICATION_TYPE_LIVE = "live";
    public static final String RECORDED_VIDEOS = "recorded_videos";
    public static final String NEW = "new";
    public static final String RECENT = "recent";
    public static final String TRENDING = "trending";
    /**
     * The value is upper-case, unlike its neighbours, so readers must use this constant rather
     * than retype the string.
     */
    public static final String IS_REFRESH_ADAPTER = "NOTIFY_DATA_CHANGE";

    /**
     * DOWNLOAD_COMPLETE differs from DOWNLOAD_COMPLETED above by one letter; they are separate
     * keys.
     */
    public static final String DOWNLOAD_INCOMPLETE = "download_incomplete";
    public static final String DOWNLOAD_COMPLETE = "download_complete";

    public static final String GLOBAL_VIEW_COUNT = "global_view_count";

    public static final String HOME_API = "home_api";
    public static final String NOTIFICATION_SUBSCRIBE = "subscription";
    public static final String NOTIFICATION_REPLY = "reply_comment";
    public static final String OFFLINE_VIDEO_PATH = "path";

    // Json Reader
    public static final String TILE_TYPE = "sub-categories";
    public static final String LIVE_VIDEOS = "live_videos";
    public static final String SECTION_ONE = "section_one";
    public static final String SECTION_TWO = "section_two";
    public static final String SECTION_THREE = "section_three";

    public static final String IS_FROM_PURCHASE = "isPurchase";

    // Domain used for share links
    public static final String SHARE_DOMAIN = "share.videoapp.example";
    public static final String BROADCAST_RECEIVER_NOTIFICATION_COUNT = "broadcast_notification_count";
    public static final String UPDATE_PROFILE = "update_profile";
    public static final String NORMAL_LOGIN = "normal";
    public static final String SUBSCRIPTION_CANCEL = "subscription_cancel";
    // Google Reports Fields
    public static final String VIEW_MORE_CLICK = "view_more_click";
    public static final String LOGIN_TYPE = "login_type";
    /**
     * Adjacent numbers, one for the request and one for the result, kept as a pair.
     */
    public static final int PLAY_NEXT_VIDEO = 1225;
    public static final int PLAY_NEXT_VIDEO_REQUEST_CODE = 1224;

    /**
     * Same string as DEVICE_NAME; both give the device type.
     */
    public static final String DEVICE_TYPE_HEADER = "Android";
    /**
     * 0 and -1 are also the platform's RESULT_CANCELED and RESULT_OK values, so these codes only
     * carry their meaning between screens that agree on them.
     */
    public static final int RESULT_CODE_PAYMENT_CANCELLED = 0;
    public static final int RESULT_CODE_PAYMENT_FAILED = -1;
    public static final int RESULT_CODE_PAYMENT_SUCCESS = 1;
    public static final int PURCHASE_VIDEO_CODE = 182;
    // Profile Image picker
    public static final int REQUEST_CODE_PICKER = 2000;

    // Progress offline videos
    public static final String PROGRESS_UPDATE = "progress_update";

    // Share Settings Extras
    public static final String WEBSITE_URL = "https://www.videoapp.example";
    public static final String INSTAGRAM_URL = "https://www.instagram.com/videoapp/";
    public static final String FACEBOOK_URL = "https://www.facebook.com/videoapp";
    /**
     * The query string already holds every parameter, so the link is complete as written.
     */
    public static final String WHATSAPP_URL = "https://api.whatsapp.com/send/?phone=15550100000&text&type=phone_number&app_absent=0";

    public static final String LOCAL_PATH_FILE_MAME = "vplay";
    // Local Save Constants
    public static final String LOCAL_PATH_FOLDER_NAME = "media";
    /**
     * Folder names are bare segments without separators; joining them needs a separator added,
     * e.g. folder + "/" + subfolder.
     */
    public static final String LOCAL_PATH_SUB_FOLDER_NAME = "videos";

    /**
     * for single line text
     ************************/
    public static final String HTML_HEAD_GREEN = "<medium><font color='#23CD63'>";
    public static final String HTML_HEAD_LIGHT_GREY = "<medium><b><font color='#ABB4BD'>";
    public static final String HTML_HEAD_BLUE = "<medium><b><font color='#E19705'>";
    public static final String HTML_HEAD_LIGHT_BLACK = "<medium><font color='#4d5559'>";
    /**
     * Holds exactly the same markup as HTML_HEAD_LIGHT_GREY.
     */
    public static final String HTML_HEAD_LIGHT_GREY_DARK = "<medium><b><font color='#ABB4BD'>";
    public static final String HTML_HEAD_CLOSE = "</font></b></medium>";
    public static final String HTML_HEAD_CLOSE_NO_BOLD = "</font></medium>";

    /**
     * ApiHeaders class
     ************/
    public static final class ApiHeaders {
        /**
         * The trailing space separates the scheme from the token, so BEARER + token yields "Bearer
         * " followed by the token with no further joining.
         */
        public static final String BEARER = "Bearer ";
        public static final String ACCEPT = "Accept";
        /**
         * Despite its name this holds the standard Authorization header name; the value sent under
         * it is the BEARER prefix plus a token.
         */
        public static final String VPLAY_ACCESS_TOKEN = "Authorization";
        /**
         * Custom headers use the X- prefix and carry the user id, device type, request type and
         * language code.
         */
        public static final String VPLAY_USER_ID = "X-USER-ID";
        public static final String VPLAY_DEVICE_TYPE = "X-DEVICE-TYPE";
        public static final String VPLAY_MOBILE_APP = "X-REQUEST-TYPE";
        public static final String X_LANGUAGE_CODE = "X-LANGUAGE-CODE";
    }

}
