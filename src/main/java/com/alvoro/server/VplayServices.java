/*
 * Declares the Retrofit contract for the app's REST backend. Each method pairs one HTTP verb and
 * relative path with a typed Call, and Retrofit builds the implementation at runtime from the
 * annotations. Relative paths resolve against the base URL of the Retrofit instance that creates
 * this interface. Most methods share the UserResponse body type; radio, subscription, transaction,
 * rental, parental and view-all results use narrower models. Nothing is sent until the returned
 * Call is executed or enqueued, and a Call runs only once, so a retry needs clone().
 */
package com.alvoro.server;

import com.alvoro.detailpage.model.ParentalResponse;
import com.alvoro.model.RadioResponse;
import com.alvoro.model.ResponseStatus;
import com.alvoro.model.SubscriptionResponse;
import com.alvoro.model.TransactionResponse;
import com.alvoro.model.TvodResponse;
import com.alvoro.model.UserResponse;
import com.alvoro.model.VideoViewAllResponse;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Retrofit parses each method's annotations on first use and throws IllegalArgumentException if
 * they conflict, for example a form-encoded method with no field parameter.
 */
public interface VplayServices {
    /*Login*/
    @FormUrlEncoded
    @POST("users/api/v2/auth/login")
    Call<UserResponse> login(@FieldMap Map<String, String> request);

    @FormUrlEncoded
    @POST("users/api/v2/auth/device_token")
    Call<UserResponse> onTokenRefresh(@FieldMap HashMap<String,String> request);

    @GET("medias/api/v2/home_page_playlist")
    Call<UserResponse> getHomePage();

    /**
     * Takes no parameters, so the request is a bare GET of this relative path.
     */
    @GET("title")
    Call<UserResponse> getServerTimeStamp();

    @GET("medias/api/v2/watchvideo/{video_id}")
    Call<UserResponse> watchVideo(@Path("video_id") String id);

    /**
     * The page is a primitive int, so the parameter is always present; page 2 gives
     * favourite?page=2.
     */
    @GET("useractions/api/v2/favourite")
    Call<UserResponse> getFavouriteList(@Query("page") int page);

    @GET("medias/api/v2/allWebseriesForHome")
    Call<UserResponse> getAllWebSeries(@Query("page") int page);

    @GET("medias/api/v2/category_list")
    Call<UserResponse> getCategoriesList(@Query("page") int page);

    @GET("medias/api/v2/webseries/{webseriesId}")
    Call<UserResponse> getWebSeries(@Path("webseriesId") String id);

    /**
     * Retrofit omits a query parameter whose value is null, so a null section yields only ?page=N
     * after the category segment.
     */
    @GET("medias/api/v2/childWebseries/{childWebSeriesCategory}")
    Call<UserResponse> getWebSeriesCategory(@Path("childWebSeriesCategory") String id, @Query("page") int paged, @Query("section") String section);

    /**
     * Path placeholders are filled by name: slug "abc", season "2", page 1 gives
     * season_videos/abc/2?page=1.
     */
    @GET("medias/api/v2/season_videos/{slug}/{season}")
    Call<UserResponse> getSeasonRelated(@Path("slug") String slug,@Path("season") String season,@Query("page") int paged);

    /**
     * Same shape as getSeasonRelated, but under webseason_videos.
     */
    @GET("medias/api/v2/webseason_videos/{slug}/{season}")
    Call<UserResponse> getWebSeasonRelated(@Path("slug") String slug,@Path("season") String season,@Query("page") int paged);

    @GET("notifications/api/v2/notifications")
    Call<UserResponse> getNotificationList(@Query("page") int page);

    @GET("notifications/api/v2/notification/read/{id}")
    Call<UserResponse> readNotification(@Path("id") String slug);

    @GET("notifications/api/v2/notification/remove/{id}")
    Call<UserResponse> deleteNotification(@Path("id") String slug);

    @GET("notifications/api/v2/notification/remove_all")
    Call<UserResponse> clearAllNotification();

