/*
 * Runs the video detail screen: it reads the video id and flags from the launching intent, asks
 * DetailPresenter for the details, and in onSuccessDetailPresenter fills the page, works out the
 * price, cast and ad rules, then lets setPlayButtonVisibility choose between the play, buy and
 * geo-fence states. Presenter callbacks feed comment, reply, related and season pages back into
 * shared lists, and each "current page" field holds the next page to request. Pressing play builds
 * a PlayerFragment, a LiveDemoWebrtcFragment for live streams whose stream id is not "wowza", or a
 * cast queue entry; the player then reports back through listener callbacks such as
 * onLoadNextVideo and updateSeekPercent. Views and counters not declared here belong to the
 * DetailPageHelperOld base, so its onCreate must run before any of them is touched. The network
 * and cast receivers are registered in onCreate and unregistered in onDestroy.
 */
package com.alvoro.detailpage.view;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.provider.Settings;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.mediarouter.media.MediaRouter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.OnClick;

import common.util.text.field.TextFieldReader;

import com.alsavio.CastPlayer;
import com.alsavio.ChatPortraitFragment;
import com.alsavio.DownloadTracker;
import com.alsavio.PlayerFragment;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.util.Util;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.MediaQueueItem;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.common.images.WebImage;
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
import com.alvoro.model.CommentData;
import com.alvoro.model.Data;
import com.alvoro.model.GenreData;
import com.alvoro.model.HomePageData;
import com.alvoro.model.HomePageResponse;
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
import java.util.Date;
import java.util.List;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import retrofit2.Response;

