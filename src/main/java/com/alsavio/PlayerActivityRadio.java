/*
 * Plays a radio station's stream through LibVLC onto a SurfaceView, and adds station info,
 * favourite toggling, a paged station grid and handoff to a Cast receiver. onCreate copies the
 * launch extras into static fields such as videoLink, videoTitle and videoId, binds the views,
 * requests the first page of stations and calls initializePlayer. initializePlayer reaches
 * createPlayer through playerDetails only while mMediaPlayer is null. Picking a station overwrites
 * the same static fields and calls releasePlayer and then initializePlayer, so a new LibVLC and
 * MediaPlayer are built for the new URL. CastBroadcastReceiver reads those static fields to build
 * the Cast item, and onDestroy unregisters it and releases the player; within this class,
 * trackSelector for the ExoPlayer menus is set only by player().
 */
package com.alsavio;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Point;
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
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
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
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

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
import com.alsavio.audioplayer.RadioPlayerAdapter;
import com.github.lzyzsd.circleprogress.DonutProgress;
import com.github.rubensousa.previewseekbar.PreviewLoader;
import com.github.rubensousa.previewseekbar.PreviewView;
import com.github.rubensousa.previewseekbar.exoplayer.PreviewTimeBar;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.RendererCapabilities;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.drm.DrmSessionManager;
import com.google.android.exoplayer2.drm.FrameworkMediaCrypto;
import com.google.android.exoplayer2.drm.UnsupportedDrmException;
import com.google.android.exoplayer2.ext.ima.ImaAdsLoader;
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
import com.google.android.exoplayer2.ui.PlayerNotificationManager;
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
import com.alvoro.app.Logger;
import com.alvoro.app.Utils;
import com.alvoro.favouriteapi.presenter.FavouritePresenter;
import com.alvoro.favouriteapi.view.IFavouriteView;
import com.alvoro.localdb.AppDatabase;
import com.alvoro.model.HomePageData;
import com.alvoro.model.HomePageResponse;
import com.alvoro.model.NextEpisodeDetails;
import com.alvoro.model.RadioResponse;
import com.alvoro.model.SubtitleList;
import com.alvoro.model.UserResponse;
import com.alvoro.radio.presenter.LiveRadioAdapter;
import com.alvoro.radio.view.RadioActivity;
import com.alvoro.services.DownloadVideo;
import com.alvoro.subcategory.presenter.ISubCategoryPresenter;
import com.alvoro.subcategory.presenter.SubcategoryPresenter;
import com.alvoro.subcategory.view.ISubCategoryView;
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

import org.videolan.libvlc.LibVLC;
import org.videolan.libvlc.Media;
import org.videolan.libvlc.MediaPlayer;
import org.videolan.libvlc.interfaces.IVLCVout;

import retrofit2.Response;

/**
 * An activity that plays radio streams using LibVLC.
 */