    /**
     * This overload and the next share one endpoint; this one POSTs with no body and the next
     * form-encodes a map. Java chooses by argument count.
     */
    @POST("notifications/api/v2/notification/settings")
    Call<UserResponse> notifySettings();

    @POST("notifications/api/v2/notification/settings")
    @FormUrlEncoded
    Call<UserResponse> notifySettings(@FieldMap Map<String, String> request);

    /**
     * Both values are ints and always appear in the query string.
     */
    @GET("useractions/api/v2/getvideoComments")
    Call<UserResponse> getVideoComment(@Query("video_id") int videoId, @Query("page") int paged);

    /**
     * The page is a String here, so a null page drops the parameter entirely.
     */
    @GET("useractions/api/v2/replyComments/{comment_id}")
    Call<UserResponse> getReplyList(@Path("comment_id") String commentId,@Query("page") String paged);

    @GET("medias/api/v2/videos/{video_id}/{slug}")
    Call<UserResponse> getDetailById(@Path("video_id") String video_id,@Path("slug") String slug);

    /**
     * Returns VideoViewAllResponse rather than UserResponse, so callbacks must be typed to that
     * model.
     */
    @GET("medias/api/v2/home_more")
    Call<VideoViewAllResponse> getAllVideos(@Query("type") String type,@Query("page") String page);

    /**
     * Posts form fields to a path that answers with the view-all model.
     */
    @FormUrlEncoded
    @POST("medias/api/v2/videosRelatedTrending")
    Call<VideoViewAllResponse> getVideoDetails(@FieldMap Map<String, String> request);

    //Fetch Profile
    @GET("users/api/v2/profile")
    Call<UserResponse> getProfileDetails();

    @GET("medias/api/v2/getcategorybanner/{slug}")
    Call<UserResponse> getCategoryBanner(@Path("slug") String slug);

    /**
     * Pages with category_page, not page.
     */
    @GET("medias/api/v2/live_category_video")
    Call<UserResponse> getAllChannelVidoes(@Query("category_page") int categoryPage);

    @GET("medias/api/v2/landingpagebanner")
    Call<UserResponse> getLandingPageBanner();

    @GET("medias/api/v2/special_category_video")
    Call<UserResponse> getSpecialCategory(@Query("category_page") int categoryPage);

    @GET("medias/api/v2/home_page_banner")
    Call<UserResponse> getHomePageBanner();

    /**
     * Returns RadioResponse, unlike the other radio calls, which return UserResponse.
     */
    @GET("medias/api/v2/allradiorecord")
    Call<RadioResponse> getAllRadioList(@Query("page") int page);

    /**
     * The int id is converted to text before being placed in the path.
     */
    @GET("medias/api/v2/getRadioCategoryForMobile/{id}")
    Call<UserResponse> liveRadios(@Path("id") int id, @Query("page") int paged);

    /**
     * Placeholders bind by annotation name, not argument order, so liveVideos(5, "news", 1)
     * requests getLiveCategory/news/5?page=1.
     */
    @GET("medias/api/v2/getLiveCategory/{slug}/{id}")
    Call<UserResponse> liveVideos(@Path("id") int id, @Path("slug") String slug, @Query("page") int paged);

    @GET("medias/api/v2/liveRadios")
    Call<UserResponse> getRadioBanner();

    @GET("medias/api/v2/radio_category_videos")
    Call<UserResponse> getRadioSubCategoryList();

    @GET("medias/api/v2/getspecialCategory/{category_id}")
    Call<UserResponse> getSpecialCategoryVideos(@Path("category_id") String categoryId,@Query("page") int pageNo);

    /**
     * Both this method and the next post to videoQuestions; this one takes String values.
     */
    @FormUrlEncoded
    @POST("videoQuestions")
    Call<UserResponse> getVideoQuestions(@FieldMap Map<String, String> request);

    /**
     * Integer values are turned into text with toString, so an entry video_id=7 is sent as
     * video_id=7 in the form body.
     */
    @FormUrlEncoded
    @POST("videoQuestions")
    Call<UserResponse> getVideoListdetails(@FieldMap Map<String, Integer> request);



