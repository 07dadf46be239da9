/*
 * Hosts full-screen video playback: onCreate copies the caller's extras into static and instance
 * fields, binds the control views and cast wiring, and the lifecycle callbacks build the ExoPlayer
 * through initializePlayer and tear it down through releasePlayer. initializePlayer creates the
 * player through playerDetails and player, builds an HLS or progressive source with merged VTT
 * subtitles, and wraps it in an IMA ads source unless the activity is offline with no connection.
 * It then seeks to the resume point and starts. PlayerEventListener and the self-rescheduling
 * updateProgress drive the spinner, the buttons and next-episode visibility. CastBroadcastReceiver
 * moves playback between the local player and the cast player and carries the position across,
 * while resume positions go to AppController preferences and, on back, into the caller's result
 * intent.
 */
package com.alsavio;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.RippleDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Pair;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.ListPopupWindow;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.mediarouter.app.MediaRouteButton;
import androidx.mediarouter.media.MediaRouter;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.github.lzyzsd.circleprogress.DonutProgress;
import com.github.rubensousa.previewseekbar.PreviewLoader;
import com.github.rubensousa.previewseekbar.PreviewView;
import com.github.rubensousa.previewseekbar.exoplayer.PreviewTimeBar;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.audio.AudioAttributes;
import com.google.android.exoplayer2.drm.DrmSessionManager;
import com.google.android.exoplayer2.drm.FrameworkMediaCrypto;
import com.google.android.exoplayer2.drm.UnsupportedDrmException;
import com.google.android.exoplayer2.ext.ima.ImaAdsLoader;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.mediacodec.MediaCodecRenderer;
import com.google.android.exoplayer2.mediacodec.MediaCodecUtil;
import com.google.android.exoplayer2.offline.StreamKey;
import com.google.android.exoplayer2.source.BehindLiveWindowException;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.MergingMediaSource;
import com.google.android.exoplayer2.source.SingleSampleMediaSource;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.source.ads.AdsMediaSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.source.hls.playlist.DefaultHlsPlaylistParserFactory;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.ui.DoubleTapPlayerView;
import com.google.android.exoplayer2.ui.DoubleTapView;
import com.google.android.exoplayer2.ui.PlayerControlView;
import com.google.android.exoplayer2.ui.SubtitleView;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.util.EventLogger;
import com.google.android.exoplayer2.util.MimeTypes;
import com.google.android.exoplayer2.util.Util;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.MediaQueueItem;
import com.google.android.gms.cast.framework.CastButtonFactory;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastState;
import com.google.android.gms.cast.framework.CastStateListener;
import com.google.android.gms.common.images.WebImage;
import com.alvoro.DownloadResultReceiver;
import com.alvoro.R;
import com.alvoro.app.AppController;
import com.alvoro.app.Constants;
import com.alvoro.app.Logger;
import com.alvoro.app.Utils;
import com.alvoro.detailpage.model.ParentalResponse;
import com.alvoro.detailpage.presenter.DetailPresenter;
import com.alvoro.detailpage.view.DetailPageActivity;
import com.alvoro.detailpage.view.IDetailView;
import com.alvoro.localdb.AppDatabase;
import com.alvoro.localdb.DownloadVideo;
import com.alvoro.model.HomePageData;
import com.alvoro.model.NextEpisodeDetails;
import com.alvoro.model.SubtitleList;
import com.alvoro.model.TvodResponse;
import com.alvoro.model.User;
import com.alvoro.model.UserResponse;
import com.alvoro.model.XRay;
import com.alvoro.morevideodetails.presenter.MoreVideoPresenter;
import com.alvoro.subscription.view.SubscriptionActivity;
import com.alvoro.views.GridSpaceItemDecoration;
import com.alvoro.views.OrientationManager;

import java.io.File;
import java.io.IOException;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Formatter;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import retrofit2.Response;

/**
 * Implements the callback interfaces of the track dialogs, the download result receiver, the
 * seek-bar preview, the detail presenter, the episode adapter, the artist fragment and
 * AdsMediaSource, so this activity can be handed to each of those collaborators as its listener;
 * several of the callbacks have empty bodies here.
 */