public class PlayerActivityRadio extends AppCompatActivity
    implements View.OnClickListener, PlayerControlView.VisibilityListener, DownloadResultReceiver.Receiver,
    DialogInterface.OnClickListener, TrackSelectionHelper.TrackSelected, DownloadTracker.Listener, EventLogger.OnVideoResolutionChangedListener,
    SubtitleTrackSelection.SubtitleSelected, PlayerManager.QueuePositionListener, AdsMediaSource.MediaSourceFactory, OrientationManager.OrientationChangeListener,
    ArtistGridFragment.CloseClickListener, PreviewLoader, PreviewView.OnPreviewChangeListener, IFavouriteView, ISubCategoryView, RadioPlayerAdapter.IRadioSelectedListener
    , RadioPlayerAdapter.LoadMoreListener, LiveRadioAdapter.OnPlayClicked {

  /**
   * Set to ACTION_VIEW in onCreate; initializePlayer compares it with ACTION_VIEW before building
   * an ExoPlayer source, and any other value only produces the unexpected-action toast.
   */
  public static String intentAction;
  public static final String ACTION_VIEW = "com.google.android.exoplayer.demo.action.VIEW";
  /**
   * Id of the current station. It is sent to the favourite API, used for the downloaded-video
   * lookup, stored as lastViewedVideoId on pause and stop, and written into the Cast metadata as
   * the track number.
   */
  public static int videoId;
  /**
   * Poster URL for the current station. onCreate stores an empty string when the extra is missing,
   * and the Cast receiver falls back to the blank_image_url resource when this is null or empty.
   */
  public static String imageUrl;
  /**
   * Station title. It is shown in titlePlayer and the info dialog, returned as the notification
   * title, and sent as the Cast title; it stays null when the launch intent has no videoTitle
   * extra.
   */
  public static String videoTitle;
  /**
   * Intent extra keys read by playerDetails; the DRM UUID, if present, must be a valid UUID string
   * or UUID.fromString throws.
   */
  public static final String DRM_KEY_REQUEST_PROPERTIES = "drm_key_request_properties";
  public static final String DRM_LICENSE_URL = "drm_license_url";
  public static final String DRM_SCHEME_UUID_EXTRA = "drm_scheme_uuid";
  public static final String EXTENSION_EXTRA = "extension";
  public static final String PREFER_EXTENSION_DECODERS = "prefer_extension_decoders";
  public static ArtistGridFragment.CloseClickListener closeClickListener;
  /**
   * Set to this activity in onCreate and used by the notification intent, the popup adapters and
   * Glide. onDestroy clears it only while it still points at the destroyed instance, so a newer
   * instance's value is kept.
   */
  public static Activity context;
  public static View exitFullscreen;
  public static ImageButton fullscreen;
  /**
   * Favourite flag of the current station: 0 makes favoriteSong call the add request and any other
   * value calls the remove request. The success callbacks set it to 1 or 0 and update the button
   * label.
   */
  public static int isFavouriteVal;
  /**
   * onCreate always sets this to false. Together with isLiveFlag it decides whether the fullscreen
   * open and close steps show or hide the title, back, favourite and station-list controls.
   */
  public static boolean isFromDetailPage;
  public static RelativeLayout mParentLayout;
  public static List<MediaQueueItem> playQueueItems;
  /**
   * Static so that retryPlay can click it without an instance; the click reaches onClick, which
   * calls initializePlayer.
   */
  public static ImageView retryButton;
  /**
   * Sprite image URL loaded by loadPreview. The preview callbacks turn the seek preview off only
   * when this is an empty string; a null value leaves the preview on.
   */
  public static String spriteThumbnail;
  public static String videoAdUrl;
  public static String videoDescription;
  public static String videoLink;
  public static Button xRayButton;
  /**
   * Shared bandwidth meter passed to the adaptive track selection factory in player().
   */
  public static final DefaultBandwidthMeter BANDWIDTH_METER = new DefaultBandwidthMeter();
  public static int choosenTitle = -1;
  /**
   * Prefix put in front of each subtitle's relative URL when initializePlayer builds the subtitle
   * sources.
   */
  public static String baseUrl = "";
  /**
   * Static subtitle list. Each entry becomes a VTT side source in initializePlayer, and an empty
   * list makes the overflow button open the shorter list menu instead of the full player menu.
   */
  public static List<SubtitleList> subtitleList = new ArrayList<>();
  /**
   * Installed as the process-wide CookieHandler in onCreate, so HTTP requests share this cookie
   * store.
   */
  public static final CookieManager DEFAULT_COOKIE_MANAGER = new CookieManager();
  /**
   * Taken from the isLive extra. When true, onCreate hides the seek bar, times and skip images,
   * and the overflow button opens the live menu.
   */
  public static boolean isLiveFlag = false;
  /**
   * Checked only once in onCreate, together with the Cast state, to decide whether the route
   * button starts visible.
   */
  public static boolean misVideoCanCast = true;
  /**
   * Id of the next episode, or null when there is none. showControls and onVisibilityChange show
   * episodeLayout only while it is non-null.
   */
  public static Integer nextVideoId = null;

  static {
    // ACCEPT_ORIGINAL_SERVER keeps only cookies whose domain matches the server that sent them.
    // The policy is set once, when the class is loaded, before onCreate installs the manager.
    DEFAULT_COOKIE_MANAGER.setCookiePolicy(CookiePolicy.ACCEPT_ORIGINAL_SERVER);
  }

  public Activity activityContext;
  public ViewGroup adUiViewGroup;
  public ImaAdsLoader adsLoader;
  public Fragment artistGridFragment;
  public RelativeLayout backgroundLayout;
  public PlayerControlView castControlView;
  public boolean castMediaQueueCreationPending;
  // Cast
  public CastPlayer castPlayer;
  public ImageView castPlayerImage;
  /**
   * Registered in onCreate for both the cast_session and cast_media_played actions and
   * unregistered in onDestroy; one instance serves both filters.
   */
  public CastBroadcastReceiver castReceiver;
  public int currentItemIndex;
  /**
   * Number of the next page of stations to request. It is 0 for the first request in onCreate, and
   * each result sets it to the returned page plus one.
   */
  public int currentPage;
  public Player currentPlayer;
  public LinearLayout debugRootView;
  /**
   * Built once in onCreate with the radio info layout; showRadioInfoDialog only fills it and shows
   * it.
   */
  public Dialog dialogRadioInfo;
  /**
   * Replaced by a new Dialog on each showAllRadioList call; both station-pick handlers dismiss it
   * after switching.
   */
  public Dialog dialogRadioList;
  public DonutProgress donutProgress;
  public DoubleTapView doubleTapOverlay;
  public ImageButton downloadButton;
  public ImageView episodeImage;
  public RelativeLayout episodeLayout;
  public RecyclerView episodeRecyclerview;
  public TextView episodes;
  public ImageView exit_fullscreen_radio;
  public LinearLayout favLayout;
  public TextView favoriteLayout;
  public FavouritePresenter favouritePresenter;
  /**
   * formatter writes into this builder, so stringForTime must empty it before each format or the
   * results would pile up.
   */
  public StringBuilder formatBuilder;
  public Formatter formatter;
  public RelativeLayout frameRoot;
  public FrameLayout frameThumbnail;
  public ImageView fullscreen_radio;
  public ImageView fwdimage;
  public SurfaceHolder holder;
  public ISubCategoryPresenter iSubCategoryPresenter;
  // Related to fullscreen playback
  public FullScreenInterface interfaceLive;
  /**
   * Set to true in onPause and onStop, and back to false in onStart and onResume, only while a
   * Cast session exists; the Cast receiver uses it to delay the finish callback.
   */
  public boolean isActivityPaused;
  public boolean isDownloaded;
  public boolean isInterrupted;
  /**
   * Records a Cast finish that was not delivered because the activity was paused or no
   * interfaceLive listener was set.
   */
  public boolean isMediaFinished;
  public boolean isTimelineStatic;
  public AlertDialog.Builder alertBuilder;
  public Button hdButton;
  public String language;
  /**
   * Last page number reported by the station API; onLoadMore stops asking once currentPage goes
   * past it.
   */
  public int lastPage;
  public TrackGroupArray lastSeenTrackGroupArray;
  public int lastViewVideoId;
  public LinearLayout layoutParent;
  public LinearLayout llNoInternet;
  public Uri loadedAdTagUri;
  public boolean isOfflinePlayback;
  public CastContext mCastContext;
  private CastStateListener castStateListener;
  /**
   * True while rootView sits inside mFullScreenDialog; the dialog's back handler reads it to leave
   * fullscreen first.
   */
  public boolean mExoPlayerFullscreen;
  /**
   * Created by initFullscreenDialog; openFullscreenDialog and closeFullscreenDialog both use it,
   * so it must exist before either runs.
   */
  public Dialog mFullScreenDialog;
  public MediaRouteButton mMediaRouteButton;
  public Handler mainHandler;
  /**
   * Built in onCreate after isOfflinePlayback is decided, so offline playback gets the
   * cache-backed factory; buildMediaSource and the subtitle sources use it.
   */
  public DataSource.Factory mediaDataSourceFactory;
  public MediaRouter mediaRouter;
  public Fragment messageListFragment;
  public ImageView multiAudioImage;
  public Intent downloadIntent;
  public View next;
  public TextView nextEpisodeTextView;
  public String nextEpisodeTitle;
  public String nextImageUrl;
  /**
   * Checkboxes indexed as [group][track] and filled by buildView; trackSelected uses them to keep
   * one checked box per group.
   */
  public CheckBox[][] trackCheckBoxes;
  public int orientation;
  @Nullable
  public DefaultTrackSelector.SelectionOverride override;
  public int trackIndex;
  public ImageButton pauseButton;
  public ImageButton playButton;
  public PlayerManager playerManager;
  /**
   * Set to true by player() and by onPlayerError. initializePlayer builds the ExoPlayer source
   * only while it is true and then clears it, and updateButtonVisibilities shows the retry button
   * while it is true.
   */
  public boolean playerNeedsSource;
  public PlayerNotificationManager playerNotificationManager;
  public long playerPosition;
  public int playerWindow;
  public int positionInList;
  public ImageView posterImage;
  public View prev;
  public ProgressBar progressBar;
  public float progressStatusUpload;
  public Uri downloadUri;
  public int selectedTrackIndex;
  public TextView radioInfoBtn;
  /**
   * Station list shared with radioPlayerAdapter. Pages are appended to it, and it is cleared when
   * page 1 arrives.
   */
  public List<HomePageData> radioList;
  /**
   * Adapter over the same radioList instance, so notifyDataSetChanged after a page is appended
   * shows the new stations.
   */
  public RadioPlayerAdapter radioPlayerAdapter;
  public FrameLayout rootLayout;
  public FrameLayout rootView;
  public ImageView rwdimage;
  public PlaybackParameters playbackParameters;
  public PreviewTimeBar seekBar;
  public LinearLayout settingsLayout;
  public boolean shouldAutoPlay;
  public DoubleTapPlayerView simpleExoPlayerView;
  public RelativeLayout spinnerView;
  public int storedVideoId;
  public SubtitleTrackSelection subtitleTrackSelection;
  public SubtitleView subtitleView;
  public RelativeLayout playLayout;
  public Thread th;
  public TextView titlePlayer;
  public int totalPage;
  public TrackSelectionHelper trackSelectionHelper;
  public DefaultTrackSelector trackSelector;
  public TextView tvDuration;
  public TextView tvRouteName;
  public RelativeLayout castLayout;
  /**
   * Runnable that calls refreshProgress; onDestroy removes it from handler so it cannot run after
   * teardown.
   */
  public Runnable updateProgressAction;
  public String userId;
  public FragmentManager fragmentManager;
  public ImageView viewMore;
  public ImageView vlc_pause_button;
  public ImageView vlc_play_button;
  public IVLCVout vout;
  public ImageView thumbnailView;
  public Timeline.Window window;
  public ImageView backButton;
  public RelativeLayout topBar;
  public SurfaceView surfaceView;
  public boolean isFromOfflineVideos = false;
  public boolean isPlayState = false;
  public boolean isInSeekPosition = false;
  public boolean isDownloadTrackSelected = false;
  public Handler handler = new Handler();
  public boolean receiverResultFlag = false;
  public boolean isFullScreen = false;
  /**
   * Label of the chosen playback speed; empty means normal speed in every menu.
   */
  public String listitemSelected = "";
  /**
   * Label of the chosen quality track; onTrackSelected stores "Auto" as an empty string, and empty
   * means auto quality in the menus.
   */
  public String selectedTrack = "";
  /**
   * Video height as text from onVideoSizeChanged; the menus add "p", so 720 is shown as "Auto
   * 720p".
   */
  public String videoResolution = "";
  /**
   * Label of the chosen subtitle; onSubtitleSelected stores "None" as an empty string, which the
   * menus show as "Off".
   */
  public String listSubtitleSelected = "";
  /**
   * Cast resume position in milliseconds. initializePlayer loads it from the castPlayerTime
   * preference, it is saved on pause and stop during a Cast session, and it is the start position
   * given to castPlayer.loadItems.
   */
  public long playerPositionCast = 0L;
  public boolean hideClicked = false;
  /**
   * LibVLC engine and player. Both are null when nothing is playing: createPlayer sets them and
   * releasePlayer nulls them, and initializePlayer calls playerDetails only while the player is
   * null.
   */
  public LibVLC mLibVLC = null;
  public MediaPlayer mMediaPlayer = null;
  public int notificationId = 1234;
  /**
   * Supplies the media notification's contents. Tapping the notification opens RadioActivity, the
   * title follows the static videoTitle, and no large icon is given.
   */
  public PlayerNotificationManager.MediaDescriptionAdapter mediaDescriptionAdapter = new PlayerNotificationManager.MediaDescriptionAdapter() {
    @Override
    public PendingIntent createCurrentContentIntent(Player player) {
      // Request code 0 and no flags, so every notification built here shares one PendingIntent for
      // RadioActivity.
      return PendingIntent.getActivity(PlayerActivityRadio.context, 0,
          new Intent(PlayerActivityRadio.context, RadioActivity.class), 0);
    }

    @Override
    public String getCurrentContentText(Player player) {
      return "";
    }

    @Override
    public String getCurrentContentTitle(Player player) {
      return videoTitle;
    }

    @Override
    public Bitmap getCurrentLargeIcon(Player player, PlayerNotificationManager.BitmapCallback callback) {
      return null;
    }

    @Override
    public String getCurrentSubText(Player player) {
      return "Sub text";
    }
  };

  /**
   * These static helpers each forward to one private instance method of the given activity, so
   * anonymous listeners and popups can reach that behaviour through an explicit instance.
   */
  public static void refreshProgress(PlayerActivityRadio playerActivityRadio) {
    playerActivityRadio.updateProgress();
  }

  public static void openOfflineMenu(PlayerActivityRadio playerActivityRadio, ImageView viewMore) {
    playerActivityRadio.showPopUpMenuOffline(viewMore);
  }

  public static void startPlayer(PlayerActivityRadio playerActivity) {
    playerActivity.initializePlayer();
  }

  public static void openListMenu(PlayerActivityRadio playerActivityRadio, ImageView viewMore) {
    playerActivityRadio.showPopUpMenuList(viewMore);
  }

  public static void openSpeedMenu(PlayerActivityRadio playerActivityRadio) {
    playerActivityRadio.showPopSpeed();
  }

  public static void openPlayerMenu(PlayerActivityRadio playerActivityRadio, ImageView viewMore) {
    playerActivityRadio.showPopUpMenu(viewMore);
  }

  public static void openQualityMenu(PlayerActivityRadio playerActivityRadio) {
    playerActivityRadio.showPopQuality();
  }

  public static void openAudioMenu(PlayerActivityRadio playerActivityRadio, ImageView multiAudioImage) {
    playerActivityRadio.showAudioPopup(multiAudioImage);
  }

  public static void openSubtitleMenu(PlayerActivityRadio playerActivityRadio) {
    playerActivityRadio.showSubtitle();
  }

  public static void openLiveMenu(PlayerActivityRadio playerActivityRadio, ImageView viewMore) {
    playerActivityRadio.showPopUpMenuLive(viewMore);
  }

  public static void exitFullscreenMode(PlayerActivityRadio playerActivityRadio) {
    playerActivityRadio.closeFullscreenDialog();
  }

  public static void openRadioInfo(PlayerActivityRadio playerActivityRadio) {
    playerActivityRadio.showRadioInfoDialog();
  }

  public static void revealControls(PlayerActivityRadio playerActivityRadio) {
    playerActivityRadio.showControls();
  }

  public static void toggleFavourite(PlayerActivityRadio playerActivityRadio) {
    playerActivityRadio.favoriteSong();
  }

  public static void openRadioList(PlayerActivityRadio playerActivityRadio) {
    playerActivityRadio.showAllRadioList();
  }

  /**
   * Returns an empty string when either the channel count or the sample rate is unknown; 2
   * channels at 44100 Hz give "2ch, 44100Hz".
   */
  public static String buildAudioPropertyString(Format format) {
    return format.channelCount == Format.NO_VALUE || format.sampleRate == Format.NO_VALUE
        ? ""
        : format.channelCount + "ch, " + format.sampleRate + "Hz";
  }

  /**
   * Bits per second shown as megabits with two decimals; 1,500,000 gives "1.50Mbit". Locale.US
   * keeps the decimal point whatever the device locale.
   */
  public static String buildBitrateString(Format format) {
    int bitrate = format.bitrate;
    return bitrate == Format.NO_VALUE ? "" : String.format(Locale.US, "%.2fMbit", bitrate / 1000000f);
  }

  /**
   * Offline playback reads through the application's cache-backed factory; online playback uses
   * the plain network factory.
   */
  private DataSource.Factory buildDataSourceFactory() {
    if (isOfflinePlayback) {
      return ((AppController) getApplication()).buildDataSourceFactoryCache();
    }
    return ((AppController) getApplication()).buildDataSourceFactory();
  }

  private DrmSessionManager<FrameworkMediaCrypto> buildDrmSessionManager(UUID uuid, String licenseUrl, Map<String, String> keyRequestProperties)
      throws UnsupportedDrmException {
    return null;
  }

  private HttpDataSource.Factory buildHttpDataSourceFactory() {
    return ((AppController) getApplication()).buildHttpDataSourceFactory();
  }

  /**
   * "und" is the ISO 639 code for an undetermined language, so it is shown as empty, the same as a
   * missing language.
   */
  public static String buildLanguageString(Format format) {
    return TextUtils.isEmpty(format.language) || "und".equals(format.language) ? ""
        : format.language;
  }

  private MediaSource buildMediaSource(Uri uri) {
    return buildMediaSource(uri, null);
  }

  /**
   * Chooses an ExoPlayer source from the content type. A non-empty overrideExtension such as
   * "m3u8" is checked as ".m3u8"; otherwise the last path segment of the URI decides. Progressive
   * media uses the extractor source, and an unknown type throws IllegalStateException.
   */
  private MediaSource buildMediaSource(Uri uri, String overrideExtension) {
    int type = Util.inferContentType(!TextUtils.isEmpty(overrideExtension) ? "." + overrideExtension : uri.getLastPathSegment());
    // DASH, SmoothStreaming and HLS are all played through the HLS source
    if (type == C.TYPE_DASH || type == C.TYPE_SS || type == C.TYPE_HLS) {
      // For offline playback the playlist parser gets the download tracker's stream keys, so only
      // the downloaded renditions are parsed from the cached playlist.
      if (isOfflinePlayback) {
        return new HlsMediaSource.Factory(mediaDataSourceFactory).setAllowChunklessPreparation(true)
            .setPlaylistParserFactory(new DefaultHlsPlaylistParserFactory(getOfflineStreamKeys(uri)))
            .createMediaSource(uri);
      }
      // Chunkless preparation lets the HLS source prepare from playlist data alone, without first
      // fetching a media segment.
      return new HlsMediaSource.Factory(mediaDataSourceFactory).setAllowChunklessPreparation(true)
          .createMediaSource(uri);
    }
    if (type == C.TYPE_OTHER) {
      return new ExtractorMediaSource.Factory(mediaDataSourceFactory).createMediaSource(uri);
    }
    throw new IllegalStateException("Unsupported type: " + type);
  }

  /**
   * Source factory for the ads loader. It handles HLS and progressive URIs only, builds a new data
   * source factory on each call, and throws IllegalStateException for any other type.
   */
  private MediaSource buildMediaSourceAds(Uri uri) {
    int type = Util.inferContentType(uri);
    if (type == C.TYPE_HLS) {
      return new HlsMediaSource.Factory(buildDataSourceFactory()).createMediaSource(uri);
    }
    if (type == C.TYPE_OTHER) {
      return new ExtractorMediaSource.Factory(buildDataSourceFactory()).createMediaSource(uri);
    }
    throw new IllegalStateException("Unsupported type: " + type);
  }

  /**
   * Only the height is shown: a 1920x1080 format gives "1080p", and an unknown width or height
   * gives an empty string.
   */
  public static String buildResolutionString(Format format) {
    return format.width == Format.NO_VALUE || format.height == Format.NO_VALUE
        ? ""
        : format.height + "p";
  }

  public static String buildTrackIdString(Format format) {
    return format.id == null ? "" : "id:" + format.id;
  }

  /**
   * Video tracks are named by resolution alone. Audio tracks get language plus channels and rate,
   * other tracks get language, and both then get bitrate and id added. An English stereo 48000 Hz
   * track at 128000 bit/s with id a1 becomes "en, 2ch, 48000Hz, 0.13Mbit, id:a1"; an all-empty
   * result becomes "unknown".
   */
  public static String buildTrackName(Format format) {
    String trackName;
    if (MimeTypes.isVideo(format.sampleMimeType)) {
      trackName = buildResolutionString(format);
    } else {
      if (MimeTypes.isAudio(format.sampleMimeType)) {
        trackName = joinWithSeparator(buildLanguageString(format), buildAudioPropertyString(format));
      } else {
        trackName = buildLanguageString(format);
      }
      trackName = joinWithSeparator(trackName, buildBitrateString(format));
      trackName = joinWithSeparator(trackName, buildTrackIdString(format));
    }
    return trackName.length() == 0 ? "unknown" : trackName;
  }

  @SuppressLint("InflateParams")
  private View buildView(Context context) {
    LayoutInflater inflater = LayoutInflater.from(this);
    View view = inflater.inflate(R.layout.track_selection_dialog, null);
    ViewGroup root = (ViewGroup) view.findViewById(R.id.root);
    if (trackSelector.getCurrentMappedTrackInfo() != null) {
      TrackGroupArray trackGroups = trackSelector.getCurrentMappedTrackInfo().getTrackGroups(0);
      boolean[] trackGroupsAdaptive = new boolean[trackGroups.length];
      // Resolves the theme's selectable background to a resource id for the checkbox ripple; the
      // TypedArray must be recycled once read.
      TypedArray attributeArray = getTheme().obtainStyledAttributes(new int[]{android.R.attr.selectableItemBackground});
      int selectableItemBackgroundResourceId = attributeArray.getResourceId(0, 0);
      attributeArray.recycle();
      trackCheckBoxes = new CheckBox[trackGroups.length][];
      for (int groupIndex = 0; groupIndex < trackGroups.length; groupIndex++) {
        TrackGroup group = trackGroups.get(groupIndex);
        boolean groupIsAdaptive = trackGroupsAdaptive[groupIndex];
        trackCheckBoxes[groupIndex] = new CheckBox[group.length];
        for (trackIndex = 0; trackIndex < group.length; trackIndex++) {
          if (trackIndex == 0) {
            root.addView(inflater.inflate(R.layout.list_divider, root, false));
          }
          CheckBox trackView = (CheckBox) inflater.inflate(R.layout.checked_layout, root, false);
          trackView.setBackgroundResource(selectableItemBackgroundResourceId);
          trackView.setText(buildTrackName(group.getFormat(trackIndex)));
          if (trackSelector.getCurrentMappedTrackInfo().getTrackFormatSupport(0, groupIndex, trackIndex)
              == RendererCapabilities.FORMAT_HANDLED) {
            trackView.setFocusable(true);
            trackView.setTag(Pair.create(groupIndex, trackIndex));
            trackView.setOnClickListener(this);
          } else {
            trackView.setFocusable(false);
            trackView.setEnabled(false);
          }
          trackCheckBoxes[groupIndex][trackIndex] = trackView;
          root.addView(trackView);
        }
      }
    }
    return view;
  }

  /**
   * OK is handled by this activity's DialogInterface onClick, and Cancel only closes the dialog.
   */
  private void callPopup() {
    alertBuilder = new AlertDialog.Builder(this, android.R.style.Theme_Material_Dialog_Alert);
    alertBuilder.setTitle("Select Format");
    View view = buildView(alertBuilder.getContext());

    alertBuilder.setView(view).setPositiveButton(android.R.string.ok, this).setNegativeButton(android.R.string.cancel, null).create().show();
  }

  private void check4KVideo(String quality) {

  }

  /**
   * INDEX_UNSET and TIME_UNSET mark that no resume window or position is stored, and autoplay is
   * turned back on.
   */
  private void clearStartPosition() {
    shouldAutoPlay = true;
    playerWindow = C.INDEX_UNSET;
    playerPosition = C.TIME_UNSET;
  }

  /**
   * Returns rootView from the fullscreen dialog to frameRoot in portrait. The view must leave its
   * current parent first, because addView throws while a view still has a parent. In live mode
   * outside the detail page the extra controls are hidden again and an open info dialog is closed.
   */
  private void closeFullscreenDialog() {
    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    ((ViewGroup) rootView.getParent()).removeView(rootView);
    frameRoot.addView(rootView);
    mExoPlayerFullscreen = false;
    titlePlayer.setVisibility(View.GONE);
    if (isLiveFlag && !isFromDetailPage) {
      titlePlayer.setVisibility(View.VISIBLE);
      backButton.setVisibility(View.GONE);
      favLayout.setVisibility(View.GONE);
      episodes.setVisibility(View.GONE);
      if (dialogRadioInfo.isShowing()) {
        dialogRadioInfo.dismiss();
      }
    }
    mFullScreenDialog.dismiss();
    fullscreen.setPadding(0, 0, 0, 0);
    fullscreen.setImageResource(R.drawable.full_screen_enter_new);
  }

  /**
   * Scales by densityDpi / 160, the baseline density: at 480 dpi, 20 dp gives 480 / 160 * 20 = 60
   * px.
   */
  public static float convertDpToPixel(float dp, Context context) {
    Resources resources = context.getResources();
    DisplayMetrics metrics = resources.getDisplayMetrics();
    float px = metrics.densityDpi / 160f * dp;
    return px;
  }

  /**
   * Builds a new LibVLC engine and player for the given URL, attaches the video output to
   * surfaceView and starts playback. Each call creates new instances, so callers run releasePlayer
   * first, as both station-pick handlers do. Any failure shows a toast, and the touch listener is
   * installed either way.
   */
  private void createPlayer(String media) {
    surfaceView.setVisibility(View.VISIBLE);
    progressBar.setVisibility(View.GONE);
    try {
      // Create LibVLC
      ArrayList<String> options = new ArrayList<String>();
      // VLC options: OpenSL ES audio output, audio time stretching, verbose logging, reconnecting
      // dropped HTTP streams and a 6000 ms network buffer.
      options.add("--aout=opensles");
      options.add("--audio-time-stretch"); // time stretching
      options.add("-vvv"); // verbosity
      options.add("--http-reconnect");
      options.add("--network-caching=6000");
      mLibVLC = new LibVLC(this, options);
      holder.setKeepScreenOn(true);
      // Create media player
      mMediaPlayer = new MediaPlayer(mLibVLC);
      vout = mMediaPlayer.getVLCVout();
      vout.setVideoView(surfaceView);
      vout.attachViews();
      Media m = new Media(mLibVLC, Uri.parse(media));
      mMediaPlayer.setMedia(m);
      // The local Media handle is released once it has been handed to the player, and play() is
      // requested next.
      m.release();
      mMediaPlayer.play();
      // The icons are set from isPlaying straight after play() is requested, which may not yet
      // show that playback has begun.
      if (mMediaPlayer != null) {
        if (mMediaPlayer.isPlaying()) {
          vlc_pause_button.setVisibility(View.GONE);
          vlc_play_button.setVisibility(View.VISIBLE);
        } else {
          vlc_play_button.setVisibility(View.GONE);
          vlc_pause_button.setVisibility(View.VISIBLE);
        }
      }
    } catch (Exception e) {
      Toast.makeText(this, "Error creating player!", Toast.LENGTH_LONG).show();
    }
    // Taps on the whole window seek by horizontal position: on a 1080 px wide display a tap at x =
    // 540 gives 0.5, and a seekable stream jumps to its middle. The listener returns true, so it
    // consumes every touch it receives.
    surfaceView.getRootView().setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        if (mMediaPlayer != null && event.getActionMasked() == MotionEvent.ACTION_DOWN) {
          Display d = getWindowManager().getDefaultDisplay();
          Point p = new Point();
          d.getSize(p);
          Float pos = event.getX() / p.x;
          Long seekTo = (long) (mMediaPlayer.getLength() / pos);
          String s = "seek to " + pos + " / " + seekTo + " state is " + mMediaPlayer.getPlayerState();
          if (mMediaPlayer.isSeekable()) {
            mMediaPlayer.setPosition(pos);
          }
        }
        return true;
      }
    });
  }

  /**
   * Starts the DownloadVideo service with the stream URL, title, image, extension, track index and
   * video id; the DownloadResultReceiver reports back to this activity's onReceiveResult.
   */
  private void downloadMediaSource(Uri uri, String extension, String downloadVideoId, String videoTitle, int selectedTrackIndex, String imageUrl) {
    DownloadResultReceiver mReceiver = new DownloadResultReceiver(new Handler());
    mReceiver.setReceiver(this);
    downloadIntent = new Intent(Intent.ACTION_SYNC, null, this, DownloadVideo.class);
    downloadIntent.putExtra(getString(R.string.download_url), uri.toString());
    downloadIntent.putExtra("video_title", videoTitle);
    downloadIntent.putExtra("video_url", imageUrl);
    downloadIntent.putExtra("video_created_at", (String) null);
    downloadIntent.putExtra(getString(R.string.download_receiver), mReceiver);
    downloadIntent.putExtra(getString(R.string.download_extention), extension);
    downloadIntent.putExtra(getString(R.string.track_index), selectedTrackIndex);
    downloadIntent.putExtra("videoId", downloadVideoId);
    startService(downloadIntent);
  }

  /**
   * Only sends the request: the label and isFavouriteVal change later, in onAddToFavouriteSuccess
   * or onRemoveFromFavouriteSuccess.
   */
  private void favoriteSong() {
    if (isFavouriteVal == 0) {
      favouritePresenter.addToFavouriteApiRequest(PlayerActivityRadio.this, videoId);
    } else {
      favouritePresenter.removeFromFavouriteApiRequest(PlayerActivityRadio.this, videoId);
    }
  }

  /**
   * Builds a ripple over the given content in the given color; with a null mask the ripple is
   * bounded by the content layers.
   */
  public static RippleDrawable getBackgroundDrawable(int normalBackgroundColor, Drawable backgroundContent) {
    final ColorStateList pressedState = getPressedState(normalBackgroundColor);
    return new RippleDrawable(pressedState, backgroundContent, null);
  }

  /**
   * Formats the current time with the device's default locale using the pattern shown.
   */
  private String getDate() {
    Calendar cal = Calendar.getInstance();

    SimpleDateFormat update_des_date = new SimpleDateFormat("dd MMM, yyyy HH:mm a");

    String mWebsiteUpdatedDes = update_des_date.format(cal.getTime());

    return mWebsiteUpdatedDes;
  }

  private List<StreamKey> getOfflineStreamKeys(Uri uri) {
    return ((AppController) getApplication()).getDownloadTracker().getOfflineStreamKeys(uri);
  }

  /**
   * One state set, and an empty state array matches every view state, so the ripple always uses
   * normalBackgroundColor.
   */
  public static ColorStateList getPressedState(int normalBackgroundColor) {
    return new ColorStateList(
            new int[][] {
                    new int[0]
            },
            new int[] {
                    normalBackgroundColor,
            }
    );
  }

  private void hideFragment(Fragment fragment) {
    fragmentManager.beginTransaction().hide(fragment).commit();
  }

  /**
   * Immersive sticky mode lets a swipe bring the bars back briefly before they hide again;
   * onVisibilityChange calls this each time the controls change.
   */
  private void hideNavigationKeys() {
    // immersive sticky fullscreen with hidden navigation
    getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
  }

  /**
   * The dialog's back key leaves fullscreen first, which moves rootView back to the activity, and
   * then lets the dialog close itself.
   */
  private void initFullscreenDialog() {
    mFullScreenDialog = new Dialog(this, android.R.style.Theme_Black_NoTitleBar_Fullscreen) {
      @Override
      public void onBackPressed() {
        if (mExoPlayerFullscreen) {
          exitFullscreenMode(PlayerActivityRadio.this);
        }
        super.onBackPressed();
      }
    };

    // FLAG_SECURE stops screenshots and keeps the dialog off non-secure displays.
    mFullScreenDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
  }

  /**
   * With no player yet, playerDetails creates one for videoLink. With an existing player, the play
   * button is clicked only when isPlayState is set, so the extra call from onStart does not build
   * a second player. The ExoPlayer source part runs only while playerNeedsSource is true, which
   * player() or onPlayerError sets.
   */
  private void initializePlayer() {
    Intent intent = getIntent();
    if (mMediaPlayer == null) {
      playerDetails(intent);
    } else if (isPlayState) {
      playButton.performClick();
    }
    if (playerNeedsSource) {
      if (ACTION_VIEW.equals(intentAction)) {
        Uri[] uris = {Uri.parse(videoLink)};
        MediaSource[] mediaSources = new MediaSource[1];
        try {
          for (int i = 0; i < 1; i++) {
            mediaSources[i] = buildMediaSource(uris[i], "");
          }
          MediaSource mediaSource = mediaSources[0];
          // Each subtitle wraps the source built so far: with two subtitles the result is
          // Merging(Merging(main, sub0), sub1).
          if (subtitleList != null) {
            for (int i = 0; i < subtitleList.size(); i++) {
              Format subtitleFormat = Format.createTextSampleFormat(null, MimeTypes.TEXT_VTT, null, Format.NO_VALUE, 0,
                  subtitleList.get(i).getLanguage(), null, Long.MAX_VALUE);
              SingleSampleMediaSource.Factory subtitleFactory = new SingleSampleMediaSource.Factory(mediaDataSourceFactory);
              // A subtitle that fails to load counts as ended instead of failing the merged
              // source.
              subtitleFactory.setTreatLoadErrorsAsEndOfStream(true);
              SingleSampleMediaSource subtitleSource = subtitleFactory.createMediaSource(
                  Uri.parse(baseUrl + subtitleList.get(i).getUrl()), subtitleFormat, C.TIME_UNSET);
              mediaSource = new MergingMediaSource(mediaSource, subtitleSource);
            }
          }
          // The saved Cast position defaults to 0 and the last viewed id to -1 when no preference
          // exists.
          playerPositionCast = AppController.getLongPreferences("castPlayerTime", 0);
          lastViewVideoId = AppController.getIntegerPreferences("lastViewedVideoId", -1);
          if (lastViewVideoId > -1) {
            int resumeVideoId = videoId;
          }
          // The flag is cleared so that later calls do not rebuild the source until an error sets
          // it again.
          playerNeedsSource = false;
          progressBar.setVisibility(View.VISIBLE);
          updateButtonVisibilities(false);
          seekBar.setPreviewLoader(this);
          seekBar.addOnPreviewChangeListener(this);
        } catch (Exception e) {
          Logger.logError(e);
        }
      } else {
        showToast(getString(R.string.unexpected_intent_action, intentAction));
      }
    }
  }

  /**
   * Walks the source exception's cause chain; only a source-type error whose chain has a
   * BehindLiveWindowException returns true.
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
   * Compares class names with the running services reported by ActivityManager; it is used to tell
   * whether a DownloadVideo service is active.
   */
  private boolean isMyServiceRunning(Class<?> serviceClass) {
    ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
    for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
      if (serviceClass.getName().equals(service.service.getClassName())) {
        return true;
      }
    }
    return false;
  }

  /**
   * Joins with ", " and drops empty parts: ("en", "2ch") gives "en, 2ch", and ("", "2ch") gives
   * "2ch". Both arguments must be non-null.
   */
  public static String joinWithSeparator(String first, String second) {
    return first.length() == 0 ? second : (second.length() == 0 ? first : first + ", " + second);
  }

  /**
   * Reads the saved language, "en" by default; onCreate applies it before setContentView so the
   * layout is inflated with that locale.
   */
  private void loadLocale() {
    language = AppController.getStringPreference("language", "en");
  }

  /**
   * Stops the player, detaches the surface, releases the player and then the LibVLC engine it was
   * built from. Nulling both lets a second call do nothing and lets initializePlayer build a new
   * player.
   */
  private void releasePlayer() {
    if (mMediaPlayer != null) {
      mMediaPlayer.stop();
      mMediaPlayer.getVLCVout().detachViews();
      mMediaPlayer.release();
      mMediaPlayer = null;
    }
    if (mLibVLC != null) {
      mLibVLC.release();
      mLibVLC = null;
    }
  }

  /**
   * Any exception, such as a null argument, leaves nextVideoId null, which hides episodeLayout.
   */
  public static void nextEpisodeData(NextEpisodeDetails nextEpisode) {
    try {
      nextVideoId = nextEpisode.getNextEpisodeId();
      String.valueOf(nextVideoId);
    } catch (Exception e) {
      nextVideoId = null;
    }
  }

  /**
   * Moves rootView into the fullscreen dialog at full size, locked to sensor landscape, and hides
   * the system bars. rootView must leave its old parent first, and the fullscreen button gets 20
   * dp of right padding and the exit icon.
   */
  private void openFullscreenDialog() {
    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
    ((ViewGroup) rootView.getParent()).removeView(rootView);
    mFullScreenDialog.addContentView(rootView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    hideNavigationKeys();
    mExoPlayerFullscreen = true;
    if (isLiveFlag && !isFromDetailPage) {
      titlePlayer.setVisibility(View.VISIBLE);
      backButton.setVisibility(View.VISIBLE);
      favLayout.setVisibility(View.VISIBLE);
      episodes.setVisibility(View.VISIBLE);
    }
    fullscreen.setPadding(0, 0, (int) convertDpToPixel(20, PlayerActivityRadio.this), 0);
    fullscreen.setImageResource(R.drawable.full_screen_exit_new);
    titlePlayer.setVisibility(View.VISIBLE);
    mFullScreenDialog.show();
    mParentLayout.setVisibility(View.VISIBLE);
  }

  /**
   * Goes through the retry button's click so that onClick runs initializePlayer.
   */
  public static void retryPlay() {
    retryButton.performClick();
  }

  /**
   * Shows stations in a new full-window dialog that reuses the episodes layout with a 5-column
   * grid. episodeRecyclerview is updated here so onApiResultAllRadio can rebuild the grid when
   * page 1 arrives while the dialog is open.
   */
  private void showAllRadioList() {
    dialogRadioList = new Dialog(PlayerActivityRadio.this, android.R.style.Theme_Translucent_NoTitleBar) {
      @Override
      public void onBackPressed() {
        super.onBackPressed();
      }
    };
    dialogRadioList.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    dialogRadioList.setTitle(null);
    dialogRadioList.setCancelable(true);
    dialogRadioList.setContentView(R.layout.dialog_episodes);
    TextView episodes_text = dialogRadioList.findViewById(R.id.episodes_text);
    episodes_text.setText(getString(R.string.radio_list));
    TextView season = dialogRadioList.findViewById(R.id.season);
    season.setVisibility(View.GONE);
    episodeRecyclerview = dialogRadioList.findViewById(R.id.episodes_recycler);
    ImageView back_button = dialogRadioList.findViewById(R.id.back_button);
    back_button.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        dialogRadioList.dismiss();
      }
    });
    RecyclerView.LayoutManager layoutManager = new GridLayoutManager(PlayerActivityRadio.this, 5);
    int spanCount = 5; // 5 columns
    int spacing = getResources().getDimensionPixelSize(R.dimen.grid_layout_margin); // spacing in px
    // Each dialog inflates a new RecyclerView, so adding the spacing decoration here gives each
    // grid exactly one.
    episodeRecyclerview.addItemDecoration(new GridSpaceItemDecoration(spanCount, spacing, true, 0));

    episodeRecyclerview.setLayoutManager(layoutManager);
    episodeRecyclerview.setHasFixedSize(false);
    episodeRecyclerview.setNestedScrollingEnabled(false);
    episodeRecyclerview.setAdapter(radioPlayerAdapter);
    radioPlayerAdapter.notifyDataSetChanged();
    dialogRadioList.show();
  }

  private void showAudioPopup(ImageView multiAudioImage) {
    trackSelector.getCurrentMappedTrackInfo();
  }

  /**
   * episodeLayout appears only when a next episode id is known; the other control groups are
   * always shown.
   */
  private void showControls() {
    debugRootView.setVisibility(View.VISIBLE);
    if (nextVideoId != null) {
      episodeLayout.setVisibility(View.VISIBLE);
    }
    spinnerView.setVisibility(View.VISIBLE);
  }

  private void showFragment(Fragment fragment) {
    fragmentManager.beginTransaction().show(fragment).commit();
  }

  private void showPopQuality() {
    // libVLC plays the stream, so there is no ExoPlayer track selector to list qualities from.
    if (trackSelector != null && trackSelector.getCurrentMappedTrackInfo() != null) {
      // Renderer index 0 is passed, so the dialog lists that renderer's tracks.
      trackSelectionHelper.showSelectionDialog(this, getString(R.string.quality_text), trackSelector.getCurrentMappedTrackInfo(), 0, null, null);
    }
  }

  /**
   * The speed_values and speeds arrays are paired by index: picking a label stores it and builds
   * PlaybackParameters from the matching value, so "1.5" gives speed 1.5. The popup anchors to the
   * viewMore field and is moved 30 dp up and 40 dp left.
   */
  private void showPopSpeed() {

    String[] menuItemValues = getResources().getStringArray(R.array.speed_values);
    String[] menuItem = getResources().getStringArray(R.array.speeds);

    final CustomArrayAdapter adapter = new CustomArrayAdapter(context, menuItem, 0);
    ListPopupWindow popup = new ListPopupWindow(this);

    int width = Utils.measureContentWidth(adapter, this);
    popup.setContentWidth(width);
    Resources r = getResources();
    float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, -30, r.getDisplayMetrics());
    float px2 = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, -40, r.getDisplayMetrics());

    popup.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.res_popup_dialog_background));
    popup.setAdapter(adapter);
    popup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
    popup.setVerticalOffset((int) px);
    popup.setHorizontalOffset((int) px2);
    popup.setAnchorView(viewMore);
    popup.setModal(true);
    popup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        listitemSelected = menuItem[position];
        playbackParameters = new PlaybackParameters(Float.valueOf(menuItemValues[position]));
        popup.dismiss();
      }
    });

    popup.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      @Override
      public void onItemSelected(AdapterView<?> adapter, View v, int position, long id) {

      }

      @Override
      public void onNothingSelected(AdapterView<?> arg0) {

      }
    });
    popup.show();
  }

  /**
   * Builds the three labels from the speed, quality and subtitle choices. The eight branches cover
   * every mix of empty and set values, and only the all-empty branch leaves the "p" height off
   * when videoResolution is empty. Position 0 opens speed, 1 opens quality and any other position
   * opens subtitles.
   */
  private void showPopUpMenu(ImageView viewMore) {
    String[] menuItem = getResources().getStringArray(R.array.popup_menu_player);
    if (listitemSelected.isEmpty() && selectedTrack.isEmpty() && listSubtitleSelected.isEmpty()) {

      menuItem[0] = "Speed: Normal";
      if (videoResolution.isEmpty()) {
        menuItem[1] = "Quality: Auto";

      } else {
        menuItem[1] = "Quality: Auto " + videoResolution + "p";

      }
      menuItem[2] = "Subtitles: Off";


    } else if (!listitemSelected.isEmpty() && !selectedTrack.isEmpty() && !listSubtitleSelected.isEmpty()) {
      menuItem[0] = "Speed:  " + listitemSelected;
      menuItem[1] = "Quality:  " + selectedTrack;
      menuItem[2] = "Subtitles:  " + listSubtitleSelected;

    } else if (!listitemSelected.isEmpty() && selectedTrack.isEmpty() && !listSubtitleSelected.isEmpty()) {
      menuItem[0] = "Speed:  " + listitemSelected;
      menuItem[1] = "Quality: Auto " + videoResolution + "p";
      menuItem[2] = "Subtitles:  " + listSubtitleSelected;

    } else if (listitemSelected.isEmpty() && !selectedTrack.isEmpty() && !listSubtitleSelected.isEmpty()) {
      menuItem[0] = "Speed: Normal";
      menuItem[1] = "Quality:  " + selectedTrack;
      menuItem[2] = "Subtitles:  " + listSubtitleSelected;

    } else if (!listitemSelected.isEmpty() && !selectedTrack.isEmpty() && listSubtitleSelected.isEmpty()) {
      menuItem[0] = "Speed:  " + listitemSelected;
      menuItem[1] = "Quality:  " + selectedTrack;
      menuItem[2] = "Subtitles: Off";

    } else if (listitemSelected.isEmpty() && selectedTrack.isEmpty() && !listSubtitleSelected.isEmpty()) {
      menuItem[0] = "Speed: Normal";
      menuItem[1] = "Quality: Auto " + videoResolution + "p";
      menuItem[2] = "Subtitles:  " + listSubtitleSelected;

    } else if (listitemSelected.isEmpty() && !selectedTrack.isEmpty() && listSubtitleSelected.isEmpty()) {
      menuItem[0] = "Speed: Normal";
      menuItem[1] = "Quality:  " + selectedTrack;
      menuItem[2] = "Subtitles: Off";

    } else if (!listitemSelected.isEmpty() && selectedTrack.isEmpty() && listSubtitleSelected.isEmpty()) {
      menuItem[0] = "Speed:  " + listitemSelected;
      menuItem[1] = "Quality: Auto " + videoResolution + "p";
      menuItem[2] = "Subtitles: Off";

    }
    // Every popup builds its adapter with the static context, so these menus need onCreate to have
    // run.
    final CustomArrayAdapter adapter = new CustomArrayAdapter(context, menuItem, 0);


    ListPopupWindow popup = new ListPopupWindow(this);

    int width = Utils.measureContentWidth(adapter, this);
    popup.setContentWidth(width);
    Resources r = getResources();
    float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, -30, r.getDisplayMetrics());
    float px2 = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, -40, r.getDisplayMetrics());

    popup.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.res_popup_dialog_background));
    popup.setAdapter(adapter);
    popup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
    popup.setDropDownGravity(Gravity.END);
    popup.setAnchorView(viewMore);
    popup.setOverlapAnchor(true);
    popup.setModal(true);
    popup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (position == 0)
          openSpeedMenu(PlayerActivityRadio.this);

        else if (position == 1)
          openQualityMenu(PlayerActivityRadio.this);

        else openSubtitleMenu(PlayerActivityRadio.this);
        popup.dismiss();
      }
    });
    popup.show();
  }

  /**
   * Same as the full menu but without subtitles: four branches cover the empty and set
   * combinations of speed and quality. Clicks past position 1 return without closing the popup.
   */
  private void showPopUpMenuList(ImageView viewMore) {

    String[] menuItem = getResources().getStringArray(R.array.popup_menu_player_list);
    if (listitemSelected.isEmpty() && selectedTrack.isEmpty()) {

      menuItem[0] = "Speed: Normal";
      if (videoResolution.isEmpty()) {
        menuItem[1] = "Quality: Auto";

      } else {
        menuItem[1] = "Quality: Auto " + videoResolution + "p";

      }


    } else if (!listitemSelected.isEmpty() && !selectedTrack.isEmpty()) {
      menuItem[0] = "Speed:  " + listitemSelected;
      menuItem[1] = "Quality:  " + selectedTrack;

    } else if (!listitemSelected.isEmpty() && selectedTrack.isEmpty()) {
      menuItem[0] = "Speed: " + listitemSelected;
      menuItem[1] = "Quality: Auto " + videoResolution + "p";

    } else if (listitemSelected.isEmpty() && !selectedTrack.isEmpty()) {
      menuItem[0] = "Speed: Normal";
      menuItem[1] = "Quality:  " + selectedTrack;

    }


    final CustomArrayAdapter adapter = new CustomArrayAdapter(context, menuItem, 0);
    ListPopupWindow popup = new ListPopupWindow(this);

    int width = Utils.measureContentWidth(adapter, this);
    popup.setContentWidth(width);

    popup.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.res_popup_dialog_background));

    popup.setAdapter(adapter);
    popup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
    popup.setDropDownGravity(Gravity.END);
    popup.setAnchorView(viewMore);
    popup.setOverlapAnchor(true);
    popup.setModal(true);
    popup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (position == 0) {
          openSpeedMenu(PlayerActivityRadio.this);
        } else if (position == 1) {
          openQualityMenu(PlayerActivityRadio.this);
        } else {
          return;
        }
        popup.dismiss();
      }
    });

    popup.show();
  }

  /**
   * The live menu shows only quality; a known height is appended as "Auto 720p", and only position
   * 0 does anything.
   */
  private void showPopUpMenuLive(ImageView viewMore) {


    String[] menuItem = getResources().getStringArray(R.array.popup_menu_player_list_live);
    if (selectedTrack.isEmpty()) {
      if (videoResolution.isEmpty()) {
        menuItem[0] = "Quality: Auto";

      } else {
        menuItem[0] = "Quality: Auto " + videoResolution + "p";
        check4KVideo(menuItem[0]);
      }

    } else {
      menuItem[0] = "Quality:  " + selectedTrack;
    }


    final CustomArrayAdapter adapter = new CustomArrayAdapter(context, menuItem, 0);
    ListPopupWindow popup = new ListPopupWindow(this);

    int width = Utils.measureContentWidth(adapter, this);
    popup.setContentWidth(width);


    popup.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.res_popup_dialog_background));
    popup.setAdapter(adapter);
    popup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
    popup.setDropDownGravity(Gravity.END);
    popup.setAnchorView(viewMore);
    popup.setOverlapAnchor(true);
    popup.setModal(true);
    popup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (position == 0) {
          openQualityMenu(PlayerActivityRadio.this);
          popup.dismiss();
        }

      }
    });

    popup.show();
  }

  /**
   * The offline menu shows only speed, at the same -30 dp and -40 dp offsets as the speed popup.
   */
  private void showPopUpMenuOffline(ImageView viewMore) {

    String[] menuItem = getResources().getStringArray(R.array.popup_menu_player_list_offline);
    if (listitemSelected.isEmpty()) {
      menuItem[0] = "Speed: Normal";

    } else {
      menuItem[0] = "Speed:  " + listitemSelected;
    }


    final CustomArrayAdapter adapter = new CustomArrayAdapter(context, menuItem, 0);
    ListPopupWindow popup = new ListPopupWindow(this);

    int width = Utils.measureContentWidth(adapter, this);
    popup.setContentWidth(width);
    Resources r = getResources();
    float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, -30, r.getDisplayMetrics());
    float px2 = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, -40, r.getDisplayMetrics());

    popup.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.res_popup_dialog_background));
    popup.setAdapter(adapter);
    popup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
    popup.setVerticalOffset((int) px);
    popup.setHorizontalOffset((int) px2);
    popup.setAnchorView(viewMore);
    popup.setModal(true);
    popup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        if (position == 0) {
          openSpeedMenu(PlayerActivityRadio.this);
          popup.dismiss();
        }
      }
    });
    popup.show();
  }

  /**
   * Rebinds the close actions and refreshes the title and description from the static fields on
   * each call, so the dialog shows the current station after a switch; a tap on the background
   * also closes it.
   */
  private void showRadioInfoDialog() {
    LinearLayout mainParent = dialogRadioInfo.findViewById(R.id.parent_settings);
    ImageView close = dialogRadioInfo.findViewById(R.id.close);

    mainParent.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        dialogRadioInfo.dismiss();
      }
    });
    close.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        dialogRadioInfo.dismiss();
      }
    });
    TextView tv_radioInfoTitle = dialogRadioInfo.findViewById(R.id.radio_info_title);
    tv_radioInfoTitle.setText(videoTitle);
    TextView tv_radioInfoDesc = dialogRadioInfo.findViewById(R.id.radio_desc);
    tv_radioInfoDesc.setText(videoDescription);

    dialogRadioInfo.show();
  }

  private void showSubtitle() {
    trackSelector.getCurrentMappedTrackInfo();
  }

  /**
   * Rounds to the nearest second: 3,725,400 ms becomes 3725 s and is shown as "1:02:05", while
   * 59,600 ms becomes 60 s and is shown as "01:00". TIME_UNSET is shown as "00:00".
   */
  private String stringForTime(long timeMs) {
    if (timeMs == C.TIME_UNSET) {
      timeMs = 0;
    }
    long totalSeconds = (timeMs + 500) / 1000;
    long seconds = totalSeconds % 60;
    long minutes = (totalSeconds / 60) % 60;
    long hours = totalSeconds / 3600;
    formatBuilder.setLength(0);
    return hours > 0 ? formatter.format("%d:%02d:%02d", hours, minutes, seconds).toString()
        : formatter.format("%02d:%02d", minutes, seconds).toString();
  }

  private void updateProgress() {
  }

  /**
   * Called by the ads media source to build the content or ad source for a URI.
   */
  @Override
  public MediaSource createMediaSource(Uri uri) {
    return buildMediaSourceAds(uri);
  }

  /**
   * Only decoder-initialization failures are turned into messages: a failed decoder query, a
   * missing secure decoder, a missing decoder or a decoder that could not start. Anything else
   * returns null, and the caller then shows no toast.
   */
  public String exceptionHandling(Exception e) {
    String errorString = null;
    if (e instanceof MediaCodecRenderer.DecoderInitializationException) {
      MediaCodecRenderer.DecoderInitializationException decoderInitializationException = (MediaCodecRenderer.DecoderInitializationException) e;
      if (decoderInitializationException.decoderName == null) {
        if (decoderInitializationException.getCause() instanceof MediaCodecUtil.DecoderQueryException) {
          errorString = getString(R.string.error_querying_decoders);
        } else if (decoderInitializationException.secureDecoderRequired) {
          errorString = getString(R.string.error_no_secure_decoder, decoderInitializationException.mimeType);
        } else {
          errorString = getString(R.string.error_no_decoder, decoderInitializationException.mimeType);
        }
      } else {
        errorString = getString(R.string.error_instantiating_decoder, decoderInitializationException.decoderName);
      }
    }
    return errorString;
  }

  @Override
  public int[] getSupportedTypes() {
    return new int[]{C.TYPE_DASH, C.TYPE_HLS, C.TYPE_OTHER};
  }

  /**
   * Returns false while the permission request is pending; the answer arrives in
   * onRequestPermissionsResult with request code 1. Before Android 6.0 permissions are granted at
   * install, so it returns true.
   */
  public boolean isStoragePermissionGranted() {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
        return true;
      } else {

        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        return false;
      }
    } else { //permission is automatically granted on sdk<23 upon installation
      return true;
    }
  }

  /**
   * Loads the sprite at full size so the transformation, given the scrub position, works on the
   * whole image before it is shown in the thumbnail view.
   */
  @Override
  public void loadPreview(long currentPosition, long max) {
    Glide.with(context).load(spriteThumbnail).override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).transform(new GlideThumbnailTransformation(currentPosition)).into(thumbnailView);
  }

  /**
   * Sets the flag to 1 so the next tap on the favourite button sends the remove request.
   */
  @Override
  public void onAddToFavouriteSuccess(boolean isSuccess, Response<UserResponse> addToFavouriteResponse, int position) throws IOException {
    isFavouriteVal = 1;
    favoriteLayout.setText(getString(R.string.remove_from_favourite));
  }

  @Override
  public void onApiFailure(String message) {
  }

  @Override
  public void onApiLoadMoreSuccess(boolean isSuccess, Response<UserResponse> addToFavouriteResponse) throws IOException {

  }

  @Override
  public void onApiResult(boolean isSuccess, Response<UserResponse> userResponse, String type) {

  }

  /**
   * Each page is appended and currentPage becomes the returned page plus one, so page 1 gives 2
   * and page 2 gives 3. Page 1 first clears the list, so reloading starts fresh. The response body
   * is read without a null check.
   */
  @Override
  public void onApiResultAllRadio(boolean isSuccess, Response<RadioResponse> searchVideoResponse) {
    HomePageResponse userDetails = searchVideoResponse.body().getUserDetails();
    if (userDetails.getCurrentPage() == 1) {
      radioList.clear();
    }
    radioList.addAll(userDetails.getData());
    currentPage = userDetails.getCurrentPage() + 1;
    totalPage = userDetails.getTotal();
    lastPage = userDetails.getLastPage();
    // The adapter and grid are rebuilt only for page 1 while the list dialog is open. Otherwise the
    // existing adapter is told that radioList grew.
    if (userDetails.getCurrentPage() == 1 && episodeRecyclerview != null) {

      radioPlayerAdapter = new RadioPlayerAdapter(PlayerActivityRadio.this, radioList, this, PlayerActivityRadio.this);
      RecyclerView.LayoutManager layoutManager = new GridLayoutManager(PlayerActivityRadio.this, 5);
      int spanCount = 5; // 5 columns
      int spacing = getResources().getDimensionPixelSize(R.dimen.grid_layout_margin); // spacing in px
      // showAllRadioList has already decorated this RecyclerView; adding a second decoration would
      // double the grid spacing.
      if (episodeRecyclerview.getItemDecorationCount() == 0) {
        episodeRecyclerview.addItemDecoration(new GridSpaceItemDecoration(spanCount, spacing, true, 0));
      }

      episodeRecyclerview.setLayoutManager(layoutManager);
      episodeRecyclerview.setHasFixedSize(false);
      episodeRecyclerview.setNestedScrollingEnabled(false);
      episodeRecyclerview.setAdapter(radioPlayerAdapter);
    } else {
      // radioPlayerAdapter from onCreate shares radioList, so this refresh shows the appended
      // page.
      radioPlayerAdapter.notifyDataSetChanged();
    }
  }

  @Override
  public void onAudioSelected(String albumName) {
  }

  /**
   * Positive button of the format selection dialog built by callPopup.
   */
  @Override
  public void onClick(DialogInterface dialog, int which) {
  }

  // OnClickListener methods

  @Override
  public void onClick(View view) {
    // retryButton is checked first because it is also a child of debugRootView but has no Integer
    // tag. The other children of debugRootView, such as hdButton tagged with a renderer index by
    // updateButtonVisibilities, open the track dialog for that renderer.
    if (view == retryButton) {
      initializePlayer();
    } else if (view.getParent() == debugRootView) {
      if (trackSelector.getCurrentMappedTrackInfo() != null) {
        trackSelectionHelper.showSelectionDialog(this, ((Button) view).getText(), trackSelector.getCurrentMappedTrackInfo(), (Integer) view.getTag(), null, null);
      }
    } else if (view.getId() == R.id.button_subscribe) {
      // Opens the subscription screen from activityContext with request code 203, so the result
      // goes to that activity.
      Intent subscribeIntent = new Intent(activityContext, SubscriptionActivity.class);
      subscribeIntent.putExtra("title", "Subscription Details");
      subscribeIntent.putExtra("fromDetail", true);
      activityContext.startActivityForResult(subscribeIntent, 203);
    }
  }

  /**
   * Hides the artist grid fragment; the commit runs asynchronously.
   */
  @Override
  public void onCloseClick() {
    hideFragment(artistGridFragment);
  }

  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
  }

  /**
   * The fullscreen flag and locale are applied before setContentView so the layout is inflated
   * under them. Missing uri and imageUrl extras become empty strings, and intentAction is always
   * ACTION_VIEW here. The method ends by calling initializePlayer, which starts LibVLC playback.
   */
  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    loadLocale();
    Utils.changeLocale(language, getApplicationContext(), this);

    setContentView(R.layout.radio_activity);
    Intent intent = getIntent();
    if (intent.getStringExtra("uri") == null) {
      videoLink = "";
    } else {
      videoLink = intent.getStringExtra("uri");
    }
    intentAction = ACTION_VIEW;
    if (intent.getStringExtra("imageUrl") == null) {
      imageUrl = "";
    } else {
      imageUrl = intent.getStringExtra("imageUrl");
    }
    videoId = intent.getIntExtra("videoId", 0);
    videoTitle = intent.getStringExtra("videoTitle");
    isLiveFlag = intent.getBooleanExtra("isLive", false);
    isFromDetailPage = false;
    isFavouriteVal = intent.getIntExtra("isFavourite", 0);
    videoDescription = intent.getStringExtra("videoDesc");

    // The same receiver instance is registered under two filters, and onReceive branches on the
    // action.
    castReceiver = new CastBroadcastReceiver();
    IntentFilter filter = new IntentFilter("cast_session");
    registerReceiver(castReceiver, filter);
    IntentFilter mediaPlayedFilter = new IntentFilter("cast_media_played");
    registerReceiver(castReceiver, mediaPlayedFilter);

    updateProgressAction = new Runnable() {
      @Override
      public void run() {
        refreshProgress(PlayerActivityRadio.this);
      }
    };
    shouldAutoPlay = true;

    // Set before the popups and Glide calls that read the static context.
    context = PlayerActivityRadio.this;

    Utils.setUpUi(findViewById(R.id.frame_root), PlayerActivityRadio.this);
    Util.isNormalVideo(
            !isLiveFlag
    );

    // Hides the soft keyboard on any touch and returns false, so the touch still reaches other
    // handlers.
    findViewById(R.id.frame_root).setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        return false;
      }
    });
    // A missing user id is stored as "0"; it is parsed back to an int for the download lookup
    // below.
    userId = String.valueOf(AppController.getIntegerPreferences("user_id", 0));
    topBar = findViewById(R.id.topbar);


    mMediaRouteButton = findViewById(R.id.media_route_button);

    posterImage = findViewById(R.id.album_image);
    Utils.glideLoadPosterImage(this, imageUrl, posterImage);
    posterImage.setVisibility(View.VISIBLE);

    mediaRouter = MediaRouter.getInstance(this);

    castPlayerImage = (ImageView) findViewById(R.id.castPlayerImage);
    Utils.glideLoadPosterImage(this, imageUrl, castPlayerImage);

    CastButtonFactory.setUpMediaRouteButton(getApplicationContext(), mMediaRouteButton);

    mCastContext = ((AppController) getApplication()).getmCastContext();
    currentItemIndex = -1;

    // The route button starts visible only when a Cast device may be available and misVideoCanCast
    // is true. The listener below does not read misVideoCanCast, so a later state change can show
    // the button.
    if (mCastContext.getCastState() != CastState.NO_DEVICES_AVAILABLE && misVideoCanCast) {
      mMediaRouteButton.setVisibility(View.VISIBLE);
    } else {
      mMediaRouteButton.setVisibility(View.GONE);
    }

    castStateListener = new CastStateListener() {
      @Override
      public void onCastStateChanged(int i) {
        if (i == CastState.NO_DEVICES_AVAILABLE) {
          mMediaRouteButton.setVisibility(View.GONE);
        } else if (mMediaRouteButton.getVisibility() == View.GONE) {
          mMediaRouteButton.setVisibility(View.VISIBLE);
        }
      }
    };
    // Removed again in onDestroy.
    mCastContext.addCastStateListener(castStateListener);

    spinnerView = findViewById(R.id.spinner_layout);

    hdButton = findViewById(R.id.hd_button);
    thumbnailView = (ImageView) findViewById(R.id.thumbnail_imageview);
    frameThumbnail = findViewById(R.id.previewFrameLayout);
    playLayout = findViewById(R.id.play_layout);
    rootView = findViewById(R.id.root);
    playLayout.setVisibility(View.VISIBLE);

    llNoInternet = findViewById(R.id.ll_no_connection);
    viewMore = findViewById(R.id.view_more);
    multiAudioImage = findViewById(R.id.multiple_audio);
    settingsLayout = findViewById(R.id.setting_layout);
    backgroundLayout = findViewById(R.id.background_layout);
    episodeLayout = findViewById(R.id.episode_layout);
    settingsLayout.setVisibility(View.GONE);
    favoriteLayout = findViewById(R.id.add_favorite_button);
    radioInfoBtn = findViewById(R.id.radio_info);

    // Plays offline only when a downloaded row exists for this video and user and
    // isFromOfflineVideos is set; videoLink is then replaced by the stored URL.
    com.alvoro.localdb.DownloadVideo downloadVideo = AppDatabase.getAppDatabase(this).videoDao().loadDownloadedVideo(videoId, Integer.parseInt(userId));
    if (downloadVideo != null && isFromOfflineVideos) {

      isOfflinePlayback = true;
      viewMore.setVisibility(View.VISIBLE);
      videoLink = downloadVideo.getVideoUrl();
    } else {
      viewMore.setVisibility(View.VISIBLE);
      isOfflinePlayback = false;
    }
    // Full-window dialog with a transparent background, so the layout draws its own backdrop;
    // showRadioInfoDialog reuses it.
    dialogRadioInfo = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
    Window dialogWindow = dialogRadioInfo.getWindow();
    dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT);
    dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
    dialogRadioInfo.setTitle(null);
    dialogRadioInfo.setCancelable(true);
    dialogRadioInfo.setContentView(R.layout.dialog_radio_info);
    radioInfoBtn.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        openRadioInfo(PlayerActivityRadio.this);
      }
    });
    favouritePresenter = new FavouritePresenter(this);
    favoriteLayout.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        toggleFavourite(PlayerActivityRadio.this);
      }
    });

    // Built after isOfflinePlayback is known, since buildDataSourceFactory reads that flag.
    mediaDataSourceFactory = buildDataSourceFactory();
    mainHandler = new Handler();


    formatBuilder = new StringBuilder();
    formatter = new Formatter(formatBuilder, Locale.getDefault());
    window = new Timeline.Window();

    // Installs the shared cookie manager only if a different handler is current, so repeated
    // launches keep the same store.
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

    RelativeLayout relativeLayout = findViewById(R.id.live_play_layout);
    relativeLayout.setVisibility(View.GONE);
    TextView settings = findViewById(R.id.exo_settings);
    episodes = findViewById(R.id.exo_episodes);
    settings.setVisibility(View.GONE);
    episodes.setVisibility(View.GONE);
    episodes.setText(getString(R.string.radio_list));
    // The list is created before the first request and the adapter below wraps the same list, so
    // appended pages reach the adapter. The request is made with currentPage still 0.
    radioList = new ArrayList<>();
    iSubCategoryPresenter = new SubcategoryPresenter(PlayerActivityRadio.this);
    iSubCategoryPresenter.getAllRadioList(PlayerActivityRadio.this, currentPage);


    radioPlayerAdapter = new RadioPlayerAdapter(PlayerActivityRadio.this, radioList, PlayerActivityRadio.this, PlayerActivityRadio.this);
    rootLayout = findViewById(R.id.root);
    frameRoot = findViewById(R.id.frame_root);
    favLayout = findViewById(R.id.ll_fav_layout);
    favLayout.setVisibility(View.GONE);
    titlePlayer = findViewById(com.hbb20.R.id.title);
    titlePlayer.setText(videoTitle);

    rootLayout.setOnClickListener(this);
    retryButton.setOnClickListener(this);
    doubleTapOverlay = findViewById(R.id.doubleTapOverlay);

    RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
    progressBar.setVisibility(View.VISIBLE);
    episodes.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        openRadioList(PlayerActivityRadio.this);
      }
    });


    // Sets the starting label from the favourite extra; the API callbacks change it later.
    if (isFavouriteVal == 1) {
      favoriteLayout.setText(getString(R.string.remove_from_favourite));
    } else {
      favoriteLayout.setText(getString(R.string.add_to_favourite));
    }


    TextView current_video_time = findViewById(R.id.exo_position);
    TextView live_video_indicator = findViewById(R.id.exo_live);
    TextView live_end = findViewById(R.id.exo_live_bullet);

    backButton = findViewById(R.id.back_button_player);

    AnimationUtils.loadAnimation(context, R.anim.rwd_translate);
    AnimationUtils.loadAnimation(context, R.anim.fwd_translate);


    // Shows the cancel icon and progress ring only when the stored id matches this video, it is
    // not downloaded yet and a DownloadVideo service is running.
    if (storedVideoId == videoId) {
      if (!isDownloaded) {
        if (isMyServiceRunning(DownloadVideo.class)) {
          downloadButton.setImageResource(R.drawable.ic_cancel_download);
          donutProgress.setVisibility(View.VISIBLE);
        }
      }


    }
    castLayout = (RelativeLayout) findViewById(R.id.castLayout);
    tvRouteName = (TextView) findViewById(R.id.tv_routeName);

    // The menu depends on the mode: live gives the quality-only menu, offline the speed-only menu,
    // no subtitles the speed and quality menu, and otherwise the full three-item menu.
    viewMore.setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View v) {
        if (isLiveFlag) {
          openLiveMenu(PlayerActivityRadio.this, viewMore);
        } else {
          if (isOfflinePlayback) {
            openOfflineMenu(PlayerActivityRadio.this, viewMore);
          } else {
            if (subtitleList.size() == 0) {
              openListMenu(PlayerActivityRadio.this, viewMore);

            } else {
              openPlayerMenu(PlayerActivityRadio.this, viewMore);
            }
          }
        }

      }
    });


    multiAudioImage.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        openAudioMenu(PlayerActivityRadio.this, multiAudioImage);
      }
    });


    fragmentManager = getSupportFragmentManager();
    surfaceView = (SurfaceView) findViewById(R.id.surface);
    holder = surfaceView.getHolder();
    // Keeps the screen awake while the surface is shown.
    holder.setKeepScreenOn(true);
    vlc_play_button = (ImageView) findViewById(R.id.vlc_play_button);
    vlc_pause_button = (ImageView) findViewById(R.id.vlc_pause_button);

    fullscreen_radio = (ImageView) findViewById(R.id.fullscreen_radio);
    exit_fullscreen_radio = (ImageView) findViewById(R.id.exit_fullscreen_radio);
    fullscreen_radio.setVisibility(View.GONE);
    exit_fullscreen_radio.setVisibility(View.GONE);
    if (mMediaPlayer != null) {
      if (mMediaPlayer.isPlaying()) {
        vlc_play_button.setVisibility(View.GONE);
        vlc_pause_button.setVisibility(View.VISIBLE);
      } else {
        vlc_pause_button.setVisibility(View.GONE);
        vlc_play_button.setVisibility(View.VISIBLE);
      }
    }
    // Each button toggles the player both ways, pausing when it plays and playing when it is
    // paused, and swaps which icon is visible. Both need mMediaPlayer to be non-null.
    vlc_play_button.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (!mMediaPlayer.isPlaying()) {
          mMediaPlayer.play();
          vlc_play_button.setVisibility(View.GONE);
          vlc_pause_button.setVisibility(View.VISIBLE);
        } else {
          mMediaPlayer.pause();
          vlc_pause_button.setVisibility(View.GONE);
          vlc_play_button.setVisibility(View.VISIBLE);
        }
      }
    });
    vlc_pause_button.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (mMediaPlayer.isPlaying()) {
          mMediaPlayer.pause();
          vlc_pause_button.setVisibility(View.GONE);
          vlc_play_button.setVisibility(View.VISIBLE);
        } else {
          mMediaPlayer.play();
          vlc_play_button.setVisibility(View.GONE);
          vlc_pause_button.setVisibility(View.VISIBLE);
        }

      }
    });
    xRayButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // A null background marks the off state: the first tap adds the highlighted background and
        // black text, and the next removes it again.
        if (xRayButton.getBackground() == null) {
          xRayButton.setTextColor(getResources().getColor(R.color.black));
          xRayButton.setBackground(getResources().getDrawable(R.drawable.res_xray_button));
        } else {
          xRayButton.setTextColor(getResources().getColor(R.color.dark_white));
          xRayButton.setBackground(null);
        }
      }
    });

    episodeLayout.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
      }
    });
    // A live stream has no seekable timeline, so the seek bar, times and skip images are hidden.
    if (isLiveFlag) {
      rwdimage.setVisibility(View.GONE);
      fwdimage.setVisibility(View.GONE);
      episodeLayout.setVisibility(View.GONE);
      seekBar.setVisibility(View.GONE);
      tvDuration.setVisibility(View.GONE);
      live_video_indicator.setVisibility(View.GONE);
      live_end.setVisibility(View.GONE);
      current_video_time.setVisibility(View.GONE);
      backgroundLayout.setVisibility(View.GONE);
    }
    titlePlayer.setVisibility(View.VISIBLE);
    backButton.setVisibility(View.VISIBLE);
    favLayout.setVisibility(View.VISIBLE);
    episodes.setVisibility(View.VISIBLE);
    // Taken before initializePlayer and before onStart, which calls isCastSessionAvailable on it.
    castPlayer = ((AppController) getApplication()).getCastPlayer();


    backButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        finish();
      }
    });
    initializePlayer();

  }

  /**
   * Unregisters the Cast receiver, releases the LibVLC player and removes the Cast state listener.
   * The static context is cleared only while it still points at this instance.
   */
  @Override
  public void onDestroy() {
    super.onDestroy();
    Util.removeTimer();
    if (playerNotificationManager != null)
      playerNotificationManager.setPlayer(null);

    handler.removeCallbacks(updateProgressAction);
    unregisterReceiver(castReceiver);

    // Libvlc
    releasePlayer();
    mCastContext.removeCastStateListener(castStateListener);
    if (context == this) {
      context = null;
    }
  }

  @Override
  public void onDetailClick() {
  }

  @Override
  public void onDownloadsChanged() {
  }

  @Override
  public void onInternetFailure(String message) {
  }

  @Override
  public void onLoadBanner(boolean isSuccess, Response<UserResponse> response) {
  }

  /**
   * Requests while currentPage is at most lastPage: with lastPage 3, page 3 is still fetched, and
   * its result sets currentPage to 4, which stops further requests.
   */
  @Override
  public void onLoadMore() {
    if (currentPage <= lastPage) {
      iSubCategoryPresenter.getAllRadioList(this, currentPage);
    }
  }

  @Override
  public void onOrientationChanged(int orientation) {

  }

  /**
   * Without a Cast session, only on API 23 and below, it saves the video id and clicks the pause
   * button. With a session it saves the id and the Cast position under both castPlayerTime and
   * resumeTime, and marks the activity paused so Cast finish events are held.
   */
  @Override
  public void onPause() {
    super.onPause();
    if (!castPlayer.isCastSessionAvailable()) {
      if (Util.SDK_INT <= 23) {
        AppController.storeIntegerPreference("lastViewedVideoId", videoId);
        pauseButton.performClick();
      }
    } else {
      AppController.storeIntegerPreference("lastViewedVideoId", videoId);
      AppController.storeLongPreference("castPlayerTime", playerPositionCast);
      AppController.storeLongPreference("resumeTime", playerPositionCast);
      isActivityPaused = true;
    }
  }

  /**
   * Same switch as onRadioItemSelected. The icons are set from the old player before it is
   * released, then the static station fields are overwritten and a new player is built for the new
   * link.
   */
  @Override
  public void onPlayLive(int position, HomePageData homePageData) {
    if (mMediaPlayer != null) {
      if (mMediaPlayer.isPlaying()) {
        vlc_play_button.setVisibility(View.GONE);
        vlc_pause_button.setVisibility(View.VISIBLE);
      } else {
        vlc_pause_button.setVisibility(View.GONE);
        vlc_play_button.setVisibility(View.VISIBLE);
      }
    }
    videoId = homePageData.getId();
    videoLink = homePageData.getHlsPlaylistUrl();
    imageUrl = homePageData.getThumbnailImage();
    videoTitle = homePageData.getTitle();
    isFavouriteVal = homePageData.getIsFavourite();
    videoDescription = homePageData.getDescription();
    releasePlayer();
    initializePlayer();
    Utils.glideLoadImage(this, imageUrl, posterImage);
    titlePlayer.setText(videoTitle);
    if (isFavouriteVal == 1) {
      favoriteLayout.setText(getString(R.string.remove_from_favourite));
    } else {
      favoriteLayout.setText(getString(R.string.add_to_favourite));
    }
    dialogRadioList.dismiss();
  }

  /**
   * Only an empty sprite URL turns the preview off and hides its frame; onStartPreview and
   * onStopPreview do the same check.
   */
  @Override
  public void onPreview(PreviewView previewView, int progress, boolean fromUser) {
    if (spriteThumbnail != null && spriteThumbnail.isEmpty()) {
      previewView.setPreviewEnabled(false);
      frameThumbnail.setVisibility(View.GONE);
    }
  }

  @Override
  public void onQueuePositionChanged(int previousIndex, int newIndex) {

  }

  @Override
  public void onRadioItemSelected(HomePageData homePageData) {
    videoId = homePageData.getId();
    videoLink = homePageData.getHlsPlaylistUrl();
    imageUrl = homePageData.getThumbnailImage();
    videoTitle = homePageData.getTitle();
    isFavouriteVal = homePageData.getIsFavourite();
    videoDescription = homePageData.getDescription();
    // The old station's player is stopped and released, so initializePlayer builds one on the pick.
    releasePlayer();
    initializePlayer();
    Utils.glideLoadImage(this, imageUrl, posterImage);
    titlePlayer.setText(videoTitle);
    if (isFavouriteVal == 1) {
      favoriteLayout.setText(getString(R.string.remove_from_favourite));
    } else {
      favoriteLayout.setText(getString(R.string.add_to_favourite));
    }
    dialogRadioList.dismiss();
  }

  @Override
  public void onReceiveResult(int resultCode, Bundle resultData) {
  }

  @Override
  public void onRemoveFromFavouriteSuccess(boolean isSuccess, Response<UserResponse> removeFromFavouriteResponse, int position) throws IOException {
    isFavouriteVal = 0;
    favoriteLayout.setText(getString(R.string.add_to_favourite));
  }

  /**
   * The request code is not checked. A granted first permission starts the player, and anything
   * else shows a toast and closes the activity.
   */
  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
      initializePlayer();
    } else {
      showToast(R.string.storage_permission_denied);
      finish();
    }
  }

  /**
   * Without Cast, API 23 and below starts the player here, while newer versions do it in onStart
   * because the activity can stay visible while paused in multi-window. With Cast, the paused flag
   * is cleared and any pending finish is dropped.
   */
  @Override
  public void onResume() {
    super.onResume();
    if (!castPlayer.isCastSessionAvailable()) {
      if (Util.SDK_INT <= 23) {
        initializePlayer();
      }
    } else {
      isActivityPaused = false;
      if (isMediaFinished && Util.SDK_INT <= 23) {
        isMediaFinished = false;
      }
    }
  }

  @Override
  public void onStart() {
    super.onStart();
    if (!castPlayer.isCastSessionAvailable()) {
      if (Util.SDK_INT > 23) {
        initializePlayer();
      }
    } else {
      isActivityPaused = false;
      if (isMediaFinished && Util.SDK_INT > 23) {
        isMediaFinished = false;
      }
    }
  }

  @Override
  public void onStartPreview(PreviewView previewView, int progress) {
    if (spriteThumbnail != null && spriteThumbnail.isEmpty()) {
      previewView.setPreviewEnabled(false);
      frameThumbnail.setVisibility(View.GONE);
    }
  }

  /**
   * Without Cast, newer APIs save only the video id here. With Cast, the same id and position are
   * saved as in onPause and the activity is marked paused.
   */
  @Override
  public void onStop() {
    super.onStop();
    Logger.logInfo("orientation .. onStop");
    if (!castPlayer.isCastSessionAvailable()) {
      if (Util.SDK_INT > 23) {
        AppController.storeIntegerPreference("lastViewedVideoId", videoId);
      }
    } else {
      AppController.storeIntegerPreference("lastViewedVideoId", videoId);
      AppController.storeLongPreference("castPlayerTime", playerPositionCast);
      AppController.storeLongPreference("resumeTime", playerPositionCast);
      isActivityPaused = true;
    }
  }

  @Override
  public void onStopPreview(PreviewView previewView, int progress) {
    if (spriteThumbnail != null && spriteThumbnail.isEmpty()) {
      previewView.setPreviewEnabled(false);
      frameThumbnail.setVisibility(View.GONE);
    }
  }

  @Override
  public void onSubtitleSelected(String subtitle) {
    listSubtitleSelected = subtitle.equalsIgnoreCase("None") ? "" : subtitle;
  }

  @Override
  public void onTrackSelected(String track) {
    selectedTrack = track.equalsIgnoreCase("Auto") ? "" : track;
  }

  /**
   * Stores the height for the quality labels: 720 becomes "720", shown as "Auto 720p".
   */
  @Override
  public void onVideoSizeChanged(int height) {
    videoResolution = String.valueOf(height);
  }

  /**
   * Mirrors the controller's visibility onto the control bar, top bar, spinner and episode row. A
   * visible retry button forces the controls on, the pause button cannot be tapped while the
   * spinner shows, and subtitles get 30 dp bottom padding while controls are visible so they stay
   * clear.
   */
  @Override
  public void onVisibilityChange(int visibility) {
    ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
        .hideSoftInputFromWindow(simpleExoPlayerView.getWindowToken(), 0);
    debugRootView.setVisibility(visibility);
    topBar.setVisibility(visibility);
    if (nextVideoId != null) {
      episodeLayout.setVisibility(visibility);
    }
    spinnerView.setVisibility(visibility);
    if (retryButton.getVisibility() == View.VISIBLE) {
      debugRootView.setVisibility(View.VISIBLE);
      simpleExoPlayerView.showController();
    }
    if (progressBar.isShown()) {
      pauseButton.setClickable(false);
    } else {
      pauseButton.setClickable(true);
    }
    if (visibility == View.GONE) {
      subtitleView.setPadding(0, 0, 0, 0);
    } else {
      subtitleView.setPadding(0, 0, 0, (int) convertDpToPixel(30, this));
    }
    simpleExoPlayerView.showController();
    hideNavigationKeys();
  }

  /**
   * Goes through the pause button's click handler instead of talking to the player directly.
   */
  public void pausePlayer() {
    if (pauseButton != null) {
      pauseButton.performClick();
    }
  }

  /**
   * Creates the ExoPlayer track selector, the track and subtitle helpers and the media
   * notification, then sets playerNeedsSource so the next initializePlayer builds a source. Zero
   * fast-forward and rewind increments leave those notification actions out, and double tap seeks
   * by 10 seconds after a 500 ms delay.
   */
  public void player(boolean preferExtensionDecoders, DrmSessionManager<FrameworkMediaCrypto> drmSessionManager) {
    ((AppController) getApplication()).useExtensionRenderer();
    AdaptiveTrackSelection.Factory adaptiveTrackSelectionFactory = new AdaptiveTrackSelection.Factory(BANDWIDTH_METER);
    trackSelector = new DefaultTrackSelector(adaptiveTrackSelectionFactory);
    trackSelectionHelper = new TrackSelectionHelper(trackSelector, adaptiveTrackSelectionFactory, this, this);
    subtitleTrackSelection = new SubtitleTrackSelection(trackSelector, adaptiveTrackSelectionFactory, this);
    lastSeenTrackGroupArray = null;
    playerNotificationManager = PlayerNotificationManager.createWithNotificationChannel(this, "My_channel_id",
        R.string.welocme_text, notificationId, mediaDescriptionAdapter);
    playerNotificationManager.setUseNavigationActions(false);
    playerNotificationManager.setFastForwardIncrementMs(0L);
    playerNotificationManager.setRewindIncrementMs(0L);
    playerNotificationManager.setUsePlayPauseActions(true);
    playerNotificationManager.setStopAction(null);
    doubleTapOverlay.setPlayer(simpleExoPlayerView).setForwardRewindIncrementMs(10000);
    boolean liveStream = isLiveFlag;
    simpleExoPlayerView.activateDoubleTap(false).setDoubleTapListener(doubleTapOverlay).setDoubleTapDelay(500);
    boolean timelineStatic = isTimelineStatic;
    playerNeedsSource = true;
  }

  /**
   * Reads the DRM extras and then always calls createPlayer with videoLink. Key properties come as
   * name and value pairs: ["a","1","b","2"] gives {a=1, b=2}, and a trailing odd entry is ignored
   * because the loop stops at length - 1.
   */
  public void playerDetails(Intent intent) {
    intent.getBooleanExtra(PREFER_EXTENSION_DECODERS, false);
    UUID drmSchemeUuid = intent.hasExtra(DRM_SCHEME_UUID_EXTRA)
        ? UUID.fromString(intent.getStringExtra(DRM_SCHEME_UUID_EXTRA)) : null;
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
    createPlayer(videoLink);
  }

  /**
   * API levels below 18 get the not-supported message, an unsupported scheme its own message, and
   * everything else the unknown message.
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
   * Rebuilds the local path from the last two URL segments. For "base/x/42/index.m3u8" the
   * second-to-last segment is "42", so the prefix is "base/x/" and the file is
   * files/vplay/<userId>/media/videos/42/index.m3u8. The link needs at least two segments. A
   * missing file starts the download again after creating its folders; an existing file only shows
   * the resolution message.
   */
  public void restartDownload() {
    String[] trimmedUrl = videoLink.split("/");
    String downloadQueryuri = videoLink.substring(0, videoLink.indexOf(trimmedUrl[trimmedUrl.length - 2]));

    downloadButton.setImageResource(R.drawable.ic_cancel_download);

    donutProgress.setVisibility(View.VISIBLE);
    downloadUri = Uri.parse(videoLink);
    String queryUrl2 = getFilesDir().getAbsolutePath() + File.separator + "vplay" + File.separator + userId + File.separator + "media" + File.separator + "videos" + File.separator + videoLink.substring(downloadQueryuri.length());

    File file = new File(queryUrl2);
    if (!file.exists()) {
      File parentPath = file.getParentFile();
      if (!parentPath.exists()) {
        parentPath.mkdirs();
      }

      showToast(getString(R.string.download_restarted_toast));
      downloadMediaSource(downloadUri, "", String.valueOf(videoId), videoTitle, selectedTrackIndex, imageUrl);
      isDownloadTrackSelected = false;
    } else {

      Logger.showShortMessage(PlayerActivityRadio.this, "Please select the download resolution option");
    }
  }

  public void setIsFromOfflineVideos(boolean isFromOfflineVideos) {
    this.isFromOfflineVideos = isFromOfflineVideos;
  }

  public void showToast(int messageId) {
    showToast(getString(messageId));
  }

  public void showToast(String message) {
    Toast.makeText(this, message, Toast.LENGTH_LONG).show();
  }

  public void stopPlayer() {
    if (mExoPlayerFullscreen) {
      closeFullscreenDialog();
    }
  }

  @SuppressWarnings("unchecked")
  public void trackSelected(View view, boolean isChecked, CheckBox[][] checkBoxes) {
    Pair<Integer, Integer> tag = (Pair<Integer, Integer>) view.getTag();
    isDownloadTrackSelected = true;
    int groupIndex = tag.first;
    selectedTrackIndex = tag.second;
    // only one track of the group can be checked
    for (int i = 0; i < trackCheckBoxes[groupIndex].length; i++) {
      trackCheckBoxes[groupIndex][i].setChecked(false);
    }
    trackCheckBoxes[groupIndex][selectedTrackIndex].setChecked(true);
  }

  /**
   * Rebuilds the control bar: the retry and offline views follow playerNeedsSource, and
   * retryButton is detached and re-added because a view can have only one parent. Without a LibVLC
   * player or a track mapping it stops there. Otherwise multiAudioImage shows when renderer 1 has
   * more than one group, and hdButton is placed before the last child, tagged with the last
   * renderer that has tracks.
   */
  public void updateButtonVisibilities(boolean isEnded) {
    debugRootView.removeAllViews();
    retryButton.setVisibility(playerNeedsSource ? View.VISIBLE : View.GONE);
    if (!Utils.checkNetConnection(this)) {
      llNoInternet.setVisibility(playerNeedsSource ? View.VISIBLE : View.GONE);
    } else {
      llNoInternet.setVisibility(View.GONE);
    }
    if (retryButton.getVisibility() == View.VISIBLE) {
      hdButton.setVisibility(View.GONE);
      playButton.setImageResource(R.drawable.ic_refresh);
      progressBar.setVisibility(View.GONE);
      if (retryButton.getParent() != null) {
        ((ViewGroup) retryButton.getParent()).removeView(retryButton);
      }
    } else {
      hdButton.setVisibility(View.GONE);
      if (isEnded) {
        playButton.setImageResource(R.drawable.replay);
      } else {
        playButton.setImageResource(R.drawable.ic_round_play_arrow_24);
      }
    }
    debugRootView.addView(retryButton);
    if (mMediaPlayer == null) {
      return;
    }
    MappingTrackSelector.MappedTrackInfo mappedTrackInfo = trackSelector.getCurrentMappedTrackInfo();
    if (mappedTrackInfo == null) {
      return;
    }
    if (mappedTrackInfo.getTrackGroups(1).length <= 1) {
      multiAudioImage.setVisibility(View.GONE);
    } else {
      multiAudioImage.setVisibility(View.VISIBLE);
    }
    for (int i = 0; i < mappedTrackInfo.length; i++) {
      if (mappedTrackInfo.getTrackGroups(i).length != 0) {
        hdButton.setTag(i);
        hdButton.setOnClickListener(this);
        if (hdButton.getParent() != null) {
          ((ViewGroup) hdButton.getParent()).removeView(hdButton);
        }
        // Converts 55 dp to pixels rounded to the nearest pixel: at density 3.0, 165 + 0.5 =
        // 165.5, truncated to 165.
        int leftMargin = (int) (getResources().getDisplayMetrics().density * 55.0F + 0.5F);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        params.leftMargin = leftMargin;
        layoutParent.setLayoutParams(params);
        debugRootView.addView(hdButton, debugRootView.getChildCount() - 1);
      }
    }
  }

  /**
   * Callbacks for fullscreen exit, Cast playback end and loading the next video; interfaceLive
   * holds the listener that receives the Cast end.
   */
  public interface FullScreenInterface {
    void exitFullScreen();

    void onCastMediaPlayFinished();

    void onLoadNextVideo(Integer nextVideoId, boolean fullscreen, boolean mediaFinished);
  }

  // Cast related code
  public class CastBroadcastReceiver extends BroadcastReceiver {

    /**
     * Builds a one-item HLS queue from the current static station fields each time it fires.
     * cast_session with cast_value true, the default when the extra is missing, hides the surface
     * and loads the item on the Cast player at playerPositionCast. cast_value false saves the Cast
     * position and restarts local playback through startPlayer.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
      MediaRouter.RouteInfo routeInfo = mediaRouter.getSelectedRoute();
      // Creates metadata that can be displayed.
      MediaMetadata movieMetadata = new MediaMetadata(MediaMetadata.MEDIA_TYPE_MOVIE);
      movieMetadata.putString(MediaMetadata.KEY_TITLE, videoTitle);
      movieMetadata.putInt(MediaMetadata.KEY_TRACK_NUMBER, videoId);

      if (imageUrl != null && !imageUrl.isEmpty()) {
        movieMetadata.addImage(new WebImage(Uri.parse(imageUrl)));
      } else {
        movieMetadata.addImage(new WebImage(Uri.parse(context.getString(
                R.string.blank_image_url))));
      }

      MediaInfo mediaInfo = new MediaInfo.Builder(videoLink).setStreamType(MediaInfo.STREAM_TYPE_BUFFERED).setContentType("application/x-mpegURL").setMetadata(movieMetadata).build();

      MediaQueueItem queueItem1 = new MediaQueueItem.Builder(mediaInfo).build();
      MediaQueueItem[] items = {queueItem1};

      // The shared queue list, when present, is reset so it holds only the current station.
      if (playQueueItems != null) {
        playQueueItems.clear();
        playQueueItems.add(queueItem1);
      }
      if (intent.getAction().equalsIgnoreCase("cast_session")) {
        if (intent.getBooleanExtra("cast_value", true)) {
          surfaceView.setVisibility(View.GONE);
          castLayout.setVisibility(View.VISIBLE);
          tvRouteName.setText(getResources().getString(R.string.play_text) + " " + routeInfo.getName());
          castPlayer.loadItems(items, 0, playerPositionCast, 2);
        } else {
          surfaceView.setVisibility(View.VISIBLE);
          castLayout.setVisibility(View.GONE);
          playerPositionCast = castPlayer.getCurrentPosition();
          startPlayer(PlayerActivityRadio.this);
        }
      } else if (intent.getAction().equalsIgnoreCase("cast_media_played")) {
        // The finish is recorded first. It is delivered now only if the activity is in the
        // foreground and an interfaceLive listener is set.
        isMediaFinished = true;
        if (!isActivityPaused && interfaceLive != null) {
          interfaceLive.onCastMediaPlayFinished();
          isMediaFinished = false;
        }
      }
    }
  }

  /**
   * ExoPlayer event handling: track changes refresh the control bar and report unsupported video
   * or audio, state changes drive the spinner and play icon, and errors set playerNeedsSource so
   * the retry button appears.
   */
  public class PlayerEventListener implements Player.EventListener {

    @Override
    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {

      updateButtonVisibilities(false);
      MappingTrackSelector.MappedTrackInfo mappedTrackInfo = trackSelector.getCurrentMappedTrackInfo();
      if (mappedTrackInfo != null) {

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
    public void onLoadingChanged(boolean isLoading) {
      // Do nothing.
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
      refreshProgress(PlayerActivityRadio.this);
      // Not playing hides the spinner, buffering while playing shows it, and ready shows the play
      // icon and hides the spinner.
      if (!playWhenReady) {
        progressBar.setVisibility(View.GONE);
      } else if (playWhenReady && playbackState == Player.STATE_BUFFERING) {
        progressBar.setVisibility(View.VISIBLE);
        updateButtonVisibilities(false);
      } else if (playWhenReady && playbackState == Player.STATE_READY) {
        playButton.setImageResource(R.drawable.ic_round_play_arrow_24);
        progressBar.setVisibility(View.GONE);
        updateButtonVisibilities(false);
      }
      // At the end of playback the controls are revealed and updateButtonVisibilities(true) shows
      // the replay icon.
      if (playWhenReady && playbackState == Player.STATE_ENDED) {
        progressBar.setVisibility(View.GONE);
        Integer nextEpisodeId = nextVideoId;
        revealControls(PlayerActivityRadio.this);
        updateButtonVisibilities(true);
      }
    }

    @Override
    public void onPlayerError(ExoPlaybackException e) {
      String errorString = null;
      if (e.type == ExoPlaybackException.TYPE_RENDERER) {
        Exception cause = e.getRendererException();
        errorString = exceptionHandling(cause);
      }
      if (e.type == ExoPlaybackException.TYPE_SOURCE) {
        Exception cause = e.getSourceException();
        errorString = exceptionHandling(cause);
      }
      if (errorString != null) {
        showToast(errorString);
      }
      // Marks the source as needed, so updateButtonVisibilities shows retry and a retry click lets
      // initializePlayer rebuild the source.
      playerNeedsSource = true;
      updateButtonVisibilities(false);
      revealControls(PlayerActivityRadio.this);
    }
  }

  public interface SeekPercentageUpddateListener {
    void checkForStopPlayer();

    void updateSeekPercent(int percent);
  }
}