    /**
     * Requires a HashMap; null entries make Retrofit throw before sending.
     */
    @FormUrlEncoded
    @POST("payments/api/v2/purchase_video/payment")
    Call<UserResponse> purchaseVideoPlan(@FieldMap HashMap<String, String> request);

    /**
     * Integer-valued form fields, sent as their decimal text.
     */
    @FormUrlEncoded
    @POST("useractions/api/v2/dislike")
    Call<UserResponse> dislikeVideo(@FieldMap Map<String, Integer> request);

    @GET("medias/api/v2/getLivevideos")
    Call<UserResponse> getLiveMoreVideos(@Query("type") String type);

    @GET("medias/api/v2/allLiveChannel")
    Call<UserResponse> getLiveCategories();

    /**
     * Although the parameter is named type, it fills the page query parameter.
     */
    @GET("medias/api/v2/live_more_videos")
    Call<UserResponse> getLiveLoadMore(@Query("page") String type);

    /**
     * Same form shape as dislikeVideo, posted to the like path.
     */
    @FormUrlEncoded
    @POST("useractions/api/v2/like")
    Call<UserResponse> likeVideo(@FieldMap Map<String, Integer> request);

    @GET("medias/api/v2/video/cast/{videoId}")
    Call<UserResponse> getXrayList(@Path("videoId") String id);

    /**
     * The id fills the path and page is an int query value, so both are always sent.
     */
    @GET("useractions/api/v2/playlists/video-playlists/{video_id}")
    Call<VideoViewAllResponse> getPlaylistVideo(@Path("video_id") String id,@Query("page") int page);

    @GET("useractions/api/v2/create_playlist_videos")
    Call<UserResponse> getVideosPlaylist(@Query("page") String page, @Query("playlist_id") String playlist_id);

    /**
     * The create_playlist path is shared by this GET, savePlayList (POST) and deletePlaylist
     * (DELETE); only the verb and parameters differ.
     */
    @GET("useractions/api/v2/create_playlist")
    Call<UserResponse> getSavedPlaylist(@Query("page") String page, @Query("video_id") String video_id);

    @FormUrlEncoded
    @POST("useractions/api/v2/create_playlist")
    Call<UserResponse> savePlayList(@FieldMap Map<String, String> request);

    /**
     * DELETE carries the id as a query parameter because no body is attached.
     */
    @DELETE("useractions/api/v2/create_playlist")
    Call<UserResponse> deletePlaylist(@Query("playlist_id") String playlistId);

    /**
     * Both ids travel as query parameters; a null value is left out of the URL.
     */
    @DELETE("useractions/api/v2/create_playlist_videos")
    Call<UserResponse> removeVideosPlaylist(@Query("video_id") String video_id, @Query("playlist_id") String playlist_id);

    @FormUrlEncoded
    @POST("medias/api/v2/clear_recent_view")
    Call<UserResponse> removeHistory(@FieldMap Map<String, String> request);

    @GET("medias/api/v2/livevideos")
    Call<UserResponse> liveVideosBanner();

    /**
     * Follow and unfollow hit the same path and differ only by POST versus PUT.
     */
    @FormUrlEncoded
    @POST("useractions/api/v2/playlists")
    Call<UserResponse> followPlaylist(@FieldMap Map<String, Integer> request);

    /**
     * PUT with form fields, sent the same way as the POST in followPlaylist.
     */
    @FormUrlEncoded
    @PUT("useractions/api/v2/playlists")
    Call<UserResponse> unFollowPlaylist(@FieldMap Map<String, Integer> request);

    //AddToFavourite
    @FormUrlEncoded
    @POST("useractions/api/v2/favourite")
    Call<UserResponse> addFavourite(@FieldMap Map<String, Integer> request);

    //RemoveFromFavourite
    @FormUrlEncoded
    @PUT("useractions/api/v2/favourite")
    Call<UserResponse> removeFavourite(@FieldMap Map<String, Integer> request);

    //Update Profile
    @Multipart
    @POST("users/api/v2/customerProfile")
    Call<UserResponse> updateProfileDetails(@Part MultipartBody.Part profilePicture,
                                            @Part("name") RequestBody name,
                                            @Part("phone") RequestBody phone,
                                            @Part("age") RequestBody age,
                                            @Part("email") RequestBody email,
                                            @Part("country_code") RequestBody country_code);