public class DetailPageActivityOld extends DetailPageHelperOld
        implements IDetailView, View.OnClickListener, IFavouriteView, FavouriteVideo, CommentsFragmentAdapter.ReplyComment,
        RecentVideosAdapter.LoadMoreListener, RelatedVideoView, RecentVideosAdapter.OnRelatedVideoSelected,
        DownloadTracker.OfflineDownload, NetworkStateReceiver.NetworkStateReceiverListener, ReplyListAdapter.DeleteReply,
        PlayerFragment.SeekPercentageUpddateListener, ChatPortraitFragment.CloseImageClickListener,
        CommentsFragmentAdapter.LoadMoreListener, EpisodesAdapter.IEpisodeSelectedListener, LiveDemoWebrtcFragment.StreamStopped {

    /**
     * Static, so one value is shared by every instance of this activity; getTime returns it.
     */
    public static Long timeStamp = 0L;
    /**
     * Comes from the video's auto-play flag in each detail response and is false until the first
     * response arrives, which is why onCreate always loads the poster. When true,
     * setPlayButtonVisibility presses play by itself, and onLoadNextVideo moves on to the next
     * video even after the current one completes.
     */
    public boolean isAutoPlay;
    /** The live video's start time in seconds, from its pass phrase. */
    public long serverTimeSeconds;
    public String adsUrl;
    public String playListTitle;
    public boolean isPlaylist;
    public boolean isLive;
    public boolean isLiveStarted;
    public boolean isPlayerStarted;
    public String uri;
    public boolean isOFfline;
    public String imageUrl;
    public String videoThumb;
    public String videoDesc;
    public String videoTitle;
    public String videoTransactionId;
    public Integer userViewCount;
    public Integer globalViewCount;
    /**
     * An empty string means the video is not for sale. Otherwise it holds the display price built
     * in onSuccessDetailPresenter, for example 49.0 becomes "49" and 49.5 becomes "49.5". It is
     * read by isVideoAvailToBuy, by the cast and ad rules, by the buy button text and by
     * updateSeekPercent.
     */
    public String videoPrice = "";
    /**
     * Taken from the payment info of the detail response; 0 means not bought. Any non-zero value
     * counts as bought in the play checks, while the ad and seek-report checks test for exactly 1.
     */
    public int isVideoBought = 0;
    /**
     * While this is 0, starting playback reports the video as recently viewed; onVideoChanged sets
     * it back to 0 for the newly chosen video.
     */
    public int addToRecentView = 0;
    public RecentVideosAdapter recyclerViewAdapter;
    public DetailPresenter detailPresenter;
    public FavouritePresenter favouritePresenter;
    /**
     * Server flag, 0 or 1, mirrored on the favourite checkbox by favouriteStatus.
     */
    public int isFavourite = 0;
    /**
     * Sent with every detail request. It stays empty unless the intent marks the screen as a
     * playlist, and onVideoChanged empties it again.
     */
    public String playlistId = "";
    /**
     * Routes the next favourite success callback to the related-videos adapter instead of this
     * page's own checkbox. It is set in favouriteOrUnfavouriteVideos and cleared when the add or
     * remove succeeds.
     */
    public boolean isAdapterFavourite = false;
    public MoreVideoPresenter relatedMoreVideos;
    /**
     * Related and episode paging keeps currentPageRelated as the next page to request (server page
     * + 1) and stops once it passes lastPageRelated; for example after page 2 of 3 the next
     * request is page 3, and after page 3 nothing more is requested.
     */
    public int lastPageRelated;
    public int currentPageRelated = 1;
    public int totalPageRelated;
    public String videoCreatedDate;
    public String videoSlug;
    public CastPlayer castPlayer;
    /**
     * The cast queue list obtained from AppController; showQueuePopUp fetches it again before each
     * change and the cast receiver clears it when the session ends.
     */
    public List<MediaQueueItem> queueItems;

    public CommentsFragmentAdapter commentAdapter;
    /**
     * Next comment page to request; every full reload resets it to 1 and clears dataList.
     */
    public int currentPageComment = 1;
    public int lastPageComment;
    public int commentCount;
    public int deleteCommentPos;
    /**
     * Backing list for commentAdapter. It is created once in onCreate, handed to the adapter, and
     * afterwards only cleared and refilled, never replaced.
     */
    public List<Data> dataList;
    /**
     * Holds whichever player fragment is attached, a PlayerFragment or a LiveDemoWebrtcFragment,
     * which is why PlayerFragment calls are guarded with instanceof.
     */
    public Fragment playerFrag;
    public CastContext mCastContext;
    /**
     * Replaced by the list from every detail response rather than refilled, so the adapters built
     * in onSuccessResponse are created again for each video; episodeList points at the same list.
     */
    public List<HomePageData> relatedList;
    public String streamId;
    /**
     * Horizontal when created in onCreate; onSuccessResponse replaces it with a vertical manager
     * when the video has seasons, and that vertical manager is kept for later videos in the same
     * screen.
     */
    public RecyclerView.LayoutManager recentVideosLayout;
    /**
     * A non-empty list switches scroll pagination and onPresenterSuccess over to the season
     * episode adapter instead of the related-videos adapter.
     */
    public List<HomePageData> seasonsList = new ArrayList<>();
    /**
     * Id of the first season in the detail response; the scroll pager sends it with each episode
     * page request.
     */
    public int selectedSeasonId;
    public String categoryType = "";
    public List<SubtitleList> subtitleList = new ArrayList<>();
    public String subtitleBaseUrl = "";
    public List<Data> replyDataList;
    public ReplyListAdapter replyListAdapter;
    /**
     * Reply paging works like comment paging: currentPageReply is the next page and lastPageReply
     * the final one, both reset when a reply panel opens.
     */
    public int currentPageReply;
    public int lastPageReply;
    public String commentIdForReply;
    public int replyCommentPos;
    /**
     * The comment whose replies are open; its reply total and created-at value are rewritten as
     * reply pages arrive so the comment row stays in step.
     */
    public Data commentData;
    public RecyclerView replyRecycler;
    public NetworkStateReceiver networkStateReceiver;
    /**
     * Set to this activity in onCreate so listeners, receivers and the static helpers can reach
     * the instance.
     */
    public DetailPageActivityOld context;
    /**
     * Blocks a second download start while one is being set up; the started and cancelled
     * callbacks clear it.
     */
    public boolean downloadClicked = false;
    /**
     * Last view-count data from a seek report. A status of exactly "Expired" stops playback in
     * checkForStopPlayer, and result codes 121 and 182 in onActivityResult set it back to null.
     */
    public TvodData tvodData;
    /**
     * Together with isShowingReply this decides what onBackPressed closes; isShowingReply is also
     * set while the live chat panel is open.
     */
    public boolean isShowingComments;
    public boolean isShowingReply;
    public CastBroadcastReceiverDetail castReceiver;
    public MediaRouter mediaRouter;
    /**
     * Start position handed to castPlayer.loadItems; showQueuePopUp fills it from the stored
     * castPlayerTime when the last cast video matches this one.
     */
    public long playerPositionCast;
    public boolean isMediaPlayed;
    public String mediaRouteName;
    public List<XRay> xRayList;
    /**
     * Starts true and is recomputed by every detail response; when it turns false the current cast
     * session is ended.
     */
    public boolean isVideoCanCast = true;
    /**
     * Last full-screen state reported by the player, passed into each new PlayerFragment.
     */
    public boolean isFullScreenValue = false;
    public List<HomePageData> episodeList;
    public DownloadVideo progressVideo;
    public boolean isRestartDownload;
    public Integer nextVideoId;
    public boolean nextVideoLoad;
    public EpisodesAdapter episodesAdapter;
    public DownloadVideo downloadVideo;
    public String spriteImg;
    public int isDemo;
    public int isPremium;
    public boolean isWatchable;
    /**
     * Guards the season episode pager so scrolling to the bottom sends only one request until
     * onSeasonListSuccess clears it.
     */
    public boolean mIsStillLoading = false;
    /**
     * Set by searchNotification to the video id of the first stored notification for a video.
     */
    public int notificationId;
    public String reference;
    public String serverTime;
    public String scheduleLiveTime;
    /**
     * Scheduled live start in epoch milliseconds; currentTime is the server time in milliseconds
     * and finalTimer is their difference, so a start one hour after the server time gives 3600000.
     */
    public long timeInMilliseconds;
    public long currentTime;
    public long finalTimer;
    /**
     * Cancelled before a new countdown replaces it and again in onDestroy, so only one countdown
     * updates the timer views.
     */
    private CountDownTimer liveCountDownTimer;
    /**
     * Passed to LiveDemoWebrtcFragment when a live stream is played.
     */
    public String liveSessionKey = "";

    /**
     * Static entry used by the buy button listener to start checkout for this activity's current
     * video.
     */
    public static void startPaymentForVideo(DetailPageActivityOld context) {
        context.startPaymentIntent();
    }

    /**
     * Static wrapper around checkVideoAddedToQueue, used by the cast queue dialog.
     */
    public static boolean isVideoInQueue(DetailPageActivityOld context, List<MediaQueueItem> items) {
        return context.checkVideoAddedToQueue(items);
    }

    /**
     * Three outcomes: a total of zero shows the empty text and hides the list, even for live
     * videos; otherwise a live video hides the whole comment block; anything else shows the count,
     * followed by a space, and the list.
     */
    private void checkCommentVisibility() {
        if (commentCount == 0) {
            tvCommentsCounts.setText("");
            emptyCommentsText.setVisibility(View.VISIBLE);
            commentsRecycler.setVisibility(View.GONE);
        } else if (isLive) {
            commentLayout.setVisibility(View.GONE);
        } else {
            tvCommentsCounts.setText(String.valueOf(commentCount) + " ");
            commentLayout.setVisibility(View.VISIBLE);
            commentsRecycler.setVisibility(View.VISIBLE);
            emptyCommentsText.setVisibility(View.GONE);

        }
    }

    /**
     * Syncs the like and dislike icons and the layout tags with the server flags. setDislikeCount
     * later compares likeLayout's tag with the zero_text string resource, so the "0" and "1" tags
     * set here must match those resources.
     */
    private void checkLikeStatus() {
        if (likeFlag == 0) {
            likeLayout.setTag("0");
            likeButton.setImageResource(R.drawable.like);
        } else {
            likeLayout.setTag("1");
            likeButton.setImageResource(R.drawable.like_fill);
        }
        if (dislikeFlag == 0) {
            dislikeLayout.setTag("0");
            dislikeBtn.setImageResource(R.drawable.dislike);
        } else {
            dislikeLayout.setTag("1");
            dislikeBtn.setImageResource(R.drawable.dislike_fill);
        }
    }

    /**
     * Linear scan that returns true as soon as a queue item's track number equals videoId;
     * showQueuePopUp stores videoId as the track number of each item it queues. An empty list
     * returns false, and every item is expected to carry media with metadata.
     */
    private boolean checkVideoAddedToQueue(List<MediaQueueItem> queueItems) {
        boolean isContain = false;
        for (int i = 0; i < queueItems.size(); i++) {
            if (videoId == (queueItems.get(i).getMedia().getMetadata().getInt("com.google.android.gms.cast.metadata.TRACK_NUMBER"))) {
                isContain = true;
                break;
            }
        }
        return isContain;
    }

    /**
     * Decodes the hex argument and decrypts it with AES in CBC mode with PKCS5 padding, using a
     * fixed key and IV that are both parsed from hex. Every checked crypto exception, including
     * bad padding from a wrong input, is rethrown as a RuntimeException, so a malformed pass
     * phrase throws out of onSuccessDetailPresenter.
     */
    public static byte[] getDecryptData(String videoId) {
        Cipher cipher = null;
        try {
            cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        } catch (NoSuchAlgorithmException | NoSuchPaddingException e1) {
            throw new RuntimeException(e1);
        }
        String newKey = "YOUR_AES_KEY_HEX";

        byte[] keyBytes = Utils.fromHexString(newKey);
        byte[] ivBytes = Utils.fromHexString("a32b97d84acba36667c7709de74fa510");
        SecretKeySpec skeySpec = new SecretKeySpec(keyBytes, "AES");
        IvParameterSpec ivParameterSpec = new IvParameterSpec(ivBytes);
        try {
            cipher.init(Cipher.DECRYPT_MODE, skeySpec, ivParameterSpec);
        } catch (InvalidKeyException | InvalidAlgorithmParameterException e) {
            throw new RuntimeException(e);
        }
        try {
            return cipher.doFinal(Utils.fromHexString(videoId));
        } catch (IllegalBlockSizeException | BadPaddingException e) {
            throw new RuntimeException(e);
        }
    }

    public static Long getTime() {
        return timeStamp;
    }

    /**
     * True only when a price is set and the video is not bought; for example videoPrice "49" with
     * isVideoBought 0 gives true, and an empty price always gives false.
     */
    private boolean isVideoAvailToBuy() {
        return !videoPrice.isEmpty() && (isVideoBought == 0);
    }

    /**
     * Runs only when the detail callback's flag is true and after onSuccessDetailPresenter has set
     * relatedList, videoTitle, isLive and the description text, all of which it reads. It builds
     * the related or episode list, the live chat panel, the first comment page, subtitles and the
     * share link.
     */
    private void onSuccessResponse(User userResponse) {

        int displayWidth = Utils.getDisplayWidth(this);
        // A new adapter is built for every detail response because relatedList is a new list each
        // time.
        recyclerViewAdapter = new RecentVideosAdapter(this, relatedList, this,
                isPlaylist, playlistId, playListTitle, displayWidth);
        recyclerViewAdapter.setListener(this, this);
        // Live videos get a chat fragment in chat_frame and lose the save and playlist controls.
        if (isLive) {
            ChatPortraitFragment chatPortraitFragment = new ChatPortraitFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.chat_frame, chatPortraitFragment).commit();
            Bundle bundle = new Bundle();
            bundle.putString("video_title", videoTitle);
            chatPortraitFragment.setArguments(bundle);
            chatLayout.setVisibility(View.VISIBLE);
            recyclerViewAdapter.getTotalCount(userResponse.getRelated().getTotal());
            saveLayout.setVisibility(View.GONE);
            playlistLayout.setVisibility(View.GONE);
        } else {
            chatLayout.setVisibility(View.GONE);
            recyclerViewAdapter.getTotalCount(userResponse.getRelated().getTotal());
            saveLayout.setVisibility(View.VISIBLE);
            playlistLayout.setVisibility(View.VISIBLE);
        }
        videoTextTitle.setText(videoTitle);
        // The related section is hidden when there is nothing to show or the video is live.
        if (relatedList.isEmpty() || isLive) {
            relatedLayout.setVisibility(View.GONE);
        } else {
            relatedLayout.setVisibility(View.VISIBLE);
        }
        setStarring(userResponse);
        // A video with seasons shows the season picker and lists episodes; a single season shows
        // the singular label and makes the picker not clickable with its drawable removed, while
        // several seasons show the plural label and a clickable picker.
        if (!userResponse.getSeasons().isEmpty()) {
            if (!seasonsList.isEmpty()) {
                seasonsList.clear();
            }
            if (userResponse.getSeasons().size() == 1) {
                seasonText.setText(R.string.season_text);
                seasons.setClickable(false);
                seasons.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            } else {
                seasonText.setText(R.string.seasons_text);
                seasons.setClickable(true);
            }
            tvRecentName.setText(categoryType);
            seasonsValue.setVisibility(View.VISIBLE);
            seasonText.setVisibility(View.VISIBLE);
            seasonsValue.setText(String.valueOf(userResponse.getSeasons().size()));
            seasons.setVisibility(View.VISIBLE);
            seasons.setText(userResponse.getVideo().getSeasonName());
            seasonsList.addAll(userResponse.getSeasons());
            // The outer check guarantees at least one season, so index 0 exists.
            selectedSeasonId = seasonsList.get(0).getId();
            // Episodes use a vertical list with EpisodesAdapter; onPresenterSuccess and
            // onSeasonListSuccess then notify this adapter instead of recyclerViewAdapter.
            recentVideosLayout = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
            episodesAdapter = new EpisodesAdapter(this, relatedList, this, isPlaylist, playListTitle);
            recentRecyclerView.setLayoutManager(recentVideosLayout);
            recentRecyclerView.setAdapter(episodesAdapter);

        } else {
            // Without seasons the related videos use recentVideosLayout, which is horizontal
            // unless an earlier video in this screen had seasons.
            recentRecyclerView.setLayoutManager(recentVideosLayout);
            recentRecyclerView.setHasFixedSize(true);
            recentRecyclerView.setNestedScrollingEnabled(false);
            recentRecyclerView.setAdapter(recyclerViewAdapter);
        }
        progressDialog.dismiss();
        mShimmer.stopShimmer();
        mShimmer.setVisibility(View.GONE);
        backButton.setVisibility(View.VISIBLE);
        headerLayout.setVisibility(View.VISIBLE);
        // Descriptions longer than 200 characters are collapsed to three lines with a read-more
        // link.
        if (userResponse.getVideo().getDescription().length() > 200) {
            Utils.makeTextViewResizable(this, videoTextDescription, 3, getString(R.string.read_more_text), true, scrollView);
        }
        CommentData commentData = userResponse.getComment();
        //Check the length of comments and show if necessary
        int total = commentData.getTotal();
        // The server reports the page it returned, so the next page is one more: page 1 of 4
        // leaves currentPageComment at 2 and lastPageComment at 4.
        currentPageComment = commentData.getCurrentPage() + 1;
        lastPageComment = commentData.getLastPage();
        commentAdapter.getTotalCount(total);
        commentAdapter.setCurrentPage(currentPageComment);
        commentCount = total;
        checkCommentVisibility();
        // The first comment page replaces whatever comments were shown for the previous video.
        dataList.clear();
        dataList.addAll(commentData.getData());
        if (!dataList.isEmpty()) {
            commentAdapter.notifyDataSetChanged();
        }
        // Subtitle base URL and list are kept so the next PlayerFragment receives them.
        subtitleBaseUrl = userResponse.getVideo().getSubtitle().getBaseUrl();
        subtitleList = userResponse.getVideo().getSubtitle().getSubtitleList();
        // Stores the current video id in preferences under "video_id".
        AppController.storeStringPreferences("video_id", String.valueOf(videoId));
        // The share link is built from the id and slug; buildDeepLink reads the description from
        // the view, so it must already have been set by onSuccessDetailPresenter.
        Uri uri = Utils.createShareUri(String.valueOf(videoId), videoSlug, DetailPageActivityOld.this);
        buildDeepLink(uri, this, videoThumb, videoTitle, videoTextDescription.getText().toString());
    }

    /**
     * Picks the dark or light style from Utils.isDarkThemeEnabled; onCreate calls it before
     * super.onCreate so the theme is in place before views are created.
     */
    private void setDarkTheme() {
        if (Utils.isDarkThemeEnabled())
            setAppTheme(R.style.AppThemeDark);
        else
            setAppTheme(R.style.AppTheme);
    }

    /**
     * Toggles the like state on the screen before the server call in likeVideo. Liking happens
     * only when both the tag and likeFlag say "off"; it first clears an active dislike, then sets
     * the like. For example, with 5 likes and an active dislike among 2, the result is 6 likes and
     * 1 dislike. Any other state unlikes and decrements the like count.
     */
    private void setDislikeCount() {
        if (likeLayout.getTag().toString().equals(getString(R.string.zero_text)) && (likeFlag == 0)) {
            if (dislikeFlag == 1) {
                dislikeLayout.setTag(getString(R.string.zero_text));
                dislikeFlag = 0;
                dislikeBtn.setImageResource(R.drawable.dislike);
                dislikeCount -= 1;
                // A count that falls to zero hides its label instead of showing 0.
                if (dislikeCount == 0) {
                    tvDislikeCount.setVisibility(View.GONE);
                } else {
                    tvDislikeCount.setVisibility(View.VISIBLE);
                    tvDislikeCount.setText(Utils.withSuffix(dislikeCount));
                }
            }
            likeLayout.setTag(getString(R.string.one_text));
            likeButton.setImageResource(R.drawable.like_fill);
            likeFlag = 1;
            likeCount = likeCount + 1;
        } else {
            likeLayout.setTag(getString(R.string.zero_text));
            likeFlag = 0;
            likeButton.setImageResource(R.drawable.like);
            likeCount -= 1;
        }
        if (likeCount == 0) {
            tvLikeCount.setVisibility(View.GONE);
        } else {
            tvLikeCount.setVisibility(View.VISIBLE);
            tvLikeCount.setText(Utils.withSuffix(likeCount));
        }
    }

    // The download service's broadcasts go to the request receiver, which updates the ring and the save button
    private void setDownloadReceiver() {
        IntentFilter intentFilter = new IntentFilter("progress_update");
        registerReceiver(requestReceiver, intentFilter);
        IntentFilter intentCompleteFilter = new IntentFilter("download_complete");
        registerReceiver(requestReceiver, intentCompleteFilter);
        IntentFilter intentIncompleteFilter = new IntentFilter("download_incomplete");
        registerReceiver(requestReceiver, intentIncompleteFilter);
    }

    /**
     * Decides the player area for the current video. The order matters: cast availability wins,
     * then geo-fencing, then the buy button for unsold priced videos when is_subscribed is 0, then
     * auto-play, and last the plain poster with play button. Branches that return early leave the
     * play button hidden; the others fall through to the final line that shows it.
     */
    @SuppressLint("StringFormatMatches")
    private void setPlayButtonVisibility(String image, int isGeoFenced) {
        // When casting is possible the poster and play button are shown, and OnPlayClick will then
        // open the cast queue dialog.
        if (((AppController) getApplication()).isCastAvailable() && isGeoFenced != 1 && isVideoCanCast) {
            showPortraitView();
            Utils.glideLoadImage(getApplicationContext(), imageUrl, videoImage);
        } else {
            if (isGeoFenced == 1) {
                showPortraitView();
                Utils.glideLoadImage(getApplicationContext(), image, videoImage);
                geoFenceText.setVisibility(View.VISIBLE);
                playButton.setVisibility(View.GONE);
                return;
            } else if (isVideoAvailToBuy() && (AppController.getIntegerPreferences("is_subscribed", 0) == 0)) {
                showBuyVideoButton();
                return;
            } else {
                geoFenceText.setVisibility(View.GONE);
                buyButton.setVisibility(View.GONE);
                // Auto-play happens only once per video, because OnPlayClick sets isPlayerStarted
                // for entitled videos.
                if (isAutoPlay && !isPlayerStarted) {
                    // Play Video automatically only for non-restricted videos
                    if (((isVideoBought != 0) || isPremium != 1) || (isDemo != 0)) {
                        //if video already bought, not premium, or playable as demo
                        if (isLive && !isLiveStarted) {
                            Utils.glideLoadImage(getApplicationContext(), image, videoImage);
                            playButton.setVisibility(View.GONE);
                            return;
                        } else {
                            playButton.setVisibility(View.GONE);
                            // Starting playback by code runs the same path as a user tap,
                            // including the recent-view report.
                            playButton.performClick();
                            return;
                        }
                    } else {
                        // A restricted video is not auto-played; the poster and play button are
                        // shown, and the play button then leads to subscription or login.
                        showPortraitView();
                        Utils.glideLoadImage(getApplicationContext(), image, videoImage);
                    }
                } else {
                    // Show the banner and play button
                    if (isLive && !isLiveStarted) {
                        Utils.glideLoadImage(getApplicationContext(), image, videoImage);
                        playButton.setVisibility(View.GONE);
                        return;
                    } else {
                        showPortraitView();
                        Utils.glideLoadImage(getApplicationContext(), image, videoImage);
                    }
                }
            }
        }
        playButton.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the presenter name when there is one; otherwise both the starring label and its value
     * are hidden.
     */
    private void setStarring(User userResponse) {
        if (userResponse.getVideo().getPresenter() != null && !userResponse.getVideo().getPresenter().isEmpty()) {
            descStaring.setText(userResponse.getVideo().getPresenter());
        } else {
            starring.setVisibility(View.GONE);
            descStaring.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the buy state with the formatted price. The play button stays visible only for premium
     * videos, where a tap leads to subscription; the click listener reads the login flag again
     * from preferences so a login made meanwhile is honoured.
     */
    private void showBuyVideoButton() {
        Utils.glideLoadImage(getApplicationContext(), imageUrl, videoImage);
        buyButton.setVisibility(View.VISIBLE);
        showPortraitView();
        if (isPremium == 0) {
            playButton.setVisibility(View.GONE);
        } else {
            playButton.setVisibility(View.VISIBLE);
        }
        buyButton.setText(getString(R.string.video_buy_button, videoPrice));
        buyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isLoggedIn = AppController.getBooleanPreference("logged_in", false);
                if (isLoggedIn) {
                    startPaymentForVideo(DetailPageActivityOld.this);
                } else {
                    redirectToLogin();
                }
            }
        });

    }

    /**
     * Hides the loading views and the next-video overlay and locks the screen to portrait.
     */
    private void showPortraitView() {
        parentLayout.setVisibility(View.VISIBLE);
        progressBarDetail.setVisibility(View.GONE);
        nextSeasonOverlayView.setVisibility(View.GONE);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    /**
     * Opens checkout for a one-off purchase of this video. onActivityResult branches only on the
     * result code, so the request code 986 does not change how the result is handled.
     */
    private void startPaymentIntent() {
        Intent intentPayment = new Intent(this, CheckOutActivity.class);
        intentPayment.putExtra(getString(R.string.payment_method_id), 1);
        intentPayment.putExtra(getString(R.string.isSubscription), false);
        intentPayment.putExtra("amount", String.valueOf(videoPrice));
        intentPayment.putExtra("fromDetail", true);
        intentPayment.putExtra(getString(R.string.video_id), String.valueOf(videoId));
        intentPayment.putExtra(getString(R.string.live_video_title), videoTitle);
        intentPayment.putExtra(getString(R.string.video_thumb_image), videoThumb);
        intentPayment.putExtra(getString(R.string.live_video_desc), videoDesc);
        intentPayment.putExtra("isPurchase", true);
        intentPayment.putExtra("global_view_count", globalViewCount);
        startActivityForResult(intentPayment, 986);
    }

    /**
     * Stops and removes the player, marks it as not started and reloads the details so the play
     * and buy state are worked out again, then shows the view-count dialog.
     */
    private void stopPlayerOnViewCountRestriction() {
        if (playerFrag != null && playerFrag instanceof PlayerFragment) {
            ((PlayerFragment) playerFrag).stopPlayer();
        }
        removePlayer();
        isPlayerStarted = false;
        detailPresenter.onGetDetails(this,
                String.valueOf(videoId), playlistId, reference);
        DialogFragment newFragment = new ViewCountAlertDialogFragment();
        newFragment.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.ViewCountDialogTheme);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        newFragment.show(ft, "dialog");
    }

    /**
     * Sets the result returned to the caller with the favourite change and the video id.
     */
    private void updateFavourites(boolean notifyDataChange) {
        Intent intent = new Intent();
        intent.putExtra("NOTIFY_DATA_CHANGE", notifyDataChange);
        intent.putExtra("video_id", videoId);
        setResult(RESULT_OK, intent);
    }

    //Get user input to send to server
    private void userInput(boolean isReply) {
        if (isReply) {
            String replyComments = TextFieldReader.text(replyComment);
            detailPresenter.sendComment(this, videoId, replyComments, isReply, commentIdForReply);
        } else {
            String commentText = TextFieldReader.text(writeComment);
            detailPresenter.sendComment(this, videoId, commentText, isReply, "");
        }
    }

    /**
     * Entry point for the play button and for code that presses it. Live videos open the chat
     * panel first. The X-ray list is cleared and requested again; onXrayApiSuccess fills this same
     * list, which is also handed to the new PlayerFragment.
     */
    @OnClick(R.id.play_button)
    public void OnPlayClick() {
        if (isLive) {
            Utils.slideUp(chatRelative, scrollView);
            isShowingReply = true;
        }
        if (xRayList != null && !xRayList.isEmpty()) {
            xRayList.clear();
        }
        detailPresenter.getXrayList(this, String.valueOf(videoId));

        // Orientation follows the sensor only when the system auto-rotate setting is on (value 1);
        // otherwise the earlier portrait lock stays.
        int autoRotation = Settings.System.getInt(getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0);
        if (autoRotation == 1) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        }

        // Casting takes priority, then offline playback of a downloaded file, then online
        // playback.
        if(((AppController) getApplication()).isCastAvailable() && isVideoCanCast) {
            showQueuePopUp(videoThumb, videoTitle);
        } else if (isOFfline) {
            // Offline playback uses the local uri and skips the entitlement check, since the video
            // was already downloaded.
            playerFrag = PlayerFragment.newInstance(uri, "com.google.android.exoplayer.demo.action.VIEW", isDemo, videoId, videoTitle,
                    imageUrl, videoCreatedDate, isRestartDownload, isPremium, videoTextDescription.getText().toString(),
                    subtitleBaseUrl, subtitleList, isLive, queueItems, adsUrl, xRayList, this, isVideoCanCast,
                    spriteImg, true, episodeList, isFullScreenValue, parentLayout, isVideoBought, videoPrice);
            if (playerFrag != null && playerFrag instanceof PlayerFragment) {
                ((PlayerFragment) playerFrag).setIsFromOfflineVideos(isOFfline);
            }
            addFragment(playerFrag);
        } else {

            // Entitled means bought, not premium, or playable as a demo; for example a premium
            // video that is neither bought nor a demo is sent to subscription or login.
            if (((isVideoBought != 0) || isPremium != 1) || (isDemo != 0)) {
                isPlayerStarted = true;
                if (addToRecentView == 0) {
                    detailPresenter.onRecentlyView(this, String.valueOf(videoId));
                }
                if (isLive) {
                    Utils.slideUp(chatRelative, scrollView);
                    isShowingReply = true;
                    // Live streams whose stream id is not "wowza" (ignoring case) play through
                    // WebRTC; a "wowza" stream goes through the ExoPlayer fragment like recorded
                    // video. A live video needs a stream id here.
                    if (!streamId.equalsIgnoreCase("wowza")) {
                        playerFrag = LiveDemoWebrtcFragment.newInstance(streamId, isWatchable, liveSessionKey, videoTitle, this);
                    } else {
                        playerFrag = PlayerFragment.newInstance(uri, "com.google.android.exoplayer.demo.action.VIEW", isDemo, videoId, videoTitle,
                                imageUrl, videoCreatedDate, isRestartDownload, isPremium, videoTextDescription.getText().toString(),
                                subtitleBaseUrl, subtitleList, isLive, queueItems, adsUrl, xRayList, this, isVideoCanCast,
                                spriteImg, true, episodeList, isFullScreenValue, parentLayout, isVideoBought, videoPrice);
                    }
                } else {
                    playerFrag = PlayerFragment.newInstance(uri, "com.google.android.exoplayer.demo.action.VIEW", isDemo, videoId, videoTitle,
                            imageUrl, videoCreatedDate, isRestartDownload, isPremium, videoTextDescription.getText().toString(),
                            subtitleBaseUrl, subtitleList, isLive, queueItems, adsUrl, xRayList, this, isVideoCanCast,
                            spriteImg, true, episodeList, isFullScreenValue, parentLayout, isVideoBought, videoPrice);
                }
                // The old player is removed before the new one is added so only one player
                // fragment is attached.
                removePlayer();
                addFragment(playerFrag);
            } else {
                Intent intent;
                int requestCode;
                // Logged-in users go to subscription with request code 203, others to login.
                if (isLoggedIn) {
                    intent = new Intent(this, SubscriptionActivity.class);
                    intent.putExtra("title", getString(R.string.subscription_details));
                    intent.putExtra("fromDetail", true);
                    requestCode = 203;
                } else {
                    intent = new Intent(this, LoginActivity.class);
                    intent.putExtra("fromDetail", true);
                    requestCode = Constants.MAIN_REQUEST_CODE;
                }
                startActivityForResult(intent, requestCode);
            }
            progressBarDetail.setVisibility(View.GONE);

        }
    }


    /**
     * Closes the reply panel, shows the page again and hides the keyboard.
     */
    @OnClick(R.id.close_reply_image)
    public void OnReplyClose() {
        scrollView.setVisibility(View.VISIBLE);
        Utils.slideDown(replyLayout);
        Utils.hideSoftKeyboard(this);
        isShowingReply = false;

    }

    /**
     * Called by the player; only a status of exactly "Expired" stops playback, and without seek
     * data nothing happens.
     */
    @Override
    public void checkForStopPlayer() {
        if (tvodData != null) {
            if ("Expired".equals(tvodData.getStatus())) {
                String status = tvodData.getStatus();
                stopPlayerOnViewCountRestriction();
            }
        }
    }

    /**
     * Closing the live chat panel shows the page again and clears the flag that onBackPressed
     * checks.
     */
    @Override
    public void closeImageClicked() {
        scrollView.setVisibility(View.VISIBLE);
        isShowingReply = false;
        Utils.slideDown(chatRelative);
    }

    @Override
    public void exitFullScreen() {
        nextSeasonOverlayView.setVisibility(View.GONE);
    }

    /**
     * Called from the related-videos adapter; isAdapterFavourite makes the success callback update
     * that adapter instead of this page's checkbox. Users who are not logged in are sent to login.
     */
    @Override
    public void favouriteOrUnfavouriteVideos(int videoId, boolean isFavourite) {
        if (isLoggedIn) {
            isAdapterFavourite = true;
            if (isFavourite) {
                favouritePresenter.addToFavouriteApiRequest(this, videoId);
            } else {
                favouritePresenter.removeFromFavouriteApiRequest(this, videoId);
            }
        } else {
            redirectToLogin();
        }
    }

    public void favouriteStatus(boolean isFavourite) {
        if (isFavourite) {
            favouriteStatus.setChecked(true);
        } else {
            favouriteStatus.setChecked(false);
        }
    }

    /**
     * Parses the scheduled start in the device's default time zone with the pattern "yyyy-MM-dd
     * HH:mm:ss" and measures it against the server time from serverTimeSeconds, which must already
     * be set. A parse failure is only logged and keeps the earlier times. A negative or zero
     * finalTimer makes CountDownTimer finish at once, hiding the timer and showing the play
     * button.
     */
    public void getLiveVideoDuration(String scheduledLiveTime, String serverTime) {

        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        if (scheduledLiveTime != null) {
            Date scheduledDate = null;
            try {
                scheduledDate = (Date) format.parse(scheduledLiveTime);
                long scheduledTimeInstance = scheduledDate.getTime();
                timeInMilliseconds = scheduledTimeInstance;
                currentTime = (serverTimeSeconds) * 1000L;
            } catch (ParseException e) {
                Logger.logError(e);
            }
        }
        finalTimer = timeInMilliseconds - currentTime;

        if (liveCountDownTimer != null) {
            liveCountDownTimer.cancel();
        }
        // Ticks every second. With 90061000 ms left the tick shows 1 day, 25 % 24 = 1 hour, 1501 %
        // 60 = 1 minute and 90061 % 60 = 1 second.
        liveCountDownTimer = new CountDownTimer(finalTimer, 1000) {

            public void onTick(long millisUntilFinished) {
                long seconds = millisUntilFinished / 1000;
                long minutes = seconds / 60;
                long hours = minutes / 60;
                long days = hours / 24;

                // A unit's block is hidden once its total reaches zero, and this timer never shows
                // it again.
                if (days == 0) {
                    llTimerDay.setVisibility(View.GONE);
                }
                if (hours == 0) {
                    llTimerHours.setVisibility(View.GONE);
                }
                if (minutes == 0) {
                    llTimerMins.setVisibility(View.GONE);
                }
                if (seconds == 0) {
                    llTimerSecs.setVisibility(View.GONE);
                }

                tvTimerDay.setText("" + days);
                tvTimerHours.setText("" + hours % 24);
                tvTimerMins.setText("" + minutes % 60);
                tvTimerSecs.setText("" + seconds % 60);


            }

            @Override
            public void onFinish() {
                liveTimerLinearLayout.setVisibility(View.GONE);
                playButton.setVisibility(View.VISIBLE);
            }
        }.start();
    }

    /**
     * The request value is taken before the screen toggles: 1 asks to like, 0 to remove the like.
     * The screen updates first, then the server is told.
     */
    @OnClick(R.id.likeBtn)
    public void likeVideo() {
        if (Utils.checkNetworkAndShowDialog(this)) {
            if (isLoggedIn) {
                int likeId = (likeFlag == 0) ? 1 : 0;
                setDislikeCount();
                detailPresenter.likeVideo(this, videoId, likeId);
            } else {
                redirectToLogin();
            }
        } else {
            Logger.showShortMessage(this, getString(R.string.check_internet));
        }
    }

    /**
     * A RESULT_OK result must carry data; a missing NOTIFY_DATA_CHANGE counts as true and updates
     * the related list's favourite flag for the returned video id. Other results are matched only
     * by result code.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            boolean notifyDataChange = data.getBooleanExtra("NOTIFY_DATA_CHANGE", true);
            if (notifyDataChange) {
                recyclerViewAdapter.addToFavouriteStatus(data.getIntExtra("video_id", 0));
                recyclerViewAdapter.notifyDataSetChanged();
                updateFavourites(true);
            } else {
                recyclerViewAdapter.removeFromFavouriteStatus(data.getIntExtra("video_id", 0));
                recyclerViewAdapter.notifyDataSetChanged();
                updateFavourites(false);
            }
        } else {
            switch (resultCode) {
                case 921:
                    // Result 921 resumes a running player and reloads the details; 121 and 182
                    // also drop the stored view-count data before reloading.
                    if (isPlayerStarted) {
                        PlayerFragment.resumeVideoSubscribe();
                    }
                    detailPresenter.onGetDetails(this,
                            String.valueOf(videoId), playlistId, reference);
                    break;
                case 121:
                case 182:
                    tvodData = null;
                    detailPresenter.onGetDetails(this,
                            String.valueOf(videoId), playlistId, reference);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Success for adding a favourite goes to the adapter or to this page's checkbox, depending on
     * who started it.
     */
    @Override
    public void onAddToFavouriteSuccess(boolean success, Response<UserResponse> response, int videoId) throws IOException {
        if (isAdapterFavourite) {
            recyclerViewAdapter.addToFavouriteStatus(videoId);
            recyclerViewAdapter.notifyDataSetChanged();
            isAdapterFavourite = false;
        } else {
            favouriteStatus(true);
            isFavourite = 1;
            updateFavourites(true);
        }
        setResult(Constants.IS_FAVORITES_UPDATED);
    }

    /**
     * A 404 shows the unavailable message, and a 403 clears stored preferences and reloads the
     * page from the first comment page without showing the error view. Every other status shows
     * the generic error with a back icon.
     */
    @Override
    public void onApiFailure(String error, int status) {
        progressDialog.dismiss();
        showPortraitView();
        if (status == 404) {
            messageError.setText(R.string.video_unavailable);
            noVideoImage.setImageResource(R.drawable.no_video_found);
        } else if (status == 403) {
            Logger.showLongMessage(this, getString(R.string.message_forbidden));
            AppController.clearPreferences();
            mShimmer.startShimmer();
            dataList.clear();
            currentPageComment = 1;
            detailPresenter.onGetDetails(this,
                    String.valueOf(videoId), playlistId, reference);
            AppController.storeIntegerPreference(getString(R.string.un_authorised), status);
            return;
        }
        errorMessage.setVisibility(View.VISIBLE);
        backIcon.setVisibility(View.VISIBLE);
    }


    /**
     * Closes the innermost open panel first: the reply panel or live chat, then the comments
     * panel, and only then finishes with the shared-element transition.
     */
    @Override
    public void onBackPressed() {
        if (isShowingReply) {
            scrollView.setVisibility(View.VISIBLE);
            if (!isLive) {
                Utils.slideDown(replyLayout);
            } else {
                Utils.slideDown(chatRelative);
            }
            isShowingReply = false;
        } else if (isShowingComments) {
            scrollView.setVisibility(View.VISIBLE);
            Utils.slideDown(commentSlideLayout);
            isShowingComments = false;
        } else {
            supportFinishAfterTransition();
        }
    }

    @Override
    public void onCheckParentalPinSuccess(boolean success, Response<ParentalResponse> response) {

    }

    /**
     * Handles comment send, share and save. Save only shows a message when the video is already
     * downloaded or queued, and starts a download otherwise.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.comment_send_btn:
                if (Utils.checkNetworkAndShowDialog(getApplicationContext())) {
                    userInput(false);
                } else {
                    Logger.showShortMessage(getApplicationContext(), getString(R.string.check_internet));
                }
                break;
            case R.id.share_layout:
                if (shareUri != null) {
                    Utils.shareIntent(shareUri.toString(), videoTitle, this);
                }
                break;
            case R.id.save_layout:
                if (isDownloaded || queuedVideo != null) {
                    Logger.showShortMessage(this, isDownloaded ? getString(R.string.download_toast) : getString(R.string.download_failed));
                }
                else {
                    startVideoDownload();
                }
                break;
        }
    }

    /**
     * Keeps the position and asks the presenter to delete a top-level comment; the success
     * callback reloads the comment list.
     */
    @Override
    public void onCommentDeleted(String commendId, int commendPosition) {
        deleteCommentPos = commendPosition;
        detailPresenter.onCommentDeleted(this, commendId, false);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * The theme is set before super.onCreate, and the views used right after super.onCreate must
     * already be bound by the base class at that point. The method reads the intent, wires the
     * comment and season listeners, loads local download records and then either plays an offline
     * copy or starts watching the network.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        setDarkTheme();
        super.onCreate(savedInstanceState);
        sendCommentBtn.setOnClickListener(this);
        shareIntent.setOnClickListener(this);
        relatedMoreVideos = new MoreVideoPresenter(this);
        networkStateReceiver = new NetworkStateReceiver(this);
        mCastContext = ((AppController) getApplication()).getmCastContext();
        mediaRouter = MediaRouter.getInstance(this);
        castPlayer = ((AppController) getApplication()).getCastPlayer();
        castReceiver = new CastBroadcastReceiverDetail();
        queueItems = ((AppController) getApplication()).getQueueItems();
        Utils.getDisplayWidth(this);
        // One cast receiver handles both cast broadcasts; onDestroy unregisters it.
        final IntentFilter intentFilter = new IntentFilter("cast_session");
        registerReceiver(castReceiver, intentFilter);
        IntentFilter castPlayerFilter = new IntentFilter("cast_media_played");
        registerReceiver(castReceiver, castPlayerFilter);
        context = this;
        // The send button appears on focus only for logged-in users; for others the early return
        // keeps it hidden.
        writeComment.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    isLoggedIn = AppController.getBooleanPreference("logged_in", false);
                    if (!isLoggedIn) {
                        return;
                    } else {
                        writeComment.setShowSoftInputOnFocus(true);
                    }
                    sendCommentBtn.setVisibility(View.VISIBLE);
                } else {
                    sendCommentBtn.setVisibility(View.GONE);
                }
            }
        });
        // Tapping the comment field opens the keyboard for logged-in users; others are sent to
        // login and the field loses focus.
        writeComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isLoggedIn = AppController.getBooleanPreference("logged_in", false);
                if (isLoggedIn) {
                    writeComment.setFocusableInTouchMode(true);
                    writeComment.requestFocus();
                    writeComment.setShowSoftInputOnFocus(true);
                    ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).showSoftInput(writeComment, InputMethodManager.SHOW_IMPLICIT);
                } else {
                    Logger.showShortMessage(context, getString(R.string.login_message));
                    redirectToLogin();
                    writeComment.clearFocus();
                    writeComment.setShowSoftInputOnFocus(false);
                }
            }
        });
        Intent intent = getIntent();
        favouritePresenter = new FavouritePresenter(this);
        detailPresenter = new DetailPresenter(this);
        recentVideosLayout = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        xRayList = new ArrayList<>();
        // A missing id gives 0.
        videoId = intent.getIntExtra(getResources()
                .getString(R.string.video_id), 0);
        reference = intent.getStringExtra(getString(R.string.reference));
        imageUrl = intent.getStringExtra(getResources()
                .getString(R.string.bitmap_images));
        isPlaylist = intent.getBooleanExtra(getString(R.string.is_play_list), false);
        isLive = intent.getBooleanExtra(getString(R.string.is_live_module), false);
        isOFfline = intent.getBooleanExtra(getResources()
                .getString(R.string.is_offline), false);
        playListTitle = intent.getStringExtra(getString(R.string.play_list_title));
        serverTime = intent.getStringExtra("serverTime");
        scheduleLiveTime = intent.getStringExtra("scheduled_live_time");

        // uri is only replaced when the intent carries a URL; a later detail response replaces it
        // with the HLS URL.
        if (intent.getStringExtra("url") != null) {
            uri = intent.getStringExtra("url");
        }

        if (isPlaylist) {
            tvRecentName.setText(playListTitle);
            playlistId = intent.getStringExtra(getResources()
                    .getString(R.string.playlist_id));
        }
        backButton.setVisibility(View.GONE);
        headerLayout.setVisibility(View.GONE);
        if (isLive) {
            commentSelLayout.setVisibility(View.GONE);
            postCommentLayout.setVisibility(View.GONE);
            commentLayout.setVisibility(View.GONE);
        }

        // searchNotification sets notificationId to the first stored record's video id, so when
        // records exist the check passes and the system notification and its stored records for
        // this video are removed.
        if (searchNotification(videoId) > 0) {
            if (notificationId == videoId) {
                Utils.cancelNotification(this, videoId, searchNotification(videoId));
                List<NotificationUpdateCount> notificationList = AppDatabase.getAppDatabase(this).notificationDao().loadByVideoId(videoId);
                AppDatabase.getAppDatabase(this).notificationDao().delete(notificationList);
            }
        }

        // isAutoPlay is still false when the screen is first created, so the poster is loaded
        // here.
        if (!isAutoPlay) {
            Utils.glideLoadPosterImage(getApplicationContext(), imageUrl, videoImage);
        }

        relatedLayout.setVisibility(View.VISIBLE);

        // Season list pagination Handling
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Pages are fetched only when the scroll view's last child bottom equals the
                // visible bottom. A request needs a next page above 1 and no higher than the last;
                // after page 1 of 3 that means requesting page 2.
                if (seasonsList != null && !seasonsList.isEmpty()) {
                    View view = scrollView.getChildAt(scrollView.getChildCount() - 1);
                    int diff = (view.getBottom() - (scrollView.getHeight() + scrollView
                            .getScrollY()));
                    if (diff == 0) {
                        if ((currentPageRelated <= lastPageRelated) && (currentPageRelated > 1)) {
                            if (!mIsStillLoading) {
                                mIsStillLoading = true;
                                mRelatedEpisodeProgressBar.setVisibility(View.VISIBLE);
                                detailPresenter.onSeasonSelection(DetailPageActivityOld.this, String.valueOf(videoId), String.valueOf(selectedSeasonId), currentPageRelated);
                            }

                        }

                    }
                }
            }
        });
        dataList = new ArrayList<>();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        commentAdapter = new CommentsFragmentAdapter(R.layout.comment_item_adapter, this, dataList, this, this);
        commentsRecycler.setLayoutManager(linearLayoutManager);
        commentsRecycler.setAdapter(commentAdapter);
        String pro = AppController.getStringPreference("profile_picture", "");
        Utils.profileUpdate(getApplicationContext(), pro, commentUserImage);
        // Looks up both a finished download and any download record for this video and the stored
        // user id.
        downloadedVideo = AppDatabase.getAppDatabase(this).videoDao().loadDownloadedVideo(videoId, AppController.getIntegerPreferences("user_id", 0));
        downloadVideo = AppDatabase.getAppDatabase(this).videoDao().loadVideo(videoId, AppController.getIntegerPreferences("user_id", 0));
        // Without a network a finished download is shown from the local record, the online-only
        // sections are hidden, and play is pressed in offline mode. In that case
        // networkStateReceiver is never registered, which is why onDestroy catches
        // IllegalArgumentException when unregistering it.
        if (!Utils.checkNetConnection(this)) {
            if (downloadedVideo != null) {
                videoId = downloadedVideo.getVideoId();
                mShimmer.stopShimmer();
                mShimmer.setVisibility(View.GONE);
                videoTextTitle.setText(downloadedVideo.getVideoTitle());
                starring.setVisibility(View.GONE);
                if (!downloadedVideo.getVideoStarring().isEmpty()) {
                    starring.setVisibility(View.VISIBLE);
                    descStaring.setText(downloadedVideo.getVideoStarring());
                }
                videoTextDescription.setText(downloadedVideo.getVideoDesc());
                if (downloadedVideo.getVideoDesc().length() > 200) {
                    Utils.makeTextViewResizable(this, videoTextDescription, 3, getString(R.string.read_more_text), true, scrollView);
                }
                headerLayout.setVisibility(View.VISIBLE);
                likeLinearLayout.setVisibility(View.GONE);
                genreLayout.setVisibility(View.GONE);
                publishLayout.setVisibility(View.GONE);
                favouriteShareSection.setVisibility(View.GONE);
                relatedLayout.setVisibility(View.GONE);
                commentSelLayout.setVisibility(View.GONE);
                postCommentLayout.setVisibility(View.GONE);
                viewLine.setVisibility(View.GONE);
                imageUrl = downloadedVideo.getPosterImage();
                Utils.glideLoadPosterImage(getApplicationContext(), imageUrl, videoImage);
                isOFfline = true;
                playButton.performClick();
                backButton.setVisibility(View.VISIBLE);
            } else {
                this.networkStateReceiver.addListener(this);
                if (downloadVideo != null) {
                    setDownloadReceiver();
                }
                registerReceiver(networkStateReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
            }

        } else {
            // A download record without a finished file means a download is running, so the
            // progress ring replaces the save button.
            if (downloadVideo != null && downloadedVideo == null) {
                setDownloadReceiver();
                progressLayout.setVisibility(View.VISIBLE);
                saveLayout.setVisibility(View.GONE);
            }
            if (downloadedVideo != null) {
                isDownloaded = true;
                saveLayout.setVisibility(View.VISIBLE);
                saveIcon.setImageDrawable(getDrawable(R.drawable.offline_videos_downloaded));
            }
            this.networkStateReceiver.addListener(this);
            registerReceiver(networkStateReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
        saveLayout.setOnClickListener(this);
    }

    /**
     * Cancels the countdown, unregisters the receivers and, when a cast session is active, saves
     * the video id and cast position so showQueuePopUp can resume there.
     * PlayerFragment.nextVideoId is cleared so it does not carry over to another screen.
     */
    @Override
    public void onDestroy() {
        if (liveCountDownTimer != null) {
            liveCountDownTimer.cancel();
        }
        try {
            unregisterReceiver(networkStateReceiver);
        } catch (IllegalArgumentException e) {
            Logger.logError(e);
        }
        try {
            if (castPlayer.isCastSessionAvailable()) {
                AppController.storeIntegerPreference("lastViewedVideoId", videoId);
                AppController.storeLongPreference("castPlayerTime", castPlayer.getCurrentPosition());
                AppController.storeLongPreference("resumeTime", castPlayer.getCurrentPosition());
            }
            PlayerFragment.nextVideoId = null;
            networkStateReceiver.removeListener(this);
            if (castReceiver != null) {
                unregisterReceiver(castReceiver);
            }
        } catch (Exception e) {
            Logger.logError(e);
        }
        super.onDestroy();
    }

    /**
     * Switches the screen to the chosen episode and reloads its details, keeping the current
     * playlist id and reference. The old player is removed first, and with cast available the
     * queue dialog is shown straight away.
     */
    @Override
    public void onEpisodeSelected(HomePageData data, boolean isPlayList, String playListTitle) {
        removePlayer();
        if (data != null) {
            // check cast available or not
            if (((AppController)getApplication()).isCastAvailable()) {
                showQueuePopUp(data.getThumbnailImage(), videoTitle);
                castAvailableLayout.setVisibility(View.GONE);
            }
            uri = data.getHlsPlaylistUrl();
            videoId = data.getId();
            imageUrl = data.getPosterImage();
            isPlaylist = isPlayList;
            this.playListTitle = playListTitle;
            isPlayerStarted = false;

            // show progress loader
            progressDialog = new LoadingProgressDialog(this, R.style.DialogThemeProgress, false);
            progressDialog.showProgress();
            if (!isAutoPlay) {
                Utils.glideLoadPosterImage(getApplicationContext(), imageUrl, videoImage);
            }
            PlayerFragment.nextVideoId = null;
            detailPresenter.onGetDetails(this, String.valueOf(videoId), playlistId, reference);
            // reset comments for the selected video
            dataList.clear();
            currentPageComment = 1;
        }
    }

    @Override
    public void onFollowSuccessPresenter(String s) throws IOException {

    }

    @Override
    public void onInternetFailure(String error) {
        progressDialog.dismiss();
        noInternet.setVisibility(View.VISIBLE);
        backInternet.setVisibility(View.VISIBLE);
    }

    /**
     * Requests the next related page unless the last page was already loaded; playlist screens
     * pass the playlist id and others an empty string.
     */
    @Override
    public void onLoadMore() {
        if (isPlaylist) {
            if (currentPageRelated > lastPageRelated) return;
            relatedMoreVideos.onGetMoreRelatedVideoDetails(this, getString(R.string.related),
                    currentPageRelated, videoId, playlistId);
        } else {
            if (currentPageRelated > lastPageRelated) return;
            relatedMoreVideos.onGetMoreRelatedVideoDetails(this, getString(R.string.related),
                    currentPageRelated, videoId, "");
        }
    }

    /**
     * Shows the comment loader and passes the adapter's value where other calls pass the page
     * number.
     */
    @Override
    public void onLoadMore(int commentPosition) {
        commentsLoader.setVisibility(View.VISIBLE);
        detailPresenter.getCommentDetails(this, videoId, commentPosition, true);
    }

    /**
     * Called by the player. In full screen, when a next video will load, the page is hidden behind
     * the progress overlay. The next video loads when auto-play is on or the video did not
     * complete; a null next id only resets the flags.
     */
    @Override
    public void onLoadNextVideo(Integer nextVideoId, boolean isFullscreenScreen, boolean isVideoComplete) {
        if(isFullscreenScreen && (isAutoPlay || !isVideoComplete)) {
            parentLayout.setVisibility(View.GONE);
            progressBarDetail.setVisibility(View.VISIBLE);
            nextSeasonOverlayView.setVisibility(View.VISIBLE);
        }
        isFullScreenValue = isFullscreenScreen;
        if(isAutoPlay || !isVideoComplete) {
            nextVideoLoad = true;
            PlayerFragment.nextVideoId = null;
            if (nextVideoId != null) {
            // Remove already active exoplayer fragment
            if(playerFrag != null ) {
                // The current player fragment is removed before videoId changes and the details
                // are fetched again.
                getSupportFragmentManager().beginTransaction().remove(playerFrag).commit();
            }
            progressDialog = new LoadingProgressDialog(this);
            videoId = nextVideoId;

                isPlayerStarted = false;
                detailPresenter.onGetDetails(this,
                        String.valueOf(nextVideoId), playlistId, reference);
            }
        } else {
            nextVideoLoad = false;
        }
    }

    /**
     * Restarts the shimmer, retries a running player and reloads the details from the first
     * comment page.
     */
    @Override
    public void onNetworkAvailable() {
        mShimmer.startShimmer();
        noInternet.setVisibility(View.GONE);
        backInternet.setVisibility(View.GONE);
        if (isPlayerStarted) {
            if (!isAutoPlay) {
                Utils.glideLoadPosterImage(getApplicationContext(), imageUrl, videoImage);
            }
            if (playerFrag != null) {
                PlayerFragment.retryPlay();
            }
        }
        dataList.clear();
        currentPageComment = 1;
        detailPresenter.onGetDetails(this,
                String.valueOf(videoId), playlistId, reference);

    }

    @Override
    public void onNetworkUnavailable() {
        // While a video plays only a message is shown; otherwise the full no-internet view
        // replaces the page.
        if (!isPlayerStarted) {
            onInternetFailure(context.getString(R.string.check_internet));
        }
        Logger.showLongMessage(this, context.getString(R.string.check_internet));
    }

    @Override
    public void onParentalLockSuccess(boolean success, Response<UserResponse> response) {

    }

    /**
     * Handles more related videos. Page 1 replaces relatedList's contents and later pages append
     * to it, and the next page is the server page + 1. Season videos notify the episodes adapter,
     * other videos the related-videos adapter.
     */
    @Override
    public void onPresenterSuccess(Boolean flag, Response<VideoViewAllResponse> response) throws IOException {
        HomePageResponse userResponse = response.body().getUserDetails();
        mRelatedEpisodeProgressBar.setVisibility(View.GONE);

        if (flag) {
            //Related Videos List
            int homePageTotal = userResponse.getTotal();
            if (currentPageRelated == 1) {
                relatedList.clear();
            }
            currentPageRelated = userResponse.getCurrentPage() + 1;
            lastPageRelated = userResponse.getLastPage();
            totalPageRelated = userResponse.getTotal();
            relatedList.addAll(userResponse.getData());
            if (seasonsList != null && !seasonsList.isEmpty()) {
                episodesAdapter.notifyDataSetChanged();
            } else {
                recyclerViewAdapter.getTotalCount(homePageTotal);
                recyclerViewAdapter.setLoading(false);
                recyclerViewAdapter.notifyDataSetChanged();
            }
        }
        episodeList = relatedList;
    }

    /**
     * Success for removing a favourite follows the same routing as adding one.
     */
    @Override
    public void onRemoveFromFavouriteSuccess(boolean success, Response<UserResponse> response, int videoId) throws IOException {
        if (isAdapterFavourite) {
            recyclerViewAdapter.removeFromFavouriteStatus(videoId);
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
     * Opens the reply panel for one comment with a new list and adapter and loads reply page 1.
     * The commenter's name must be non-empty, because only its first letter is upper-cased, for
     * example "user" becomes "User".
     */
    @Override
    public void onReplyClicked(boolean editTextFocus, String commentId, Data commentData) {
        isShowingReply = true;
        Utils.slideUp(replyLayout, scrollView);
        replyRecycler = findViewById(R.id.reply_recycler);
        commentIdForReply = commentId;
        this.commentData = commentData;
        //Reply comment pagination
        currentPageReply = 1;
        replyDataList = new ArrayList<>();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        replyListAdapter = new ReplyListAdapter(R.layout.reply_item, this, replyDataList, this);
        replyRecycler.setLayoutManager(linearLayoutManager);
        replyRecycler.setAdapter(replyListAdapter);
        String userName = commentData.getCustomer().getName();
        String capitalizename = userName.substring(0, 1).toUpperCase() + userName.substring(1);
        commentName.setText(capitalizename);
        String profileImage = commentData.getCustomer().getProfilePicture();
        Utils.commentPicture(this, profileImage, commentUserPic);
        String commentText = commentData.getComment();
        commentMessage.setText(commentText);
        // Focusing the reply field shows the send icon; users who are not logged in are sent to
        // login and the field loses focus.
        replyComment.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    replySendImage.setVisibility(View.VISIBLE);
                    isLoggedIn = AppController.getBooleanPreference("logged_in", false);
                    if (isLoggedIn) {
                        replyComment.setFocusableInTouchMode(true);
                        replyComment.requestFocus();
                        ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).showSoftInput(replyComment, InputMethodManager.SHOW_IMPLICIT);
                    } else {
                        Logger.showShortMessage(DetailPageActivityOld.this, getString(R.string.login_message));
                        redirectToLogin();
                        replyComment.clearFocus();
                    }
                } else {
                    replySendImage.setVisibility(View.GONE);
                }
            }
        });
        // The field gets focus and the keyboard only when the call did not come from the field
        // itself.
        if (!editTextFocus) {
            replyComment.setFocusableInTouchMode(true);
            replyComment.requestFocus();
            ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).showSoftInput(replyComment, InputMethodManager.SHOW_IMPLICIT);
        }
        String image = AppController.getStringPreference("profile_picture", "");
        Utils.profileUpdate(getApplicationContext(), image, profileReplyImage);
        replyLoader.setVisibility(View.VISIBLE);
        detailPresenter.getReplyDetails(DetailPageActivityOld.this, commentId, currentPageReply);

        // The visible replyLoadMore spinner doubles as an in-flight flag: no further page is
        // requested until onSuccessGetReply hides it.
        scrollViewReply.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                View view = (View) scrollViewReply.getChildAt(scrollViewReply.getChildCount() - 1);
                int diff = (view.getBottom() - (scrollViewReply.getHeight() + scrollViewReply
                        .getScrollY()));
                if (diff == 0) {
                    if (currentPageReply <= lastPageReply && replyLoadMore.getVisibility() != View.VISIBLE) {
                        replyLoadMore.setVisibility(View.VISIBLE);
                        detailPresenter.getReplyDetails(DetailPageActivityOld.this, commentIdForReply, currentPageReply);
                    }
                }
            }
        });
    }

    /**
     * Keeps the position and deletes a reply; the true flag makes onSuccessCommentDeleted reload
     * the replies.
     */
    @Override
    public void onReplyDeleted(String commentId, int replyDeletePosition) {
        replyCommentPos = replyDeletePosition;
        detailPresenter.onCommentDeleted(this, commentId, true);
    }

    /**
     * Page 1 replaces the episode list and builds a new EpisodesAdapter, and later pages append
     * and notify. For example page 2 of 5 sets the next page to 3 and the last page to 5.
     */
    @Override
    public void onSeasonListSuccess(Response<UserResponse> response) {
        mRelatedEpisodeProgressBar.setVisibility(View.GONE);
        User userResponse = response.body().getUserDetails();
        mIsStillLoading = false;
        if (userResponse.getSeasonRelateds().getCurrentPage() == 1) {
            relatedList.clear();
        }
        relatedList.addAll(userResponse.getSeasonRelateds().getData());
        episodeList = relatedList;
        // Related Episodes Pagination Handling
        currentPageRelated = userResponse.getSeasonRelateds().getCurrentPage() + 1;
        totalPageRelated = userResponse.getSeasonRelateds().getTotal();
        lastPageRelated = userResponse.getSeasonRelateds().getLastPage();
        if (userResponse.getSeasonRelateds().getCurrentPage() == 1) {
            episodesAdapter = new EpisodesAdapter(this, relatedList, this, isPlaylist, playListTitle);
            recentRecyclerView.setLayoutManager(recentVideosLayout);
            recentRecyclerView.setHasFixedSize(true);
            recentRecyclerView.setNestedScrollingEnabled(false);
            recentRecyclerView.setAdapter(episodesAdapter);
        } else {
            episodesAdapter.notifyDataSetChanged();
        }
    }

    /**
     * A 500 from a seek report stops playback as a view-count restriction; a 403 logs the user out
     * and stores the status.
     */
    @Override
    public void onSeekPostApiFailure(String error, int status) {
        Logger.logInfo("onSeekPostApiFailure... error status : " + status);
        if (status == 500) {

            stopPlayerOnViewCountRestriction();
        }
        // UnAuthorised to login
        else if (status == 403) {
            Utils.logOut(context);
            AppController.storeIntegerPreference(context.getString(R.string.un_authorised), status);
        }
    }

    @OnClick(R.id.send_reply_image)
    public void onSendReply() {
        if (Utils.checkNetworkAndShowDialog(getApplicationContext())) {
            userInput(true);
        } else {
            Logger.showShortMessage(getApplicationContext(), getString(R.string.check_internet));
        }
    }

    /**
     * Finishes the screen with RESULT_OK when the WebRTC stream reports that it stopped.
     */
    @Override
    public void onStreamStopped() {
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Comment page result. The local commentCount hides the field, hence the qualified assignment;
     * the list is appended only for load-more calls.
     */
    @Override
    public void onSuccess(boolean isLoadMore, Response<UserResponse> response) {
        commentsLoader.setVisibility(View.GONE);
        User userResponse = response.body().getUserDetails();
        int commentCount = userResponse.getTotalValue();
        currentPageComment = userResponse.getCurrentPage() + 1;
        lastPageComment = userResponse.getLastPage();
        commentAdapter.getTotalCount(commentCount);
        commentAdapter.setCurrentPage(currentPageComment);
        commentAdapter.setLoading(false);
        DetailPageActivityOld.this.commentCount = commentCount;
        checkCommentVisibility();
        commentsLoader.setVisibility(View.GONE);
        if (isLoadMore) {
            dataList.addAll(userResponse.getData());
            commentAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Reloads from page 1 after a delete. For a reply the comment's reply total is set to 0 here
     * because the list was just cleared, and onSuccessGetReply corrects it when the reload
     * arrives.
     */
    @Override
    public void onSuccessCommentDeleted(boolean success, Response<UserResponse> response, boolean isReply) {
        if (isReply) {
            currentPageReply = 1;
            replyDataList.clear();
            detailPresenter.getReplyDetails(DetailPageActivityOld.this, commentIdForReply, currentPageReply);
            commentData.getReplyComment().setTotal(replyDataList.size());
            commentAdapter.notifyDataSetChanged();
        } else {
            currentPageComment = 1;
            dataList.clear();
            detailPresenter.getCommentDetails(DetailPageActivityOld.this, videoId, currentPageComment, true);
        }
    }

    /**
     * Central detail handler. Fields are filled in dependency order: price before the cast and ad
     * rules, the pass-phrase time before the countdown, and all page fields before
     * onSuccessResponse and setPlayButtonVisibility. Values missing from a response, such as
     * payment info or price, keep what the previous video left.
     */
    @Override
    public void onSuccessDetailPresenter(boolean flag, Response<UserResponse> response) {
        User userResponse = response.body().getUserDetails();
        isDemo = userResponse.getVideo().getIsDemo();
        isLive = userResponse.getVideo().getIsLive();
        videoDesc = userResponse.getVideo().getDescription();
        videoTextDescription.setTag(null);
        videoTextDescription.setText(userResponse.getVideo().getDescription());
        if (userResponse.getVideoPaymentInfo() != null) {
            isVideoBought = userResponse.getVideoPaymentInfo().isVideoBought();
            videoTransactionId = userResponse.getVideoPaymentInfo().getTransactionId();
            userViewCount = userResponse.getVideoPaymentInfo().getUserViewCount();
        }
        globalViewCount = userResponse.getVideo().getTotalViewCount();
        if (userResponse.getVideo().getVideoPrice() != null) {
            double price = userResponse.getVideo().getVideoPrice();
            // The price is rounded to two places and compared with its whole-number rounding: 49.0
            // gives "49", 49.5 gives "49.5", and 49.999 rounds to 50.00 and gives "50". Zero or
            // negative prices clear videoPrice.
            BigDecimal bigDecimal = new BigDecimal(price).setScale(2, BigDecimal.ROUND_HALF_EVEN);
            if (price > 0) {
                videoPrice = bigDecimal.compareTo(BigDecimal.valueOf(Math.round(price))) == 0 ? String.valueOf(Math.round(price)) : String.valueOf(price);
            } else {
                videoPrice = "";
            }

        }
        //Related Videos List
        if (isLive) {
            liveLinearLayout.setVisibility(View.VISIBLE);
            relatedList = userResponse.getRelated().getData();
            // Related Episodes Pagination Handling
            currentPageRelated = userResponse.getRelated().getCurrentPage() + 1;
            // Live and recorded videos page their related list the same way, but only recorded
            // ones store the total.
            lastPageRelated = userResponse.getRelated().getLastPage();
        } else {
            liveLinearLayout.setVisibility(View.GONE);
            relatedList = userResponse.getRelated().getData();
            currentPageRelated = userResponse.getRelated().getCurrentPage() + 1;
            lastPageRelated = userResponse.getRelated().getLastPage();
            totalPageRelated = userResponse.getRelated().getTotal();
        }
        episodeList = relatedList;

        // for live stream list of functions is here
        scheduleLiveTime = userResponse.getVideo().getScheduledStartTime();
        String passPhrase = userResponse.getVideo().getPassPhrase();
        // Only a live video carries a pass phrase; an empty one has nothing to decrypt
        if (!passPhrase.isEmpty()) {
            // The decrypted bytes are themselves hex text; decoding them again gives the UTF-8
            // digits of the start time in seconds.
            byte[] request_response = getDecryptData(passPhrase);
            byte[] response_bytes_array = Utils.fromHexString(new String(request_response));
            try {
                serverTimeSeconds = Long.parseLong(new String(response_bytes_array, "UTF8"));
                Util.startTimer(serverTimeSeconds);

            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        // An empty schedule counts as already started; otherwise the countdown result decides:
        // finalTimer >= 0 means not started yet.
        if (!scheduleLiveTime.isEmpty()) {
            liveTimerLinearLayout.setVisibility(View.VISIBLE);
            getLiveVideoDuration(scheduleLiveTime, serverTime);
            if (finalTimer >= 0) {
                isLiveStarted = false;
            } else {
                isLiveStarted = true;
            }

        } else {
            liveTimerLinearLayout.setVisibility(View.GONE);
            isLiveStarted = true;
        }

        // The is_subscribed preference is written from isDemo, so every later is_subscribed check
        // in this class reflects this video's demo flag.
        AppController.storeIntegerPreference("is_subscribed", isDemo);
        commentCount = userResponse.getVideo().getCommentsCount();
        videoCreatedDate = userResponse.getVideo().getCreatedAt();
        videoSlug = userResponse.getVideo().getSlug();
        videoTitle = userResponse.getVideo().getTitle();
        videoThumb = userResponse.getVideo().getThumbnailImage();
        isPremium = userResponse.getVideo().getIsPremium();
        streamId = userResponse.getVideo().getStreamId();

        if (isPremium == 1) {
            premiumText.setVisibility(View.VISIBLE);
        } else {
            premiumText.setVisibility(View.GONE);
        }
        // Casting is allowed when is_subscribed is 1, or for free videos that are not premium; a
        // priced or premium video otherwise ends the cast session.
        if (AppController.getIntegerPreferences("is_subscribed", 0) == 1) {
            isVideoCanCast = true;
        } else {
            isVideoCanCast = videoPrice.isEmpty() && isPremium != 1;
        }

        if (!isVideoCanCast) {
            mCastContext.getSessionManager().endCurrentSession(true);
        }
        // Ads are turned off when is_subscribed is 1 or the video is bought.
        if ((AppController.getIntegerPreferences("is_subscribed", 0) == 1) || isVideoBought == 1) {
            adsUrl = "";
        } else {
            adsUrl = userResponse.getVideo().getAdsUrl();
        }
        // The publish date is converted from "yyyy-MM-dd" to "MMM dd, yyyy" in the device locale;
        // a parse failure is only logged.
        String published = userResponse.getVideo().getPublishedOn();
        if (published != null) {
            SimpleDateFormat formatDate = new SimpleDateFormat("yyyy-MM-dd");
            try {
                Date mDate = formatDate.parse(published);
                SimpleDateFormat formattedDate = new SimpleDateFormat("MMM dd, yyyy");
                String newDateString = formattedDate.format(mDate);
                publishValue.setText(newDateString);
            } catch (ParseException e) {
                Logger.logError(e);
            }
        }
        // A zero view count hides the views block.
        if (userResponse.getVideo().getViewCount() == 0) {
            viewsValue.setVisibility(View.GONE);
            viewLayout.setVisibility(View.GONE);
        }
        viewsValue.setText(Utils.withSuffix(userResponse.getVideo().getViewCount()));
        checkCommentVisibility();
        if (userResponse.getVideo().getGenreName() != null && !userResponse.getVideo().getGenreName().equals("")) {
            // The separator is added only when the builder already holds more than one character,
            // so no comma comes before the first genre.
            StringBuilder genres = TextFieldReader.builder(" ");
            for (GenreData genre : userResponse.getVideo().getGenreName()) {
                genres.append(genres.length() > 1 ? " , " : "").append(genre.getName());
            }
            genreName.setText(genres.toString());
        } else {
            genreName.setVisibility(View.GONE);
            bulletTextView.setVisibility(View.GONE);
        }
        // Takes the title of the first category, so the list must not be empty.
        categoryType = userResponse.getVideo().getCategoryName().get(0).getTitle();
        tvCategoryType.setText(categoryType + " ");
        isFavourite = userResponse.getVideo().getIsFavourite();
        likeFlag = userResponse.getVideo().getIsVideoLiked();
        dislikeFlag = userResponse.getVideo().getIsVideoDisliked();
        likeCount = userResponse.getVideo().getLikeCount();
        dislikeCount = userResponse.getVideo().getDislikeCount();
        if (likeCount == 0) {
            tvLikeCount.setVisibility(View.GONE);
        } else {
            tvLikeCount.setVisibility(View.VISIBLE);
            String likeString = Utils.withSuffix(likeCount);
            tvLikeCount.setText(likeString);

        }
        if (dislikeCount==0) {
            tvDislikeCount.setVisibility(View.GONE);
        } else{
            tvDislikeCount.setVisibility(View.VISIBLE);
            String dislikeString=Utils.withSuffix(dislikeCount);
            tvDislikeCount.setText(dislikeString);
        }
        uri=userResponse.getVideo().getHlsPlayListUrl();
        if (isFavourite == 0) {
            favouriteStatus(false);
        } else {
            favouriteStatus(true);
        }

        checkLikeStatus();
        isAutoPlay = userResponse.getVideo().getAutoPlay();
        imageUrl = userResponse.getVideo().getPosterImage();
        spriteImg = userResponse.getVideo().getSeekThumbnailImage();
        // The rest of the page is built only for responses flagged true.
        if (flag) {
            onSuccessResponse(userResponse);
        }
        int isGeoFenced = userResponse.getVideo().getGeoFenceStatus();
        setPlayButtonVisibility(userResponse.getVideo().getPosterImage(), isGeoFenced);
        // The download records are read again because videoId may have changed. Live videos hide
        // saving; a running download for this video shows the ring; then a finished file, a queued
        // one or none sets the save button.
        downloadVideo = AppDatabase.getAppDatabase(this).videoDao().loadVideo(videoId, AppController.getIntegerPreferences("user_id", 0));
        queuedVideo = AppDatabase.getAppDatabase(this).videoDao().loadQueuedVideo(videoId, AppController.getIntegerPreferences("user_id", 0));
        downloadedVideo = AppDatabase.getAppDatabase(this).videoDao().loadDownloadedVideo(videoId, AppController.getIntegerPreferences("user_id", 0));
        if (isLive) {
            saveLayout.setVisibility(View.GONE);
            donutProgress.setVisibility(View.GONE);
        }
        else if (downloadVideo != null && downloadedVideo == null) {
            if(downloadVideo.getVideoId() == videoId) {
                progressLayout.setVisibility(View.VISIBLE);
                donutProgress.setVisibility(View.VISIBLE);
                saveLayout.setVisibility(View.GONE);
            } else {
                progressLayout.setVisibility(View.GONE);
                donutProgress.setVisibility(View.GONE);
                saveLayout.setVisibility(View.VISIBLE);
                saveTextView.setText(getResources().getString(R.string.text_save));
            }
        } else {
            if (downloadedVideo != null) {
                progressLayout.setVisibility(View.GONE);
                donutProgress.setVisibility(View.GONE);
                isDownloaded = true;
                saveLayout.setVisibility(View.VISIBLE);
                saveTextView.setText(R.string.text_download);
                saveIcon.setImageDrawable(getDrawable(R.drawable.offline_videos_downloaded));
            } else if (queuedVideo != null) {
                // A queued download registers the progress receiver so the page follows it.
                setDownloadReceiver();
                saveLayout.setVisibility(View.VISIBLE);
                saveTextView.setText(R.string.text_queued);
            }
            else {
                isDownloaded = false;
                progressLayout.setVisibility(View.GONE);
                donutProgress.setVisibility(View.GONE);
                saveLayout.setVisibility(View.VISIBLE);
                saveTextView.setText(getResources().getString(R.string.text_save));
                saveIcon.setImageDrawable(getDrawable(R.drawable.offline_videos_detail));
            }
        }
    }

    @Override
    public void onSuccessDislike(boolean flag, String message) {
    }

    /**
     * Page 1 replaces the reply list. When the flag is true the new replies are appended, and the
     * parent comment's reply total and created-at value are updated so its row in the comment list
     * refreshes.
     */
    @Override
    public void onSuccessGetReply(boolean flag, Response<UserResponse> response) {
        User userResponse = response.body().getUserDetails();
        if (userResponse.getReplyList().getReplyComment().getCurrentPage() == 1) {
            replyDataList.clear();
        }
        currentPageReply = userResponse.getReplyList().getReplyComment().getCurrentPage() + 1;
        lastPageReply = userResponse.getReplyList().getReplyComment().getLastPage();
        String date= userResponse.getReplyList().getCreatedAt();
        commentDate.setText(date);
        replyLoader.setVisibility(View.GONE);
        replyLoadMore.setVisibility(View.GONE);
        if (flag) {
            replyDataList.addAll(userResponse.getReplyList().getReplyComment().getData());
            if (!replyDataList.isEmpty()) {
                replyListAdapter.notifyDataSetChanged();
                commentData.getReplyComment().setTotal(replyDataList.size());
            } else {
                commentData.getReplyComment().setTotal(0);
            }
            commentData.setCreatedAt(userResponse.getReplyList().getCreatedAt());
            commentAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onSuccessGetTimeStamp(boolean flag, Response<UserResponse> response) {

    }

    @Override
    public void onSuccessLike(boolean flag, String message) {

    }

    /**
     * Passes the next-episode data to the player, or null when the response holds none, then sends
     * the video analytics call.
     */
    @Override
    public void onSuccessRecentlyView(Response<UserResponse> response) {
        // Only an episode with a next one carries response.videos.next_episode
        User details = response.body().getUserDetails();
        PlayerFragment.nextEpisodeData(details == null || details.getEpisodeVideos() == null ? null : details.getEpisodeVideos().getEpisodeVideos());
        Logger.logInfo(response.body().getMessage());
        detailPresenter.onVideoAnayltics(this, String.valueOf(videoId), "");
    }

    /**
     * Keeps the view-count data from a successful seek report. An error whose code is 500 reloads
     * the details so the play and buy state are worked out again.
     */
    @Override
    public void onSuccessSeekPostPresenter(boolean response, Response<TvodResponse> responseTvod) {
        if (responseTvod.body() != null) {
            if (responseTvod.body().getTvodData() != null) {
                tvodData = responseTvod.body().getTvodData();
                Logger.logInfo("onSuccessSeekPostPresenter... response status :: " + tvodData.getStatus() + " view count :: " + tvodData.getViewCount() + " global view count :: " + tvodData.getGlobalViewCount());
            } else if (responseTvod.body().getError()) {
                Logger.logInfo("onSuccessSeekPostPresenter... error status : " + responseTvod.body().getStatusCode());
                if (Utils.getTvodErrorCode(this, responseTvod) == 500) {
                    detailPresenter.onGetDetails(DetailPageActivityOld.this,
                            String.valueOf(videoId), playlistId, reference);
                }
            }
        } else {
            Logger.logInfo("onSuccessSeekPostPresenter... response body null status : " + Utils.getTvodErrorCode(this, responseTvod));
        }
    }

    /**
     * The true branch handles the result as a reply and reloads replies from page 1; otherwise the
     * comment list is reloaded from page 1.
     */
    @Override
    public void onSuccessSendCommentPresenter(boolean isUserInput, String text) {
        if (isUserInput) {
            replyComment.getText().clear();
            currentPageReply = 1;
            replyDataList.clear();
            detailPresenter.getReplyDetails(this, commentIdForReply, currentPageReply);
        } else {
            writeComment.getText().clear();
            currentPageComment = 1;
            dataList.clear();
            detailPresenter.getCommentDetails(this, videoId, currentPageComment, true);
        }
    }

    @Override
    public void onSuccessVideoAnalytics(String message) {
        Logger.logInfo(message);
    }

    @Override
    public void onUnfollowSuccessPresenter(String s) throws IOException {

    }

    /**
     * Switches to a video picked from the related list. Unlike onEpisodeSelected it clears the
     * playlist id and reference and resets addToRecentView, then reloads the details and comments.
     */
    @Override
    public void onVideoChanged(String url, int id, String imageUrl, boolean isPlayList, String playListTitle, String videoTitle, String thumbImage, String reference) {

        // check cast available or not
        if (((AppController)getApplication()).isCastAvailable()) {
            showQueuePopUp(thumbImage, videoTitle);
            castAvailableLayout.setVisibility(View.GONE);
        }
        uri = url;
        videoId = id;
        this.imageUrl = imageUrl;
        isPlaylist = isPlayList;
        this.playListTitle = playListTitle;
        isPlayerStarted = false;
        playlistId = "";
        this.reference = null;

        // show progress loader
        progressDialog = new LoadingProgressDialog(this, R.style.DialogThemeProgress, false);
        progressDialog.showProgress();
        if (!isAutoPlay) {
            Utils.glideLoadPosterImage(getApplicationContext(), this.imageUrl, videoImage);
        }
        detailPresenter.onGetDetails(this,
                String.valueOf(videoId), playlistId, this.reference);
        // reset comments for the selected video
        dataList.clear();
        currentPageComment = 1;
        addToRecentView = 0;
    }

    @Override
    public void onVideoDownloadCancelled() {
        downloadClicked = false;
    }

    /**
     * Saves a queued download record for the current video and user. If there was no download
     * record when the page loaded, the progress receiver is registered now.
     */
    @Override
    public void onVideoDownloadStarted() {
        downloadClicked = false;
        DownloadVideo video = new DownloadVideo();
        video.setVideoId(videoId);
        video.setUserId(AppController.getIntegerPreferences("user_id", 0));
        video.setVideoUrl(uri);
        video.setPosterImage(imageUrl);
        video.setThumbImage(videoThumb);
        video.setVideoDesc(videoDesc);
        video.setVideoStarring(descStaring.getText().toString());
        video.setVideoTitle(videoTitle);
        video.setVideoQueued(true);
        video.setInterrupted(false);
        AppDatabase.getAppDatabase(this).videoDao().insertAll(video);
        if(downloadVideo == null)
            setDownloadReceiver();
    }

    /**
     * Appends the X-ray items to the list passed to the player, then calls
     * PlayerFragment.xrayButtonView even when the flag is false.
     */
    @Override
    public void onXrayApiSuccess(boolean flag, Response<UserResponse> response) {
        if (flag) {
            xRayList.addAll(response.body().getUserDetails().getXrayData());
        }
        PlayerFragment.xrayButtonView();
    }

    /**
     * The removal is committed rather than run at once, so the fragment is removed after this
     * method returns.
     */
    public void removePlayer() {
        if (playerFrag != null) {
            getSupportFragmentManager().beginTransaction().remove(playerFrag).commit();
        }
    }

    @OnClick(R.id.try_again_btn)
    public void retryApi() {
        errorMessage.setVisibility(View.GONE);
        backIcon.setVisibility(View.GONE);
        detailPresenter.onGetDetails(DetailPageActivityOld.this,
                String.valueOf(videoId), playlistId, reference);
    }

    @OnClick(R.id.try_internet_btn)
    public void retryInternet() {
        noInternet.setVisibility(View.GONE);
        backInternet.setVisibility(View.GONE);
        detailPresenter.onGetDetails(DetailPageActivityOld.this,
                String.valueOf(videoId), playlistId, reference);
    }

    /**
     * Returns how many notification records exist for the video and sets notificationId from the
     * first one.
     */
    public int searchNotification(int videoId) {
        List<NotificationUpdateCount> notificationList = AppDatabase.getAppDatabase(this).notificationDao().loadByVideoId(videoId);
        if (!notificationList.isEmpty()) {
            notificationId = notificationList.get(0).getVideoId();
        }
        return notificationList.size();
    }

    /**
     * Builds the cast dialog. Premium videos that are not demos send the user to subscription or
     * login. Otherwise Play replaces the queue with this video and starts it, while Add appends
     * it, or starts it when the queue is empty. A video whose id is already queued is not added
     * again.
     */
    public void showQueuePopUp(String image, final String title) {
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_add_queue);
        final ImageView img, play, add;
        TextView mTitle;
        img = dialog.findViewById(R.id.image_popup);
        mTitle = dialog.findViewById(R.id.title);
        play = dialog.findViewById(R.id.play);
        add = dialog.findViewById(R.id.add_to_queue);
        play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isPremium == 1 && isDemo == 0) {
                    Intent intent;
                    int requestCode;
                    if (isLoggedIn) {
                        intent = new Intent(DetailPageActivityOld.this, SubscriptionActivity.class);
                        intent.putExtra("title", getString(R.string.subscription_details));
                        intent.putExtra("fromDetail", true);
                        requestCode = 203;
                    } else {
                        intent = new Intent(DetailPageActivityOld.this, LoginActivity.class);
                        intent.putExtra("fromDetail", true);
                        requestCode = Constants.MAIN_REQUEST_CODE;
                    }
                    startActivityForResult(intent, requestCode);
                } else {
                    MediaRouter.RouteInfo routeInfo = mediaRouter.getSelectedRoute();
                    mediaRouteName = routeInfo.getName();
                    queueItems = ((AppController) getApplication()).getQueueItems();
                    if (!isVideoInQueue(DetailPageActivityOld.this, queueItems)) {
                        MediaMetadata movieMetadata = new MediaMetadata(MediaMetadata.MEDIA_TYPE_MOVIE);
                        movieMetadata.putString(MediaMetadata.KEY_TITLE, title);
                        movieMetadata.putInt(MediaMetadata.KEY_TRACK_NUMBER, videoId);
                        if ((imageUrl != null) && !imageUrl.isEmpty()) {
                            movieMetadata.addImage(new WebImage(Uri.parse(imageUrl)));
                        } else {
                            movieMetadata.addImage(new WebImage(Uri.parse(context.getString(R.string.blank_image_url))));
                        }

                        MediaInfo mediaInfo = new MediaInfo.Builder(uri)
                                .setStreamType(MediaInfo.STREAM_TYPE_BUFFERED)
                                .setContentType("application/x-mpegURL")
                                .setMetadata(movieMetadata)
                                .build();
                        MediaQueueItem mediaItem = new MediaQueueItem.Builder(mediaInfo).build();
                        MediaQueueItem[] items = {mediaItem};
                        queueItems.clear();
                        queueItems.add(mediaItem);
                        // When the last cast video is this one, its saved position greater than 0
                        // becomes the start point of the next load.
                        int castVideo = AppController.getIntegerPreferences("lastViewedVideoId", -1);

                        if (castVideo > -1) {
                            if (castVideo == videoId) {
                                if (AppController.getLongPreferences("castPlayerTime", 0) > 0) {
                                    playerPositionCast = (long) AppController.getLongPreferences("castPlayerTime", 0);
                                } else {
                                    playerPositionCast = 0;
                                }
                            }
                        }
                        isMediaPlayed = true;
                        // Repeat mode ALL loops the single queued item.
                        castPlayer.loadItems(items, 0, playerPositionCast, Player.REPEAT_MODE_ALL);
                        castAvailableLayout.setVisibility(View.VISIBLE);
                        routeName.setText("Playing in " + mediaRouteName);
                        playButton.setVisibility(View.GONE);
                    } else {
                        Logger.showShortMessage(context, getString(R.string.queue_message));
                    }
                    dialog.dismiss();
                }
            }
        });
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isPremium == 1 && isDemo == 0) {
                    Intent intent;
                    int requestCode;
                    if (isLoggedIn) {
                        intent = new Intent(DetailPageActivityOld.this, SubscriptionActivity.class);
                        intent.putExtra("title", getString(R.string.subscription_details));
                        intent.putExtra("fromDetail", true);
                        requestCode = 203;
                    } else {
                        intent = new Intent(DetailPageActivityOld.this, LoginActivity.class);
                        intent.putExtra("fromDetail", true);
                        requestCode = Constants.MAIN_REQUEST_CODE;
                    }
                    startActivityForResult(intent, requestCode);
                } else {
                    MediaRouter.RouteInfo routeInfo = mediaRouter.getSelectedRoute();
                    mediaRouteName = routeInfo.getName();
                    queueItems = ((AppController) getApplication()).getQueueItems();
                    if (!isVideoInQueue(DetailPageActivityOld.this, queueItems)) {
                        MediaMetadata movieMetadata = new MediaMetadata(MediaMetadata.MEDIA_TYPE_MOVIE);
                        movieMetadata.putString(MediaMetadata.KEY_TITLE, title);
                        movieMetadata.putInt(MediaMetadata.KEY_TRACK_NUMBER, videoId);
                        if ((imageUrl != null) && !imageUrl.isEmpty()) {
                            movieMetadata.addImage(new WebImage(Uri.parse(imageUrl)));
                        } else {
                            movieMetadata.addImage(new WebImage(Uri.parse(context.getString(R.string.blank_image_url))));
                        }

                        MediaInfo mediaInfo = new MediaInfo.Builder(uri)
                                .setStreamType(MediaInfo.STREAM_TYPE_BUFFERED)
                                .setContentType("application/x-mpegURL")
                                .setMetadata(movieMetadata)
                                .build();
                        MediaQueueItem mediaItem = new MediaQueueItem.Builder(mediaInfo).build();
                        // An empty queue is loaded and played at once; otherwise the item is
                        // appended to the running cast queue.
                        if (queueItems.size() == 0) {
                            MediaQueueItem[] items = {mediaItem};
                            castPlayer.loadItems(items, 0, playerPositionCast, Player.REPEAT_MODE_ALL);
                            castAvailableLayout.setVisibility(View.VISIBLE);
                            routeName.setText("Playing in " + mediaRouteName);
                            playButton.setVisibility(View.GONE);
                            queueItems.clear();
                        } else {
                            MediaQueueItem[] items = {mediaItem};
                            castPlayer.addItems(items);
                        }
                        queueItems.add(mediaItem);
                        // This resume lookup runs after the item was already handed to the cast
                        // player, so the position it sets is used by the next load, not this one.
                        int castVideo = AppController.getIntegerPreferences("lastViewedVideoId", -1);

                        if (castVideo > -1) {
                            if (castVideo == videoId) {
                                if (playerPositionCast > 0) {
                                    playerPositionCast = (long) AppController.getLongPreferences("castPlayerTime", 0);
                                } else {
                                    playerPositionCast = 0;
                                }
                            }
                        }

                        isMediaPlayed = true;
                        Logger.showShortMessage(DetailPageActivityOld.this.context, getString(R.string.queue_added));
                    } else {
                        Logger.showShortMessage(DetailPageActivityOld.this.context, getString(R.string.queue_already));
                    }
                    dialog.dismiss();
                }
            }
        });
        // A missing image falls back to the blank image URL resource.
        if (image == null || image.isEmpty()) {
            image = context.getString(R.string.blank_image_url);
        }
        Utils.glideLoadImage(this, image, img);
        mTitle.setText(title);
        dialog.show();
    }

    /**
     * Logged-in users download only when isDemo is not 0; with isDemo 0 they are sent to
     * subscription. downloadClicked stops a second tap from starting another download before the
     * tracker answers.
     */
    public void startVideoDownload() {
        if (isLoggedIn) {
            if (isDemo == 0) {
                Intent intent = new Intent(this, SubscriptionActivity.class);
                intent.putExtra("title", getString(R.string.subscription_details));
                intent.putExtra("fromDetail", true);
                startActivityForResult(intent, 203);
            } else {
                if(downloadClicked)
                    return;

                downloadClicked = true;
                ((AppController) getApplication()).getDownloadTracker().startDownload(this, videoTitle, Uri.parse(uri), "");
                ((AppController) getApplication()).getDownloadTracker().setStatusListener(this);
            }
        } else {
            redirectToLogin();
        }
    }

    /**
     * Mirrors likeVideo: the request value comes from the flag before setLikeCount changes the
     * screen.
     */
    @OnClick(R.id.dislikeBtn)
    public void unLikeVideo() {
        if (Utils.checkNetworkAndShowDialog(this)) {
            if (isLoggedIn) {
                int disLikeId = (dislikeFlag == 0) ? 1 : 0;
                setLikeCount();
                detailPresenter.dislikeVideo(this, videoId, disLikeId);
            } else {
                redirectToLogin();
            }
        } else {
            Logger.showShortMessage(this, getString(R.string.check_internet));
        }
    }

    /**
     * Reports how far the player has seeked, so the server can count views of a bought, priced
     * video.
     */
    @Override
    public void updateSeekPercent(int percentage) {
        // only for non-subscribed users who bought the video
        if (AppController.getIntegerPreferences("is_subscribed", 0) == 0) {

            // Send Seek Update
            if (isVideoBought == 1 && !videoPrice.isEmpty()) {
                detailPresenter.onPostViewCount(this, videoTransactionId, percentage);
            }
        }
    }


    /**
     * Handles the app's cast broadcasts. A "cast_session" broadcast whose cast_value is true, or
     * missing, shows the cast bar; false hides it, saves the video id and cast position for
     * resuming, and empties the shared queue. "cast_media_played" hides the bar and clears
     * isMediaPlayed.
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
                    AppController.storeIntegerPreference("lastViewedVideoId", videoId);
                    if (castPlayer != null) {
                        AppController.storeLongPreference("castPlayerTime", castPlayer.getCurrentPosition());
                        AppController.storeLongPreference("resumeTime", castPlayer.getCurrentPosition());
                    }
                    queueItems.clear();
                }
            } else if (intent.getAction().equalsIgnoreCase("cast_media_played")) {
                castAvailableLayout.setVisibility(View.GONE);
                isMediaPlayed = false;
            }
        }
    }
}
