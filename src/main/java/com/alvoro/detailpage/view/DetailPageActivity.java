/*
 * Shows the detail page for one video and starts its playback. onCreate reads the video id and
 * flags from the launching intent and registers the connectivity and cast receivers. Detail
 * requests go through DetailPresenter: onSuccessDetailPresenter fills in the metadata, resume
 * labels, price, ads and cast rules, then calls onSuccessResponse to build the tabs and either the
 * related-video grid or the season's episode list. A play tap goes to login or subscription, a
 * parental PIN dialog, a live stream, a Cast queue dialog, or PlayerActivity for a result.
 * onActivityResult either redraws from the cached userDetails or reloads with the next episode id
 * that onSuccessRecentlyView left in the static nextVideoId. The scroll listener, onLoadMore and
 * onSeasonListSuccess share the paging state currentPageRelated, lastPageRelated and
 * mIsStillLoading.
 */
package com.alvoro.detailpage.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.mediarouter.media.MediaRouter;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.OnClick;

import com.alsavio.CastPlayer;
import com.alsavio.ChatPortraitFragment;
import com.alsavio.DownloadTracker;
import com.alsavio.PlayerActivity;
import com.alsavio.PlayerFragment;
import com.alsavio.TrailerActivity;
import com.alsavio.audioplayer.MusicService;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.util.Util;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.MediaQueueItem;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.common.images.WebImage;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;
import com.alvoro.R;
import com.alvoro.app.AppController;
import com.alvoro.app.Constants;
import com.alvoro.app.Logger;
import com.alvoro.app.NetworkStateReceiver;
import com.alvoro.app.Utils;
import com.alvoro.commentfragment.presenter.CommentsFragmentAdapter;
import com.alvoro.commentfragment.presenter.ReplyListAdapter;
import com.alvoro.detailpage.model.ParentalResponse;
import com.alvoro.detailpage.presenter.DetailPresenter;
import com.alvoro.favouriteapi.presenter.FavouritePresenter;
import com.alvoro.favouriteapi.view.IFavouriteView;
import com.alvoro.home.presenter.RecentVideosAdapter;
import com.alvoro.interfaces.FavouriteVideo;
import com.alvoro.livevideos.view.LiveDemoWebrtcFragment;
import com.alvoro.localdb.AppDatabase;
import com.alvoro.localdb.DownloadVideo;
import com.alvoro.localdb.NotificationUpdateCount;
import com.alvoro.login.view.LoginActivity;
import com.alvoro.model.Data;
import com.alvoro.model.GenreData;
import com.alvoro.model.HomeCategory;
import com.alvoro.model.HomePageData;
import com.alvoro.model.SubtitleList;
import com.alvoro.model.TvodData;
import com.alvoro.model.TvodResponse;
import com.alvoro.model.User;
import com.alvoro.model.UserResponse;
import com.alvoro.model.VideoViewAllResponse;
import com.alvoro.model.XRay;
import com.alvoro.morevideodetails.presenter.MoreVideoPresenter;
import com.alvoro.payment.view.CheckOutActivity;
import com.alvoro.relatedvideos.view.RelatedVideoView;
import com.alvoro.subscription.view.SubscriptionActivity;
import com.alvoro.views.LoadingProgressDialog;
import com.alvoro.webseries.presenter.EpisodesAdapter;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import retrofit2.Response;

/**
 * The many interfaces let presenters, adapters, the player and chat fragments and the network
 * receiver call straight back into this activity. It passes itself as the listener when it builds
 * each of them, so their callbacks arrive on the methods below.
 */