   @Multipart
    @POST("users/api/v2/customerProfile")
    Call<UserResponse> updateProfileDetails(@Part("profile_picture") RequestBody image,
                                            @Part("name") RequestBody name,
                                            @Part("phone") RequestBody phone,
                                            @Part("age") RequestBody age,
                                            @Part("email") RequestBody email,
                                            @Part("country_code") RequestBody country_code);

   /**
    * POST with only a path value and no body; the result is parsed as ResponseStatus.
    */
   @POST("medias/api/v2/delete_from_countinue_watching/{video_id}")
    Call<ResponseStatus> deleteFromContinueWatching(@Path("video_id") int video_id);


    /**
     * All three values are Strings, so any that is null is omitted from the query string.
     */
    @GET("medias/api/v2/home_category_videos")
    Call<UserResponse> getSubCategoryList(@Query("category") String categoryId, @Query("is_web_series") String is_web_series, @Query("section") String section);

    /**
     * Same endpoint as getMoreVideosGenre, without the genre parameter.
     */
    @GET("medias/api/v2/more_category_videos")
    Call<UserResponse> getMoreVideos(@Query("type") String type,@Query("page") String page, @Query("category") String categoryId, @Query("is_web_series") String is_web_series);


    /**
     * The parameter named categoryId fills genre, and category fills category; for example, ("t",
     * "1", "drama", "movies", "0") gives
     * ?type=t&page=1&genre=drama&category=movies&is_web_series=0.
     */
    @GET("medias/api/v2/more_category_videos")
    Call<UserResponse> getMoreVideosGenre(@Query("type") String type,@Query("page") String page, @Query("genre") String categoryId, @Query("category") String category,@Query("is_web_series") String is_web_series);

    /**
     * Mixes an int page with String slugs; null slugs are dropped from the query.
     */
    @GET("medias/api/v2/more_child_webseries")
    Call<UserResponse> getWebSeriesGenreLoadMore(@Query("type") String type,@Query("page") int page, @Query("category") String cat_slug, @Query("genre") String sub_cat_slug);

    @GET("medias/api/v2/checkSubscription")
    Call<UserResponse> checkUserSubscription();

    //Rental
    @POST("medias/api/v2/tvod_view_count")
    @FormUrlEncoded
    Call<TvodResponse> storeSeekPercent(@Field("transaction_id") String trid, @Field("complete_percentage") int per);

    @FormUrlEncoded
    @POST("useractions/api/v2/videoComments")
    Call<UserResponse> storeVideoComment(@FieldMap Map<String, String> request);

    @FormUrlEncoded
    @PUT("users/api/v2/auth/change")
    Call<UserResponse> changePassword(@FieldMap Map<String, String> request);

    /**
     * DELETE with the comment id as a path segment.
     */
    @DELETE("useractions/api/v2/videoComments/{commentId}")
    Call<UserResponse> deleteComment(@Path("commentId") String commmentId);

    /**
     * Query values are percent-encoded, so q "a b" is sent as q=a%20b.
     */
    @GET("search/elastic/search")
    Call<UserResponse> getSearchResult(@Query("q") String q, @Query("page") String page);

    @FormUrlEncoded
    @POST("users/api/v2/logoutapi")
    Call<UserResponse> logout(@FieldMap Map<String, String> request);

    @GET("medias/api/v2/kids_page")
    Call<UserResponse> getKidsPage();

    @GET("medias/api/v2/kids_page_banner")
    Call<UserResponse> getKidsBanner();

    @GET("medias/api/v2/allEventMobile")
    Call<UserResponse> getLiveEvents();

    /**
     * The only method that returns ParentalResponse, a type from the detailpage model package.
     */
    @FormUrlEncoded
    @POST("users/api/v2/checkparental")
    Call<ParentalResponse> checkParentalPinSet(@FieldMap HashMap<String, String> request);