public class PlayerActivity extends AppCompatActivity
        implements View.OnClickListener,
        PlayerControlView.VisibilityListener, DownloadResultReceiver.Receiver,
        DialogInterface.OnClickListener,
        TrackSelectionHelper.TrackSelected, DownloadTracker.Listener,
        EventLogger.OnVideoResolutionChangedListener, SubtitleTrackSelection.SubtitleSelected,
        PlayerManager.QueuePositionListener, AdsMediaSource.MediaSourceFactory, ArtistGridFragment.CloseClickListener,
        PreviewLoader,
        PreviewView.OnPreviewChangeListener,
        DialogCloseInterface,
        IDetailView, EpisodesPlayerAdapter.IEpisodeSelectedListener, EpisodesPlayerAdapter.LoadMoreListener {

    // Activity extras
    public static final String DRM_SCHEME_UUID_EXTRA = "drm_scheme_uuid";
    /**
     * Intent extra keys that playerDetails reads when it builds the player.
     */
    public static final String EXTENSION_EXTRA = "extension";
    public static final String DRM_LICENSE_URL = "drm_license_url";
    public static final String DRM_KEY_REQUEST_PROPERTIES = "drm_key_request_properties";
    public static final String PREFER_EXTENSION_DECODERS = "prefer_extension_decoders";
    /**
     * onCreate stores this action in intentAction, and initializePlayer builds a media source only
     * while intentAction equals it; any other value leads to the unexpected-action toast instead.
     */
    public static final String ACTION_VIEW = "com.google.android.exoplayer.demo.action.VIEW";
    public static int choosenTitle = -1;
    /**
     * Static copies of the current video's details, filled from the launching intent in onCreate
     * so static helpers and the cast receiver can read them without an activity reference; the
     * next onCreate overwrites them.
     */
    public static String videoLink;
    public static String imageUrl;
    public static int currentVideoId;
    public static String intentAction;
    public static String videoCreatedDate;
    public static String videoTitle;
    public static String subtitleBaseUrl = "";
    public static String videoAdUrl;
    /**
     * Subtitle entries from the intent; each becomes a VTT side source merged into the main
     * source, with its URL formed as subtitleBaseUrl followed by the entry's own URL.
     */
    public static List<SubtitleList> subtitleLists = new ArrayList<>();
    /**
     * X-ray entries filled by onXrayApiSuccess; the same list object is handed to
     * ArtistGridFragment and, on the first x-ray press, to the x-ray adapter.
     */
    public static List<XRay> xrayList = new ArrayList<>();
    public static String spriteThumbnail;
    /**
     * Cast queue; the cast receiver replaces its content with the single item it builds for the
     * current video.
     */
    public static List<MediaQueueItem> playQueueItems = new ArrayList<>();
    public static ArtistGridFragment.CloseClickListener closeClickListener;

    /**
     * Cookie store that onCreate makes the process-wide default CookieHandler; the static block
     * below sets it to accept cookies only from the server that set them.
     */
    public static final CookieManager DEFAULT_COOKIE_MANAGER;
    /**
     * Id of the episode to play next, or null when there is none. It is re-read from
     * DetailPageActivity.nextVideoId in onCreate and on every progress tick, and it decides
     * whether the next-episode layout shows and whether the end of playback finishes with
     * PLAY_NEXT_VIDEO.
     */
    public static Integer nextVideoId;

    static {
        DEFAULT_COOKIE_MANAGER = new CookieManager();
        DEFAULT_COOKIE_MANAGER.setCookiePolicy(CookiePolicy.ACCEPT_ORIGINAL_SERVER);
        nextVideoId = null;
    }

    /**
     * One bandwidth meter shared by every player this class builds, passed to the adaptive track
     * selection factory in player().
     */
    public static final DefaultBandwidthMeter BANDWIDTH_METER = new DefaultBandwidthMeter();

    /**
     * Set to this activity in onCreate; the data source choice, Glide preview loading and the
     * settings dialogs use it as their context.
     */
    public static Activity context;
    /**
     * Static so the static retryPlay can press it; onClick treats a press as a request to rebuild
     * the player.
     */
    public static ImageView retryButton;
    public static Button xRayButton;
    public static ImageButton fullscreen;
    public static View exitFullscreen;

    /**
     * Row of the last chosen playback speed; the speed dialog passes it to its adapter so the
     * current choice is marked when the dialog opens again.
     */
    public int seletedPosition = 0;
    public DataSource.Factory mediaDataSourceFactory;
    public Handler mainHandler;

    public SimpleExoPlayer player;
    public Player currentPlayer;
    public PlayerManager playerManager;
    public DoubleTapPlayerView simpleExoPlayerView;
    public DoubleTapView doubleTapOverlay;
    public TextView tvDuration, tvEpisodes, tvSettings, tvRouteName, tvSubscribe, tvSecurityInfo;
    public TextView tvArtistName, tvArtistDesc;
    public Button btnSubscribe;
    public StringBuilder formatBuilder;
    public Formatter formatter;
    /**
     * True until updateButtonVisibilities first applies the initial video track override; after
     * that the override is not applied again for this activity.
     */
    public boolean onfirstTimeEntry = true;

    /**
     * Reused window for the timeline lookup in releasePlayer, so no new object is allocated on
     * each release.
     */
    public Timeline.Window window;
    public LinearLayout debugRootView, settingsLayout;
    public RelativeLayout episodeLayout;
    public LinearLayout messageLayout;
    public RelativeLayout frameRoot;
    public FrameLayout rootLayout;
    public FrameLayout rootView;
    public RelativeLayout artistDetailView;
    public LinearLayout llSubscribe;
    public LinearLayout llNoInternet;
    public LinearLayout layoutParent;
    public TextView titlePlayer;
    public TextView nextEpisodeTextView;
    public Fragment messageListFragment;
    public ImageView chatIcon;
    public View next, prev;
    public SubtitleView subtitleView;

    public ProgressBar progressBar;
    public ImageButton playButton;
    public ImageButton pauseButton;
    public ImageView rwdimage;
    public ImageView fwdimage;
    public ImageView backButton;

    @Nullable
    public DefaultTrackSelector.SelectionOverride override;
    public DefaultTrackSelector trackSelector;
    public TrackSelectionHelper trackSelectionHelper;
    public SubtitleTrackSelection subtitleTrackSelection;
    public TrackGroupArray lastSeenTrackGroupArray;

    /**
     * Play-when-ready value for the next player; releasePlayer saves the released player's value
     * here and player() applies it.
     */
    public boolean shouldAutoPlay;
    /**
     * True while the current player has no prepared source: player() and onPlayerError set it,
     * initializePlayer clears it after preparing, and updateButtonVisibilities shows the retry
     * button while it is true.
     */
    public boolean playerNeedsSource;
    public RelativeLayout spinnerView;

    public int selectedTrackIndex;
    /**
     * Window and position saved by releasePlayer; player() seeks to them only when
     * isTimelineStatic is true, and a position of C.TIME_UNSET means the default position of that
     * window.
     */
    public int playerWindow;
    public long playerPosition;
    public String userId;
    public Button hdButton;
    public String nextEpisodeTitle, nextImageUrl;

    public int positionInList;
    public Boolean isLogged;
    public boolean hideClicked = false;
    /**
     * Resume point in seconds. It starts from the intent's seconds extra, is updated on pause,
     * stop, player errors and when casting ends, and initializePlayer seeks to it after preparing.
     */
    public double videoresumeSeconds;
    public FrameLayout frameThumbnail;
    public ImageView thumbnailView;

    public Thread th;
    public AlertDialog.Builder popupBuilder; // Popup dialog builder

    /**
     * Indexed as [track group][track] for renderer 0, as built by buildView; trackSelected ticks
     * the box named by the clicked view's tag.
     */
    public CheckBox[][] checkBoxes; // Download checkboxes
    public int checkBoxIndex;

    public TextView hideTextView;
    public String language = "";
    public String selectedTrack = "";
    /**
     * Paging state for the season's episode list: currentPageSeason is the next page to request,
     * while totalPageSeason and lastPageSeason come from the last response.
     */
    public int selectedSeasonId, currentPageSeason, lastPageSeason, totalPageSeason;
    public int storedVideoId, lastViewVideoId;
    public RecyclerView episodeRecyclerview;
    /**
     * isTimelineStatic controls both the position restore in player() and the reset flags passed
     * to prepare; isDownloadTrackSelected is set when a download track box is ticked and cleared
     * once a download restarts.
     */
    public boolean isTimelineStatic, isDownloadTrackSelected = false;
    public String evaluationUrl = "";
    public String artistUrllink;
    /**
     * Watched flag returned to the caller as isWatched: 0 until playback reaches a known end on
     * pause or stop, or reaches 99 percent while an evaluation URL is present.
     */
    public int isVideoWatched = 0;
    public Fragment artistGridFragment;
    public String listitemSelected = "";
    public String listSubtitleSelected = "";
    public boolean receiverResultFlag = false;
    public boolean isFullScreen = false;
    public Dialog episodesDialog;
    public Handler handler = new Handler();
    public PreviewTimeBar seekBar;
    /**
     * Play-when-ready state saved on pause or stop just before the release; initializePlayer
     * presses the play button when it finds an existing player and this is true.
     */
    public boolean isPlayState = false;
    /**
     * True while progress lies in the 10 to 30 or 60 to 98 percent windows computed by
     * updateProgress.
     */
    public boolean isInSeekPosition = false;
    public RelativeLayout castLayout;
    public CastPlayer castPlayer;
    public PlayerControlView castControlView;
    public Dialog mFullScreenDialog;
    /**
     * Checked by stopPlayer to decide whether the host is told to leave full screen through
     * interfaceLive.
     */
    public boolean mExoPlayerFullscreen;
    /**
     * Host callbacks; the cast receiver, onStart and onResume send the cast-finished event through
     * it only when it is set.
     */
    public FullScreenInterface interfaceLive;
    public ImageView castPlayerImage;
    /**
     * Height of the playing video as text, set by onVideoSizeChanged; empty until the first size
     * is reported, which makes the menus show plain Auto.
     */
    public String videoResolution = "";
    /**
     * True between a cast-mode pause or stop and the next onStart or onResume; while true the
     * cast-finished event is only recorded in isMediaFinished.
     */
    public boolean isActivityPaused;
    public boolean isInterrupted;
    /**
     * True when onCreate found a downloaded copy of this video for the user and the device has no
     * connection; it selects the cache data source, the downloaded stream keys and playback
     * without ads.
     */
    public boolean isOfflineMode;
    public ImageView multiAudioImage;
    public List<HomePageData> seasonList = new ArrayList<>();
    public ImageView episodeImage;
    public Dialog dialogSettings;
    /**
     * Cleared while progress sits in a seek window; the 99 percent watched check runs only while
     * it is false.
     */
    public boolean isPopUpshown;
    public EpisodesPlayerAdapter episodesAdapter;
    public XrayRecyclerAdapter xrayRecyclerAdapter;
    public Runnable updateProgressAction;
    public RelativeLayout backgroundLayout;
    public ImageView viewMore;
    public DonutProgress donutProgress;
    public Intent downloadIntent;
    public ImageView ivArtistImage;
    public int orientation;
    public PlaybackParameters playbackParameters;
    public boolean isDownloaded;
    public CastBroadcastReceiver castReceiver;
    public ImageButton downloadButton;
    public Uri downloadUri;
    public Uri loadedAdTagUri;
    public CastContext mCastContext;
    private CastStateListener castStateListener;
    public MediaRouter mediaRouter;
    public MediaRouteButton mMediaRouteButton;
    public boolean castMediaQueueCreationPending;
    public int currentItemIndex;
    public long playerPositionCast = 0L;
    /**
     * Last controller visibility from onVisibilityChange; updateProgress reapplies it to the
     * next-episode layout on each tick.
     */
    public int visibilityState;
    public OrientationManager orientationManager;
    public boolean isLive;
    public boolean isMediaFinished;
    /**
     * Episodes of the selected season; a page 1 response replaces its content and later pages
     * append to it.
     */
    public List<HomePageData> episodeList;
    public DetailPresenter detailPresenter;
    public MoreVideoPresenter relatedMoreVideos;
    public FragmentManager fragmentManager;
    /**
     * Ad loader for the current source; a new one is made each time a source is prepared online,
     * after the previous one is released, and releasePlayer releases it as well.
     */
    public ImaAdsLoader adsLoader;
    public ViewGroup adUiViewGroup;
    public float progressStatusUpload;
    public Activity activityContext;

    private DrmSessionManager<FrameworkMediaCrypto> buildDrmSessionManager(
            UUID uuid, String licenseUrl, Map<String, String> keyRequestPropertiesArray)
            throws UnsupportedDrmException {
        return null;
    }

    // Internal methods

    public void player(boolean preferExtensionDecoders, DrmSessionManager<FrameworkMediaCrypto> drmSessionManager) {
        // Builds a new SimpleExoPlayer. The renderer mode is OFF when the application disables
        // extension renderers, otherwise PREFER when the caller prefers extension decoders and ON
        // when it does not.
        @DefaultRenderersFactory.ExtensionRendererMode int extensionRendererMode = ((AppController) getApplication()).useExtensionRenderer() ? (preferExtensionDecoders ? DefaultRenderersFactory.EXTENSION_RENDERER_MODE_PREFER
                : DefaultRenderersFactory.EXTENSION_RENDERER_MODE_ON) : DefaultRenderersFactory.EXTENSION_RENDERER_MODE_OFF;
        AudioAttributes audioAttributes = new AudioAttributes.Builder().setUsage(C.USAGE_MEDIA).setContentType(C.CONTENT_TYPE_MOVIE).build();
        AdaptiveTrackSelection.Factory adaptiveTrackSelectionFactory = new AdaptiveTrackSelection.Factory(BANDWIDTH_METER);
        // The same selector is handed to both dialog helpers, so a quality, audio or subtitle
        // choice made in a dialog changes the selections of this very player.
        trackSelector = new DefaultTrackSelector(adaptiveTrackSelectionFactory);
        trackSelectionHelper = new TrackSelectionHelper(trackSelector, adaptiveTrackSelectionFactory, this, this);
        subtitleTrackSelection = new SubtitleTrackSelection(trackSelector, adaptiveTrackSelectionFactory, this);
        // The player is created with the given DRM session manager, which may be null.
        player = ExoPlayerFactory.newSimpleInstance(
                this, trackSelector, new DefaultLoadControl(), drmSessionManager, extensionRendererMode);
        lastSeenTrackGroupArray = null;
        // PlayerEventListener turns state changes into the spinner, the button icons, error toasts
        // and the end-of-playback result.
        player.addListener(new PlayerEventListener());
        // The EventLogger gets this activity as resolution listener, which is how
        // onVideoSizeChanged learns the playing height.
        player.addAnalyticsListener(new EventLogger(trackSelector, this));
        // Passing true lets the player handle audio focus itself for these movie attributes.
        player.setAudioAttributes(audioAttributes, true);
        simpleExoPlayerView.setPlayer(player);
        // The double-tap overlay is bound to the player view with a 10,000 ms forward and rewind
        // step, and the view gets a double-tap delay of 500.
        doubleTapOverlay.setPlayer(simpleExoPlayerView).setForwardRewindIncrementMs(10000);
        simpleExoPlayerView.activateDoubleTap(false).setDoubleTapListener(doubleTapOverlay).setDoubleTapDelay(500);

        // The saved window and position are restored only for a static timeline; an unset position
        // selects the window's default start.
        if (isTimelineStatic) {
            if (playerPosition == C.TIME_UNSET) {
                player.seekToDefaultPosition(playerWindow);
            } else {
                player.seekTo(playerWindow, playerPosition);
            }
        }
        player.setPlayWhenReady(shouldAutoPlay);
        // Marks the new player as unprepared so initializePlayer builds and prepares a source for
        // it next.
        playerNeedsSource = true;
    }

    /**
     * Reads the decoder preference from the intent and builds the player with no DRM session
     * manager.
     */
    public void playerDetails(Intent intent) {
        boolean preferExtensionDecoders = intent.getBooleanExtra(PREFER_EXTENSION_DECODERS, false);
        // A present but malformed UUID string makes UUID.fromString throw
        // IllegalArgumentException.
        UUID drmSchemeUuid = intent.hasExtra(DRM_SCHEME_UUID_EXTRA) ? UUID.fromString(intent.getStringExtra(DRM_SCHEME_UUID_EXTRA)) : null;
        if (drmSchemeUuid != null) {
            intent.getStringExtra(DRM_LICENSE_URL);
            String[] keyRequestPropertiesArray = intent.getStringArrayExtra(DRM_KEY_REQUEST_PROPERTIES);
            if (keyRequestPropertiesArray != null && keyRequestPropertiesArray.length >= 2) {
                Map<String, String> keyRequestProperties = new HashMap<>();
                for (int i = 0; i < keyRequestPropertiesArray.length - 1; i += 2) {
                    keyRequestProperties.put(keyRequestPropertiesArray[i], keyRequestPropertiesArray[i + 1]);
                }
            }
        }
        player(preferExtensionDecoders, null);
    }

    /**
     * Chooses the cache-backed factory only when offline mode was chosen and there is still no
     * connection; once a connection exists the network factory is used, even for a downloaded
     * video.
     */
    private DataSource.Factory buildDataSourceFactory() {
        if (isOfflineMode && !Utils.checkNetConnection(context)) {
            return ((AppController) getApplication()).buildDataSourceFactoryCache();
        } else {
            return ((AppController) getApplication()).buildDataSourceFactory();
        }
    }

    private HttpDataSource.Factory buildHttpDataSourceFactory() {
        return ((AppController) getApplication()).buildHttpDataSourceFactory();
    }

    /**
     * Callbacks to the host around full screen, loading the next video and a finished cast; this
     * class calls exitFullScreen and onCastMediaPlayFinished.
     */
    public interface FullScreenInterface {
        void exitFullScreen();

        void onLoadNextVideo(Integer nextVideoId, boolean fullscreen, boolean mediaFinished);

        void onCastMediaPlayFinished();
    }

    /**
     * Controller visibility listener: stores the state, hides the soft keyboard and mirrors the
     * controller's visibility onto the extra overlay views.
     */
    @Override
    public void onVisibilityChange(int visibility) {
        visibilityState = visibility;
        ((InputMethodManager)
                getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
                simpleExoPlayerView.getWindowToken(), 0);

        debugRootView.setVisibility(visibility);
        // The next-episode layout follows the controller only when a next episode exists;
        // otherwise it keeps its current visibility.
        if (nextVideoId != null) {
            episodeLayout.setVisibility(visibility);
        }
        spinnerView.setVisibility(visibility);
        // While the retry button is on screen the controls are forced back on, so the retry button
        // stays reachable.
        if (retryButton.getVisibility() == View.VISIBLE) {
            debugRootView.setVisibility(View.VISIBLE);
            simpleExoPlayerView.showController();
        }
        // The pause button ignores taps while the buffering spinner is on screen.
        if (progressBar.isShown()) {
            pauseButton.setClickable(false);
        } else {
            pauseButton.setClickable(true);
        }

        // Subtitles sit 1 dp above the bottom with the controller hidden and 2 dp with it shown;
        // at 480 dpi that is 3 px and 6 px.
        subtitleView.setPadding(0, 0, 0, (int) convertDpToPixel(visibility == View.GONE ? 1 : 2, PlayerActivity.this));
    }

    /***
     * Converts a dp value to pixels for the current display density.
     *
     * @param dp      dp value to convert.
     * @param context Activity context.
     * @return A float value to represent px equivalent to dp depending on device density
     */
    public static float convertDpToPixel(float dp, Context context) {
        // Scales by densityDpi over the 160 dpi baseline; for example 2 dp at 480 dpi gives 2 ×
        // 3.0 = 6.0 px.
        return dp * ((float) context.getResources().getDisplayMetrics().densityDpi / DisplayMetrics.DENSITY_DEFAULT);
    }

    @Override
    public void onTrackSelected(String selectedTrack) {
        // Auto in any letter case is stored as an empty string, which the settings menus read as
        // no manual quality and label with the playing resolution.
        this.selectedTrack = selectedTrack.equalsIgnoreCase("Auto") ? "" : selectedTrack;
    }

    @Override
    public void onVideoSizeChanged(int height) {
        // Only the height is kept, as text, for labels such as Auto 720p.
        videoResolution = String.valueOf(height);
    }

    private boolean isMyServiceRunning(Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onAudioSelected(String selectedAudio) {

    }

    @Override
    public void onSubtitleSelected(String listSubtitleSelected) {
        // None in any letter case is stored as empty, which the menus label as Subtitles: Off.
        this.listSubtitleSelected = listSubtitleSelected.equalsIgnoreCase("None") ? "" : listSubtitleSelected;
    }

    public interface SeekPercentageUpddateListener {
        void updateSeekPercent(int seekPercent);

        void checkForStopPlayer();
    }

    private void clearStartPosition() {
        shouldAutoPlay = true;
        playerWindow = C.INDEX_UNSET;
        playerPosition = C.TIME_UNSET;
    }

    @Override
    public void onDownloadsChanged() {

    }

    @Override
    public void onQueuePositionChanged(int previousIndex, int newIndex) {

    }

    /**
     * Tells AdsMediaSource which ad media types createMediaSource can build: HLS and progressive
     * files.
     */
    @Override
    public int[] getSupportedTypes() {
        return new int[]{C.TYPE_HLS, C.TYPE_OTHER};
    }

    @Override
    public MediaSource createMediaSource(Uri uri) {
        // Ad media go through buildMediaSourceAds, which builds a fresh data source factory per
        // call rather than reusing mediaDataSourceFactory.
        return buildMediaSourceAds(uri);
    }

    private MediaSource buildMediaSource(Uri uri) {
        return buildMediaSource(uri, null);
    }

    /**
     * The type comes from the override extension when one is given, prefixed with a dot, otherwise
     * from the URI's last path segment; initializePlayer passes an empty string, so a segment such
     * as master.m3u8 selects HLS.
     */
    private MediaSource buildMediaSource(Uri uri, @Nullable String overrideExtension) {
        @C.ContentType int type = Util.inferContentType(
                !TextUtils.isEmpty(overrideExtension) ? "." + overrideExtension
                        : uri.getLastPathSegment());
        switch (type) {
            // DASH and SmoothStreaming are played through the HLS source as well
            case C.TYPE_DASH:
            case C.TYPE_SS:
            case C.TYPE_HLS:
                // For a downloaded video with no connection the playlist parser is limited to the
                // downloaded stream keys, so only renditions present in the cache are offered.
                if (isOfflineMode && !Utils.checkNetConnection(context)) {
                    // Chunkless preparation lets the source prepare from playlist data alone,
                    // without loading media chunks first.
                    return new HlsMediaSource.Factory(mediaDataSourceFactory)
                            .setAllowChunklessPreparation(true)
                            .setPlaylistParserFactory(new DefaultHlsPlaylistParserFactory(getOfflineStreamKeys(uri)))
                            .createMediaSource(uri);
                } else {
                    return new HlsMediaSource.Factory(mediaDataSourceFactory)
                            .setAllowChunklessPreparation(true)
                            .createMediaSource(uri);
                }

            case C.TYPE_OTHER:
                // Progressive media use the extractor source with the default extractors; events
                // are posted on mainHandler with no listener attached.
                return new ExtractorMediaSource(uri, mediaDataSourceFactory,
                        new DefaultExtractorsFactory(), mainHandler, null, null);
            default: {
                // Unknown types throw; initializePlayer catches the exception, logs it and shows
                // the generic error toast.
                throw new IllegalStateException("Unsupported type: " + type);
            }
        }
    }

    private MediaSource buildMediaSourceAds(Uri uri) {
        // Ad media types are inferred from the whole URI; HLS and progressive sources are built,
        // anything else throws.
        @C.ContentType int type = Util.inferContentType(uri);
        switch (type) {
            case C.TYPE_HLS:
                return new HlsMediaSource.Factory(buildDataSourceFactory()).createMediaSource(uri);
            case C.TYPE_OTHER:
                return new ExtractorMediaSource.Factory(buildDataSourceFactory()).createMediaSource(uri);

            case C.TYPE_DASH:
            default: {
                throw new IllegalStateException("Unsupported type: " + type);
            }

        }
    }

    private List<StreamKey> getOfflineStreamKeys(Uri uri) {
        // Stream keys come from the application's download tracker for this URI.
        return ((AppController) getApplication()).getDownloadTracker().getOfflineStreamKeys(uri);
    }

    /**
     * Returns true only for source errors whose cause chain holds a BehindLiveWindowException; the
     * loop follows getCause until it reaches null.
     */
    public static boolean isBehindLiveWindow(ExoPlaybackException e) {
        if (e.type != ExoPlaybackException.TYPE_SOURCE) {
            return false;
        }
        Throwable cause = e.getSourceException();
        while (cause != null) {
            if (cause instanceof BehindLiveWindowException) {
                return true;
            }
            cause = cause.getCause();
        }
        return false;
    }

    /**
     * Resolves the string resource, then shows it as a long toast.
     */
    public void showToast(int messageId) {
        showToast(getString(messageId));
    }

    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    /**
     * Player listener that turns playback state into UI: spinner, button icons, error toasts and
     * the end-of-playback result.
     */
    public class PlayerEventListener implements Player.EventListener {

        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
            // updateProgress runs first on every state change, which refreshes arrow and
            // next-episode visibility and reschedules the progress ticks.
            updateProgress();
            // Any paused state hides the spinner, even while the player is still buffering.
            if (!playWhenReady) {
                progressBar.setVisibility(View.GONE);
            }
            // Buffering while playing shows the spinner; reaching READY while playing hides it and
            // sets the play icon.
            if (playWhenReady && (playbackState == Player.STATE_BUFFERING)) {
                progressBar.setVisibility(View.VISIBLE);
                updateButtonVisibilities(false);
            } else if (playWhenReady && (playbackState == Player.STATE_READY)) {
                playButton.setImageResource(R.drawable.play);
                progressBar.setVisibility(View.GONE);
                updateButtonVisibilities(false);
            }
            if (playWhenReady && (playbackState == Player.STATE_ENDED)) {
                progressBar.setVisibility(View.GONE);
                // With a next episode known, the end of playback returns result code
                // PLAY_NEXT_VIDEO to the caller instead of staying here.
                if (nextVideoId != null) {
                    setResult(Constants.PLAY_NEXT_VIDEO);
                    PlayerActivity.this.finish();
                }
                // finish() does not end this method, so controls are shown and the replay icon set
                // in both cases; without a next episode the user stays here with the replay
                // button.
                showControls();
                updateButtonVisibilities(true);

            }
        }

        @Override
        public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray ts) {
            // Rebuilds the button row for the new tracks before checking renderer support.
            updateButtonVisibilities(false);
            MappingTrackSelector.MappedTrackInfo mappedTrackInfo = trackSelector.getCurrentMappedTrackInfo();
            if (mappedTrackInfo != null) {
                // A toast is shown when the video or the audio renderer has tracks but supports
                // none of them.
                if (mappedTrackInfo.getTrackTypeRendererSupport(C.TRACK_TYPE_VIDEO)
                        == MappingTrackSelector.MappedTrackInfo.RENDERER_SUPPORT_UNSUPPORTED_TRACKS) {
                    showToast(R.string.error_unsupported_video);
                }
                if (mappedTrackInfo.getTrackTypeRendererSupport(C.TRACK_TYPE_AUDIO)
                        == MappingTrackSelector.MappedTrackInfo.RENDERER_SUPPORT_UNSUPPORTED_TRACKS) {
                    showToast(R.string.error_unsupported_audio);
                }
            }
        }

        @Override
        public void onPlayerError(ExoPlaybackException e) {
            // Renderer and source causes both go through exceptionHandling, which recognises only
            // decoder initialization errors, so most source errors produce no toast.
            String errorString = null;
            if (e.type == ExoPlaybackException.TYPE_RENDERER) {
                Exception cause = e.getRendererException();
                errorString = exceptionHandling(cause);
            }
            if (e.type == ExoPlaybackException.TYPE_SOURCE) {
                IOException cause = e.getSourceException();
                errorString = exceptionHandling(cause);
            }
            if (errorString != null) {
                showToast(errorString);
            }
            // After any error the player is marked unprepared, its position saved and playback
            // paused, and the controls are shown with the retry button.
            playerNeedsSource = true;
            updateStartPosition();
            updateButtonVisibilities(false);
            showControls();
        }

        @Override
        public void onLoadingChanged(boolean isLoading) {

        }
    }

    /**
     * Maps a decoder initialization failure to a message: decoder query failure, missing secure
     * decoder, missing decoder for the MIME type, or a named decoder that failed to start. Any
     * other exception gives null.
     */
    public String exceptionHandling(Exception e) {
        String errorString = null;
        if (e instanceof MediaCodecRenderer.DecoderInitializationException) {
            MediaCodecRenderer.DecoderInitializationException decoderInitializationException =
                    (MediaCodecRenderer.DecoderInitializationException) e;
            if (decoderInitializationException.decoderName == null) {
                if (decoderInitializationException.getCause() instanceof MediaCodecUtil.DecoderQueryException) {
                    errorString = getString(R.string.error_querying_decoders);
                } else if (decoderInitializationException.secureDecoderRequired) {
                    errorString =
                            getString(R.string.error_no_secure_decoder, decoderInitializationException.mimeType);
                } else {
                    errorString = getString(R.string.error_no_decoder, decoderInitializationException.mimeType);
                }
            } else {
                errorString =
                        getString(
                                R.string.error_instantiating_decoder, decoderInitializationException.decoderName);
            }
        }
        return errorString;
    }

    /**
     * Receives the cast_session and cast_media_played broadcasts and moves playback between this
     * activity's player and the cast player.
     */
    public class CastBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            MediaRouter.RouteInfo route = mediaRouter.getSelectedRoute();
            // Builds one movie item for the current video: title, the video id as track number and
            // the poster image, falling back to the blank image resource when imageUrl is null or
            // empty.
            MediaMetadata movieMetadata = new MediaMetadata(MediaMetadata.MEDIA_TYPE_MOVIE);
            movieMetadata.putString(MediaMetadata.KEY_TITLE, videoTitle);
            movieMetadata.putInt(MediaMetadata.KEY_TRACK_NUMBER, currentVideoId);
            if (imageUrl != null && !imageUrl.isEmpty()) {
                movieMetadata.addImage(new WebImage(Uri.parse(imageUrl)));
            } else {
                movieMetadata.addImage(new WebImage(Uri.parse(context.getString(R.string.blank_image_url))));
            }
            // The item is sent as a buffered stream with the HLS playlist MIME type.
            int streamType = MediaInfo.STREAM_TYPE_BUFFERED;
            MediaInfo mediaInfo = new MediaInfo.Builder(videoLink)
                    .setStreamType(streamType)
                    .setContentType(MimeTypes.APPLICATION_M3U8)
                    .setMetadata(movieMetadata)
                    .build();
            MediaQueueItem mediaQueueItem = new MediaQueueItem.Builder(mediaInfo).build();
            MediaQueueItem[] queue = {mediaQueueItem};
            // The shared queue is reset to hold just this item.
            if (playQueueItems != null) {
                playQueueItems.clear();
                playQueueItems.add(mediaQueueItem);
            }
            if (intent.getAction().equalsIgnoreCase("cast_session")) {
                // A missing cast_value extra counts as true, so casting starts.
                if (intent.getBooleanExtra("cast_value", true)) {
                    simpleExoPlayerView.setVisibility(View.GONE);
                    castLayout.setVisibility(View.VISIBLE);
                    tvRouteName.setText(getResources().getString(R.string.play_text) + " " + route.getName());
                    // The local position is read before releasing the player, because the cast
                    // queue starts at that position. A repeated notice finds no player left.
                    if (player != null) {
                        playerPositionCast = player.getCurrentPosition();
                    }
                    releasePlayer();
                    // The cast queue starts at item 0, at the saved local position, with
                    // repeat-all.
                    castPlayer.loadItems(queue, 0, playerPositionCast, Player.REPEAT_MODE_ALL);
                } else {
                    simpleExoPlayerView.setVisibility(View.VISIBLE);
                    castLayout.setVisibility(View.GONE);
                    // When casting ends, the cast position is read before the local player is
                    // rebuilt, which resumes there.
                    playerPositionCast = castPlayer.getCurrentPosition();
                    // Milliseconds to seconds, for example 65,400 ms gives 65.4 s, which
                    // initializePlayer seeks back to.
                    videoresumeSeconds = playerPositionCast / 1000.0;
                    initializePlayer();
                }
            } else if (intent.getAction().equalsIgnoreCase("cast_media_played")) {
                isMediaFinished = true;
                // If the activity is paused, the finish event is only recorded. onStart or onResume
                // delivers it later, to a host that set interfaceLive.
                if (!isActivityPaused && interfaceLive != null) {
                    interfaceLive.onCastMediaPlayFinished();
                    isMediaFinished = false;
                }
            }
        }
    }

    // Seekbar

    @Override
    public void loadPreview(long currentPosition, long max) {
        // Seek preview: Glide loads the sprite image at original size and transforms it with the
        // preview position into the thumbnail view.
        Glide.with(context)
                .load(spriteThumbnail)
                .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                .transform(new GlideThumbnailTransformation(currentPosition))
                .into(thumbnailView);
    }

    @Override
    public void onPreview(PreviewView previewView, int progress, boolean fromUser) {
        // A sprite URL that is empty but not null turns the preview off and hides its frame; a
        // null URL leaves the preview enabled.
        if (spriteThumbnail != null && spriteThumbnail.isEmpty()) {
            previewView.setPreviewEnabled(false);
            frameThumbnail.setVisibility(View.GONE);
        }
    }

    @Override
    public void onStartPreview(PreviewView previewView, int progress) {
        // Same check when dragging starts, so an empty sprite URL never shows a preview frame.
        if (spriteThumbnail != null && spriteThumbnail.isEmpty()) {
            previewView.setPreviewEnabled(false);
            frameThumbnail.setVisibility(View.GONE);
        }
    }

    @Override
    public void onStopPreview(PreviewView previewView, int progress) {
        // Same check again when dragging stops.
        if (spriteThumbnail != null && spriteThumbnail.isEmpty()) {
            previewView.setPreviewEnabled(false);
            frameThumbnail.setVisibility(View.GONE);
        }
    }

    /*Artist PopupList */
    @Override
    public void onCloseClick() {
        // Closing the artist grid hides the fragment and resumes playback.
        hideFragment(artistGridFragment);
        player.setPlayWhenReady(true);
    }

    private void hideFragment(Fragment fragment) {
        // Hiding and showing keep the fragment attached, so its state survives; the commit runs
        // asynchronously.
        fragmentManager.beginTransaction().hide(fragment).commit();
    }

    private void showFragment(Fragment fragment) {
        fragmentManager.beginTransaction().show(fragment).commit();
    }

    /**
     * Static entry point that triggers onClick with the retry button, which calls
     * initializePlayer.
     */
    public static void retryPlay() {
        retryButton.performClick();
    }

    public static void xrayButtonView() {
        xrayList.size();
    }

    private String getDate() {
        // current date
        Calendar cal = Calendar.getInstance();
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMM, yyyy HH:mm a");
        return dateFormat.format(cal.getTime());
    }

    private void check4KVideo(String videoResolution1) {
    }

    @Override
    public void onBackPressed() {
        Intent returnIntent = new Intent();
        double resumeTime = 0.0;
        // The resume time is stored only when playback has not reached the end. A finished video
        // returns 0 seconds; an unknown duration is not an end.
        if (player != null) {
            // For example, a duration of 600,000 ms and a position of 600,000 ms give 0, while a
            // position of 125,500 ms stores 125,500 as resumeTime.
            if (player.getDuration() != C.TIME_UNSET && player.getCurrentPosition() >= player.getDuration()) {
                resumeTime = 0;
            } else {
                resumeTime = player.getCurrentPosition();
                // Preferences hold milliseconds, together with the last cast position.
                AppController.storeLongPreference("resumeTime", player.getCurrentPosition());
                AppController.storeLongPreference("castPlayerTime", playerPositionCast);
            }

        }
        // Only logged-in users get a result: seconds as a double (125,500 ms becomes 125.5) plus
        // the watched flag; others return no result data.
        if (isLogged) {
            returnIntent.putExtra("seconds", resumeTime / 1000.0);
            returnIntent.putExtra("isWatched", isVideoWatched);
            setResult(RESULT_OK, returnIntent);
        }
        super.onBackPressed();
    }

    @Override
    public void onCheckParentalPinSuccess(boolean b, Response<ParentalResponse> objectResponse) {

    }

    @Override
    public void onXrayApiSuccess(boolean b, Response<UserResponse> objectResponse) {
        // On success the list is refilled in place, keeping the object already handed to the
        // fragment, and the x-ray button shows only when entries exist.
        if (b) {
            xrayList.clear();
            xrayList.addAll(objectResponse.body().getUserDetails().getXrayData());
            xRayButton.setVisibility(xrayList.isEmpty() ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void onSuccessDetailPresenter(boolean b, Response<UserResponse> objectResponse) {

    }

    @Override
    public void onSuccessSendCommentPresenter(boolean b, String userId) {

    }

    @Override
    public void onSuccessGetReply(boolean b, Response<UserResponse> objectResponse) {

    }

    @Override
    public void onSuccess(boolean b, Response<UserResponse> objectResponse) {

    }

    @Override
    public void onSuccessRecentlyView(Response<UserResponse> objectResponse) {

    }

    @Override
    public void onSuccessSeekPostPresenter(boolean b, Response<TvodResponse> objectResponse) {

    }

    @Override
    public void onSuccessGetTimeStamp(boolean b, Response<UserResponse> objectResponse) {

    }

    @Override
    public void onSuccessCommentDeleted(boolean b, Response<UserResponse> objectResponse, boolean comment) {

    }

    @Override
    public void onSuccessLike(boolean b, String message) {

    }

    @Override
    public void onSuccessDislike(boolean b, String message) {

    }

    @Override
    public void onInternetFailure(String message) {

    }

    @Override
    public void onApiFailure(String message, int statusCode) {

    }

    @Override
    public void onSeekPostApiFailure(String message, int statusCode) {

    }

    @Override
    public void onSuccessVideoAnalytics(String string) {

    }

    @Override
    public void onSeasonListSuccess(Response<UserResponse> objectResponse) {
        // Merges one page of the season's episodes. Page 1 clears the list and builds a new
        // adapter with a 4-column grid; later pages append and notify the existing adapter.
        User seasonListResponse = objectResponse.body().getUserDetails();
        if (seasonListResponse.getSeasonRelateds().getCurrentPage() == 1) {
            episodeList.clear();
        }
        episodeList.addAll(seasonListResponse.getSeasonRelateds().getData());
        // The stored page is the next one to request: a response for page 2 sets 3, which
        // onLoadMore then asks for.
        currentPageSeason = seasonListResponse.getSeasonRelateds().getCurrentPage() + 1;
        totalPageSeason = seasonListResponse.getSeasonRelateds().getTotal();
        lastPageSeason = seasonListResponse.getSeasonRelateds().getLastPage();
        // Counts are pushed to the current adapter before a page 1 response replaces it, then
        // pushed again to the new one.
        episodesAdapter.getTotalCount(totalPageSeason);
        episodesAdapter.setCurrentPage(currentPageSeason);
        if (seasonListResponse.getSeasonRelateds().getCurrentPage() == 1) {
            episodesAdapter = new EpisodesPlayerAdapter(this, episodeList, this, this);
            GridLayoutManager mLayoutManager = new GridLayoutManager(this, 4);
            int spanCount = 4;
            int spacing = getResources().getDimensionPixelSize(R.dimen.grid_layout_margin);
            // Grid decoration with 4 spans and the grid margin dimension as spacing, edges
            // included.
            episodeRecyclerview.addItemDecoration(new GridSpaceItemDecoration(spanCount, spacing, true, 0));
            episodeRecyclerview.setLayoutManager(mLayoutManager);
            episodeRecyclerview.setHasFixedSize(false);
            episodeRecyclerview.setNestedScrollingEnabled(false);
            episodeRecyclerview.setAdapter(episodesAdapter);
            episodesAdapter.getTotalCount(totalPageSeason);
            episodesAdapter.setCurrentPage(currentPageSeason);
        } else {
            episodesAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public void onEpisodeSelected(HomePageData episodes) {
        // The detail page plays the picked episode as it does the next one.
        DetailPageActivity.nextVideoId = episodes.getId();
        // The dialog is closed and the PLAY_NEXT_VIDEO result returned, as at the end of an
        // episode.
        episodesDialog.dismiss();
        setResult(Constants.PLAY_NEXT_VIDEO);
        finish();
    }

    @Override
    public void onLoadMore(int page) {
        // currentPageSeason, advanced by each season response, names the page requested, whatever
        // page the adapter passes.
        detailPresenter.onSeasonSelection(this, String.valueOf(currentVideoId), String.valueOf(selectedSeasonId), currentPageSeason);
    }

    @Override
    public void onParentalLockSuccess(boolean b, Response<UserResponse> objectResponse) {

    }

    // Activity lifecycle

    @SuppressWarnings("unchecked")
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Sets up the screen in order: full-screen window and locale before inflation, intent
        // extras into the shared fields, presenter and cast wiring, offline detection, view
        // binding and listeners, and finally the live-only layout.
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The locale is applied before setContentView so the inflated layout uses the saved
        // language.
        loadLocale();
        Utils.changeLocale(language, getApplicationContext(), this);
        setContentView(R.layout.player_activity);
        Intent intent = getIntent();
        // Login state decides whether analytics are sent on pause or stop and whether
        // onBackPressed returns a result.
        isLogged = AppController.getBooleanPreference("logged_in", false);
        videoLink = intent.getStringExtra("uri");
        imageUrl = intent.getStringExtra("imageUrl");
        currentVideoId = intent.getIntExtra("videoId", 0);
        intentAction = ACTION_VIEW;
        videoCreatedDate = intent.getStringExtra("videoCreatedDate");
        videoTitle = intent.getStringExtra("videoTitle");
        subtitleBaseUrl = intent.getStringExtra("subtitleBaseUrl");
        // Unchecked casts of serializable extras; a missing extra gives null.
        subtitleLists = (ArrayList<SubtitleList>) intent.getSerializableExtra("lists");
        videoAdUrl = intent.getStringExtra("adsUrl");
        // A fresh list for this video, filled when the x-ray request started below succeeds.
        xrayList = new ArrayList<>();
        spriteThumbnail = intent.getStringExtra("spriteImg");
        evaluationUrl = intent.getStringExtra("evalUrl");
        isLive = intent.getBooleanExtra("isLive", false);
        videoresumeSeconds = intent.getDoubleExtra("seconds", 0.0);
        episodeList = (ArrayList<HomePageData>) intent.getSerializableExtra("episodeList");
        seasonList = (ArrayList<HomePageData>) intent.getSerializableExtra("seasonList");
        // Copies the next-episode id published in DetailPageActivity.
        nextVideoId = DetailPageActivity.nextVideoId;
        Util.isNormalVideo(!isLive);
        intent.getStringExtra("videoCatImg");
        detailPresenter = new DetailPresenter(this);
        // Requests this video's x-ray data; the answer arrives in onXrayApiSuccess.
        detailPresenter.getXrayList(this, String.valueOf(currentVideoId));
        castReceiver = new CastBroadcastReceiver();
        // One receiver is registered for both actions and unregistered once in onDestroy.
        registerReceiver(castReceiver, new IntentFilter("cast_session"));
        registerReceiver(castReceiver, new IntentFilter("cast_media_played"));
        // Posted by updateProgress itself, so each run schedules the next until playback is idle
        // or ended.
        updateProgressAction = new Runnable() {
            @Override
            public void run() {
                updateProgress();
            }
        };
        shouldAutoPlay = true;
        context = this;
        Utils.setUpUi(findViewById(R.id.frame_root), this);
        // Any touch on the root hides the soft keyboard; returning false lets the touch continue
        // to the views below.
        findViewById(R.id.frame_root).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
                        .hideSoftInputFromWindow(view.getWindowToken(), 0);
                return false;
            }
        });
        // The stored user id, 0 by default, as text; it is parsed back to int for the download
        // lookup and used in download paths.
        userId = String.valueOf(AppController.getIntegerPreferences("user_id", 0));
        mMediaRouteButton = findViewById(R.id.media_route_button);
        mediaRouter = MediaRouter.getInstance(this);
        episodesAdapter = new EpisodesPlayerAdapter(this, episodeList, this, this);
        castPlayerImage = findViewById(R.id.castPlayerImage);
        findViewById(R.id.poster_image).setVisibility(View.GONE);
        Utils.glideLoadPosterImage(this, imageUrl, castPlayerImage);
        CastButtonFactory.setUpMediaRouteButton(this, mMediaRouteButton);
        mCastContext = ((AppController) getApplication()).getmCastContext();
        currentItemIndex = C.INDEX_UNSET;
        mCastContext.getCastState();
        // The route button shows whenever a cast device is available, and the listener below keeps
        // it in step with later state changes.
        if (mCastContext.getCastState() != CastState.NO_DEVICES_AVAILABLE) {
            mMediaRouteButton.setVisibility(View.VISIBLE);
        } else {
            mMediaRouteButton.setVisibility(View.GONE);
        }
        castStateListener = new CastStateListener() {
            @Override
            public void onCastStateChanged(int state) {
                if (state == CastState.NO_DEVICES_AVAILABLE) {
                    mMediaRouteButton.setVisibility(View.GONE);
                } else if (mMediaRouteButton.getVisibility() == View.GONE) {
                    mMediaRouteButton.setVisibility(View.VISIBLE);
                }
            }
        };
        mCastContext.addCastStateListener(castStateListener);
        spinnerView = findViewById(R.id.topbar);
        hdButton = findViewById(R.id.hd_button);
        thumbnailView = findViewById(R.id.thumbnail_imageview);
        frameThumbnail = findViewById(R.id.previewFrameLayout);
        rootView = findViewById(R.id.root);
        llSubscribe = findViewById(R.id.ll_subscribe);
        llNoInternet = findViewById(R.id.ll_no_connection);
        tvSubscribe = findViewById(R.id.tv_subscribe);
        viewMore = findViewById(R.id.view_more);
        tvSettings = findViewById(R.id.exo_settings);
        ImageView liveSettings = findViewById(R.id.exo_live_settings);
        // The live settings icon is pinned to its parent's right edge.
        RelativeLayout.LayoutParams liveSettingsParams = (RelativeLayout.LayoutParams) liveSettings.getLayoutParams();
        liveSettingsParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        liveSettings.setLayoutParams(liveSettingsParams);
        chatIcon = findViewById(R.id.chat_icon);
        multiAudioImage = findViewById(R.id.multiple_audio);
        settingsLayout = findViewById(R.id.setting_layout);
        messageLayout = findViewById(R.id.message_layout);
        backgroundLayout = findViewById(R.id.background_layout);
        episodeLayout = findViewById(R.id.episode_layout);
        TextView nextTextView = findViewById(R.id.next_tv);
        // A downloaded copy is used only with no connection; then videoLink becomes the stored
        // local URL and offline mode is set.
        DownloadVideo downloadedVideo = AppDatabase.getAppDatabase(this).videoDao()
                .loadDownloadedVideo(currentVideoId, Integer.parseInt(userId));
        if (downloadedVideo != null && !Utils.checkNetConnection(context)) {
            isOfflineMode = true;
            videoLink = downloadedVideo.getVideoUrl();
        } else {
            isOfflineMode = false;
        }
        btnSubscribe = findViewById(R.id.button_subscribe);
        btnSubscribe.setOnClickListener(this);
        // Built after offline mode is decided, because buildDataSourceFactory reads isOfflineMode.
        mediaDataSourceFactory = buildDataSourceFactory();
        mainHandler = new Handler();
        formatBuilder = new StringBuilder();
        formatter = new Formatter(formatBuilder, Locale.getDefault());
        window = new Timeline.Window();
        // Installs the shared cookie manager as process default only when a different handler is
        // set.
        if (CookieHandler.getDefault() != DEFAULT_COOKIE_MANAGER) {
            CookieHandler.setDefault(DEFAULT_COOKIE_MANAGER);
        }
        debugRootView = findViewById(R.id.controls_root);
        layoutParent = findViewById(R.id.linear_hd_button);
        progressBar = findViewById(R.id.progress_bar);
        retryButton = findViewById(R.id.retry_button);
        pauseButton = findViewById(R.id.exo_pause);
        playButton = findViewById(R.id.exo_play);
        seekBar = findViewById(R.id.exo_progress);
        tvDuration = findViewById(R.id.exo_duration);
        subtitleView = findViewById(R.id.exo_subtitles);
        xRayButton = findViewById(R.id.xray_button);
        rwdimage = findViewById(R.id.rwd_image);
        fwdimage = findViewById(R.id.frwd_image);
        rootLayout = findViewById(R.id.root);
        frameRoot = findViewById(R.id.frame_root);
        titlePlayer = findViewById(com.hbb20.R.id.title);
        titlePlayer.setText(videoTitle);
        titlePlayer.setVisibility(View.VISIBLE);
        rootLayout.setOnClickListener(this);
        retryButton.setOnClickListener(this);
        simpleExoPlayerView = findViewById(R.id.player_view);
        doubleTapOverlay = findViewById(R.id.doubleTapOverlay);
        simpleExoPlayerView.setControllerVisibilityListener(this);
        fullscreen = findViewById(R.id.exo_fullscreen);
        exitFullscreen = findViewById(R.id.exo_exitfullscreen);
        RelativeLayout playLayout = findViewById(R.id.play_layout);
        RelativeLayout livePlayLayout = findViewById(R.id.live_play_layout);
        simpleExoPlayerView.requestFocus();
        // The spinner stays until the player reports a state.
        progressBar.setVisibility(View.VISIBLE);
        TextView tvPosition = findViewById(R.id.exo_position);
        TextView tvLive = findViewById(R.id.exo_live);
        TextView tvLiveBullet = findViewById(R.id.exo_live_bullet);
        backButton = findViewById(R.id.back_button_player);
        tvEpisodes = findViewById(R.id.exo_episodes);
        // The episodes button hides only for an empty season list; a null list leaves it shown.
        if (seasonList != null && seasonList.isEmpty()) {
            tvEpisodes.setVisibility(View.GONE);
        } else {
            tvEpisodes.setVisibility(View.VISIBLE);
        }
        AnimationUtils.loadAnimation(context, R.anim.rwd_translate);
        AnimationUtils.loadAnimation(context, R.anim.fwd_translate);
        // The seek arrows act only while visible; updateProgress hides them within 9 s of either
        // end.
        fwdimage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (fwdimage.getVisibility() == View.VISIBLE) {
                    simpleExoPlayerView.onSeekClick(true);
                }
            }
        });
        rwdimage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (rwdimage.getVisibility() == View.VISIBLE) {
                    simpleExoPlayerView.onSeekClick(false);
                }
            }
        });
        tvEpisodes.setOnClickListener(new EpisodesButtonClickListener(this));
        castLayout = findViewById(R.id.castLayout);
        tvRouteName = findViewById(R.id.tv_routeName);
        tvSettings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Settings open as a dialog and the controller is hidden behind it.
                showSelectionDialog();
                simpleExoPlayerView.hideController();
            }
        });
        liveSettings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showSelectionDialog();
                simpleExoPlayerView.hideController();
            }
        });
        multiAudioImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the last settings dialog built by showSelectionDialog, so the audio
                // dialog can return to it.
                showAudioPopup(dialogSettings);
            }
        });
        artistGridFragment = ArtistGridFragment.newInstanceValue(xrayList, this);
        fragmentManager = getSupportFragmentManager();
        xRayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The button's background doubles as its state: no background means off, so a
                // press highlights it and the next press clears it.
                if (xRayButton.getBackground() == null) {
                    xRayButton.setTextColor(getResources().getColor(R.color.black));
                    xRayButton.setBackground(getResources().getDrawable(R.drawable.res_xray_button));
                } else {
                    xRayButton.setTextColor(getResources().getColor(R.color.dark_white));
                    xRayButton.setBackground(null);
                }
                RecyclerView xrayRecycler = findViewById(R.id.xray_recycler);
                // The x-ray adapter is created on the first press only; each press then toggles
                // the list.
                if (xrayRecycler.getAdapter() == null) {
                    xrayRecycler.setLayoutManager(new LinearLayoutManager(PlayerActivity.this));
                    xrayRecycler.setAdapter(new XrayRecyclerAdapter(PlayerActivity.this, xrayList));
                }
                if (xrayRecycler.getVisibility() == View.VISIBLE) {
                    xrayRecycler.setVisibility(View.GONE);
                } else {
                    xrayRecycler.setVisibility(View.VISIBLE);
                }
            }
        });
        // Tapping the next-episode layout acts like the end of playback: it returns
        // PLAY_NEXT_VIDEO when a next episode exists.
        episodeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                progressBar.setVisibility(View.GONE);
                if (nextVideoId != null) {
                    setResult(Constants.PLAY_NEXT_VIDEO);
                    finish();
                }
                showControls();
                updateButtonVisibilities(true);
            }
        });
        chatIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The chat icon toggles the message layout and swaps its own icon to match.
                if (messageLayout.getVisibility() == View.VISIBLE) {
                    messageLayout.setVisibility(View.GONE);
                    chatIcon.setImageResource(R.drawable.ic_chat_on);
                } else {
                    messageLayout.setVisibility(View.VISIBLE);
                    chatIcon.setImageResource(R.drawable.ic_chat_off);
                }
            }
        });
        // Live streams drop seeking, episodes, settings and duration, and show the live badge and
        // the live play layout instead.
        if (isLive) {
            episodeLayout.setVisibility(View.GONE);
            tvSettings.setVisibility(View.GONE);
            tvEpisodes.setVisibility(View.GONE);
            seekBar.setVisibility(View.INVISIBLE);
            tvDuration.setVisibility(View.INVISIBLE);
            tvLive.setVisibility(View.VISIBLE);
            tvLiveBullet.setVisibility(View.VISIBLE);
            tvPosition.setVisibility(View.GONE);
            backgroundLayout.setVisibility(View.VISIBLE);
            playLayout.setVisibility(View.GONE);
            livePlayLayout.setVisibility(View.VISIBLE);
            tvLiveBullet.setBackgroundColor(0);
            fwdimage.setVisibility(View.GONE);
            rwdimage.setVisibility(View.GONE);
            liveSettings.setVisibility(View.VISIBLE);
            chatIcon.setVisibility(View.VISIBLE);
        } else {
            livePlayLayout.setVisibility(View.GONE);
            liveSettings.setVisibility(View.GONE);
        }
        // The cast player comes from the application, so the lifecycle methods can ask whether a
        // cast session exists.
        castPlayer = ((AppController) getApplication()).getCastPlayer();
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // Without a cast session, API levels above 23 build the player here; with one, the
        // activity is marked active and a cast-finished event recorded while paused is delivered.
        if (!castPlayer.isCastSessionAvailable()) {
            if (Util.SDK_INT > 23) {
                initializePlayer();
            }
        } else {
            isActivityPaused = false;
            if (isMediaFinished) {
                if (Util.SDK_INT > 23 && interfaceLive != null) {
                    interfaceLive.onCastMediaPlayFinished();
                    isMediaFinished = false;
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!castPlayer.isCastSessionAvailable()) {
            // On API 23 and below the player is built here, and on newer levels too whenever none
            // exists.
            if ((Util.SDK_INT <= 23 || player == null)) {
                initializePlayer();
            }
        } else {
            isActivityPaused = false;
            if (isMediaFinished) {
                if ((Util.SDK_INT <= 23 || player == null) && interfaceLive != null) {
                    // A cast-finished broadcast that arrived while paused and was not delivered in
                    // onStart is delivered here, once, and the flag is cleared.
                    interfaceLive.onCastMediaPlayFinished();
                    isMediaFinished = false;
                }
            }
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        // On API 23 and below the local player is saved and released here; with a cast session
        // only the cast position is stored and the activity marked paused.
        if (!castPlayer.isCastSessionAvailable()) {
            if (Util.SDK_INT <= 23) {
                AppController.storeIntegerPreference("lastViewedVideoId", currentVideoId);
                double resumeTime;
                // A position at or past a known duration counts as finished. The stored resume time is
                // reset to 0 and the video is marked watched.
                if (player.getDuration() != C.TIME_UNSET && player.getCurrentPosition() >= player.getDuration()) {
                    resumeTime = 0;
                    AppController.storeLongPreference("resumeTime", 0L);
                    AppController.storeLongPreference("castPlayerTime", 0L);
                    isVideoWatched = 1;
                } else {
                    resumeTime = player.getCurrentPosition();
                    AppController.storeLongPreference("resumeTime", player.getCurrentPosition());
                    AppController.storeLongPreference("castPlayerTime", playerPositionCast);
                }
                // Milliseconds to seconds: 90,000 ms becomes 90.0.
                videoresumeSeconds = resumeTime / 1000.0;
                if (isLogged) {
                    // Logged-in users report the resume point in seconds through the presenter.
                    detailPresenter.onVideoAnayltics(this, String.valueOf(currentVideoId), String.valueOf(videoresumeSeconds));
                }
                // The play state is kept so initializePlayer can resume playing later.
                isPlayState = player.getPlayWhenReady();
                releasePlayer();
            }
        } else {
            AppController.storeIntegerPreference("lastViewedVideoId", currentVideoId);
            AppController.storeLongPreference("castPlayerTime", playerPositionCast);
            AppController.storeLongPreference("resumeTime", playerPositionCast);
            isActivityPaused = true;
        }

    }

    @Override
    public void onStop() {
        super.onStop();
        // The counterpart of onPause for API levels above 23: same finished check, analytics and
        // release, but no resume time is written to preferences.
        if (!castPlayer.isCastSessionAvailable()) {
            if (Util.SDK_INT > 23) {
                double resumeTime;
                if (player.getDuration() != C.TIME_UNSET && player.getCurrentPosition() >= player.getDuration()) {
                    resumeTime = 0;
                    isVideoWatched = 1;
                } else {
                    resumeTime = player.getCurrentPosition();
                }
                videoresumeSeconds = resumeTime / 1000.0;
                if (isLogged) {
                    detailPresenter.onVideoAnayltics(this, String.valueOf(currentVideoId), String.valueOf(videoresumeSeconds));
                }
                isPlayState = player.getPlayWhenReady();
                releasePlayer();
            }
        } else {
            AppController.storeIntegerPreference("lastViewedVideoId", currentVideoId);
            AppController.storeLongPreference("castPlayerTime", playerPositionCast);
            AppController.storeLongPreference("resumeTime", playerPositionCast);
            isActivityPaused = true;
        }

    }

    @Override
    public void onDestroy() {
        // Releases the player, stops cast state updates and progress ticks, then unregisters the
        // receiver; an exception from unregistering is logged instead of crashing.
        super.onDestroy();
        releasePlayer();
        mCastContext.removeCastStateListener(castStateListener);
        handler.removeCallbacks(updateProgressAction);
        try {
            unregisterReceiver(castReceiver);
        } catch (Exception e) {
            Logger.logError(e);
        }

    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // When granted the player is built; any other result, an empty one included, shows a toast
        // and closes the activity.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            initializePlayer();
        } else {
            showToast(R.string.storage_permission_denied);
            finish();
        }
    }

    // OnClickListener methods
    @Override
    public void onClick(View view) {
        // Retry rebuilds the player; the subscribe button opens subscription details with request
        // code 203.
        if (view == retryButton) {
            initializePlayer();
        } else if (view.getParent() == debugRootView) {
            trackSelector.getCurrentMappedTrackInfo();
        } else if (view.getId() == R.id.button_subscribe) {
            Intent subscriptionIntent = new Intent(this, SubscriptionActivity.class);
            subscriptionIntent.putExtra("title", "Subscription Details");
            subscriptionIntent.putExtra("fromDetail", true);
            startActivityForResult(subscriptionIntent, 203);
        }

    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }

    public void restartDownload() {

        // The second-to-last path segment is taken as the video id, and everything before its
        // first occurrence as the base. For x/y/42/index.m3u8 the id is 42 and the kept relative
        // part is 42/index.m3u8.
        String downloadVideoString = videoLink;
        String[] downloadVideoId = downloadVideoString.split("/");
        String videoId = downloadVideoId[downloadVideoId.length - 2];
        int videoIdLocation = downloadVideoString.indexOf(videoId);
        String finalUrl = downloadVideoString.substring(0, videoIdLocation);

        downloadButton.setImageResource(R.drawable.ic_cancel_download);
        donutProgress.setVisibility(View.VISIBLE);

        downloadUri = Uri.parse(videoLink);
        // Local target under the app files directory: vplay, the user id, media, videos, then the
        // relative part.
        String path = this.getFilesDir().getAbsolutePath() + File.separator + "vplay" + File.separator + userId + File.separator + "media" + File.separator + "videos" + File.separator + (videoLink.substring(finalUrl.length()));
        File file = new File(path);
        // A download restarts only when that file does not exist yet; missing parent folders are
        // created first.
        if (!file.exists()) {

            File relative = file.getParentFile();
            if (!relative.exists()) {
                relative.mkdirs();
            }

            showToast(getString(R.string.download_restarted_toast));
            downloadMediaSource(downloadUri, "", String.valueOf(currentVideoId), videoTitle, selectedTrackIndex, imageUrl);
            isDownloadTrackSelected = false;

        } else {
            Logger.showShortMessage(this, "Please select the download resolution option");
        }

    }

    /**
     * Starts the download service with URL, title, thumbnail, creation date, extension, track
     * index and video id; results come back through a DownloadResultReceiver to onReceiveResult.
     */
    private void downloadMediaSource(Uri uri, String extension, String videoId, String tittleVideo, int selTrackId, String thumbnail) {

        DownloadResultReceiver receiver = new DownloadResultReceiver(new Handler());
        receiver.setReceiver(PlayerActivity.this);
        downloadIntent = new Intent(Intent.ACTION_SYNC, null, this, com.alvoro.services.DownloadVideo.class);
        downloadIntent.putExtra(getString(R.string.download_url), uri.toString());
        downloadIntent.putExtra("video_title", tittleVideo);
        downloadIntent.putExtra("video_url", thumbnail);
        downloadIntent.putExtra("video_created_at", videoCreatedDate);
        downloadIntent.putExtra(getString(R.string.download_receiver), receiver);
        downloadIntent.putExtra(getString(R.string.download_extention), extension);
        downloadIntent.putExtra(getString(R.string.track_index), selTrackId);
        downloadIntent.putExtra("videoId", videoId);
        startService(downloadIntent);
    }

    @Override
    public void onReceiveResult(int resultCode, Bundle resultData) {

    }

    /**
     * Returns true when storage writing is allowed. Otherwise it requests the permission with code
     * 1 and returns false; the answer arrives in onRequestPermissionsResult.
     */
    public boolean isStoragePermissionGranted() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {
                return true;
            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                return false;
            }
        } else { //permission is automatically granted on sdk<23 upon installation
            return true;
        }

    }

    private void hideNavigationKeys() {
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN;
        mFullScreenDialog.getWindow().getDecorView().setSystemUiVisibility(flags);
    }

    /**
     * Rewinds to 0 and plays, and asks the host to leave full screen when the player is in full
     * screen.
     */
    public void stopPlayer() {
        player.seekTo(0);
        player.setPlayWhenReady(true);
        if (mExoPlayerFullscreen) {
            interfaceLive.exitFullScreen();
        }
    }

    /**
     * Pauses by pressing the pause button, so the same click handling runs as for a user tap.
     */
    public void pausePlayer() {
        if (pauseButton != null) {
            pauseButton.performClick();
        }
    }

    /**
     * Saves the position and video id to preferences and to videoresumeSeconds, then pauses;
     * shouldAutoPlay is set so the next prepared source plays.
     */
    private void updateStartPosition() {
        if (player != null) {
            AppController.storeIntegerPreference("lastViewedVideoId", currentVideoId);
            AppController.storeLongPreference("resumeTime", player.getCurrentPosition());
            videoresumeSeconds = player.getCurrentPosition() / 1000.0;
            player.setPlayWhenReady(false);
            shouldAutoPlay = true;
        }
    }

    /**
     * Makes the player ready: creates it if needed, then, while a source is missing, builds the
     * video plus subtitle sources, adds ads when online, prepares, seeks to the resume point and
     * starts.
     */
    private void initializePlayer() {

        Intent intent = getIntent();
        // An existing player with a saved play state is resumed by pressing play.
        if (player == null) {
            playerDetails(intent);
        } else if (isPlayState) {
            playButton.performClick();
        }

        if (playerNeedsSource) {
            if (ACTION_VIEW.equals(intentAction)) {
                Uri[] uris = new Uri[]{Uri.parse(videoLink)};
                try {
                    MediaSource[] mediaSources = new MediaSource[1];
                    for (int i = 0; i < uris.length; i++) {
                        // An empty extension makes buildMediaSource infer the type from the URI.
                        mediaSources[i] = buildMediaSource(uris[i], "");
                    }
                    MediaSource mediaSourceList =
                            mediaSources[0];
                    // Each subtitle is merged on top of the previous result; with two subtitles
                    // the source becomes Merging(Merging(video, sub0), sub1).
                    if (subtitleLists != null) {
                        for (int i = 0; i < subtitleLists.size(); i++) {
                            Format subtitleFormat =
                                    Format.createTextSampleFormat(
                                            null,
                                            MimeTypes.TEXT_VTT,
                                            null,
                                            Format.NO_VALUE,
                                            0,
                                            subtitleLists.get(i).getLanguage(), null,
                                            Format.OFFSET_SAMPLE_RELATIVE);

                            // Load errors count as end of stream, so a missing subtitle file does
                            // not stop the video.
                            SingleSampleMediaSource.Factory one =
                                    new SingleSampleMediaSource.Factory(mediaDataSourceFactory)
                                            .setTreatLoadErrorsAsEndOfStream(true);

                            SingleSampleMediaSource subtitleMediaSource =
                                    one.createMediaSource(
                                            Uri.parse(subtitleBaseUrl + subtitleLists.get(i).getUrl()),
                                            subtitleFormat,
                                            C.TIME_UNSET);

                            mediaSourceList =
                                    new MergingMediaSource(mediaSourceList, subtitleMediaSource);

                        }
                    }

                    // Offline playback with no connection skips ads and prepares the plain source.
                    if (isOfflineMode && !Utils.checkNetConnection(this)) {
                        player.prepare(mediaSourceList, !isTimelineStatic, !isTimelineStatic);
                    } else {
                        if (adsLoader != null) {
                            adsLoader.release();
                        }
                        // A new ad loader for the ad tag URL wraps the source, and ads show in the
                        // player's overlay frame.
                        adsLoader = new ImaAdsLoader(context, Uri.parse(videoAdUrl));
                        mediaSourceList = new AdsMediaSource(mediaSourceList, PlayerActivity.this,
                                adsLoader, simpleExoPlayerView.getOverlayFrameLayout());
                        // prepare resets position and state only when the timeline is not static.
                        player.prepare(mediaSourceList, !isTimelineStatic, !isTimelineStatic);
                    }

                    // The cast position and last viewed id are read back from preferences.
                    playerPositionCast = AppController.getLongPreferences("castPlayerTime", 0);
                    lastViewVideoId = AppController.getIntegerPreferences("lastViewedVideoId", -1);
                    // The cast to long happens before the multiplication, so fractions of a second
                    // are dropped: 65.4 s seeks to 65,000 ms.
                    player.seekTo((long) videoresumeSeconds * 1000);

                    player.setPlayWhenReady(shouldAutoPlay);
                    playerNeedsSource = false;
                    progressBar.setVisibility(View.VISIBLE);
                    updateButtonVisibilities(false);
                    // Preview hooks are attached after each prepare.
                    seekBar.setPreviewLoader(this);
                    seekBar.addOnPreviewChangeListener(this);
                } catch (Exception e) {
                    Logger.logError(e);
                    showToast(R.string.something_went_wrong);
                    updateButtonVisibilities(false);
                }
            } else {
                showToast(getString(R.string.unexpected_intent_action, intentAction));
            }
        }

    }

    /**
     * Picks a DRM error message: API below 18 gets the not-supported message, an unsupported
     * scheme its own message, anything else the unknown one.
     */
    public void playerException(UnsupportedDrmException e) {
        int errorStringId = R.string.error_drm_unknown;
        if (Util.SDK_INT < 18) {
            errorStringId = R.string.error_drm_not_supported;
        } else if (e.reason == UnsupportedDrmException.REASON_UNSUPPORTED_SCHEME) {
            errorStringId = R.string.error_drm_unsupported_scheme;
        }
        showToast(errorStringId);
        Logger.logError(e);
    }

    /**
     * Saves play state, window and position, then releases the player and its ad loader and drops
     * the selector and dialog helpers. The position is kept only when the current window is
     * seekable; otherwise it stays C.TIME_UNSET.
     */
    private void releasePlayer() {
        if (player != null) {
            shouldAutoPlay = player.getPlayWhenReady();
            playerWindow = player.getCurrentWindowIndex();
            playerPosition = C.TIME_UNSET;
            Timeline timeline = player.getCurrentTimeline();

            if (!timeline.isEmpty() && timeline.getWindow(playerWindow, window).isSeekable) {
                playerPosition = player.getCurrentPosition();
            }
            player.release();

            if (adsLoader != null) {
                adsLoader.release();

            }

            player = null;
            trackSelector = null;
            trackSelectionHelper = null;
            subtitleTrackSelection = null;

        }

    }

    /**
     * Runs on each state change and then on its own timer. It refreshes next-episode and
     * seek-arrow visibility, tracks the watched percentage and reposts itself aligned to whole
     * media periods.
     */
    private void updateProgress() {
        if (player != null) {
            long position = player.getCurrentPosition();
            long duration = player.getDuration();
            // Whole percent, for example 30,000 ms of 100,000 ms gives 30.
            long seekPercent = position * 100 / duration;
            MappingTrackSelector.MappedTrackInfo mappedTrackInfo = trackSelector.getCurrentMappedTrackInfo();
            if (mappedTrackInfo != null) {
                int videoGroupCount = mappedTrackInfo.getTrackGroups(C.TRACK_TYPE_VIDEO).length;
            }
            // The next-episode id is re-read each tick, so an id published later still shows the
            // layout.
            nextVideoId = DetailPageActivity.nextVideoId;
            if (nextVideoId != null) {
                episodeLayout.setVisibility(visibilityState);
            }
            if (!isLive) {
                // For a 600 s video the rewind arrow shows from 9 s on and the forward arrow hides
                // after 591 s.
                if (position < 9000) {
                    rwdimage.setVisibility(View.GONE);
                } else {
                    rwdimage.setVisibility(View.VISIBLE);
                }
                if (position > duration - 9000) {
                    fwdimage.setVisibility(View.GONE);
                } else {
                    fwdimage.setVisibility(View.VISIBLE);
                }
            }
            Logger.logInfo("updateProgress ... " + seekPercent);
            // Percent in 10 to 30 or 60 to 98 marks a seek window and clears isPopUpshown; exactly
            // 99 with an evaluation URL marks the video watched.
            if ((seekPercent > 9 && seekPercent < 31) || (seekPercent > 59 && seekPercent < 99)) {
                isPopUpshown = false;
                isInSeekPosition = true;
            } else {
                if (seekPercent == 99) {
                    if (!isPopUpshown) {
                        if (evaluationUrl != null && !evaluationUrl.isEmpty()) {
                            isVideoWatched = 1;

                        }
                    }
                }
                isInSeekPosition = false;
            }
            // Update progress
            handler.removeCallbacks(updateProgressAction);
            // Ticks stop in IDLE and ENDED; a paused or buffering player ticks once a second.
            int playbackState = player == null ? Player.STATE_IDLE : player.getPlaybackState();
            if (playbackState != Player.STATE_IDLE && playbackState != Player.STATE_ENDED) {
                long delayMs;
                if (player.getPlayWhenReady() && playbackState == Player.STATE_READY) {
                    float playbackSpeed = player.getPlaybackParameters().speed;
                    // Near-zero speeds tick each second and speeds above 5 every 200 ms. In
                    // between, the delay reaches the next whole period: at speed 1 and 12,300 ms
                    // it is 700 ms; at speed 2 and 12,950 ms the 50 ms gap is under a fifth of the
                    // period, so 1,050 ms becomes 525 ms of real time.
                    if (playbackSpeed <= 0.1f) {
                        delayMs = 1000;
                    } else if (playbackSpeed <= 5f) {
                        // The period is 1000 ms divided by the rounded inverse speed: speed 0.5
                        // gives 500 ms, speed 1 or faster gives 1000 ms.
                        long mediaTimeUpdatePeriodMs = 1000 / Math.max(1, Math.round(1 / playbackSpeed));
                        long mediaTimeDelayMs = mediaTimeUpdatePeriodMs - (position % mediaTimeUpdatePeriodMs);
                        if (mediaTimeDelayMs < (mediaTimeUpdatePeriodMs / 5)) {
                            mediaTimeDelayMs += mediaTimeUpdatePeriodMs;
                        }
                        if (playbackSpeed == 1) {
                            delayMs = mediaTimeDelayMs;
                        } else {
                            delayMs = (long) (mediaTimeDelayMs / playbackSpeed);
                        }
                    } else {
                        delayMs = 200;
                    }
                } else {
                    delayMs = 1000;
                }
                handler.postDelayed(updateProgressAction, delayMs);

            }
        }
    }

    /**
     * Formats milliseconds as mm:ss or h:mm:ss, rounding to the nearest second: 3,725,600 ms gives
     * 1:02:06, and an unset time gives 00:00.
     */
    private String stringForTime(long timeMs) {
        if (timeMs == C.TIME_UNSET) {
            timeMs = 0;
        }
        long totalSeconds = (timeMs + 500) / 1000;
        long seconds = totalSeconds % 60;
        long minutes = (totalSeconds / 60) % 60;
        long hours = totalSeconds / 3600;
        // The shared builder is cleared so the Formatter output holds only this value.
        formatBuilder.setLength(0);
        return hours > 0 ? formatter.format("%d:%02d:%02d", hours, minutes, seconds).toString()
                : formatter.format("%02d:%02d", minutes, seconds).toString();
    }

    /**
     * Shows the controls root, the top bar and, when a next episode exists, the next-episode
     * layout.
     */
    private void showControls() {
        debugRootView.setVisibility(View.VISIBLE);
        if (nextVideoId != null) episodeLayout.setVisibility(View.VISIBLE);
        spinnerView.setVisibility(View.VISIBLE);
    }

    /**
     * Builds a new full-screen transparent settings dialog each time, after reapplying the saved
     * language. Tapping outside the options closes it; each option opens its own dialog and closes
     * this one.
     */
    private void showSelectionDialog() {

        loadLocale();
        Utils.changeLocale(language, getApplicationContext(), PlayerActivity.this);
        dialogSettings = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        Window window = dialogSettings.getWindow();
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        dialogSettings.setTitle(null);
        dialogSettings.setCancelable(true);
        dialogSettings.setContentView(R.layout.settings_dialog);
        //Adding onClickListener
        LinearLayout parentSettings = dialogSettings.findViewById(R.id.parent_settings);
        parentSettings.setOnClickListener(view -> dialogSettings.dismiss());
        TextView tvLanguage = dialogSettings.findViewById(R.id.captions);
        // Captions appear only with a non-empty subtitle list, and the speed option is hidden for
        // live streams.
        if (subtitleLists != null && !subtitleLists.isEmpty()) {
            tvLanguage.setVisibility(View.VISIBLE);
        } else {
            tvLanguage.setVisibility(View.GONE);
        }
        tvLanguage.setOnClickListener(view -> {
            showSubtitle(dialogSettings);
            dialogSettings.dismiss();
        });
        TextView tvQuality = dialogSettings.findViewById(R.id.quality);
        tvQuality.setOnClickListener(view -> {
            showPopQuality(dialogSettings);
            dialogSettings.dismiss();
        });
        TextView tvSpeed = dialogSettings.findViewById(R.id.playback_speed);
        if (isLive) {
            tvSpeed.setVisibility(View.GONE);
        }
        tvSpeed.setOnClickListener(view -> {
            showPopSpeed();
            dialogSettings.dismiss();
        });
        dialogSettings.show();

    }

    // Renderer index 2 holds the text tracks
    private void showSubtitle(Dialog dialogSettings) {
        if (trackSelector.getCurrentMappedTrackInfo() != null) {
            // The settings dialog and this activity are passed on, so closing the caption dialog
            // calls onDialogClosed and the settings reopen.
            subtitleTrackSelection.showSelectionDialog(this,
                    getString(R.string.caption_text), trackSelector.getCurrentMappedTrackInfo(),
                    2, dialogSettings, this);
        }
    }

    /**
     * Opens the audio track dialog through the subtitle helper, with the settings dialog to return
     * to.
     */
    private void showAudioPopup(Dialog dialogSettings) {
        if (trackSelector.getCurrentMappedTrackInfo() != null) {
            subtitleTrackSelection.showSelectionDialog(this,
                    "Audio", trackSelector.getCurrentMappedTrackInfo(),
                    C.TRACK_TYPE_AUDIO, dialogSettings, this);
        }
    }

    // Renderer index 0 holds the video tracks
    private void showPopQuality(Dialog dialogSettings) {
        if (trackSelector.getCurrentMappedTrackInfo() != null) {
            // Quality dialog through the video helper, which has this activity as its
            // TrackSelected listener.
            trackSelectionHelper.showSelectionDialog(this, getString(R.string.quality_text), trackSelector.getCurrentMappedTrackInfo(),
                    0, dialogSettings, this);
        }
    }

    /**
     * Speed labels and numeric values come from two parallel arrays, so one row index names both.
     * Choosing a row applies its value at once; the back icon returns to the settings dialog.
     */
    private void showPopSpeed() {

        final String[] speedValues = getResources().getStringArray(R.array.speed_values);
        String[] speeds = getResources().getStringArray(R.array.speeds);
        CustomArrayAdapter speedAdapter = new CustomArrayAdapter(context, speeds, seletedPosition);
        final Dialog dialogSpeed = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        Window window = dialogSpeed.getWindow();
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        dialogSpeed.setTitle(null);
        dialogSpeed.setCancelable(true);
        dialogSpeed.setContentView(R.layout.dialog_speed);
        //Adding onClickListener
        ImageView ivSpeedBack = dialogSpeed.findViewById(R.id.back_dialog_speed);
        ivSpeedBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogSpeed.dismiss();
                dialogSettings.show();
            }
        });
        ListView popupSpeed = dialogSpeed.findViewById(R.id.popup_speed_list);
        popupSpeed.setAdapter(speedAdapter);
        popupSpeed.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                seletedPosition = position;
                // The row's value is parsed as a float, for example 1.5 for one and a half times
                // speed.
                playbackParameters = new PlaybackParameters(Float.valueOf(speedValues[position]));
                player.setPlaybackParameters(playbackParameters);
                dialogSpeed.dismiss();
            }
        });
        dialogSpeed.show();
    }

    private void loadLocale() {
        language = AppController.getStringPreference("language", "en");
    }

    private void showPopUpMenu(ImageView anchorView) {

        // Builds the three-row menu from the current choices, where an empty choice means the
        // default: Normal speed, Auto quality with the playing height, and subtitles Off.
        String[] versionNames = PlayerActivity.this.getResources().getStringArray(R.array.popup_menu_player);
        // For example, with only selectedTrack set to 720p the rows read Speed: Normal, Quality:
        // 720p and Subtitles: Off.
        if ((listitemSelected.isEmpty() && selectedTrack.isEmpty() && listSubtitleSelected.isEmpty())) {
            versionNames[0] = "Speed: " + "Normal";
            if (videoResolution.isEmpty()) {
                versionNames[1] = "Quality: Auto";
            } else {
                versionNames[1] = "Quality: " + "Auto " + videoResolution + "p";
            }
            versionNames[2] = "Subtitles: " + "Off";
        } else {
            if ((!listitemSelected.isEmpty() && !selectedTrack.isEmpty() && !listSubtitleSelected.isEmpty())) {
                versionNames[0] = "Speed:  " + listitemSelected;
                versionNames[1] = "Quality:  " + selectedTrack;
                versionNames[2] = "Subtitles:  " + listSubtitleSelected;
            } else {
                if ((!listitemSelected.isEmpty() && selectedTrack.isEmpty() && !listSubtitleSelected.isEmpty())) {
                    versionNames[0] = "Speed:  " + listitemSelected;
                    versionNames[1] = "Quality: " + "Auto " + videoResolution + "p";
                    versionNames[2] = "Subtitles:  " + listSubtitleSelected;
                } else {
                    if ((listitemSelected.isEmpty() && !selectedTrack.isEmpty() && !listSubtitleSelected.isEmpty())) {
                        versionNames[0] = "Speed: " + "Normal";
                        versionNames[1] = "Quality:  " + selectedTrack;
                        versionNames[2] = "Subtitles:  " + listSubtitleSelected;
                    } else {
                        if ((!listitemSelected.isEmpty() && !selectedTrack.isEmpty() && listSubtitleSelected.isEmpty())) {
                            versionNames[0] = "Speed:  " + listitemSelected;
                            versionNames[1] = "Quality:  " + selectedTrack;
                            versionNames[2] = "Subtitles: " + "Off";
                        } else {
                            if ((listitemSelected.isEmpty() && selectedTrack.isEmpty() && !listSubtitleSelected.isEmpty())) {
                                versionNames[0] = "Speed: " + "Normal";
                                versionNames[1] = "Quality: " + "Auto " + videoResolution + "p";
                                versionNames[2] = "Subtitles:  " + listSubtitleSelected;
                            } else {
                                if ((listitemSelected.isEmpty() && !selectedTrack.isEmpty() && listSubtitleSelected.isEmpty())) {
                                    versionNames[0] = "Speed: Normal";
                                    versionNames[1] = "Quality:  " + selectedTrack;
                                    versionNames[2] = "Subtitles: Off";
                                } else {
                                    if ((!listitemSelected.isEmpty() && selectedTrack.isEmpty() && listSubtitleSelected.isEmpty())) {
                                        versionNames[0] = "Speed:  " + listitemSelected;
                                        versionNames[1] = "Quality: " + "Auto " + videoResolution + "p";
                                        versionNames[2] = "Subtitles: Off";
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // The menu is sized to its widest row, anchored at the given view with end gravity over
        // the anchor, and modal.
        CustomArrayAdapter customArrayAdapter = new CustomArrayAdapter(context, versionNames, 0);
        ListPopupWindow popupMenu = new ListPopupWindow(PlayerActivity.this);
        popupMenu.setContentWidth(Utils.measureContentWidth(customArrayAdapter, PlayerActivity.this));

        Resources r = PlayerActivity.this.getResources();
        float margin = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                -30,
                r.getDisplayMetrics()
        );
        float horizontalMargin = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, -40, r.getDisplayMetrics()
        );

        popupMenu.setBackgroundDrawable(ContextCompat.getDrawable(PlayerActivity.this, R.drawable.res_popup_dialog_background));
        popupMenu.setAdapter(customArrayAdapter);
        popupMenu.setHeight(ListPopupWindow.WRAP_CONTENT);
        popupMenu.setDropDownGravity(Gravity.END);
        popupMenu.setAnchorView(anchorView);
        popupMenu.setOverlapAnchor(true);
        popupMenu.setModal(true);
        popupMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Row 0 opens the speed dialog and the last row the captions dialog; row 1 only
                // closes the menu.
                if (position == 0) {
                    showPopSpeed();
                } else if (position == 1) {
                } else {
                    showSubtitle(dialogSettings);
                }
                popupMenu.dismiss();
            }
        });
        popupMenu.show();

    }

    private void showPopUpMenuOffline(ImageView anchorView) {

        // Offline menu with just the speed row, labelled by the same empty-means-Normal rule.
        String[] versionNames = PlayerActivity.this.getResources().getStringArray(R.array.popup_menu_player_list_offline);
        if ((listitemSelected.isEmpty())) {
            versionNames[0] = "Speed: " + "Normal";
        } else {
            versionNames[0] = "Speed:  " + listitemSelected;
        }
        CustomArrayAdapter customArrayAdapter = new CustomArrayAdapter(context, versionNames, 0);
        ListPopupWindow popupMenu = new ListPopupWindow(PlayerActivity.this);
        popupMenu.setContentWidth(Utils.measureContentWidth(customArrayAdapter, PlayerActivity.this));

        // Offsets of -30dp (vertical) and -40dp (horizontal)
        Resources r = PlayerActivity.this.getResources();
        float margin = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                -30,
                r.getDisplayMetrics()
        );
        float horizontalMargin = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, -40, r.getDisplayMetrics()
        );

        popupMenu.setBackgroundDrawable(ContextCompat.getDrawable(PlayerActivity.this, R.drawable.res_popup_dialog_background));
        popupMenu.setAdapter(customArrayAdapter);
        popupMenu.setHeight(ListPopupWindow.WRAP_CONTENT);
        // Unlike the other menus, this one is placed by the offsets instead of end gravity and
        // anchor overlap.
        popupMenu.setVerticalOffset((int) margin);
        popupMenu.setHorizontalOffset((int) horizontalMargin);
        popupMenu.setAnchorView(anchorView);
        popupMenu.setModal(true);
        popupMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only row 0 reacts; a tap on any other row leaves the menu open.
                if (position == 0) {
                    showPopSpeed();
                    popupMenu.dismiss();
                }
            }
        });
        popupMenu.show();

    }

    private void showPopUpMenuList(ImageView anchorView) {

        // Two-row variant with speed and quality, labelled by the same empty-means-default rule.
        String[] versionNames = PlayerActivity.this.getResources().getStringArray(R.array.popup_menu_player_list);
        if ((listitemSelected.isEmpty() && selectedTrack.isEmpty())) {
            versionNames[0] = "Speed: " + "Normal";
            if (videoResolution.isEmpty()) {
                versionNames[1] = "Quality: Auto";
            } else {
                versionNames[1] = "Quality: " + "Auto " + videoResolution + "p";
            }
        } else {
            if ((!listitemSelected.isEmpty() && !selectedTrack.isEmpty())) {
                versionNames[0] = "Speed:  " + listitemSelected;
                versionNames[1] = "Quality:  " + selectedTrack;
            } else {
                if ((!listitemSelected.isEmpty() && selectedTrack.isEmpty())) {
                    versionNames[0] = "Speed: " + listitemSelected;
                    versionNames[1] = "Quality: " + "Auto " + videoResolution + "p";
                } else {
                    if ((listitemSelected.isEmpty() && !selectedTrack.isEmpty())) {
                        versionNames[0] = "Speed: " + "Normal";
                        versionNames[1] = "Quality:  " + selectedTrack;
                    }
                }
            }
        }
        CustomArrayAdapter customArrayAdapter = new CustomArrayAdapter(context, versionNames, 0);
        ListPopupWindow popupMenu = new ListPopupWindow(PlayerActivity.this);
        popupMenu.setContentWidth(Utils.measureContentWidth(customArrayAdapter, PlayerActivity.this));

        Resources r = PlayerActivity.this.getResources();

        popupMenu.setBackgroundDrawable(ContextCompat.getDrawable(PlayerActivity.this, R.drawable.res_popup_dialog_background));
        popupMenu.setAdapter(customArrayAdapter);
        popupMenu.setHeight(ListPopupWindow.WRAP_CONTENT);
        popupMenu.setDropDownGravity(Gravity.END);
        popupMenu.setAnchorView(anchorView);
        popupMenu.setOverlapAnchor(true);
        popupMenu.setModal(true);
        popupMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Row 0 opens speed and closes, row 1 just closes, any other row leaves the menu
                // open.
                if (position == 0) {
                    showPopSpeed();
                } else if (position != 1) {
                    return;
                }
                popupMenu.dismiss();
            }
        });
        popupMenu.show();

    }

    private void showPopUpMenuLive(ImageView anchorView) {

        // Live variant with only the quality row.
        String[] versionNames = PlayerActivity.this.getResources().getStringArray(R.array.popup_menu_player_list_live);
        if ((selectedTrack.isEmpty())) {
            if (videoResolution.isEmpty()) {
                versionNames[0] = "Quality: Auto";
            } else {
                versionNames[0] = "Quality: " + "Auto " + videoResolution + "p";
                check4KVideo(versionNames[0]);
            }
        } else {
            versionNames[0] = "Quality:  " + selectedTrack;
        }

        CustomArrayAdapter customArrayAdapter = new CustomArrayAdapter(context, versionNames, 0);
        ListPopupWindow popupMenu = new ListPopupWindow(PlayerActivity.this);
        popupMenu.setContentWidth(Utils.measureContentWidth(customArrayAdapter, PlayerActivity.this));

        Resources r = PlayerActivity.this.getResources();

        popupMenu.setBackgroundDrawable(ContextCompat.getDrawable(PlayerActivity.this, R.drawable.res_popup_dialog_background));
        popupMenu.setAdapter(customArrayAdapter);
        popupMenu.setHeight(ListPopupWindow.WRAP_CONTENT);
        popupMenu.setDropDownGravity(Gravity.END);
        popupMenu.setAnchorView(anchorView);
        popupMenu.setOverlapAnchor(true);
        popupMenu.setModal(true);
        popupMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0) {
                    popupMenu.dismiss();
                }
            }
        });
        popupMenu.show();

    }

    /**
     * Rebuilds the controls row: clears it, re-adds the retry button and, when a player and mapped
     * tracks exist, the video button. It also applies the one-time video override and shows the
     * audio button only for several audio groups.
     */
    public void updateButtonVisibilities(boolean finished) {
        debugRootView.removeAllViews();

        // Retry and, without a connection, the no-internet panel show exactly while the player
        // needs a source.
        retryButton.setVisibility(playerNeedsSource ? View.VISIBLE : View.GONE);
        if (!Utils.checkNetConnection(this)) {
            llNoInternet.setVisibility(playerNeedsSource ? View.VISIBLE : View.GONE);
        } else {
            llNoInternet.setVisibility(View.GONE);
        }

        // With retry shown the play button gets a refresh icon and the spinner hides; otherwise
        // the finished flag picks replay or play.
        if (retryButton.getVisibility() == View.VISIBLE) {
            hdButton.setVisibility(View.GONE);
            playButton.setImageResource(R.drawable.ic_refresh);
            progressBar.setVisibility(View.GONE);
            // A view can have only one parent, so the retry button is detached before addView puts
            // it back.
            if (retryButton.getParent() != null)
                ((ViewGroup) retryButton.getParent()).removeView(retryButton);
        } else {
            hdButton.setVisibility(View.GONE);
            if (finished) {
                playButton.setImageResource(R.drawable.replay);
            } else {
                playButton.setImageResource(R.drawable.ic_round_play_arrow_24);
            }
        }

        debugRootView.addView(retryButton);

        // Without a player or mapped track info only the retry part is done.
        if (player == null) {
            return;
        }

        MappingTrackSelector.MappedTrackInfo mappedTrackInfo = trackSelector.getCurrentMappedTrackInfo();
        if (mappedTrackInfo == null) {
            return;
        }

        // On the first call with tracks, non-live playback is pinned to track 0 of group 0 on the
        // video renderer.
        if (onfirstTimeEntry) {
            if (!isLive) {
                int videoRendererIndex = getVideoRendererIndex();
                if (videoRendererIndex != C.INDEX_UNSET && !mappedTrackInfo.getTrackGroups(videoRendererIndex).isEmpty()) {
                    TrackGroupArray trackGroupArray = mappedTrackInfo.getTrackGroups(videoRendererIndex);
                    override = new DefaultTrackSelector.SelectionOverride(0, 0);
                    if (override != null) {
                        trackSelector.setSelectionOverride(videoRendererIndex, trackGroupArray, override);
                        onfirstTimeEntry = false;
                    } else {
                        trackSelector.clearSelectionOverrides(videoRendererIndex);
                    }
                }
            }
        }

        // The audio button shows only when the renderer at index C.TRACK_TYPE_AUDIO maps more than
        // one track group.
        if (mappedTrackInfo.getTrackGroups(C.TRACK_TYPE_AUDIO).length <= 1) {
            multiAudioImage.setVisibility(View.GONE);
        } else {
            multiAudioImage.setVisibility(View.VISIBLE);
        }


        for (int i = 0; i < mappedTrackInfo.length; i++) {
            TrackGroupArray trackGroups = mappedTrackInfo.getTrackGroups(i);
            // A video renderer with tracks gets the HD button, tagged with its renderer index and
            // placed before the last child, the retry button.
            if (trackGroups.length != 0 && player.getRendererType(i) == C.TRACK_TYPE_VIDEO) {
                hdButton.setTag(i);
                hdButton.setOnClickListener(PlayerActivity.this);

                if (hdButton.getParent() != null)
                    ((ViewGroup) hdButton.getParent()).removeView(hdButton);
                // 55 dp in px with rounding: at density 3.0 that is 165.5, truncated to 165.
                int topMargin = (int) (55 * getApplicationContext().getResources().getDisplayMetrics().density + 0.5f);
                LinearLayout.LayoutParams layoutParamss = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                layoutParamss.gravity = Gravity.CENTER;
                layoutParamss.leftMargin = topMargin;
                layoutParent.setLayoutParams(layoutParamss);
                debugRootView.addView(hdButton, debugRootView.getChildCount() - 1);
            }
        }
    }

    /**
     * Index of the first video renderer, or C.INDEX_UNSET when there is none.
     */
    private int getVideoRendererIndex() {
        for (int i = 0; i < player.getRendererCount(); i++) {
            if (player.getRendererType(i) == C.TRACK_TYPE_VIDEO) {
                return i;
            }
        }
        return C.INDEX_UNSET;
    }

    @Override
    public void onDialogClosed() {
        // Reopens the settings dialog when a track dialog closes.
        dialogSettings.show();
    }

    public static void nextEpisodeData(NextEpisodeDetails nextEpisodeDetails) {
        try {
            // Any exception while reading the id, a null argument included, leaves no next
            // episode.
            nextVideoId = nextEpisodeDetails.getNextEpisodeId();
        } catch (Exception e) {
            nextVideoId = null;
        }
    }

    public static ColorStateList getPressedState(int color) {
        // A single empty state set matches every state, so the ripple always uses the given color.
        return new ColorStateList(new int[][]{{}}, new int[]{color});
    }

    public static RippleDrawable getBackgroundDrawable(int color, Drawable content) {
        // Ripple over the given content with no mask.
        return new RippleDrawable(getPressedState(color), content, null);
    }

    private void callPopup() {
        // Dark alert dialog listing download qualities from buildView; OK calls this activity's
        // DialogInterface onClick.
        popupBuilder = new AlertDialog.Builder(this, android.R.style.Theme_Material_Dialog_Alert);
        popupBuilder.setTitle("Select Format")
                .setView(buildView(popupBuilder.getContext()))
                .setPositiveButton(android.R.string.ok, this)
                .setNegativeButton(android.R.string.cancel, null)
                .create()
                .show();
    }

    public void trackSelected(View view, boolean checked, CheckBox[][] boxes) {
        // The tag holds the group and track index of the ticked box; the chosen index is kept for
        // restartDownload.
        Pair tag = (Pair) view.getTag();
        isDownloadTrackSelected = true;
        int groupIndex = (Integer) tag.first;
        selectedTrackIndex = (Integer) tag.second;
        for (int i = 0; i < checkBoxes[groupIndex].length; i++) {
            checkBoxes[0][i].setChecked(false);
        }
        checkBoxes[groupIndex][selectedTrackIndex].setChecked(true);
    }

    /**
     * Inflates the track dialog and adds one checkbox per track of each group on renderer 0, each
     * group preceded by a divider. Supported tracks are focusable and tagged with their group and
     * track index; the others are disabled.
     */
    @SuppressLint("InflateParams")
    private View buildView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(this);
        View dialogView = inflater.inflate(R.layout.track_selection_dialog, null);
        ViewGroup root = dialogView.findViewById(R.id.root);

        MappingTrackSelector.MappedTrackInfo mappedTrackInfo = trackSelector.getCurrentMappedTrackInfo();
        if (mappedTrackInfo != null) {
            TrackGroupArray trackGroupArray = mappedTrackInfo.getTrackGroups(0);
            boolean[] allowAdaptiveSelections = new boolean[trackGroupArray.length];
            TypedArray attributeArray = getTheme().obtainStyledAttributes(new int[]{android.R.attr.selectableItemBackground});
            // Resolves the theme's selectable background; the TypedArray must be recycled after
            // reading.
            int selectableItemBackgroundResourceId = attributeArray.getResourceId(0, 0);
            attributeArray.recycle();
            checkBoxes = new CheckBox[trackGroupArray.length][];
            for (int i = 0; i < trackGroupArray.length; i++) {
                TrackGroup group = trackGroupArray.get(i);
                boolean trackGroupAllowsAdaptiveSelections =
                        allowAdaptiveSelections[i];
                checkBoxes[i] = new CheckBox[group.length];
                for (checkBoxIndex = 0; checkBoxIndex < group.length; checkBoxIndex++) {
                    if (checkBoxIndex == 0) {
                        View checkBoxDivider = inflater.inflate(R.layout.list_divider, root, false);
                        root.addView(checkBoxDivider);
                    }
                    CheckBox quality = (CheckBox) inflater.inflate(R.layout.checked_layout, root, false);
                    quality.setBackgroundResource(selectableItemBackgroundResourceId);
                    quality.setText(buildTrackName(group.getFormat(checkBoxIndex)));
                    int trackFormatSupport = trackSelector.getCurrentMappedTrackInfo().getTrackFormatSupport(0, i, checkBoxIndex);

                    if (trackFormatSupport == C.FORMAT_HANDLED) {
                        quality.setFocusable(true);
                        quality.setTag(Pair.create(i, checkBoxIndex));
                        quality.setOnClickListener(this);
                    } else {
                        quality.setFocusable(false);
                        quality.setEnabled(false);
                    }
                    checkBoxes[i][checkBoxIndex] = quality;
                    root.addView(quality);
                }
            }
        }
        return dialogView;
    }

    /**
     * Label for a track: video shows its height, audio joins language, channels and rate, bitrate
     * and id, other types language, bitrate and id. Audio en, 2 channels, 48000 Hz, 128,000 bps,
     * id 1 gives en, 2ch, 48000Hz, 0.13Mbit, id:1; an all-empty label becomes unknown.
     */
    public static String buildTrackName(Format format) {
        String trackName;
        if (MimeTypes.isVideo(format.sampleMimeType)) {
            trackName = buildResolutionString(format);
        } else if (MimeTypes.isAudio(format.sampleMimeType)) {
            trackName =
                    joinWithSeparator(
                            joinWithSeparator(
                                    joinWithSeparator(buildLanguageString(format), buildAudioPropertyString(format)),
                                    buildBitrateString(format)),
                            buildTrackIdString(format));
        } else {
            trackName =
                    joinWithSeparator(
                            joinWithSeparator(buildLanguageString(format), buildBitrateString(format)),
                            buildTrackIdString(format));
        }
        return trackName.length() == 0 ? "unknown" : trackName;
    }

    public static String joinWithSeparator(String first, String second) {
        // Joins with a comma and drops empty parts, so missing fields leave no stray separators.
        return first.length() == 0 ? second : (second.length() == 0 ? first : first + ", " + second);
    }

    public static String buildResolutionString(Format format) {
        // Needs both dimensions but shows only the height, so 1280 by 720 gives 720p.
        return format.width == Format.NO_VALUE || format.height == Format.NO_VALUE
                ? ""
                : format.height + "p";
    }

    public static String buildAudioPropertyString(Format format) {
        return format.channelCount == Format.NO_VALUE || format.sampleRate == Format.NO_VALUE
                ? ""
                : format.channelCount + "ch, " + format.sampleRate + "Hz";
    }

    public static String buildLanguageString(Format format) {
        // Empty or und, the undetermined language code, gives an empty part.
        return TextUtils.isEmpty(format.language) || "und".equals(format.language)
                ? ""
                : format.language;
    }

    public static String buildBitrateString(Format format) {
        // Locale.US keeps a dot as the decimal separator whatever the device locale.
        return format.bitrate == Format.NO_VALUE
                ? ""
                : String.format(Locale.US, "%.2fMbit", format.bitrate / 1000000f);
    }

    public static String buildTrackIdString(Format format) {
        return format.id == null ? "" : ("id:" + format.id);
    }

}