public class DetailPageActivity extends DetailPageHelper implements IDetailView, View.OnClickListener, IFavouriteView,
        FavouriteVideo, CommentsFragmentAdapter.ReplyComment, RecentVideosAdapter.LoadMoreListener, RelatedVideoView,
        RecentVideosAdapter.OnRelatedVideoSelected, DownloadTracker.OfflineDownload,
        NetworkStateReceiver.NetworkStateReceiverListener, ReplyListAdapter.DeleteReply,
        PlayerFragment.SeekPercentageUpddateListener, ChatPortraitFragment.CloseImageClickListener,
        CommentsFragmentAdapter.LoadMoreListener, EpisodesAdapter.IEpisodeSelectedListener,
        LiveDemoWebrtcFragment.StreamStopped, AppBarLayout.OnOffsetChangedListener {
    public static final String TAG = "DetailPageActivity";
    /**
     * Static, so it outlives a single request. onSuccessRecentlyView sets it to the next episode's
     * id, and each play path clears it to null before asking for that value again. A non-null
     * value makes reloadDetailApiForNextPlay load that id, and makes onSuccessDetailPresenter
     * start playback at once.
     */
    public static Integer nextVideoId;
    public static Long timeStamp = 0L;
    /**
     * The id behind every request sent from here. It is also the track number stored in cast queue
     * items. reloadDetailApiForNextPlay, onVideoChanged and onEpisodeSelected each replace it
     * before issuing a new detail request.
     */
    public int videoId;
    /** The live video's start time in seconds, from its pass phrase. */
    public long startTime;
    public DetailPageActivity context;
    public DownloadVideo downloadVideo;
    public DownloadVideo progressVideo;
    public TvodData tvodData;
    /**
     * Resume position from the server or from the player's result extra. Zero means play from the
     * start: it selects the "play now" labels and hides the start-over buttons. Both start-over
     * handlers set it to 0 before delegating to the play handlers.
     */
    public double seconds;
    public String serverTime;
    public int lastPageReply;
    public int currentPageReply;
    public Dialog dialogParentalPopUp;
    public Toolbar toolbar;
    public CastContext mCastContext;
    public MediaRouter mediaRouter;
    public CastPlayer castPlayer;
    /**
     * The queue list that AppController hands out, so cast state survives this activity. The cast
     * receiver clears it when the session ends, and the queue dialog clears and refills it.
     */
    public List<MediaQueueItem> queueItems;
    public String mediaRouteName;
    public boolean isMediaPlayed;
    /**
     * Start position passed to castPlayer.loadItems. It is only refreshed when the stored
     * lastViewedVideoId equals the current videoId; otherwise it keeps its previous value.
     */
    public long playerPositionCast;
    public CastBroadcastReceiverDetail castReceiver;
    public CollapsingToolbarLayout collapsingToolbarLayout;
    public FavouritePresenter favouritePresenter;
    public DetailPresenter detailPresenter;

    /**
     * 0 means not a favourite and any other value means favourite. It is taken from the detail
     * response and kept in step by the add and remove success callbacks.
     */
    public int isFavourite = 0;
    public String playlistId = "";
    /**
     * Guards the season-page request in the scroll listener so that repeated bottom-of-scroll
     * events send only one request. onSeasonListSuccess sets it back to false.
     */
    public boolean mIsStillLoading = false, isLiveModule;
    public boolean isParentalVideo;
    public boolean isParentalPinSet;
    public boolean isPlaylist;
    public int addToRecentView = 0;
    public String imageUrl;
    /**
     * Routes the next favourite success callback. When true, the result updates a row of
     * recyclerViewAdapter; when false, it updates the page's own favourite toggle. The success
     * callbacks reset it.
     */
    public boolean isAdapterFavourite = false;
    public boolean isPlaybackStarted;
    /**
     * currentPageComment is put back to 1 and dataList cleared whenever a different video is
     * loaded or a 403 forces a reload.
     */
    public int commentCount, currentPageComment = 1, lastPageComment;
    public String videoQuality;
    public int isPremium;
    public boolean isFromWebSeries;
    public int isDemo;
    public List<XRay> xRayList;
    public RecyclerView.LayoutManager recentVideosLayout;
    public RecentVideosAdapter recyclerViewAdapter;
    public NetworkStateReceiver networkStateReceiver;
    public MoreVideoPresenter relatedMoreVideos;
    public String playListTitle;
    public int notificationId;

    public TabLayout tabLayout;
    public List<String> tabTitle;
    public ViewPager pager;
    public Fragment playerFrag;

    public List<SubtitleList> subtitleList = new ArrayList<SubtitleList>();
    public List<HomePageData> relatedList;
    /**
     * Holds the next page to request, not the page already shown. A response for page n stores n +
     * 1 here, and requests go out only while it is at most lastPageRelated.
     */
    public int currentPageRelated = 1;
    public int lastPageRelated;
    public int totalPageRelated;
    public String subtitleBaseUrl = "";
    public List<Data> dataList;
    public Data commentData;
    public List<Data> replyDataList;
    public String commentIdForReply, uri, adsUrl;
    public boolean downloadClicked = false;
    public int replyCommentPos, deleteCommentPos;
    /**
     * 1 when the payment info says the user bought this video. Together with the subscription
     * preference, it decides whether adsUrl is cleared.
     */
    public int isVideoBought = 0;
    public String videoTransactionId;
    public CommentsFragmentAdapter commentAdapter;
    public ReplyListAdapter replyListAdapter;
    public Integer globalViewCount;
    public Integer userViewCount;
    /**
     * An empty string means the video is free. The detail response sets it only when a positive
     * price is present, and an empty value is one of the conditions for casting a non-subscriber's
     * video.
     */
    public String videoPrice = "";
    /**
     * Decides whether the play handlers open the Cast queue dialog instead of the local player.
     * When it turns false, the current cast session is also ended.
     */
    public boolean isVideoCanCast = true;
    public boolean isWatchable;
    public String videoTitle, videoDesc, videoThumb;
    public boolean isFullScreenValue = false;
    public long timeInMilliseconds, currentTime, finalTimer;
    /**
     * At most one live countdown runs at a time. getLiveVideoDuration cancels the previous timer
     * before starting a new one, and onDestroy cancels the last one.
     */
    private CountDownTimer liveCountDownTimer;
    public String scheduleLiveTime;
    /**
     * Assigned the same list object as relatedList, so appends in onSeasonListSuccess show up here
     * too. It is sent to PlayerActivity as the episode list.
     */
    public ArrayList<HomePageData> episodeList;
    public List<HomePageData> seasonsList = new ArrayList<>();
    /**
     * The season whose episodes are paged by the scroll listener. onSuccessResponse sets it to the
     * first season in the response.
     */
    public int selectedSeasonId;
    public EpisodesAdapter episodesAdapter;
    public String categoryType = "";
    public String reference;
    public String seasonName;
    public boolean isShowingReply;
    public boolean isShowingComments;
    public boolean nextVideoLoad;
    public String videoSlug;
    public boolean isOFfline;
    public boolean isRestartDownload;
    public String language = "";
    public String spriteImg;
    public String streamId;
    public String trailerUrl;
    public String videoCreatedDate;
    public User userDetails;

    /**
     * Decrypts a hex-encoded AES-CBC ciphertext with PKCS5 padding and returns the plaintext
     * bytes. Every checked crypto exception is rethrown unchecked, so a bad key, bad IV, bad
     * length or bad padding ends the calling method with a RuntimeException rather than returning
     * null.
     */
    public static byte[] getDecryptData(String data) {
        Cipher cipher;
        try {
            cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        } catch (NoSuchAlgorithmException | NoSuchPaddingException e) {
            throw new RuntimeException(e);
        }
        // The key and IV are rebuilt from hex on every call. For AES in CBC mode the key must
        // decode to 16, 24 or 32 bytes and the IV to 16 bytes; otherwise init throws, and that
        // exception is wrapped below.
        byte[] aes_key_bytes = Utils.fromHexString("YOUR_AES_KEY_HEX");
        byte[] aes_iv_bytes = Utils.fromHexString("YOUR_AES_IV_HEX");
        SecretKeySpec AESKeySpec = new SecretKeySpec(aes_key_bytes, "AES");
        IvParameterSpec AESIVSpec = new IvParameterSpec(aes_iv_bytes);
        try {
            cipher.init(Cipher.DECRYPT_MODE, AESKeySpec, AESIVSpec);
        } catch (InvalidKeyException | InvalidAlgorithmParameterException e) {
            throw new RuntimeException(e);
        }
        // The input is hex too. Its decoded length must be a multiple of the 16-byte block size,
        // and the last block must carry valid padding, or doFinal throws.
        byte[] encryptedBytes = Utils.fromHexString(data);
        try {
            return cipher.doFinal(encryptedBytes);
        } catch (IllegalBlockSizeException | BadPaddingException e) {
            throw new RuntimeException(e);
        }
    }
    /**
     * Static accessor for the shared timeStamp, so it can be read without an instance of this
     * activity.
     */
    public static Long getTime() {
        return timeStamp;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // super.onCreate runs first, because the inherited view fields used below (shareIntent,
        // mainLayoutDetail, progressDetail, appBarLayout, scrollView and others) are read right
        // after it.
        super.onCreate(savedInstanceState);
        collapsingToolbarLayout = findViewById(R.id.collapse_toolbar);
        toolbar = findViewById(R.id.toolbar);
        shareIntent.setOnClickListener(this);
        // The main layout stays hidden until a detail response or an activity result makes it
        // visible. Any failure here is only printed, so setup continues.
        try {
            mainLayoutDetail.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        progressDetail.setVisibility(View.GONE);

        relatedMoreVideos = new MoreVideoPresenter(this);
        networkStateReceiver = new NetworkStateReceiver(this);
        tabLayout = findViewById(R.id.tabLayout);
        tabTitle = new ArrayList<>();
        appBarLayout.addOnOffsetChangedListener(this);

        /*for cast*/
        mCastContext = ((AppController) getApplication()).getmCastContext();
        mediaRouter = MediaRouter.getInstance(this);
        // The cast player and the queue list come from the Application object, so the cast state
        // is shared with other screens and survives this activity being destroyed.
        castPlayer = ((AppController) getApplication()).getCastPlayer();
        castReceiver = new CastBroadcastReceiverDetail();
        queueItems = ((AppController) getApplication()).getQueueItems();
        Utils.getDisplayWidth(this);
        // One receiver handles both the session-change and media-played broadcasts. A single
        // unregisterReceiver call in onDestroy removes both registrations.
        IntentFilter castFilter = new IntentFilter("cast_session");
        registerReceiver(castReceiver, castFilter);
        IntentFilter mediaFilter = new IntentFilter("cast_media_played");
        registerReceiver(castReceiver, mediaFilter);

        context = this;
        Intent intent = getIntent();
        favouritePresenter = new FavouritePresenter(this);
        detailPresenter = new DetailPresenter(this);
        // The grid column count is computed for the current screen. onSuccessResponse swaps this
        // manager for a vertical list when the video has seasons.
        int spanCount = Utils.setSpanCount(this);
        recentVideosLayout = new GridLayoutManager(this, spanCount);
        xRayList = new ArrayList<>();
        // Each extra falls back to a default: id 0, false flags, null strings. Nothing in onCreate
        // sends a detail request itself; the first load comes from onNetworkAvailable, retry or
        // the other handlers that call onGetDetails.
        videoId = intent.getIntExtra(getResources().getString(R.string.video_id), 0);
        reference = intent.getStringExtra(getString(R.string.reference));
        imageUrl = intent.getStringExtra(getResources().getString(R.string.bitmap_images));
        isPlaylist = intent.getBooleanExtra(getString(R.string.is_play_list), false);
        isLiveModule = intent.getBooleanExtra(getString(R.string.is_live_module), false);
        isOFfline = intent.getBooleanExtra(getResources().getString(R.string.is_offline), false);
        playListTitle = intent.getStringExtra(getString(R.string.play_list_title));
        intent.getBooleanExtra("isCurrentLive", false);
        serverTime = intent.getStringExtra("serverTime");
        scheduleLiveTime = intent.getStringExtra("scheduled_live_time");
        isFromWebSeries = intent.getBooleanExtra("isFromWebSeries", false);
        // The intent's URL is only a starting value. onSuccessDetailPresenter replaces uri with
        // the HLS playlist URL from the response.
        if (intent.getStringExtra("url") != null)
            uri = (intent.getStringExtra("url"));

        // searchNotification must run first: it returns the stored row count and also sets
        // notificationId as a side effect. If the count is 0, the && stops and notificationId is
        // neither updated nor compared. When rows exist for this video, the shown notification is
        // cancelled and the rows are deleted.
        if (searchNotification(videoId) > 0 && notificationId == videoId) {
            Utils.cancelNotification(this, videoId, searchNotification(videoId));

            //final database delete notification
            List<NotificationUpdateCount> notifications = AppDatabase.getAppDatabase(this).notificationDao().loadByVideoId(videoId);
            AppDatabase.getAppDatabase(this).notificationDao().delete(notifications);
        }
        // Loads more episodes only for videos with seasons. Plain related videos page through
        // onLoadMore instead.
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                if (seasonsList != null && !seasonsList.isEmpty()) {
                    // diff is how far the last child's bottom lies below the visible bottom. For
                    // example, a child bottom of 2400 with a view height of 800 scrolled to 1600
                    // gives 0, meaning the end has been reached.
                    View view = scrollView.getChildAt(scrollView.getChildCount() - 1);
                    int diff = (view.getBottom() - (scrollView.getHeight() + scrollView
                            .getScrollY()));

                    if (diff == 0) {
                        // if diff is zero, then the bottom has been reached

                        if (currentPageRelated <= lastPageRelated &&
                                currentPageRelated > 1 && !mIsStillLoading) {
                            // currentPageRelated > 1 means page 1 has already arrived. With
                            // lastPageRelated 3, pages 2 and 3 are requested in turn, and once it
                            // reaches 4 no more requests go out.
                            mIsStillLoading = true;
                            detailPresenter.onSeasonSelection(DetailPageActivity.this, String.valueOf(videoId),
                                    String.valueOf(selectedSeasonId), currentPageRelated);
                        }
                    }
                }
            }
        });

        // Comment paging starts from an empty list at page 1. The adapter keeps this list, so
        // replacing dataList with a new list in onActivityResult detaches it from the adapter.
        dataList = new ArrayList<>();
        new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        commentAdapter = new CommentsFragmentAdapter(R.layout.comment_item_adapter, this, dataList, this, this);
        // Registering for the connectivity action drives onNetworkAvailable and
        // onNetworkUnavailable. The registration is undone in onDestroy.
        networkStateReceiver.addListener(this);
        registerReceiver(networkStateReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        // Tab 0 is the list tab (episodes or "you may like") only when relatedList has items.
        // Otherwise the only tab is "about", and every selection shows relatedLayout.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // relatedList is assigned by the detail response before onSuccessResponse adds any
                // tab, so it is set by the time a tab can be selected.
                if (!relatedList.isEmpty()) {
                    if (tab.getPosition() == 0) {
                        relatedLayout.setVisibility(View.GONE);
                        recentRecyclerView.setVisibility(View.VISIBLE);
                        if (!seasonsList.isEmpty()) {
                            seasons.setVisibility(View.VISIBLE);
                        }
                        return;
                    } else {
                        relatedLayout.setVisibility(View.VISIBLE);
                        seasons.setVisibility(View.GONE);
                    }
                } else {
                    seasons.setVisibility(View.GONE);
                    relatedLayout.setVisibility(View.VISIBLE);

                }
                recentRecyclerView.setVisibility(View.GONE);

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * Reads the stored language code, defaulting to "en". The localized Resources objects built in
     * this class use it.
     */
    private void loadLocale() {
        language = AppController.getStringPreference("language", "en");
    }

    /**
     * Rebuilds the lower half of the page from a User. It is called after each detail response and
     * after each RESULT_OK from a launched activity, so everything it sets up must be safe to
     * redo.
     */
    private void onSuccessResponse(User userDetails) {
        int portraitWidth = Utils.getDisplayWidth(this);
        recyclerViewAdapter = new RecentVideosAdapter(this, relatedList,
                this, isPlaylist, playlistId,
                playListTitle, portraitWidth);
        recyclerViewAdapter.setListener(this, this);
        videoTextTitle.setText(videoTitle);
        videoTextTitleToolbar.setText(videoTitle);

        // Clearing the tabs first keeps repeated calls from stacking duplicate tabs.
        tabLayout.removeAllTabs();
        progressDialog.dismiss();
        mShimmer.stopShimmer();
        mShimmer.setVisibility(View.GONE);
        // Subtitle data is taken from every response and passed on to PlayerActivity together with
        // its base URL.
        subtitleBaseUrl = userDetails.getVideo().getSubtitle().getBaseUrl();
        subtitleList = userDetails.getVideo().getSubtitle().getSubtitleList();
        AppController.storeStringPreferences("video_id", String.valueOf(videoId));
        loadLocale();
        // A Resources object built on the stored language, so the tab titles come out in that
        // language whatever locale the activity's own resources carry.
        Configuration config = getResources().getConfiguration();
        config.locale = new Locale(language);
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        Resources resources = new Resources(getAssets(), metrics, config);
        // The seasons branch shows episodes in a vertical list; the other branch shows related
        // videos in a grid.
        if (!userDetails.getSeasons().isEmpty()) {
            if (!seasonsList.isEmpty()) {
                seasonsList.clear();
            }

            // With a single season, the season selector is not clickable and its drawable is
            // removed, so it reads as a plain label.
            if (userDetails.getSeasons().size() == 1) {
                seasons.setClickable(false);
                seasons.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            } else {
                seasons.setClickable(true);
            }
            seasonsValue.setVisibility(View.VISIBLE);
            seasonText.setVisibility(View.VISIBLE);
            seasonsValue.setText(String.valueOf(userDetails.getSeasons().size()));
            seasons.setVisibility(View.VISIBLE);
            seasons.setText(userDetails.getVideo().getSeasonName());
            seasonName = userDetails.getVideo().getSeasonName();
            seasonsList.addAll(userDetails.getSeasons());
            // The first season in the response becomes the one paged by the scroll listener.
            selectedSeasonId = seasonsList.get(0).getId();

            // The new manager is stored back into recentVideosLayout, and onSeasonListSuccess
            // reuses it when it rebuilds the adapter for page 1.
            recentVideosLayout = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
            episodesAdapter = new EpisodesAdapter(this, relatedList,
                    this, isPlaylist,
                    playListTitle);
            recentRecyclerView.setLayoutManager(recentVideosLayout);
            recentRecyclerView.setAdapter(episodesAdapter);

            // A list tab is added only when there are items to show. Fixed mode spreads two tabs
            // evenly, while scrollable mode is used when "about" is the only tab.
            if (!relatedList.isEmpty()) {
                tabLayout.addTab(tabLayout.newTab().setText(resources.getString((R.string.episodes))));
                tabLayout.setTabMode(TabLayout.MODE_FIXED);
            } else {
                tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
            }

        } else {

            if (!relatedList.isEmpty()) {
                tabLayout.addTab(tabLayout.newTab().setText(resources.getString((R.string.you_may_like))));
                tabLayout.setTabMode(TabLayout.MODE_FIXED);
            } else {
                tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
            }
            recentRecyclerView.setLayoutManager(recentVideosLayout);
            recentRecyclerView.setHasFixedSize(true);
            recentRecyclerView.setNestedScrollingEnabled(false);
            recentRecyclerView.setAdapter(recyclerViewAdapter);
        }
        // The "about" tab is always added last, so its position is 1 when a list tab exists and 0
        // otherwise.
        tabLayout.addTab(tabLayout.newTab().setText(resources.getString((R.string.about_movie))));
        userDetails.getVideo().getDescription().length();
        // The share link is built from the video id and slug, with the thumbnail, title and
        // description shown on screen.
        buildDeepLink(Utils.createShareUri(String.valueOf(videoId), videoSlug, this), this, videoThumb, videoTitle,
                videoTextDescription.getText().toString());
    }

    /**
     * Runs when the player reports that the next video should play. With no next id, the current
     * video is fetched again. Otherwise videoId moves to the next id, and because nextVideoId
     * stays set, onSuccessDetailPresenter clicks play automatically once that response arrives.
     */
    private void reloadDetailApiForNextPlay() {

        if (nextVideoId == null) {
            detailPresenter.onGetDetails(DetailPageActivity.this,
                    String.valueOf(videoId), playlistId, reference);

        } else {
            videoId = nextVideoId;
            // Clears the timer that onSuccessDetailPresenter starts from the pass-phrase start
            // time, before a different video's details are loaded.
            Util.removeTimer();
            detailPresenter.onGetDetails(DetailPageActivity.this,
                    String.valueOf(nextVideoId), playlistId, reference);
        }

        // A spinner replaces the page until the new response arrives.
        progressDetail.setVisibility(View.VISIBLE);
        mainLayoutDetail.setVisibility(View.GONE);
    }

    /**
     * isValid is the geo-fence status: 1 hides every play and start-over button and shows the
     * geo-fence text. Any other value loads the poster and shows both play buttons; the geo-fence
     * text is hidden unless cast is available and the video may be cast, in which case it is left
     * as it is. Start-over visibility is not changed otherwise.
     */
    @SuppressLint("StringFormatMatches")
    private void setPlayButtonVisibility(String imageUrl, int isValid) {
        // The cast branch needs isValid != 1, so a geo-fenced video always takes the hiding path
        // below, even while casting is possible.
        if (((AppController) getApplication()).isCastAvailable() && isValid != 1 && isVideoCanCast) {
            Utils.glideLoadImage(getApplicationContext(), imageUrl, videoImage);
        } else {
            if (isValid == 1) {
                Utils.glideLoadImage(getApplicationContext(), imageUrl, videoImage);
                geoFenceText.setVisibility(View.VISIBLE);
                playButton.setVisibility(View.GONE);
                playButtonBottom.setVisibility(View.GONE);
                startOverButton.setVisibility(View.GONE);
                startOverButtonBottom.setVisibility(View.GONE);
                return;
            }
            geoFenceText.setVisibility(View.GONE);
            Utils.glideLoadImage(getApplicationContext(), imageUrl, videoImage);
        }
        playButton.setVisibility(View.VISIBLE);
        playButtonBottom.setVisibility(View.VISIBLE);

    }

    private void setTabLayout() {


    }

    /**
     * An absent or empty presenter hides both the label and the value. Otherwise the value is
     * prefixed with a left-to-right mark so mixed-direction text keeps its order.
     */
    private void setStarring(User userDetails) {
        if (userDetails.getVideo().getPresenter() == null || userDetails.getVideo().getPresenter().isEmpty()) {
            starring.setVisibility(View.GONE);
            descStaring.setVisibility(View.GONE);
        } else {
            descStaring.setText("\u200e" + userDetails.getVideo().getPresenter());

        }
    }

    /**
     * Collects a 4-digit PIN across four fields and posts it. onParentalLockSuccess closes the
     * dialog and starts the player when the server accepts the PIN.
     */
    private void showParentalDialog() {
        dialogParentalPopUp = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar);
        dialogParentalPopUp.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialogParentalPopUp.setTitle(null);
        dialogParentalPopUp.setCancelable(true);
        dialogParentalPopUp.setContentView(R.layout.dialog_parental_lock);
        final EditText pinEdit1 = dialogParentalPopUp.findViewById(R.id.pin_edit_1);
        final EditText pinEdit2 = dialogParentalPopUp.findViewById(R.id.pin_edit_2);
        final EditText pinEdit3 = dialogParentalPopUp.findViewById(R.id.pin_edit_3);
        final EditText pinEdit4 = dialogParentalPopUp.findViewById(R.id.pin_edit_4);
        final RelativeLayout relativeLayout = dialogParentalPopUp.findViewById(R.id.button_play);

        TextView btnCancel = dialogParentalPopUp.findViewById(R.id.btn_cancel);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogParentalPopUp.dismiss();
            }
        });
        relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String pin1 = pinEdit1.getText().toString().trim();
                String pin2 = pinEdit2.getText().toString().trim();
                String pin3 = pinEdit3.getText().toString().trim();
                String pin4 = pinEdit4.getText().toString().trim();
                // The trimmed fields are joined in order. An empty result asks for a PIN, fewer
                // than 4 characters shows a length message, and only 4 or more characters reach
                // the server.
                String pin = pin1 + pin2 + pin3 + pin4;
                if (pin.isEmpty()) {
                    Logger.showShortMessage(DetailPageActivity.this, "Enter Pin");
                    pinEdit1.requestFocus();
                } else if (pin.length() < 4) {
                    Logger.showShortMessage(DetailPageActivity.this, "Pin should be of 4 characters");
                } else {
                    detailPresenter.onPostParentalPin(DetailPageActivity.this, pin);

                }
            }
        });
        pinEdit1.requestFocus();
        // Each non-empty field moves focus to the next one. Clearing a field does not move focus
        // back, and the fourth field has no watcher.
        pinEdit1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!pinEdit1.getText().toString().isEmpty()) {
                    pinEdit2.requestFocus();
                }
            }
        });
        pinEdit2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!pinEdit2.getText().toString().isEmpty()) {
                    pinEdit3.requestFocus();
                }
            }
        });
        pinEdit3.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!pinEdit3.getText().toString().isEmpty()) {
                    pinEdit4.requestFocus();
                }
            }
        });
        dialogParentalPopUp.show();
    }

    /**
     * Shown when a parental video is played but no PIN is set. Both buttons only close the dialog,
     * so playback does not start.
     */
    private void showParentalMessage() {
        dialogParentalPopUp = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar);
        dialogParentalPopUp.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialogParentalPopUp.setTitle(null);
        dialogParentalPopUp.setCancelable(true);
        dialogParentalPopUp.setContentView(R.layout.dialog_parental_message);

        TextView btnOk = dialogParentalPopUp.findViewById(R.id.btn_ok);
        TextView btnCancel = dialogParentalPopUp.findViewById(R.id.btn_cancel);
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogParentalPopUp.dismiss();
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogParentalPopUp.dismiss();

            }
        });
        dialogParentalPopUp.show();
    }

    /**
     * Opens checkout for this single video as a one-off purchase. The price string, ids, title,
     * thumbnail, description and global view count are passed in extras, and the result comes back
     * with request code 986.
     */
    private void startPaymentIntent() {
        Intent intent = new Intent(this, CheckOutActivity.class);
        intent.putExtra(getString(R.string.payment_method_id), 1);
        intent.putExtra(getString(R.string.isSubscription), false);
        intent.putExtra("amount", String.valueOf(videoPrice));
        intent.putExtra("fromDetail", true);
        intent.putExtra(getString(R.string.video_id), String.valueOf(videoId));
        intent.putExtra(getString(R.string.live_video_title), videoTitle);
        intent.putExtra(getString(R.string.video_thumb_image), videoThumb);
        intent.putExtra(getString(R.string.live_video_desc), videoDesc);
        intent.putExtra("isPurchase", true);
        intent.putExtra("global_view_count", globalViewCount);
        startActivityForResult(intent, 986);
    }

    /**
     * The bottom play button follows the same routing as OnPlayClick, but also stops audio
     * playback before a VOD player starts.
     */
    @OnClick(R.id.button_play_bottom)
    public void OnPlayClickBottom() {

        // The x-ray list is emptied before a new request because onXrayApiSuccess only appends to
        // it.
        if (xRayList != null && !xRayList.isEmpty())
            xRayList.clear();

        detailPresenter.getXrayList(this, String.valueOf(videoId));

        // When a cast route is available and the video may be cast, the queue dialog replaces
        // local playback completely.
        if (((AppController) getApplication()).isCastAvailable() && isVideoCanCast) {
            showQueuePopUp(videoThumb, videoTitle);
        } else {
            Intent intent;
            // A premium, non-demo video goes to subscription (request code 203) for a logged-in
            // user, and to login otherwise. The checks below are skipped.
            if (isPremium == 1 && isDemo == 0) {
                int requestCode;
                if (isLoggedIn) {
                    intent = new Intent(this, SubscriptionActivity.class);
                    intent.putExtra("title", getString(R.string.subscription_details));
                    intent.putExtra("fromDetail", true);
                    requestCode = 203;
                } else {
                    intent = new Intent(this, LoginActivity.class);
                    requestCode = Constants.MAIN_REQUEST_CODE;
                    intent.putExtra("fromDetail", true);
                }
                startActivityForResult(intent, requestCode);
            } else {
                isPlaybackStarted = true;
                // A live video returns before the shared startActivityForResult. One stream id
                // opens PlayerActivity as a plain start; any other stream id plays in a WebRTC
                // fragment added to this page.
                if (isLiveModule) {
                    isShowingReply = true;
                    if (streamId.equalsIgnoreCase("wowza")) {
                        intent = new Intent(this, PlayerActivity.class);
                        intent.putExtra("uri", uri);
                        intent.putExtra("isLive", true);
                        intent.putExtra("videoId", videoId);
                        intent.putExtra("videoTitle", videoTitle);
                        intent.putExtra("imageUrl", imageUrl);
                        intent.putExtra("videoDesc", videoTextDescription.getText().toString());
                        intent.putExtra("adsUrl", "");
                        startActivity(intent);
                    } else {
                        playerFrag = LiveDemoWebrtcFragment.newInstance(streamId, isWatchable, language, videoTitle, this);
                        addFragment(playerFrag);
                    }
                    return;
                } else {
                    // The parental check happens before any state change. With a PIN set, the PIN
                    // dialog takes over; without one, only the message dialog is shown.
                    if (isParentalVideo) {
                        if (isParentalPinSet) {
                            showParentalDialog();
                            return;
                        }
                        showParentalMessage();
                        return;
                    }
                    // nextVideoId is cleared before onRecentlyView so that onSuccessRecentlyView
                    // alone decides the next episode for this run.
                    nextVideoId = null;
                    detailPresenter.onRecentlyView(this, String.valueOf(videoId));
                    // pause the audio if playing here
                    MusicService.stopPlay(this);
                    intent = new Intent(this, PlayerActivity.class);
                    intent.putExtra("uri", uri);
                    intent.putExtra("isLive", isLiveModule);
                    intent.putExtra("videoId", videoId);
                    intent.putExtra("videoTitle", videoTitle);
                    intent.putExtra("imageUrl", imageUrl);
                    intent.putExtra("videoCreatedDate", videoCreatedDate);
                    intent.putExtra("videoDesc", videoTextDescription.getText().toString());
                    intent.putExtra("subtitleBaseUrl", subtitleBaseUrl);
                    intent.putExtra("adsUrl", adsUrl);
                    intent.putExtra("spriteImg", spriteImg);
                    intent.putExtra("episodeList", episodeList);
                    intent.putExtra("seasonList", (ArrayList<HomePageData>) seasonsList);
                    intent.putExtra("seasonName", seasonName);
                    intent.putExtra("seasonId", selectedSeasonId);
                    intent.putExtra("seconds", seconds);
                    intent.putExtra("lists", (ArrayList<SubtitleList>) subtitleList);
                }
                // The request code lets onActivityResult tell a "play next" result apart from
                // others.
                startActivityForResult(intent, Constants.PLAY_NEXT_VIDEO_REQUEST_CODE);

            }
        }
    }

    /**
     * RESULT_OK is checked first, whatever the request code. The codes 121, 182 and 921 reload the
     * details; PLAY_NEXT_VIDEO reloads only for a player request; anything else just reveals the
     * page.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        // The OK result is passed on to this activity's own caller, and the page is redrawn from
        // the cached userDetails without a network call. This relies on a detail response having
        // arrived earlier.
        if (resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            nextVideoId = null;
            mainLayoutDetail.setVisibility(View.VISIBLE);
            progressDetail.setVisibility(View.GONE);
            Utils.changeLocale(language, getApplicationContext(), (Activity) this);
            loadLocale();
            Configuration config = getResources().getConfiguration();
            config.locale = new Locale(language);
            DisplayMetrics metrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metrics);
            Resources resources = new Resources(getAssets(), metrics, config);
            releaseYear.setText(userDetails.getVideo().getReleaseYear());
            releaseYearToolbar.setText(userDetails.getVideo().getReleaseYear());
            duration.setText(userDetails.getVideo().getVideoDuration());
            durationToolbar.setText(userDetails.getVideo().getVideoDuration());
            onSuccessResponse(userDetails);
            if (data != null) {


                // A missing extra counts as 0, so the "play now" labels are shown and start-over
                // is hidden.
                seconds = data.getDoubleExtra("seconds", 0);

                if (seconds == 0) {
                    btnPlayText.setText(resources.getString(R.string.playnow_detail));
                    btnPlayTextBottom.setText(resources.getString(R.string.playnow_detail_1));
                    startOverButton.setVisibility(View.GONE);
                    startOverButtonBottom.setVisibility(View.GONE);
                    btnPlayText.setSelected(false);

                    // For Arabic the play icon gets a 40-pixel right margin next to "continue
                    // watching" and none next to "play now". The params are copied from the
                    // current ones and centred vertically.
                    if (language.equalsIgnoreCase("ar")) {
                        ViewGroup.MarginLayoutParams marginParams = new ViewGroup.MarginLayoutParams(ivPlayButton.getLayoutParams());
                        marginParams.setMargins(0, 0, 0, 0);
                        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(marginParams);
                        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
                        ivPlayButton.setLayoutParams(layoutParams);
                    }
                } else {
                    btnPlayText.setText(resources.getString(R.string.continue_watching));
                    btnPlayTextBottom.setText(resources.getString(R.string.continue_watching));
                    startOverButton.setVisibility(View.VISIBLE);
                    startOverButtonBottom.setVisibility(View.VISIBLE);
                    btnPlayText.setSelected(true);

                    if (language.equalsIgnoreCase("ar")) {
                        ViewGroup.MarginLayoutParams marginParams = new ViewGroup.MarginLayoutParams(ivPlayButton.getLayoutParams());
                        marginParams.setMargins(0, 0, 40, 0);
                        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(marginParams);
                        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
                        ivPlayButton.setLayoutParams(layoutParams);
                    }
                }
            }

        } else if (resultCode == 121 || resultCode == 182 || resultCode == 921) {
            // All three codes fetch the details again. Codes 121 and 182 also drop the TVOD data
            // and start a fresh comment list; 921 keeps both.
            if (resultCode != 921) {
                tvodData = null;
                dataList = new ArrayList<>();
            }
            detailPresenter.onGetDetails(DetailPageActivity.this,
                    String.valueOf(videoId), playlistId, reference);
            mainLayoutDetail.setVisibility(View.VISIBLE);
            progressDetail.setVisibility(View.GONE);
        } else if (requestCode == Constants.PLAY_NEXT_VIDEO_REQUEST_CODE && resultCode == Constants.PLAY_NEXT_VIDEO) {
            reloadDetailApiForNextPlay();
        } else {
            mainLayoutDetail.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Called from a related-video row. The flag sends the success callback to that row rather than
     * to the page toggle. A logged-out user is sent to login with no request made.
     */
    @Override
    public void favouriteOrUnfavouriteVideos(int videoId, boolean isFavourite) {
        if (isLoggedIn) {
            isAdapterFavourite = true;
            if (isFavourite) {
                favouritePresenter.addToFavouriteApiRequest(DetailPageActivity.this, videoId);
            } else {
                favouritePresenter.removeFromFavouriteApiRequest(DetailPageActivity.this, videoId);
            }
        } else {
            redirectToLogin();
        }

    }

    /**
     * Fills the whole page from a detail response. It also starts the parental PIN check, which
     * arrives asynchronously in onCheckParentalPinSuccess. When nextVideoId is set or the page was
     * opened from a web series, it ends by clicking play.
     */
    @Override
    public void onSuccessDetailPresenter(boolean isSuccess, Response<UserResponse> userResponse) {
        Utils.changeLocale(this.language, getApplicationContext(), (Activity) this);
        // The collapsing toolbar scrolls with the content and stays collapsed at the toolbar until
        // the content is scrolled back to the top.
        AppBarLayout.LayoutParams params =
                (AppBarLayout.LayoutParams) collapsingToolbarLayout.getLayoutParams();
        params.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL
                | AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED);

        detailPresenter.onCheckParentlPin(this);
        // The whole User is kept in userDetails, so onActivityResult can redraw without asking
        // again.
        userDetails = userResponse.body().getUserDetails();
        isDemo = userDetails.getVideo().getIsDemo();
        isLiveModule = userDetails.getVideo().getIsLive();
        videoQuality = userDetails.getVideo().getVideoQuality();
        videoDesc = userDetails.getVideo().getDescription();
        videoTextDescription.setTag(null);
        videoTextDescription.setText(userDetails.getVideo().getDescription());
        isParentalVideo = userDetails.getVideo().getIsParentalVideo();
        trailerUrl = userDetails.getVideo().getTrailerUrl();
        releaseYear.setText(userDetails.getVideo().getReleaseYear());
        releaseYearToolbar.setText(userDetails.getVideo().getReleaseYear());
        duration.setText(userDetails.getVideo().getVideoDuration());
        durationToolbar.setText(userDetails.getVideo().getVideoDuration());
        Utils.glideLoadImage(this, userDetails.getVideo().getThumbnailImage(), thumbnailPicture);
        setStarring(userDetails);
        // The trailer button shows only for a non-empty trailer URL; playTrailer passes this URL
        // on.
        if (trailerUrl == null || trailerUrl.isEmpty()) {
            trailerButton.setVisibility(View.GONE);
        } else {
            trailerButton.setVisibility(View.VISIBLE);
        }
        // A null second title, an empty one, or the literal text "null" hides the second-title
        // views on the page and in the toolbar.
        if (userDetails.getVideo().getSecondTitle() == null || userDetails.getVideo().getSecondTitle().isEmpty() || "null".equals(userDetails.getVideo().getSecondTitle())) {
            tvSecondTitle.setVisibility(View.GONE);
            tvSecondTitleToolbar.setVisibility(View.GONE);
        } else {
            tvSecondTitle.setVisibility(View.VISIBLE);
            tvSecondTitle.setText(userDetails.getVideo().getSecondTitle());
            tvSecondTitleToolbar.setVisibility(View.VISIBLE);
            tvSecondTitleToolbar.setText(userDetails.getVideo().getSecondTitle());
        }

        // The null check comes first, so the later calls are safe. The value "empty" (any case) or
        // "" becomes 0, and anything else is parsed as a double; for example "125.5" resumes at
        // 125.5.
        String down = userDetails.getSeconds();
        if (down != null && !userDetails.getSeconds().equalsIgnoreCase("empty") && !userDetails.getSeconds().isEmpty()) {
            seconds = Double.parseDouble(userDetails.getSeconds());
        } else {
            seconds = 0;
        }
        loadLocale();
        // Same localized Resources as in onSuccessResponse, so the play labels follow the stored
        // language.
        Configuration config = getResources().getConfiguration();
        config.locale = new Locale(language);
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        Resources resources = new Resources(getAssets(), metrics, config);


        // The play labels and the start-over buttons follow seconds: 0 gives "play now", and
        // anything else gives "continue watching" plus start over.
        if (seconds == 0) {
            btnPlayText.setText(resources.getString(R.string.playnow_detail));
            btnPlayTextBottom.setText(resources.getString(R.string.playnow_detail_1));
            startOverButton.setVisibility(View.GONE);
            startOverButtonBottom.setVisibility(View.GONE);
            btnPlayText.setSelected(false);

            if (language.equalsIgnoreCase("ar")) {
                ViewGroup.MarginLayoutParams marginParams = new ViewGroup.MarginLayoutParams(ivPlayButton.getLayoutParams());
                marginParams.setMargins(0, 0, 0, 0);
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(marginParams);
                layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
                ivPlayButton.setLayoutParams(layoutParams);
            }

        } else {
            btnPlayText.setText(resources.getString(R.string.continue_watching));
            btnPlayTextBottom.setText(resources.getString(R.string.continue_watching));
            startOverButton.setVisibility(View.VISIBLE);
            startOverButtonBottom.setVisibility(View.VISIBLE);
            btnPlayText.setSelected(true);


            if (language.equalsIgnoreCase("ar")) {
                ViewGroup.MarginLayoutParams marginParams = new ViewGroup.MarginLayoutParams(ivPlayButton.getLayoutParams());
                marginParams.setMargins(0, 0, 40, 0);
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(marginParams);
                layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
                ivPlayButton.setLayoutParams(layoutParams);
            }
        }


        // Joins the category titles with " , ". For example, Drama and Action give "Drama , Action
        // , " before the trailing separator is cut, and an empty list hides both the label and the
        // value.
        String categoryNameWithCommas = "";
        List<HomeCategory> cateList = userDetails.getVideo().getCategoryName();
        for (HomeCategory response1 : cateList) {
            categoryNameWithCommas = categoryNameWithCommas + response1.getTitle() + " , ";
        }
        if (!cateList.isEmpty()) {
            // drop the trailing " , "
            categoryNameWithCommas = categoryNameWithCommas.substring(0, categoryNameWithCommas.length() - 3);
            catgeoryName.setText("\u200e" + categoryNameWithCommas);
            catgeoryName.setVisibility(View.VISIBLE);
            categoryText.setVisibility(View.VISIBLE);
        } else {
            catgeoryName.setVisibility(View.GONE);
            categoryText.setVisibility(View.GONE);
        }
        String genreNameWithCommas = "";
        if (userDetails.getVideo().getGenreName() == null || userDetails.getVideo().getGenreName().isEmpty()) {
            genreName.setVisibility(View.GONE);
            genreText.setVisibility(View.GONE);
        } else {
            List<GenreData> genreList = userDetails.getVideo().getGenreName();
            for (GenreData response1 : genreList) {
                genreNameWithCommas = genreNameWithCommas + response1.getName() + " , ";
            }
            // Cuts the last three characters, the trailing " , ". This branch only runs for a
            // non-empty genre list, so there is always a separator to remove.
            genreNameWithCommas = genreNameWithCommas.substring(0, genreNameWithCommas.length() - 3);
            genreText.setVisibility(View.VISIBLE);
            genreName.setVisibility(View.VISIBLE);
            genreName.setText(genreNameWithCommas);
        }

        // Known quality codes (matched ignoring case) pick a badge. An unknown code still makes
        // the badge and divider visible, without setting a new image.
        if (videoQuality != null) {
            if (videoQuality.equalsIgnoreCase("hd")) {
                ivVideoQuality.setImageResource(R.drawable.hd);
                ivVideoQualityToolbar.setImageResource(R.drawable.hd);
            } else if (videoQuality.equalsIgnoreCase("4k")) {
                ivVideoQuality.setImageResource(R.drawable.ic_4k);
                ivVideoQualityToolbar.setImageResource(R.drawable.ic_4k);
            } else if (videoQuality.equalsIgnoreCase("uhd")) {
                ivVideoQuality.setImageResource(R.drawable.uhd);
                ivVideoQualityToolbar.setImageResource(R.drawable.uhd);
            } else if (videoQuality.equalsIgnoreCase("sd")) {
                ivVideoQuality.setImageResource(R.drawable.sd);
                ivVideoQualityToolbar.setImageResource(R.drawable.sd);
            } else if (videoQuality.equalsIgnoreCase("fhd")) {
                ivVideoQuality.setImageResource(R.drawable.fhd);
                ivVideoQualityToolbar.setImageResource(R.drawable.fhd);
            }
            ivVideoQuality.setVisibility(View.VISIBLE);
            view4.setVisibility(View.VISIBLE);
            ivVideoQualityToolbar.setVisibility(View.VISIBLE);
            view4Toolbar.setVisibility(View.VISIBLE);

        } else {
            ivVideoQuality.setVisibility(View.GONE);
            view4.setVisibility(View.GONE);
            ivVideoQualityToolbar.setVisibility(View.GONE);
            view4Toolbar.setVisibility(View.GONE);

        }
        userDetails.getVideo().getAgeLimit();


        // A parental video shows the lock icon and its divider. In both branches the age-limit
        // text is hidden when the limit is null or empty.
        if (isParentalVideo) {
            parentalLock.setVisibility(View.VISIBLE);
            parentalLockToolbar.setVisibility(View.VISIBLE);
            if (userDetails.getVideo().getAgeLimit() == null || TextUtils.isEmpty(userDetails.getVideo().getAgeLimit())) {
                ageLimit.setVisibility(View.GONE);
                ageLimitToolbar.setVisibility(View.GONE);
            } else {
                ageLimit.setText(userDetails.getVideo().getAgeLimit());
                ageLimitToolbar.setVisibility(View.VISIBLE);
                ageLimit.setVisibility(View.VISIBLE);
            }

            viewParental.setVisibility(View.VISIBLE);
            viewParentalToolbar.setVisibility(View.VISIBLE);
        } else {
            parentalLock.setVisibility(View.GONE);
            parentalLockToolbar.setVisibility(View.GONE);
            ageLimit.setVisibility(View.VISIBLE);
            ageLimitToolbar.setVisibility(View.VISIBLE);
            if (userDetails.getVideo().getAgeLimit() == null || TextUtils.isEmpty(userDetails.getVideo().getAgeLimit())) {
                ageLimit.setVisibility(View.GONE);
                ageLimitToolbar.setVisibility(View.GONE);
            } else {
                ageLimit.setText(userDetails.getVideo().getAgeLimit());
                ageLimitToolbar.setText(userDetails.getVideo().getAgeLimit());
                ageLimitToolbar.setVisibility(View.VISIBLE);
                ageLimit.setVisibility(View.VISIBLE);
            }
            viewParental.setVisibility(View.GONE);
            viewParentalToolbar.setVisibility(View.GONE);
        }
        viewAgelimit.setVisibility(View.VISIBLE);
        viewAgelimitToolbar.setVisibility(View.VISIBLE);

        // Purchase state is read only when payment info is present; otherwise the values from an
        // earlier response remain.
        if (userDetails.getVideoPaymentInfo() != null) {
            isVideoBought = userDetails.getVideoPaymentInfo().isVideoBought();
            videoTransactionId = userDetails.getVideoPaymentInfo().getTransactionId();
            userViewCount = userDetails.getVideoPaymentInfo().getUserViewCount();
        }

        globalViewCount = userDetails.getVideo().getTotalViewCount();
        // A null price leaves videoPrice as it was. A zero or negative price clears it to mean
        // free.
        if (userDetails.getVideo().getVideoPrice() != null) {
            double videoPrice=userDetails.getVideo().getVideoPrice();
            // The price is rounded to 2 places with half-even rounding and compared to its rounded
            // whole value. compareTo ignores scale, so 12.004 becomes 12.00, equals 12, and shows
            // as "12"; 12.5 stays "12.5".
            BigDecimal result = new BigDecimal(videoPrice )
                    .setScale(2, BigDecimal.ROUND_HALF_EVEN);
            if (videoPrice> 0) {

                if(result.compareTo(BigDecimal.valueOf(Math.round(videoPrice))) == 0){
                    this.videoPrice = String.valueOf(Math.round(videoPrice));
                }else{
                    this.videoPrice = String.valueOf(videoPrice);
                }

            } else {
                this.videoPrice = "";
            }

        }

        // Both branches store the related page the same way; only the non-live branch also records
        // the total. A response for page 1 of 4 leaves currentPageRelated at 2.
        if (isLiveModule) {
            relatedList = userDetails.getRelated().getData();
            currentPageRelated = userDetails.getRelated().getCurrentPage() + 1;
            lastPageRelated = userDetails.getRelated().getLastPage();

        } else {
            relatedList = userDetails.getRelated().getData();
            currentPageRelated = userDetails.getRelated().getCurrentPage() + 1;
            lastPageRelated = userDetails.getRelated().getLastPage();
            totalPageRelated = userDetails.getRelated().getTotal();

        }

        // The cast keeps one list object for both names, so episodeList grows whenever relatedList
        // grows.
        episodeList = (ArrayList<HomePageData>) relatedList;
        scheduleLiveTime = userDetails.getVideo().getScheduledStartTime();

        // An empty pass phrase skips decryption and timing. Only UnsupportedEncodingException is
        // caught, so a payload that is not numeric leaves this method with the exception.
        if (!userDetails.getVideo().getPassPhrase().isEmpty()) {
            // the decrypted pass phrase is itself hex, holding the start time
            byte[] passPhrase = getDecryptData(userDetails.getVideo().getPassPhrase());
            byte[] decode = Utils.fromHexString(new String(passPhrase));

            try {
                startTime = Long.parseLong(new String(decode, "UTF8"));
                Util.startTimer(startTime);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }


        // A scheduled start time starts the countdown that reveals the play buttons when it
        // finishes.
        if (!scheduleLiveTime.isEmpty()) {
            getLiveVideoDuration(scheduleLiveTime, serverTime);
        }

        videoCreatedDate = userDetails.getVideo().getCreatedAt();
        videoSlug = userDetails.getVideo().getSlug();
        videoTitle = userDetails.getVideo().getTitle();
        videoThumb = userDetails.getVideo().getThumbnailImage();
        isPremium = userDetails.getVideo().getIsPremium();
        streamId = userDetails.getVideo().getStreamId();
        /*for video is not can cast*/
        if (AppController.getIntegerPreferences("is_subscribed", 0) == 1) {
            isVideoCanCast = true;
        } else {
            // A subscriber may always cast. Any other user may cast only a free (empty price),
            // non-premium video. The field videoPrice is used here, because the local double ended
            // with its block.
            isVideoCanCast = videoPrice.isEmpty() && isPremium != 1;
        }
        // Passing true to endCurrentSession also stops casting on the receiver, so a video that
        // may not be cast cannot keep playing there.
        if (!isVideoCanCast) {
            mCastContext.getSessionManager().endCurrentSession(true);
        }

        // Subscribers and buyers of this video get an empty ad URL, and everyone else gets the
        // video's own.
        if ((AppController.getIntegerPreferences("is_subscribed", 0) == 1) || (isVideoBought == 1)) {
            adsUrl = "";
        } else {
            adsUrl = userDetails.getVideo().getAdsUrl();
        }

        if (userDetails.getVideo().getGenreName() != null) {
            userDetails.getVideo().getGenreName().equals("");
        }
        isFavourite = userDetails.getVideo().getIsFavourite();
        uri = userDetails.getVideo().getHlsPlayListUrl();
        if (isFavourite == 0) {
            favouriteStatus(false);
        } else {
            favouriteStatus(true);
        }

        // Tablets use the large poster and phones the mobile poster; the chosen image is shown on
        // the page and passed to the player.
        imageUrl = context.getResources().getBoolean(R.bool.isTablet) ? userDetails.getVideo().getPosterImage() : userDetails.getVideo().getMobilePosterImage();
        spriteImg = userDetails.getVideo().getSeekThumbnailImage();
        // Passing isSuccess false skips the list and tab rebuild, and the page still gets
        // play-button visibility below.
        if (isSuccess) {
            onSuccessResponse(userDetails);
        }
        int geoFence = userDetails.getVideo().getGeoFenceStatus();
        setPlayButtonVisibility(imageUrl, geoFence);
        // Automatic playback skips revealing the main layout; the page stays behind the spinner
        // until the player returns.
        if (nextVideoId != null || isFromWebSeries) {
            playButton.performClick();
        } else {
            mainLayoutDetail.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Follows cast session events. On "cast_session", the extra (true if absent) shows or hides
     * the casting banner. When the session ends, it saves this video's id and cast position under
     * two keys so a later cast can resume, and it empties the shared queue.
     */
    public class CastBroadcastReceiverDetail extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equalsIgnoreCase("cast_session")) {
                if (intent.getBooleanExtra("cast_value", true)) {
                    castAvailableLayout.setVisibility(View.VISIBLE);
                    routeName.setText(getString(R.string.play_text) + " " + mediaRouteName);
                } else {
                    castAvailableLayout.setVisibility(View.GONE);
                    // The saved id lets the queue dialog resume only the same video from
                    // castPlayerTime.
                    AppController.storeIntegerPreference("lastViewedVideoId", videoId);
                    if (castPlayer != null) {
                        AppController.storeLongPreference("castPlayerTime", castPlayer.getCurrentPosition());
                        AppController.storeLongPreference("resumeTime", castPlayer.getCurrentPosition());
                    }
                    queueItems.clear();
                }
            } else if (intent.getAction().equalsIgnoreCase("cast_media_played")) {
                // Once media is playing on the receiver, the banner is hidden and isMediaPlayed
                // reset.
                castAvailableLayout.setVisibility(View.GONE);
                isMediaPlayed = false;
            }
        }
    }


    /**
     * 404 shows a "video unavailable" message and image. 403 logs the user out and reloads the
     * page. Every other code shows the error view with its current text.
     */
    @Override
    public void onApiFailure(String message, int code) {
        progressDialog.dismiss();
        if (code == 404) {
            messageError.setText(R.string.video_unavailable);
            errorImage.setImageResource(R.drawable.no_video_found);
        } else if (code == 403) {
            Logger.showLongMessage(this, getString(R.string.message_forbidden));
            // Clearing preferences removes the login. The reload then asks for the details again,
            // and the stored un_authorised code lets other screens react to the 403.
            AppController.clearPreferences();
            mShimmer.startShimmer();
            dataList.clear();
            currentPageComment = 1;
            detailPresenter.onGetDetails(DetailPageActivity.this,
                    String.valueOf(videoId), playlistId, reference);
            AppController.storeIntegerPreference(getString(R.string.un_authorised), code);
            return;
        }

        errorMessage.setVisibility(View.VISIBLE);
    }

    public void favouriteStatus(boolean isFavourite) {
        favouriteStatus.setChecked(isFavourite);
    }

    /**
     * Hides the error view and fetches the current video again with the same playlist and
     * reference.
     */
    @OnClick(R.id.retry)
    public void retryApi() {
        errorMessage.setVisibility(View.GONE);
        detailPresenter.onGetDetails(DetailPageActivity.this,
                String.valueOf(videoId), playlistId, reference);
    }

    /**
     * Same request as retryApi, fired from the no-internet view.
     */
    @OnClick(R.id.btn_cancel_go)
    public void retryInternet() {
        noInternet.setVisibility(View.GONE);
        detailPresenter.onGetDetails(DetailPageActivity.this,
                String.valueOf(videoId), playlistId, reference);
    }

    /**
     * Opens the trailer player with the trailer URL from the last detail response.
     */
    @OnClick(2131362022)
    public void playTrailer() {
        Intent intent = new Intent(this, TrailerActivity.class);
        intent.putExtra("trailer_uri", trailerUrl);
        startActivity(intent);
    }

    /**
     * Finishes through the activity transition, like onBackPressed.
     */
    @OnClick(2131361947)
    public void btnBackAction() {
        supportFinishAfterTransition();
    }

    /**
     * Top play button with the same routing as OnPlayClickBottom, except that it does not stop the
     * audio service.
     */
    @OnClick(R.id.button_play)
    public void OnPlayClick() {

        if (xRayList != null && !xRayList.isEmpty())
            xRayList.clear();

        detailPresenter.getXrayList(this, String.valueOf(videoId));

        if (((AppController) getApplication()).isCastAvailable() && isVideoCanCast) {
            showQueuePopUp(videoThumb, videoTitle);
        } else {
            Intent intent;
            if (isPremium == 1 && isDemo == 0) {
                int requestCode;
                if (isLoggedIn) {
                    intent = new Intent(DetailPageActivity.this, SubscriptionActivity.class);
                    intent.putExtra("title", getString(R.string.subscription_details));
                    intent.putExtra("fromDetail", true);
                    requestCode = 203;
                } else {
                    intent = new Intent(DetailPageActivity.this, LoginActivity.class);
                    requestCode = Constants.MAIN_REQUEST_CODE;
                    intent.putExtra("fromDetail", true);
                }

                startActivityForResult(intent, requestCode);
            } else {
                isPlaybackStarted = true;
                if (isLiveModule) {
                    isShowingReply = true;

                    if (streamId.equalsIgnoreCase("wowza")) {
                        intent = new Intent(DetailPageActivity.this, PlayerActivity.class);
                        intent.putExtra("uri", uri);
                        intent.putExtra("isLive", true);
                        intent.putExtra("videoId", videoId);
                        intent.putExtra("videoTitle", videoTitle);
                        intent.putExtra("imageUrl", imageUrl);
                        intent.putExtra("videoDesc", videoTextDescription.getText().toString());
                        intent.putExtra("adsUrl", "");
                        startActivity(intent);
                    } else {
                        playerFrag = LiveDemoWebrtcFragment.newInstance(streamId, isWatchable, language, videoTitle, this);
                        addFragment(playerFrag);
                    }
                    return;
                } else {
                    if (isParentalVideo) {
                        if (isParentalPinSet) {
                            showParentalDialog();
                            return;
                        }
                        showParentalMessage();
                        return;
                    }
                    nextVideoId = null;
                    // Asks the server to record the view; onSuccessRecentlyView then reads the
                    // next episode id into nextVideoId.
                    detailPresenter.onRecentlyView(this, String.valueOf(videoId));
                    intent = new Intent(DetailPageActivity.this, PlayerActivity.class);
                    intent.putExtra("uri", uri);
                    intent.putExtra("isLive", isLiveModule);
                    intent.putExtra("videoId", videoId);
                    intent.putExtra("videoTitle", videoTitle);
                    intent.putExtra("imageUrl", imageUrl);
                    intent.putExtra("videoCreatedDate", videoCreatedDate);
                    intent.putExtra("videoDesc", videoTextDescription.getText().toString());
                    intent.putExtra("subtitleBaseUrl", subtitleBaseUrl);
                    intent.putExtra("adsUrl", adsUrl);
                    intent.putExtra("spriteImg", spriteImg);
                    intent.putExtra("episodeList", episodeList);
                    intent.putExtra("seasonList", (ArrayList<HomePageData>) seasonsList);
                    intent.putExtra("seasonName", seasonName);
                    intent.putExtra("seasonId", selectedSeasonId);
                    intent.putExtra("seconds", seconds);
                    intent.putExtra("lists", (ArrayList<SubtitleList>) subtitleList);
                }
                startActivityForResult(intent, Constants.PLAY_NEXT_VIDEO_REQUEST_CODE);
            }
        }
    }

    /**
     * Clears the resume point before playing, so the player gets 0 seconds.
     */
    @OnClick(R.id.button_start_over_bottom)
    public void startOverBottom() {
        seconds = 0;
        OnPlayClickBottom();
    }

    /**
     * Same as startOverBottom, for the top button.
     */
    @OnClick(R.id.button_start_over)
    public void OnStartOver() {
        seconds = 0;
        OnPlayClick();
    }

    /**
     * Sharing acts only once shareUri exists; until then a tap on the share button does nothing.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.share_btn) {
            if (shareUri != null) {
                Utils.shareIntent(String.valueOf(shareUri), videoTitle, this);
            }
        }
    }

    /**
     * Shows the no-internet view, whose button calls retryInternet.
     */
    @Override
    public void onInternetFailure(String message) {
        progressDialog.dismiss();
        noInternet.setVisibility(View.VISIBLE);
    }

    /**
     * Asks for the next related page only while currentPageRelated has not passed lastPageRelated.
     * A playlist page sends its playlist id and any other page sends an empty string.
     */
    @Override
    public void onLoadMore() {

        if (isPlaylist) {
            if (currentPageRelated <= lastPageRelated) {
                relatedMoreVideos.onGetMoreRelatedVideoDetails(this, getString(R.string.related),
                        currentPageRelated, videoId, playlistId);
            }
        } else {

            if (currentPageRelated <= lastPageRelated) {
                relatedMoreVideos.onGetMoreRelatedVideoDetails(this, getString(R.string.related),
                        currentPageRelated, videoId, "");
            }
        }
    }

    @Override
    public void onLoadMore(int lastVisibleItemPosition) {

    }

    /**
     * Switches the page to a related video from the list. The fields change before onGetDetails,
     * so the request and the later rendering use the new id; the playlist id and reference are
     * cleared for it.
     */
    @Override
    public void onVideoChanged(String videoUri, int videoId, String imageUrl,
                               boolean isPlayList, String playListTitle,
                               String videoTitle, String videoThumb, String videoSecondTitle) {

        // With a cast route available, the queue dialog opens for the new video right away, and
        // the old banner is hidden.
        if (((AppController) getApplication()).isCastAvailable()) {
            showQueuePopUp(videoThumb, videoTitle);
            castAvailableLayout.setVisibility(View.GONE);
        }

        uri = videoUri;
        this.videoId = videoId;
        this.imageUrl = imageUrl;
        this.isPlaylist = isPlayList;
        this.playListTitle = playListTitle;
        isPlaybackStarted = false;
        playlistId = "";
        reference = null;
        tvSecondTitle.setText(videoSecondTitle);
        tvSecondTitleToolbar.setText(videoSecondTitle);
        // A fresh progress dialog is created each time; onSuccessResponse dismisses it.
        progressDialog = new LoadingProgressDialog(this, R.style.DialogThemeProgress, false);
        progressDialog.showProgress();
        Utils.glideLoadPosterImage(getApplicationContext(), imageUrl, videoImage);
        detailPresenter.onGetDetails(DetailPageActivity.this,
                String.valueOf(videoId), playlistId, reference);
        // Comments belong to the previous video, so the list and its paging start over.
        dataList.clear();
        currentPageComment = 1;
        addToRecentView = 0;
    }

    @Override
    public void onLoadNextVideo(Integer videoId, boolean isAutoPlay, boolean isReplay) {


    }

    @Override
    public void onSuccess(boolean isSuccess, Response<UserResponse> isSubscribedUser) {


    }

    /**
     * In the row case, the status at pos changes and the list is redrawn. Otherwise the page
     * toggle and isFavourite are cleared and the change is recorded as an activity result.
     */
    @Override
    public void onRemoveFromFavouriteSuccess(boolean isSuccess,
                                             Response<UserResponse> response, int pos) throws IOException {
        if (isAdapterFavourite) {
            recyclerViewAdapter.removeFromFavouriteStatus(pos);
            recyclerViewAdapter.notifyDataSetChanged();
            isAdapterFavourite = false;
        } else {
            favouriteStatus(false);
            isFavourite = 0;
            updateFavourites(false);
        }
        setResult(Constants.IS_FAVORITES_UPDATED);
    }


    /**
     * Mirror of onRemoveFromFavouriteSuccess for adding, setting isFavourite to 1.
     */
    @Override
    public void onAddToFavouriteSuccess(boolean isSuccess,
                                        Response<UserResponse> response, int pos) throws IOException {
        if (isAdapterFavourite) {
            recyclerViewAdapter.addToFavouriteStatus(pos);
            recyclerViewAdapter.notifyDataSetChanged();
            isAdapterFavourite = false;
        } else {
            favouriteStatus(true);
            isFavourite = 1;
            updateFavourites(true);
        }
        setResult(Constants.IS_FAVORITES_UPDATED);
    }

    @Override
    public void onPresenterSuccess(Boolean isSuccess,
                                   Response<VideoViewAllResponse> response) throws IOException {


    }

    @Override
    public void onFollowSuccessPresenter(String message) throws IOException {


    }


    @Override
    public void onUnfollowSuccessPresenter(String message) throws IOException {


    }

    /**
     * Packs the new favourite state and this video's id into a RESULT_OK result for the caller.
     */
    private void updateFavourites(boolean isFavouriteStatus) {
        Intent intent = new Intent();
        intent.putExtra("NOTIFY_DATA_CHANGE", isFavouriteStatus);
        intent.putExtra("video_id", videoId);
        setResult(RESULT_OK, intent);

    }

    /**
     * Appends the x-ray items; the play handlers empty xRayList before each request so items from
     * earlier plays are not kept.
     */
    @Override
    public void onXrayApiSuccess(boolean success, Response<UserResponse> response) {
        if (success) {
            xRayList.addAll(response.body().getUserDetails().getXrayData());
        }
    }

    @Override
    public void onVideoDownloadStarted() {

    }

    @Override
    public void onVideoDownloadCancelled() {

    }

    @Override
    public void checkForStopPlayer() {
        if (this.tvodData != null && "Expired".equals(this.tvodData.getStatus())) {
            this.tvodData.getStatus();
        }

    }

    /**
     * Reads the next episode id through several nested objects. Any failure on that path, such as
     * a missing object, leaves nextVideoId null, so the player's "play next" result simply reloads
     * the current video.
     */
    @Override
    public void onSuccessRecentlyView(Response<UserResponse> response) {
        User tvView = response.body().getUserDetails();
        try {
            nextVideoId = tvView.getEpisodeVideos().getEpisodeVideos().getNextEpisodeId();
            String nextId = String.valueOf(nextVideoId);
        } catch (Exception e) {
            nextVideoId = null;
        }
        Logger.logInfo(response.body().getMessage());
    }

    @Override
    public void exitFullScreen() {
    }

    /**
     * Uses the transition finish so a shared-element return animation can run.
     */
    @Override
    public void onBackPressed() {
        supportFinishAfterTransition();
    }

    @Override
    public void onSeekPostApiFailure(String message, int code) {


    }

    @Override
    public void onSuccessSeekPostPresenter(boolean isPreview, Response<TvodResponse> response) {

    }

    @Override
    public void updateSeekPercent(int percentage) {


    }

    /**
     * Acts only on success. It closes the PIN dialog, records the view and starts the player with
     * the same extras as the play handlers. A rejected PIN leaves the dialog open.
     */
    @Override
    public void onParentalLockSuccess(boolean isSuccess, Response<UserResponse> userResponse) {

        if (isSuccess) {
            dialogParentalPopUp.dismiss();
            detailPresenter.onRecentlyView(this, String.valueOf(videoId));
            Intent intent = new Intent(context, PlayerActivity.class);
            intent.putExtra("uri", uri);
            intent.putExtra("isLive", isLiveModule);
            intent.putExtra("videoId", videoId);
            intent.putExtra("videoTitle", videoTitle);
            intent.putExtra("imageUrl", imageUrl);
            intent.putExtra("videoCreatedDate", videoCreatedDate);
            intent.putExtra("videoDesc", videoTextDescription.getText().toString());
            intent.putExtra("subtitleBaseUrl", subtitleBaseUrl);
            intent.putExtra("adsUrl", adsUrl);
            intent.putExtra("spriteImg", spriteImg);
            intent.putExtra("episodeList", episodeList);
            intent.putExtra("seasonList", (ArrayList<HomePageData>) seasonsList);
            intent.putExtra("seasonName", seasonName);
            intent.putExtra("seasonId", selectedSeasonId);
            intent.putExtra("seconds", seconds);
            intent.putExtra("lists", (ArrayList<SubtitleList>) subtitleList);
            startActivityForResult(intent, Constants.PLAY_NEXT_VIDEO_REQUEST_CODE);
            Logger.showShortMessage(this, userResponse.body().getMessage());
        }
    }

    /**
     * The flag decides, at the next play tap, whether the PIN dialog or the "no PIN set" message
     * appears for a parental video.
     */
    @Override
    public void onCheckParentalPinSuccess(boolean isParentalPinSet, Response<ParentalResponse> response) {
        if (response.body().getUserDetails() == 1) {
            this.isParentalPinSet = true;
        } else {
            this.isParentalPinSet = false;
        }
    }

    @Override
    public void onSuccessGetReply(boolean isSuccess, Response<UserResponse> response) {

    }

    @Override
    public void onSuccessLike(boolean isSuccess, String message) {

    }

    @Override
    public void onSuccessSendCommentPresenter(boolean isSuccess, String message) {

    }

    @Override
    public void onSuccessDislike(boolean isSuccess, String message) {

    }

    @Override
    public void closeImageClicked() {


    }

    /**
     * The try block covers the receivers and the cast save, so a failure there is only logged. The
     * timer is still cancelled and super.onDestroy still runs.
     */
    @Override
    public void onDestroy() {
        try {
            unregisterReceiver(networkStateReceiver);
            // If casting is still active, the position is saved under the same keys the cast
            // receiver uses, so the queue dialog can resume this video later.
            if (castPlayer.isCastSessionAvailable()) {
                AppController.storeIntegerPreference("lastViewedVideoId", videoId);
                AppController.storeLongPreference("castPlayerTime", castPlayer.getCurrentPosition());
                AppController.storeLongPreference("resumeTime", castPlayer.getCurrentPosition());
            }
            networkStateReceiver.removeListener(this);
            if (castReceiver != null) {
                unregisterReceiver(castReceiver);
            }
        } catch (Exception e) {
            Logger.logError(e);
        }
        if (liveCountDownTimer != null) {
            liveCountDownTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void onReplyClicked(boolean isSuccess, String replyId, Data data) {


    }

    @Override
    public void onCommentDeleted(String message, int position) {


    }

    @Override
    public void onReplyDeleted(String message, int position) {

    }

    @Override
    public void onSuccessGetTimeStamp(boolean isSuccess, Response<UserResponse> userResponse) {


    }

    @Override
    public void onSuccessVideoAnalytics(String message) {
        Logger.logInfo(message);
    }

    @Override
    public void onSuccessCommentDeleted(boolean isSuccess,
                                        Response<UserResponse> response, boolean result) {
    }

    /**
     * Restarts the loading shimmer, hides the no-internet view, restores the poster if playback
     * had started and fetches the details again.
     */
    @Override
    public void onNetworkAvailable() {
        mShimmer.startShimmer();
        noInternet.setVisibility(View.GONE);
        if (isPlaybackStarted) {
            Utils.glideLoadPosterImage(getApplicationContext(), imageUrl, videoImage);
        }

        detailPresenter.onGetDetails(DetailPageActivity.this,
                String.valueOf(videoId), playlistId, reference);
    }

    /**
     * Before playback starts, the no-internet view replaces the page; after that, only a toast is
     * shown.
     */
    @Override
    public void onNetworkUnavailable() {
        if (!isPlaybackStarted) {
            onInternetFailure(getString(R.string.check_internet));
        }
        Logger.showLongMessage(this, getString(R.string.check_internet));
    }

    @Override
    public void onStreamStopped() {
    }

    /**
     * Offers two cast actions for the current video. Both send a premium, non-demo video to
     * subscription or login first, and both skip a video whose id is already a track number in the
     * shared queue.
     */
    public void showQueuePopUp(String portraitImageUrl, String videoTitle) {
        final Dialog queueDialog = new Dialog(this);
        queueDialog.setContentView(R.layout.dialog_add_queue);
        ImageView imagePopup = queueDialog.findViewById(R.id.image_popup);
        TextView title = queueDialog.findViewById(R.id.title);
        ImageView play = queueDialog.findViewById(R.id.play);
        ImageView addToQueue = queueDialog.findViewById(R.id.add_to_queue);
        // Play the current video
        play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The same premium gate as the play handlers; the dialog stays open in this case.
                if (isPremium == 1 && isDemo == 0) {
                    Intent intent;
                    int requestCode;
                    if (isLoggedIn) {
                        intent = new Intent(DetailPageActivity.this, SubscriptionActivity.class);
                        intent.putExtra("title", getString(R.string.subscription_details));
                        intent.putExtra("fromDetail", true);
                        requestCode = 203;
                    } else {
                        intent = new Intent(DetailPageActivity.this, LoginActivity.class);
                        requestCode = Constants.MAIN_REQUEST_CODE;
                        intent.putExtra("fromDetail", true);
                    }
                    startActivityForResult(intent, requestCode);
                } else {
                    // The selected route's name is kept for the "Playing in" banner and the cast
                    // receiver's message.
                    MediaRouter.RouteInfo route = mediaRouter.getSelectedRoute();
                    mediaRouteName = route.getName();
                    queueItems = ((AppController) getApplication()).getQueueItems();

                    if (!isVideoInQueue(DetailPageActivity.this, queueItems)) {
                        MediaMetadata movieMetadata = new MediaMetadata(MediaMetadata.MEDIA_TYPE_MOVIE);
                        movieMetadata.putString(MediaMetadata.KEY_TITLE, videoTitle);
                        // The video id goes into the track-number field, which
                        // checkVideoAddedToQueue reads to detect duplicates.
                        movieMetadata.putInt(MediaMetadata.KEY_TRACK_NUMBER, videoId);
                        if (imageUrl != null && !imageUrl.isEmpty()) {
                            movieMetadata.addImage(new WebImage(Uri.parse(imageUrl)));
                        } else {
                            movieMetadata.addImage(new WebImage(Uri.parse(context.getString(R.string.blank_image_url))));
                        }

                        // The cast item is a buffered HLS stream built from uri, the URL the
                        // detail response set.
                        MediaInfo mediaInfo = new MediaInfo.Builder(uri)
                                .setStreamType(MediaInfo.STREAM_TYPE_BUFFERED)
                                .setContentType("application/x-mpegURL")
                                .setMetadata(movieMetadata)
                                .build();

                        MediaQueueItem queueItem = new MediaQueueItem.Builder(mediaInfo)
                                .build();
                        // The local array hides the field of the same name, so the shared list is
                        // reached through DetailPageActivity.this.
                        MediaQueueItem[] queueItems = new MediaQueueItem[]{queueItem};

                        // Play replaces the whole shared queue with this one video.
                        DetailPageActivity.this.queueItems.clear();
                        DetailPageActivity.this.queueItems.add(queueItem);

                        /*last viewed video saved and check which player should be start*/
                        int lastViewedVideoId = AppController.getIntegerPreferences("lastViewedVideoId", -1);
                        // Resume only applies to the video last saved by the receiver or by
                        // onDestroy, and only with a positive saved time; otherwise the position
                        // is 0.
                        if (lastViewedVideoId > -1 && lastViewedVideoId == videoId) {
                            if (AppController.getLongPreferences("castPlayerTime", 0) > 0) {
                                playerPositionCast = AppController.getLongPreferences("castPlayerTime", 0);
                            } else {
                                playerPositionCast = 0;
                            }
                        }

                        isMediaPlayed = true;

                        // Loads the single item at index 0 from playerPositionCast with
                        // repeat-all, then switches the page to the casting banner and hides the
                        // local play and start-over buttons.
                        castPlayer.loadItems(queueItems, 0, playerPositionCast, Player.REPEAT_MODE_ALL);
                        castAvailableLayout.setVisibility(View.VISIBLE);
                        routeName.setText("Playing in " + mediaRouteName);
                        playButton.setVisibility(View.GONE);
                        playButtonBottom.setVisibility(View.GONE);
                        startOverButton.setVisibility(View.GONE);
                        startOverButtonBottom.setVisibility(View.GONE);
                    } else {
                        Logger.showShortMessage(context, getString(R.string.queue_message));
                    }

                    queueDialog.dismiss();
                }
            }
        });

        // Add the current video to queue
        addToQueue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Add to queue: an empty shared queue starts playback with this item, and a
                // non-empty one appends it to the remote queue.
                if (isPremium == 1 && isDemo == 0) {
                    Intent intent;
                    int requestCode;
                    if (isLoggedIn) {
                        intent = new Intent(DetailPageActivity.this, SubscriptionActivity.class);
                        intent.putExtra("title", getString(R.string.subscription_details));
                        intent.putExtra("fromDetail", true);
                        requestCode = 203;
                    } else {
                        intent = new Intent(DetailPageActivity.this, LoginActivity.class);
                        requestCode = Constants.MAIN_REQUEST_CODE;
                        intent.putExtra("fromDetail", true);
                    }
                    startActivityForResult(intent, requestCode);
                } else {
                    MediaRouter.RouteInfo route = mediaRouter.getSelectedRoute();
                    mediaRouteName = route.getName();
                    queueItems = ((AppController) getApplication()).getQueueItems();

                    if (!isVideoInQueue(DetailPageActivity.this, queueItems)) {
                        MediaMetadata movieMetadata = new MediaMetadata(MediaMetadata.MEDIA_TYPE_MOVIE);
                        movieMetadata.putString(MediaMetadata.KEY_TITLE, videoTitle);
                        movieMetadata.putInt(MediaMetadata.KEY_TRACK_NUMBER, videoId);
                        if (imageUrl != null && !imageUrl.isEmpty()) {
                            movieMetadata.addImage(new WebImage(Uri.parse(imageUrl)));
                        } else {
                            movieMetadata.addImage(new WebImage(Uri.parse(context.getString(R.string.blank_image_url))));
                        }

                        MediaInfo mediaInfo = new MediaInfo.Builder(uri)
                                .setStreamType(MediaInfo.STREAM_TYPE_BUFFERED)
                                .setContentType("application/x-mpegURL")
                                .setMetadata(movieMetadata)
                                .build();

                        MediaQueueItem queueItem = new MediaQueueItem.Builder(mediaInfo)
                                .build();
                        String toastMessage;
                        // After playback starts, the shared list is cleared and the item added
                        // back below, so it ends holding just this item.
                        if (DetailPageActivity.this.queueItems.size() == 0) {
                            toastMessage = getString(R.string.queue_added);
                            MediaQueueItem[] queueItems = new MediaQueueItem[]{queueItem};
                            castPlayer.loadItems(queueItems, 0, playerPositionCast, Player.REPEAT_MODE_ALL);
                            castAvailableLayout.setVisibility(View.VISIBLE);

                            routeName.setText("Playing in " + mediaRouteName);
                            playButton.setVisibility(View.GONE);
                            playButtonBottom.setVisibility(View.GONE);
                            DetailPageActivity.this.queueItems.clear();
                        } else {
                            castPlayer.addItems(new MediaQueueItem[]{queueItem});
                            toastMessage = getString(R.string.queue_added);
                        }
                        // Every accepted item is recorded in the shared list, so a later tap on
                        // the same video shows the "already queued" toast.
                        DetailPageActivity.this.queueItems.add(queueItem);

                        /*last viewed video saved and check which player should be start*/
                        int lastViewedVideoId = AppController.getIntegerPreferences("lastViewedVideoId", -1);
                        if (lastViewedVideoId > -1 && lastViewedVideoId == videoId) {
                            if (playerPositionCast > 0) {
                                playerPositionCast = AppController.getLongPreferences("castPlayerTime", 0);
                            } else {
                                playerPositionCast = 0;
                            }
                        }

                        isMediaPlayed = true;

                        Logger.showShortMessage(context, toastMessage);
                    } else {
                        Logger.showShortMessage(context, getString(R.string.queue_already));
                    }

                    queueDialog.dismiss();
                }
            }
        });

        // A null or empty image falls back to the blank-image URL from resources.
        portraitImageUrl = (null == portraitImageUrl) || portraitImageUrl.isEmpty() ? context.getString(R.string.blank_image_url) : portraitImageUrl;
        Utils.glideLoadImage(this, portraitImageUrl, imagePopup);
        title.setText(videoTitle);
        queueDialog.show();
    }

    /**
     * Returns how many stored notification rows exist for the id. As a side effect it stores the
     * first row's video id in notificationId, which onCreate compares right after.
     */
    public int searchNotification(int id) {
        List<NotificationUpdateCount> notifications = AppDatabase.getAppDatabase(this).notificationDao().loadByVideoId(id);
        if (!notifications.isEmpty()) {
            notificationId = notifications.get(0).getVideoId();
        }

        return notifications.size();
    }

    /**
     * Counts down from now to the scheduled start and shows the play buttons when it finishes. The
     * serverTime argument is not used in the calculation.
     */
    public void getLiveVideoDuration(String scheduleTime, String serverTime) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        if (scheduleTime != null) {
            try {
                // The schedule is parsed as "yyyy-MM-dd HH:mm:ss" in the device's default time
                // zone. A parse error or a null schedule leaves both fields at their previous
                // values, which are 0 on first use.
                timeInMilliseconds = format.parse(scheduleTime).getTime();
                currentTime = System.currentTimeMillis();
            } catch (ParseException e) {
                Logger.logError(e);
            }
        }
        // For example, a start 90 seconds away gives finalTimer 90000. A start in the past gives a
        // negative value, and CountDownTimer then finishes at once, so the buttons appear
        // immediately.
        finalTimer = timeInMilliseconds - currentTime;
        if (liveCountDownTimer != null) {
            liveCountDownTimer.cancel();
        }
        // Ticks once a second; only onFinish changes the page.
        CountDownTimer timer = new CountDownTimer(finalTimer, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                long liveVideoDaysLeft = ((millisUntilFinished / 1000) / 60) / 60 / 24;
            }

            @Override
            public void onFinish() {
                playButton.setVisibility(View.VISIBLE);
                playButtonBottom.setVisibility(View.VISIBLE);

            }
        };
        liveCountDownTimer = timer;
        timer.start();
    }


    /**
     * Posting moves the colour change out of the layout pass that reports the offset. Any
     * exception inside is swallowed.
     */
    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
        appBarLayout.post(new Runnable() {
            @Override
            public void run() {
                try {
                    // The offset is negative while scrolling, so the bar is fully collapsed when
                    // its absolute value equals the scroll range. For example, with a range of
                    // 600, an offset of -600 makes the toolbar opaque and shows groupView, and
                    // -300 makes it transparent again.
                    if (Math.abs(offset) - appBarLayout.getTotalScrollRange() == 0) {
                        appBarLayout.setBackgroundColor(Color.parseColor("#0C0F18"));
                        toolbar.setBackgroundColor(Color.parseColor("#0C0F18"));
                        groupView.setVisibility(View.VISIBLE);
                    } else {
                        appBarLayout.setBackgroundColor(Color.parseColor("#0C0F18"));
                        groupView.setVisibility(View.GONE);
                        toolbar.setBackgroundColor(context.getResources().getColor(android.R.color.transparent));

                    }
                } catch (Exception e) {
                }

            }
        });

    }

    /**
     * Linear scan: true as soon as any item's track number equals the current videoId. An empty
     * list gives false.
     */
    private boolean checkVideoAddedToQueue(List<MediaQueueItem> queueItems) {
        for (int i = 0; i < queueItems.size(); i++) {
            MediaMetadata metadata = queueItems.get(i).getMedia().getMetadata();
            if (videoId == metadata.getInt(MediaMetadata.KEY_TRACK_NUMBER)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Static entry point so the queue dialog's listeners can run the check for a given activity.
     */
    public static boolean isVideoInQueue(DetailPageActivity detailPageActivity, List<MediaQueueItem> queueItems) {
        return detailPageActivity.checkVideoAddedToQueue(queueItems);
    }

    /**
     * Loads a chosen episode on this page. Unlike onVideoChanged, the playlist id and reference
     * are kept, and nextVideoId is cleared so the response shows the page instead of playing
     * automatically, unless the page came from a web series.
     */
    @Override
    public void onEpisodeSelected(HomePageData episode, boolean isPlayList, String playListTitle) {
        uri = episode.getHlsPlaylistUrl();
        videoId = episode.getId();
        boolean isTablet = context.getResources().getBoolean(R.bool.isTablet);
        // Phones use a non-empty mobile poster; tablets, or phones without one, use the full
        // poster.
        imageUrl = (episode.getMobilePosterImage() != null && !episode.getMobilePosterImage().isEmpty() && !isTablet)
                ? episode.getMobilePosterImage() : episode.getPosterImage();
        this.isPlaylist = isPlayList;
        this.playListTitle = playListTitle;
        isPlaybackStarted = false;
        progressDialog = new LoadingProgressDialog(this, R.style.DialogThemeProgress, false);
        progressDialog.showProgress();

        nextVideoId = null;
        Utils.glideLoadPosterImage(getApplicationContext(), imageUrl, videoImage);
        detailPresenter.onGetDetails(DetailPageActivity.this,
                String.valueOf(videoId), playlistId, reference);
        dataList.clear();
        currentPageComment = 1;
        addToRecentView = 0;
    }

    /**
     * Handles one page of a season's episodes. Page 1 replaces the list and builds a new adapter;
     * later pages append and only notify the existing adapter, which was built on the same list.
     */
    @Override
    public void onSeasonListSuccess(Response<UserResponse> response) {
        User seasonList = response.body().getUserDetails();
        mIsStillLoading = false;
        // Page 1 means a new season or a fresh start, so the old items go before the new ones are
        // added.
        if (seasonList.getSeasonRelateds().getCurrentPage() == 1) {
            relatedList.clear();
        }
        relatedList.addAll(seasonList.getSeasonRelateds().getData());
        episodeList = (ArrayList<HomePageData>) relatedList;
        // Stores the next page to request; for example, page 2 of 3 leaves 3, so one more bottom
        // scroll loads the last page.
        currentPageRelated = seasonList.getSeasonRelateds().getCurrentPage() + 1;
        totalPageRelated = seasonList.getSeasonRelateds().getTotal();
        lastPageRelated = seasonList.getSeasonRelateds().getLastPage();

        if (seasonList.getSeasonRelateds().getCurrentPage() == 1) {
            episodesAdapter = new EpisodesAdapter(this, relatedList,
                    this, isPlaylist,
                    playListTitle);
            recentRecyclerView.setLayoutManager(recentVideosLayout);
            recentRecyclerView.setHasFixedSize(true);
            recentRecyclerView.setNestedScrollingEnabled(false);
            recentRecyclerView.setAdapter(episodesAdapter);
        } else {
            episodesAdapter.notifyDataSetChanged();
        }
    }

}