    @FormUrlEncoded
    @POST("users/api/v2/enter/enterParentalMobile")
    Call<UserResponse> postParentalPin(@FieldMap HashMap<String, String> request);

    @GET("users/api/v2/fetch/parentalpin")
    Call<UserResponse> getParentalPin();

    @FormUrlEncoded
    @POST("notifications/api/v2/notification/isRead")
    Call<UserResponse> setReadStatus(@FieldMap Map<String, String> request);

    /**
     * The add, forgot and update PIN calls sit under notifications, while check, enter and fetch
     * sit under users.
     */
    @FormUrlEncoded
    @POST("notifications/api/v2/add/parentalpin")
    Call<UserResponse> addPin(@FieldMap HashMap<String, String> request);

    @FormUrlEncoded
    @POST("notifications/api/v2/forgot/parentalpin")
    Call<UserResponse> postPinForgot(@FieldMap HashMap<String, String> request);

    @FormUrlEncoded
    @POST("notifications/api/v2/update/parentalpin")
    Call<UserResponse> postPinReset(@FieldMap HashMap<String, String> request);

    /**
     * POST with no form body; the slug and seconds travel only in the query string.
     */
    @POST("analytics/api/v2/videoanalytics")
    Call<UserResponse> videoAnalytics(@Query("video_slug") String slugName,@Query("seconds") String seconds);

    @FormUrlEncoded
    @POST("users/api/v2/auth/forgotpassword")
    Call<UserResponse> forgotPassword(@FieldMap Map<String, String> request);

    //Registration
    @FormUrlEncoded
    @POST("users/api/v2/auth/register")
    Call<UserResponse> getUserDetails(@FieldMap Map<String, String> request);

    @FormUrlEncoded
    @POST("users/api/v2/devicelimit")
    Call<UserResponse> getDeviceRestrictionApi(@FieldMap HashMap<String, String> request);

    /**
     * Parsed as SubscriptionResponse rather than the shared wrapper.
     */
    @GET("payments/api/v2/subscriptions")
    Call<SubscriptionResponse> getSubscriptionList();

    @FormUrlEncoded
    @POST("payments/api/v2/subscription/add")
    Call<UserResponse> subscribePlan(@FieldMap Map<String, String> request);

    /**
     * Both transaction calls parse TransactionResponse; this one accepts any Map.
     */
    @FormUrlEncoded
    @POST("payments/api/v2/transactions/records")
    Call<TransactionResponse> postTransactionRequest(@FieldMap Map<String, String> request);

    /**
     * Same response model as postTransactionRequest, but it requires a HashMap.
     */
    @FormUrlEncoded
    @POST("payments/api/v2/purchase_videos/records")
    Call<TransactionResponse> getPurchaseVideoRecords(@FieldMap HashMap<String, String> request);

    /**
     * DELETE with no parameters.
     */
    @DELETE("payments/api/v2/unsubscription")
    Call<UserResponse> cancelSubscription();


    //Post Card Id
    @FormUrlEncoded
    @POST("payments/api/v2/cards")
    Call<UserResponse> postPaymentRequest(@FieldMap Map<String, String> request);

    /**
     * The cards path is shared by GET, POST (postPaymentRequest) and DELETE (deleteCard).
     */
    @GET("payments/api/v2/cards")
    Call<UserResponse> getCardList();

    //Delete Cards
    @DELETE("payments/api/v2/cards")
    Call<UserResponse> deleteCard(@Query("id") int id);

    @FormUrlEncoded
    @POST("common/api/v2/staticContent/contactus")
    Call<UserResponse> submitContactForm(@FieldMap Map<String, String> request);

    /**
     * Pages favourite live channels with an always-present int page.
     */
    @GET("medias/api/v2/allLiveFavourite")
    Call<UserResponse> favChannelVideos(@Query("page") int page);

    @GET("medias/api/v2/allRadioCategory")
    Call<UserResponse> getRadioCategories();

    /**
     * Radio counterpart of favChannelVideos, with the same paging.
     */
    @GET("medias/api/v2/allRadioFavourite")
    Call<UserResponse> favChannelRadio(@Query("page") int page);
}
