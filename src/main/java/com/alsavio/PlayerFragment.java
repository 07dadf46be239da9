/*
 * Plays one video with ExoPlayer in a fragment, with side-loaded VTT subtitles, ads for online
 * streams, cached playback of downloads, Cast hand-off, a fullscreen dialog and speed, quality and
 * subtitle menus. newInstance keeps every video detail in static fields that onViewCreated,
 * initializePlayer and the cast receiver read later, so it must run first. initializePlayer builds
 * the player and source on start or resume. updateProgress then reschedules itself to enforce the
 * one-minute preview for non-subscribers and to report watch percentages. Lifecycle callbacks save
 * the resume position to app preferences, and the host activity is reached through
 * FullScreenInterface.
 */
package com.alsavio;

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
import android.content.pm.ActivityInfo;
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
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Pair;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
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
import androidx.appcompat.widget.ListPopupWindow;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.mediarouter.app.MediaRouteButton;
import androidx.mediarouter.media.MediaRouter;
import androidx.recyclerview.widget.DividerItemDecoration;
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
import com.google.android.exoplayer2.trackselection.MappingTrackSelector.MappedTrackInfo;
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
import com.alvoro.app.Logger;
import com.alvoro.app.Utils;
import com.alvoro.detailpage.view.DetailPageActivityOld;
import com.alvoro.localdb.AppDatabase;
import com.alvoro.model.HomePageData;
import com.alvoro.model.NextEpisodeDetails;
import com.alvoro.model.SubtitleList;
import com.alvoro.model.XRay;
import com.alvoro.services.DownloadVideo;
import com.alvoro.subscription.view.SubscriptionActivity;
import com.alvoro.views.OrientationManager;

import java.io.File;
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
import java.util.Objects;
import java.util.UUID;

/**
 * A fragment that plays media using {@link SimpleExoPlayer}.
 */
public class PlayerFragment extends Fragment
        implements View.OnClickListener, PlayerControlView.VisibilityListener, DownloadResultReceiver.Receiver, DialogInterface.OnClickListener,
        TrackSelectionHelper.TrackSelected, DownloadTracker.Listener, EventLogger.OnVideoResolutionChangedListener, SubtitleTrackSelection.SubtitleSelected,
        PlayerManager.QueuePositionListener, AdsMediaSource.MediaSourceFactory, OrientationManager.OrientationChangeListener, ArtistGridFragment.CloseClickListener, PreviewLoader, PreviewView.OnPreviewChangeListener {
    // Activity extras
    public static final String
            EXTENSION_EXTRA = "extension";
    /**
     * Intent extra key read by playerDetails. When it is true and the application enables
     * extension renderers, extension decoders are preferred over platform ones.
     */
    public static final String
            PREFER_EXTENSION_DECODERS = "prefer_extension_decoders";
    public static final String DRM_SCHEME_UUID_EXTRA = "drm_scheme_uuid";
    public static final String DRM_LICENSE_URL = "drm_license_url";
    public static final String DRM_KEY_REQUEST_PROPERTIES = "drm_key_request_properties";
    /**
     * initializePlayer builds and prepares a media source only when the static action equals this
     * value. Any other action just shows an unexpected-action toast and leaves the source unbuilt.
     */
    public static final String ACTION_VIEW = "com.google.android.exoplayer.demo.action.VIEW";
    /**
     * The static video details below are written by newInstance and read by every instance. A
     * later newInstance call therefore overwrites values an earlier fragment may still be using.
     */
    public static String videoLink;
    public static String action;
    public static String thumbnailUrl;
    /**
     * Set to the hosting activity in onViewCreated and used as the Context for adapters, Glide and
     * the ads loader. Being static, it keeps that activity reference until the next onViewCreated
     * replaces it.
     */
    public static Activity context;
    public static String createdAt;
    public static int videoId;
    public static String videoPrice;
    public static int categoryId;
    public static String title;
    public static int subscribeState;
    public static String baseUrl = "";
    /**
     * Only videoType 1 is subject to the one-minute preview limit in updateProgress.
     */
    public static int videoType;
    public static boolean isFromDetailPage;
    public static List<HomePageData> episodeList;
    /**
     * When true, initializePlayer opens the fullscreen dialog in sensor landscape before the
     * player is built.
     */
    public static boolean startFullscreen;
    public static RelativeLayout mParentLayout;
    /**
     * Starts as an empty list so that xrayButtonView and the X-Ray adapter have something to read
     * before newInstance supplies real data.
     */
    public static List<XRay> xrayList = new ArrayList<>();
    /**
     * Each entry becomes a side-loaded VTT source in initializePlayer, with its URL appended to
     * baseUrl. An empty list also selects the popup menu that has no subtitles row.
     */
    public static List<SubtitleList> subtitleList = new ArrayList<>();
    /**
     * Set by resumeVideoSubscribe after a purchase. onResume then restarts playback from zero and
     * clears the flag again.
     */
    public static boolean isSubscribe = false;
    public static String videoAdUrl;
    /**
     * Id of the next episode, or null when there is none. Null keeps the next-episode card hidden
     * and stops auto-advance when playback ends.
     */
    public static Integer nextVideoId = null;
    /**
     * One bandwidth meter shared by all instances, so adaptive track selection in each new player
     * starts from the same bandwidth estimate.
     */
    public static final DefaultBandwidthMeter BANDWIDTH_METER = new DefaultBandwidthMeter();
    /**
     * Installed as the process-wide CookieHandler in onViewCreated. The static block below limits
     * it to accepting cookies only from the server the request was sent to.
     */
    public static final CookieManager DEFAULT_COOKIE_MANAGER = new CookieManager();

    /**
     * Kept static so the static helpers can click it. It points at the view from the most recent
     * onViewCreated.
     */
    public static View exitFullscreen;

    /**
     * Receives watch-progress milestones from updateProgress: 50 on entering the 10 to 30 percent
     * band, 100 on entering 60 to 80 percent, and a stop check at the end.
     */
    public static SeekPercentageUpddateListener seekPercentageUpddateListener;
    static {
        DEFAULT_COOKIE_MANAGER.setCookiePolicy(CookiePolicy.ACCEPT_ORIGINAL_SERVER);
    }

    public static ArtistGridFragment.CloseClickListener closeClickListener;

    /**
     * Live mode hides seeking and skip controls, shows the live label, shows the chat panel in
     * fullscreen, and limits the settings menu to quality.
     */
    public static boolean isLiveFlag = false;
    /**
     * True only when the fragment was opened from offline videos and a downloaded record exists
     * for this video and user. It selects the cache data source and the offline stream keys.
     */
    public boolean isOffline;
    public static ImageButton fullscreen;
    public ProgressBar progressBar;
    /**
     * Visible exactly while playerNeedsSource is true, as set by updateButtonVisibilities.
     * retryPlay clicks it from outside the fragment.
     */
    public static ImageView retryButton;

    public FrameLayout frameThumbnail;
    public TextView nextEpisodeTextView;

    public ImageView previewThumbnail;
    /**
     * An empty string disables the seek-bar preview in the preview callbacks; null leaves the
     * preview enabled.
     */
    public static String spriteThumbnail;
    public View prev, next;
    public ViewGroup adUiViewGroup;

    public RecyclerView xrayRecyclerView;

    public CastContext mCastContext;
    private CastStateListener castStateListener;

    public Uri downloadUri;
    public Button btnSubscribe;
    public DataSource.Factory mediaDataSourceFactory;
    public SimpleExoPlayer player;
    public PlayerControlView castControlView;
    /**
     * When true, player() restores the saved window and position, and prepare keeps the existing
     * position and state. When false, both are reset.
     */
    public boolean isTimelineStatic;
    public static int choosenTitle = -1;
    /**
     * Last visibility reported by the player controller. updateProgress copies it onto the
     * next-episode card.
     */
    public int controlsVisibility;
    public ImageView backButtonPlayer;
    @Nullable
    public DefaultTrackSelector.SelectionOverride override;
    public MediaRouteButton mMediaRouteButton;
    public DoubleTapPlayerView simpleExoPlayerView;
    public ImageButton downloadButton;
    public DoubleTapView doubleTapOverlay;
    public TextView hideTextView;
    public Fragment artistGridFragment, messageListFragment;
    public FragmentManager fragmentManager;

    /**
     * Speed label chosen in the speed popup. Empty means normal speed when the menu labels are
     * built.
     */
    public String listitemSelected = "";
    /**
     * Subtitle label chosen by the user. Empty means subtitles are off.
     */
    public String listSubtitleSelected = "";
    /**
     * Last reported video resolution as text. The menus append "p" to it after the word Auto.
     */
    public String videoResolution = "";
    public TextView titlePlayer;
    public SubtitleView subtitleView;

    /**
     * Playback position in milliseconds handed between the local player and the Cast player.
     * initializePlayer also reads it back from the castPlayerTime preference.
     */
    public long playerPositionCast = 0L;
    /**
     * Quality label from the track dialog. Empty means automatic selection.
     */
    public String selectedTrack = "";

    public String nextImageUrl;
    public String nextEpisodeTitle;

    /**
     * Edge flag for updateProgress. It stays true while progress sits inside a reported band, so
     * each band is reported once per entry rather than on every tick.
     */
    public boolean isInSeekPosition = false;

    public float progressStatusUpload;
    public PlaybackParameters playbackParameters;
    public String userId;
    public ImageButton playButton;
    public ImageButton pauseButton;
    public ImageView viewMore;
    public ImageView chatIcon;
    public ImageView multiAudioImage;
    public ImageView rwdimage, fwdimage;
    public ImageView castPlayerImage;
    public ImageView episodeImage;
    public LinearLayout debugRootView;
    public LinearLayout layoutParent;
    public RelativeLayout castLayout;
    public LinearLayout settingsLayout;
    public LinearLayout messageLayout;
    public RelativeLayout spinnerView;
    public RelativeLayout frameRoot;
    public RelativeLayout backgroundLayout;
    /**
     * When Cast playback finishes while the fragment is paused, this flag parks the event. onStart
     * or onResume reports it to the host on the next visit.
     */
    public boolean isMediaFinished;
    public boolean isActivityPaused;

    public RelativeLayout episodeLayout;
    public Thread th;

    public CastPlayer castPlayer;
    public static List<MediaQueueItem> playQueueItems;
    public boolean castMediaQueueCreationPending;
    public int currentItemIndex;
    public Player currentPlayer;

    public String language;
    /**
     * When false, the cast button starts hidden in onViewCreated.
     */
    public static boolean misVideoCanCast = true;
    public Intent downloadIntent;
    /**
     * True while rootView lives inside the fullscreen dialog. The fullscreen, back and
     * next-episode handlers all branch on it.
     */
    public boolean mExoPlayerFullscreen;
    public OrientationManager orientationManager;
    public FullScreenInterface interfaceLive;
    public int positionInList;
    public Handler mainHandler;
    public Dialog mFullScreenDialog;
    public boolean hideClicked = false;
    public DonutProgress donutProgress;
    public static Button xRayButton;
    public Button hdButton;
    public Activity activityContext;
    public LinearLayout llSubscribe;
    public LinearLayout llNoInternet;

    public int formatIndex;
    public CheckBox[][] checkBoxes;
    public TextView tvSubscribe;
    public boolean isInterrupted;

    public CastBroadcastReceiver castReceiver;
    public MediaRouter mediaRouter;
    public TextView tvRouteName;

    public boolean isFromOfflineVideos = false;

    /**
     * playWhenReady captured on pause or stop, unless playback had already ended. initializePlayer
     * clicks play when it is true and the player still exists.
     */
    public boolean isPlayState = false;
    public TrackGroupArray lastSeenTrackGroupArray;
    /**
     * Bound to the looper of the thread that constructed the fragment. onDestroyView and onDestroy
     * remove any pending progress posts from it.
     */
    public Handler handler = new Handler();
    public boolean isDownloadTrackSelected = false;
    public boolean receiverResultFlag = false;
    public boolean isFullScreen = false;
    public int orientation;
    public Runnable updateProgressAction;
    public int trackFormatIndex;
    public boolean isDownloaded;

    public int storedVideoId;

    public int lastViewVideoId;

    /**
     * playWhenReady value to apply after creating or seeking the player. releasePlayer saves the
     * current value so a rebuilt player keeps the paused or playing state.
     */
    public boolean shouldAutoPlay;
    public Timeline.Window window;
    public FrameLayout rootLayout;
    public FrameLayout rootView;

    public AlertDialog.Builder dialogBuilder;
    public ImaAdsLoader adsLoader;
    public Uri loadedAdTagUri;
    public PreviewTimeBar seekBar;
    public TextView tvDuration;
    public StringBuilder formatBuilder;
    public Formatter formatter;
    public PlayerManager playerManager;
    /**
     * True from player() until initializePlayer prepares a source, and set true again after any
     * player error. It drives the retry button and the offline banner.
     */
    public boolean playerNeedsSource;
    /**
     * Window index saved by releasePlayer, used together with playerPosition. playerPosition stays
     * TIME_UNSET when the saved window could not be seeked.
     */
    public int playerWindow;
    public long playerPosition;
    public DefaultTrackSelector trackSelector;
    public TrackSelectionHelper trackSelectionHelper;
    public SubtitleTrackSelection subtitleTrackSelection;

    /**
     * Stores every argument in static fields instead of a Bundle and returns a bare instance. Null
     * videoLink and thumbnail become empty strings. isSubscribe is cleared when subscribeState is
     * 0 and otherwise left as it was.
     */
    public static Fragment newInstance(String videoLink, String action, int subscribeState, int videoId, String title, String thumbnail, String createdAt, Boolean restartDownload, int mVideoType, String description, String baseUrl, List<SubtitleList> subtitleList, boolean liveFlag, List<MediaQueueItem> playQueueItems, String mVideoAdUrl, List<XRay> xrayList, SeekPercentageUpddateListener seekPercentageUpddateListener, boolean misVideoCanCast, String spriteThumbnail, boolean isFromDetailPageCast, List<HomePageData> episodeList, boolean startFullscreen, RelativeLayout mParentLayout, int categoryId, String videoPrice) {
        PlayerFragment videoplayer = new PlayerFragment();

        if (videoLink == null) {
            PlayerFragment.videoLink = "";
        } else {
            PlayerFragment.videoLink = videoLink;
        }
        PlayerFragment.action = action;

        if (thumbnail == null) {
            thumbnailUrl = "";
        } else {
            thumbnailUrl = thumbnail;
        }
        PlayerFragment.subscribeState = subscribeState;
        PlayerFragment.videoId = videoId;
        PlayerFragment.createdAt = createdAt;
        PlayerFragment.title = title;
        PlayerFragment.videoType = mVideoType;
        PlayerFragment.baseUrl = baseUrl;
        PlayerFragment.subtitleList = subtitleList;
        isLiveFlag = liveFlag;
        PlayerFragment.playQueueItems = playQueueItems;
        videoAdUrl = mVideoAdUrl;
        PlayerFragment.xrayList = xrayList;
        PlayerFragment.seekPercentageUpddateListener = seekPercentageUpddateListener;
        PlayerFragment.misVideoCanCast = misVideoCanCast;
        PlayerFragment.spriteThumbnail = spriteThumbnail;
        isFromDetailPage = isFromDetailPageCast;
        PlayerFragment.categoryId = categoryId;
        PlayerFragment.videoPrice = videoPrice;
        if (subscribeState == 0) {
            isSubscribe = false;
        }
        PlayerFragment.episodeList = episodeList;
        PlayerFragment.startFullscreen = startFullscreen;
        PlayerFragment.mParentLayout = mParentLayout;
        return videoplayer;

    }

    /**
     * Any exception while reading the id, including a null nextData, leaves nextVideoId null,
     * which means there is no next episode.
     */
    public static void nextEpisodeData(NextEpisodeDetails nextData) {
        try {
            nextVideoId = nextData.getNextEpisodeId();
        } catch (Exception e) {
            nextVideoId = null;
        }

    }

    /**
     * Returns "" when either the channel count or the sample rate is unknown. When both are known
     * the result looks like "2ch, 48000Hz".
     */
    public static String buildAudioPropertyString(Format format) {
        return format.channelCount == Format.NO_VALUE || format.sampleRate == Format.NO_VALUE ? ""
                : format.channelCount + "ch, " + format.sampleRate + "Hz";
    }

    /**
     * Shows bits per second in megabits with two decimals in the US locale, so 128000 gives
     * "0.13Mbit". An unknown bitrate gives "".
     */
    public static String buildBitrateString(Format format) {
        return format.bitrate == Format.NO_VALUE ? ""
                : String.format(Locale.US, "%.2fMbit", format.bitrate / 1000000f);
    }

    /**
     * Only the height is shown, so a 1920x1080 format reads "1080p". If either dimension is
     * unknown the result is "".
     */
    public static String buildResolutionString(Format format) {
        return format.width == Format.NO_VALUE || format.height == Format.NO_VALUE
                ? ""
                : format.height + "p";
    }

    /**
     * The undetermined language code "und" is treated the same as a missing language and gives "".
     */
    public static String buildLanguageString(Format format) {
        return TextUtils.isEmpty(format.language) || "und".equals(format.language) ? ""
                : format.language;
    }

    public static String buildTrackIdString(Format format) {
        return format.id == null ? "" : ("id:" + format.id);
    }

    /**
     * Labels a format for the track checkboxes. Video uses only the resolution; audio joins
     * language, channels and rate, bitrate and id; other types join language, bitrate and id.
     * Empty parts are dropped, so an English stereo track might read "en, 2ch, 48000Hz, 0.13Mbit,
     * id:1", and a format with no known fields reads "unknown".
     */
    public static String buildTrackName(Format format) {
        String trackName;
        if (MimeTypes.isVideo(format.sampleMimeType)) {
            trackName = buildResolutionString(format);
        } else if (MimeTypes.isAudio(format.sampleMimeType)) {
            trackName =
                    joinWithSeparator(
                            joinWithSeparator(
                                    joinWithSeparator(buildLanguageString(format),
                                            buildAudioPropertyString(format)),
                                    buildBitrateString(format)),
                            buildTrackIdString(format));
        } else {
            trackName = joinWithSeparator(
                    joinWithSeparator(buildLanguageString(format),
                            buildBitrateString(format)), buildTrackIdString(format));
        }
        return trackName.length() == 0 ? "unknown" : trackName;
    }

    /**
     * Comma-joins two parts and drops whichever one is empty. ("", "x") gives "x" and ("a", "b")
     * gives "a, b".
     */
    public static String joinWithSeparator(String first, String second) {
        return first.length() == 0 ? second : (second.length() == 0 ? first : (first + ", " + second));
    }

    /**
     * The single empty state set matches every view state, so the returned list yields the same
     * color whether the view is pressed or not.
     */
    public static ColorStateList getPressedState(int color) {
        return new ColorStateList(
                new int[][]{
                        new int[0],
                },
                new int[]{
                        color,
                });
    }

    /**
     * Scales by densityDpi over the 160 dpi baseline. For example, 20 dp at 480 dpi is 60 px.
     */
    public static float convertDpToPixel(float dp, Context context) {
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        return dp * (metrics.densityDpi / 160f);
    }

    /**
     * Uses the color for the ripple, the given drawable as content, and no mask drawable.
     */
    public static RippleDrawable getBackgroundDrawable(int color, Drawable drawable) {
        return new RippleDrawable(
                getPressedState(color),
                drawable,
                null);
    }

    /**
     * Clicks the static exitFullscreen view, so onViewCreated must have run first. The effect is
     * whatever listener is attached to that view.
     */
    public static void exitFullScreenViewUpdate() {
        exitFullscreen.performClick();
    }

    /**
     * Clicks the static fullscreen button, which runs its toggle listener from onViewCreated.
     */
    public static void fullScreenViewUpdate() {
        fullscreen.performClick();
    }

    /**
     * Called after a purchase. categoryId 1 removes one condition of the preview limit in
     * updateProgress, so the limit then applies only when videoPrice is empty and the
     * is_subscribed preference is 0. isSubscribe makes onResume restart playback from the
     * beginning.
     */
    public static void resumeVideoSubscribe() {
        subscribeState = 1;
        categoryId = 1;
        isSubscribe = true;
    }

    public static void xrayButtonView() {
        // The X-Ray button is hidden when the list is empty; the list may arrive before the view.
        if (xRayButton != null) {
            xRayButton.setVisibility(xrayList.size() == 0 ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Clicks the static retry button, which rebuilds the media source through onClick and
     * initializePlayer.
     */
    public static void retryPlay() {
        retryButton.performClick();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }


    /**
     * Keeps the host activity and casts it to DetailPageActivityOld for the FullScreenInterface
     * callbacks. With any other host the cast fails, the exception is logged, and interfaceLive
     * keeps its previous value.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Activity) {
            activityContext = (Activity) context;
        }
        try {
            interfaceLive = (DetailPageActivityOld) activityContext;
        } catch (ClassCastException e) {
            Logger.logInfo(String.valueOf(e));
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Returns the activity instead of the base context, so it is null whenever the fragment has no
     * activity.
     */
    @Override
    public Context getContext() {
        return getActivity();
    }

    /**
     * Used to communicate between {@link DetailPageActivityOld} and
     * {@link PlayerFragment}
     */
    public interface FullScreenInterface {
        /**
         * Called just before closeFullscreenDialog on every exit path: the fullscreen toggle, the
         * back arrow, the dialog's back key, stopPlayer and a portrait rotation.
         */
        void exitFullScreen();

        /**
         * Raised when the cast receiver gets "cast_media_played". The call happens immediately, or
         * in onStart or onResume if the fragment was paused at the time.
         */
        void onCastMediaPlayFinished();

        /**
         * Called with mediaFinished true when local playback ends and a next id exists. Called
         * with false when the user taps the next-episode card.
         */
        void onLoadNextVideo(Integer nextVideoId, boolean fullscreen, boolean mediaFinished);
    }

    /**
     * Notified when playback reaches certain progress ranges.
     */
    public interface SeekPercentageUpddateListener {

        /**
         * Called from updateProgress on each tick once the integer percentage reaches 100.
         */
        void checkForStopPlayer();

        /**
         * Receives 50 on entering the 10 to 30 percent band and 100 on entering the 60 to 80
         * percent band. For example, 600 s into a 2400 s video is 25 percent and reports 50.
         */
        void updateSeekPercent(int percent);
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The locale is applied before inflation so the layout strings use the saved language,
        // which defaults to "en".
        loadLocale();
        Utils.changeLocale(language, getContext().getApplicationContext(), Objects.requireNonNull(PlayerFragment.this.getActivity()));

        // The same receiver is registered once for each action, and onReceive tells "cast_session"
        // from "cast_media_played" by the intent action. It is unregistered in onDestroyView.
        castReceiver = new CastBroadcastReceiver();
        IntentFilter intentFilter = new IntentFilter("cast_session");
        getActivity().registerReceiver(castReceiver, intentFilter);

        IntentFilter intentFilter2 = new IntentFilter("cast_media_played");
        getActivity().registerReceiver(castReceiver, intentFilter2);

        // Kept in a field so that updateProgress and the teardown methods can remove pending posts
        // of this exact runnable.
        updateProgressAction = new Runnable() {
            @Override
            public void run() {
                updateProgress();
            }
        };

          Context contextThemeWrapper;

          // The layout is inflated through a cloned inflater so the app's dark or light theme
          // applies regardless of the activity's own theme.
          if(Utils.isDarkThemeEnabled()){
              contextThemeWrapper = new ContextThemeWrapper(getActivity(), R.style.AppThemeDark);
          }else{
              contextThemeWrapper = new ContextThemeWrapper(getActivity(), R.style.AppTheme);
          }

          LayoutInflater localInflater = inflater.cloneInContext(contextThemeWrapper);


        return localInflater.inflate(R.layout.player_activity, container, false);
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // FLAG_SECURE keeps the window content out of screenshots and off non-secure displays. The
        // fullscreen dialog sets the same flag on its own window.
        getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);

        shouldAutoPlay = true;
        context = getActivity();
        Utils.setUpUi(view.findViewById(R.id.frame_root), getActivity());
        // Touching the player area hides the soft keyboard. Returning false lets the touch
        // continue to normal handling.
        view.findViewById(R.id.frame_root).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View arg0, MotionEvent arg1) {
                InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
                return false;
            }
        });
        // User id 0 is used when none is stored. The id keys the downloaded-video lookup and the
        // local download path.
        int user_id = AppController.getIntegerPreferences("user_id", 0);
        userId =String.valueOf(user_id);
        mMediaRouteButton = (MediaRouteButton) view.findViewById(R.id.media_route_button);
        mediaRouter = MediaRouter.getInstance(getActivity());

        final XrayRecyclerAdapter mAdapter;
        mAdapter = new XrayRecyclerAdapter(context, xrayList);

        castPlayerImage = (ImageView) view.findViewById(R.id.castPlayerImage);
        Utils.glideLoadPosterImage(getActivity(), thumbnailUrl, castPlayerImage);

        CastButtonFactory.setUpMediaRouteButton(getContext(), mMediaRouteButton);
        mCastContext = ((AppController) getActivity().getApplication()).getmCastContext();
        currentItemIndex = C.INDEX_UNSET;
        // The cast button starts visible only when cast devices exist and misVideoCanCast is true.
        if (mCastContext.getCastState() != CastState.NO_DEVICES_AVAILABLE && misVideoCanCast) {
            mMediaRouteButton.setVisibility(View.VISIBLE);
        } else {
            mMediaRouteButton.setVisibility(View.GONE);
        }

        // Later state changes hide the button when no devices remain and re-show a hidden one for
        // any other state. The listener is removed in onDestroyView.
        castStateListener = new CastStateListener() {
            @Override
            public void onCastStateChanged(int newState) {
                if (newState == CastState.NO_DEVICES_AVAILABLE)
                    mMediaRouteButton.setVisibility(View.GONE);
                else {
                    if (mMediaRouteButton.getVisibility() == View.GONE) {
                        mMediaRouteButton.setVisibility(View.VISIBLE);
                    }
                }
            }
        };
        mCastContext.addCastStateListener(castStateListener);

        spinnerView = view.findViewById(R.id.spinner_layout);
        hdButton = view.findViewById(R.id.hd_button);

        previewThumbnail = view.findViewById(R.id.thumbnail_imageview);
        frameThumbnail = view.findViewById(R.id.previewFrameLayout);
        rootView = view.findViewById(R.id.root);
        llSubscribe = view.findViewById(R.id.ll_subscribe);
        llNoInternet = view.findViewById(R.id.ll_no_connection);
        tvSubscribe = view.findViewById(R.id.tv_subscribe);
        viewMore = view.findViewById(R.id.view_more);
        chatIcon = view.findViewById(R.id.chat_icon);
        multiAudioImage = view.findViewById(R.id.multiple_audio);
        settingsLayout = view.findViewById(R.id.setting_layout);
        messageLayout = view.findViewById(R.id.message_layout);
        backgroundLayout = view.findViewById(R.id.background_layout);
        episodeLayout = view.findViewById(R.id.episode_layout);
        hideTextView = view.findViewById(R.id.hide_text);
        xrayRecyclerView = view.findViewById(R.id.xray_recycler);
        // Looks up this user's downloaded copy of videoId. It only counts when
        // setIsFromOfflineVideos(true) ran before the view was created; in that case videoLink is
        // replaced with the stored local URL.
        com.alvoro.localdb.DownloadVideo offlineVideoData = AppDatabase.getAppDatabase(getActivity()).videoDao().loadDownloadedVideo(videoId,Integer.parseInt(userId));
        if (offlineVideoData != null && isFromOfflineVideos) {
            isOffline = true;
            viewMore.setVisibility(View.VISIBLE);
            videoLink = offlineVideoData.getVideoUrl();
        } else {
            viewMore.setVisibility(View.VISIBLE);
            isOffline = false;
        }

        btnSubscribe = view.findViewById(R.id.button_subscribe);
        btnSubscribe.setOnClickListener(this);

        // Must come after the isOffline decision above, because buildDataSourceFactory picks the
        // cache-backed factory only when isOffline is already true.
        mediaDataSourceFactory = buildDataSourceFactory();
        mainHandler = new Handler();
        formatBuilder = new StringBuilder();
        formatter = new Formatter(formatBuilder, Locale.getDefault());
        window = new Timeline.Window();

        // Installs the shared cookie manager as the process-wide default only once. Later
        // fragments find it already set and skip this step.
        if (CookieHandler.getDefault() != DEFAULT_COOKIE_MANAGER) {
            CookieHandler.setDefault(DEFAULT_COOKIE_MANAGER);
        }

        debugRootView = view.findViewById(R.id.controls_root);
        layoutParent = view.findViewById(R.id.linear_hd_button);
        progressBar = view.findViewById(R.id.progress_bar);
        retryButton = view.findViewById(R.id.retry_button);
        pauseButton = view.findViewById(R.id.exo_pause);
        playButton = view.findViewById(R.id.exo_play);

        seekBar = view.findViewById(R.id.exo_progress);

        tvDuration = view.findViewById(R.id.exo_duration);

        subtitleView = (SubtitleView) view.findViewById(R.id.exo_subtitles);

        xRayButton = (Button) view.findViewById(R.id.xray_button);
        // The button may exist before the list is final, so its visibility is set here and again
        // whenever xrayButtonView is called.
        xrayButtonView();

        rwdimage = (ImageView) view.findViewById(R.id.rwd_image);
        fwdimage = (ImageView) view.findViewById(R.id.frwd_image);

        rootLayout = (FrameLayout) view.findViewById(R.id.root);
        frameRoot = (RelativeLayout) view.findViewById(R.id.frame_root);
        titlePlayer = (TextView) view.findViewById(R.id.title);
        titlePlayer.setText(title);
        rootLayout.setOnClickListener(this);
        retryButton.setOnClickListener(this);

        simpleExoPlayerView = (DoubleTapPlayerView) view.findViewById(R.id.player_view);
        doubleTapOverlay = (DoubleTapView) view.findViewById(R.id.doubleTapOverlay);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        xrayRecyclerView.setLayoutManager(mLayoutManager);
        xrayRecyclerView.setHasFixedSize(false);
        xrayRecyclerView.setNestedScrollingEnabled(false);
        xrayRecyclerView.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL));
        xrayRecyclerView.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.HORIZONTAL));
        xrayRecyclerView.setAdapter(mAdapter);

        simpleExoPlayerView.setControllerVisibilityListener(this);
        fullscreen = view.findViewById(R.id.exo_fullscreen);
        exitFullscreen = view.findViewById(R.id.exo_exitfullscreen);
        simpleExoPlayerView.requestFocus();
        progressBar.setVisibility(View.VISIBLE);

        // The dialog must exist before the fullscreen listener, initializePlayer or
        // hideNavigationKeys can use it.
        initFullscreenDialog();
        // Toggles fullscreen. It enters fullscreen when not already in it; otherwise it tells the
        // host to exit and moves the player back into the page.
        fullscreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!mExoPlayerFullscreen) {
                    openFullscreenDialog();
                } else {
                    interfaceLive.exitFullScreen();
                    closeFullscreenDialog();
                }
            }
        });

        TextView exoPosition = (TextView) view.findViewById(R.id.exo_position);
        TextView exoLiveTextview = (TextView) view.findViewById(R.id.exo_live);
        TextView exoLiveBullet = (TextView) view.findViewById(R.id.exo_live_bullet);
        backButtonPlayer = (ImageView) view.findViewById(R.id.back_button_player);

        AnimationUtils.loadAnimation(context, R.anim.rwd_translate);
        AnimationUtils.loadAnimation(context, R.anim.fwd_translate);

        if (storedVideoId == videoId && !isDownloaded && isMyServiceRunning(DownloadVideo.class)) {
            downloadButton.setImageResource(R.drawable.ic_cancel_download);
            donutProgress.setVisibility(View.VISIBLE);
        }

        castLayout = view.findViewById(R.id.castLayout);
        tvRouteName = view.findViewById(R.id.tv_routeName);

        // Picks the menu to show. Live streams get quality only, offline videos get speed only,
        // videos without subtitles get speed and quality, and all others get speed, quality and
        // subtitles.
        viewMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isLiveFlag) {
                    showPopUpMenuLive(viewMore);
                } else {
                    if (isOffline) {
                        showPopUpMenuOffline(viewMore);
                    } else {
                        if (subtitleList.size() == 0) {
                            showPopUpMenuList(viewMore);
                        } else {
                            showPopUpMenu(viewMore);
                        }
                    }
                }
            }
        });


        multiAudioImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAudioPopup(multiAudioImage);
            }
        });

        artistGridFragment = ArtistGridFragment.newInstanceValue(xrayList, this);
        fragmentManager = getActivity().getSupportFragmentManager();
        // The button's background doubles as its on/off state, with null meaning off. A click from
        // off sets the highlight background with black text, and the next click clears them. The
        // list's visibility flips on every click alongside the background.
        xRayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (xRayButton.getBackground() == null) {
                    xRayButton.setTextColor(getResources().getColor(R.color.black));
                    xRayButton.setBackground(getResources().getDrawable(R.drawable.res_xray_button));
                } else {
                    xRayButton.setTextColor(getResources().getColor(R.color.dark_white));
                    xRayButton.setBackground(null);
                }

                if (xrayRecyclerView.getVisibility() == View.VISIBLE) {
                    xrayRecyclerView.setVisibility(View.GONE);
                } else {
                    xrayRecyclerView.setVisibility(View.VISIBLE);
                }

            }
        });

        // Asks the host for the next episode, passing the current fullscreen state. mediaFinished
        // is false because the user chose to advance.
        episodeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                interfaceLive.onLoadNextVideo(nextVideoId, mExoPlayerFullscreen, false);
            }
        });

        hideTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideClicked = true;
                episodeLayout.setVisibility(View.GONE);
            }
        });

        // The icon shows ic_chat_on while the message panel is hidden and ic_chat_off while it is
        // shown.
        chatIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (messageLayout.getVisibility() == View.VISIBLE) {
                    messageLayout.setVisibility(View.GONE);

                    chatIcon.setImageResource(R.drawable.ic_chat_on);
                } else {
                    messageLayout.setVisibility(View.VISIBLE);
                    chatIcon.setImageResource(R.drawable.ic_chat_off);
                }

            }
        });

        // Live streams cannot be seeked, so the skip buttons, seek bar and duration are hidden and
        // the live label is shown. The label and fullscreen backgrounds are set to color 0, which
        // is transparent.
        if (isLiveFlag) {
            rwdimage.setVisibility(View.GONE);
            fwdimage.setVisibility(View.GONE);
            episodeLayout.setVisibility(View.GONE);
            seekBar.setVisibility(View.INVISIBLE);
            tvDuration.setVisibility(View.INVISIBLE);
            exoLiveTextview.setVisibility(View.VISIBLE);
            exoLiveBullet.setVisibility(View.VISIBLE);
            exoPosition.setVisibility(View.GONE);
            backgroundLayout.setVisibility(View.VISIBLE);
            exoLiveTextview.setBackgroundColor(0);
            exoLiveBullet.setBackgroundColor(0);
            fullscreen.setBackgroundColor(0);
            exitFullscreen.setBackgroundColor(0);
        }

        // Outside the detail page, a live stream shows its title and hides the back arrow.
        if (isLiveFlag && !isFromDetailPage) {
            titlePlayer.setVisibility(View.VISIBLE);
            backButtonPlayer.setVisibility(View.GONE);

        }
        castPlayer = ((AppController) getActivity().getApplication()).getCastPlayer();

        // Rotation events arrive in onOrientationChanged. The listener is cleared and the manager
        // disabled in both onDestroyView and onDestroy.
        orientationManager = OrientationManager.getInstance(getContext());
        orientationManager.setOrientationChangedListener(this);
        orientationManager.enable();

        // In page mode the back arrow leaves the activity using its transition. In fullscreen it
        // only returns the player to the page.
        backButtonPlayer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!mExoPlayerFullscreen) {
                    getActivity().supportFinishAfterTransition();
                } else {
                    interfaceLive.exitFullScreen();
                    closeFullscreenDialog();
                }
            }
        });


    }

    /**
     * Moves rootView out of its current parent into the fullscreen dialog, since a view can have
     * only one parent; initFullscreenDialog must have run first. In live mode it also opens the
     * chat panel and hands the dialog to the child ChatFragment, which must already be in
     * message_view.
     */
    private void openFullscreenDialog() {
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        ((ViewGroup) rootView.getParent()).removeView(rootView);
        mFullScreenDialog.addContentView(rootView, new ViewGroup.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        // Immersive flags are applied to the dialog window before it is shown.
        hideNavigationKeys();
        mExoPlayerFullscreen = true;
        if (isLiveFlag) {
            chatIcon.setImageResource(R.drawable.ic_chat_off);
            chatIcon.setVisibility(View.VISIBLE);
            messageLayout.setVisibility(View.VISIBLE);
            ChatFragment chatFragment = (ChatFragment) getChildFragmentManager().findFragmentById(R.id.message_view);
            chatFragment.setValues(mFullScreenDialog);
        }

        if (isLiveFlag && !isFromDetailPage) {
            titlePlayer.setVisibility(View.VISIBLE);
            backButtonPlayer.setVisibility(View.VISIBLE);
        }
        // Adds 20 dp of right padding next to the exit icon, which is 60 px at 480 dpi.
        fullscreen.setPadding(0, 0, (int) convertDpToPixel(20f, getActivity()), 0);
        fullscreen.setImageResource(R.drawable.full_screen_exit_new);
        titlePlayer.setVisibility(View.VISIBLE);

        mFullScreenDialog.show();

        mParentLayout.setVisibility(View.VISIBLE);
    }





    /**
     * Reverses openFullscreenDialog. It locks portrait, detaches rootView from the dialog and
     * appends it to frameRoot, and hides the title and, for live streams, the chat panel. It then
     * dismisses the dialog and restores the enter icon with no padding.
     */
    private void closeFullscreenDialog() {
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        ((ViewGroup) rootView.getParent()).removeView(rootView);
        frameRoot.addView(rootView);
        mExoPlayerFullscreen = false;
        titlePlayer.setVisibility(View.GONE);
        if (isLiveFlag) {
            messageLayout.setVisibility(View.GONE);
            chatIcon.setVisibility(View.GONE);
        }
        if (isLiveFlag && !isFromDetailPage) {
            titlePlayer.setVisibility(View.VISIBLE);
            backButtonPlayer.setVisibility(View.GONE);
        }
        mFullScreenDialog.dismiss();
        fullscreen.setPadding(0, 0, 0, 0);
        fullscreen.setImageResource(R.drawable.full_screen_enter_new);
    }

    /**
     * Back in the dialog first closes an open artist grid and resumes playback, then leaves
     * fullscreen if it is active. super.onBackPressed then cancels the dialog as usual.
     */
    private void initFullscreenDialog() {
        mFullScreenDialog = new Dialog(getActivity(), android.R.style.Theme_Black_NoTitleBar_Fullscreen) {
            @Override
            public void onBackPressed() {
                if (artistGridFragment.isVisible()) {
                    hideFragment(artistGridFragment);
                    player.setPlayWhenReady(true);
                }

                if (mExoPlayerFullscreen) {
                    interfaceLive.exitFullScreen();
                    closeFullscreenDialog();
                }
                super.onBackPressed();
            }
        };
        // Uses the same secure flag as the activity window, because the dialog has its own window.
        mFullScreenDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
    }


    // Activity lifecycle

    public void playerDetails(Intent intent) {
        // Only this flag is passed on to player().
        boolean preferExtensionDecoders = intent.getBooleanExtra(PREFER_EXTENSION_DECODERS, false);
        UUID drmSchemeUuid = intent.hasExtra(DRM_SCHEME_UUID_EXTRA)
                ? UUID.fromString(intent.getStringExtra(DRM_SCHEME_UUID_EXTRA)) : null;
        if (drmSchemeUuid != null) {
            String drmLicenseUrl = intent.getStringExtra(DRM_LICENSE_URL);
            String[] keyRequestPropertiesArray =
                    intent.getStringArrayExtra(DRM_KEY_REQUEST_PROPERTIES);
            if (keyRequestPropertiesArray != null && keyRequestPropertiesArray.length >= 2) {
                Map<String, String> keyRequestProperties = new HashMap<>();
                for (int i = 0; i < keyRequestPropertiesArray.length - 1; i += 2) {
                    keyRequestProperties.put(
                            keyRequestPropertiesArray[i], keyRequestPropertiesArray[i + 1]);
                }
            }
        }

        // The player is created here with a null DRM session manager.
        player(preferExtensionDecoders, null);
    }


    /**
     * Builds a fresh SimpleExoPlayer with adaptive track selection on the shared bandwidth meter,
     * plus new track and subtitle selection helpers bound to the same selector. Extension
     * renderers are off unless the application enables them; then they are on, or preferred when
     * requested. It leaves playerNeedsSource true, so initializePlayer must prepare a source
     * afterwards.
     */
    public void player(boolean preferExtensionDecoders,
                          DrmSessionManager<FrameworkMediaCrypto> drmSessionManager) {

        @DefaultRenderersFactory.ExtensionRendererMode
        int extensionRendererMode =
                ((AppController) getActivity().getApplication())
                        .useExtensionRenderer()
                        ? (preferExtensionDecoders ? DefaultRenderersFactory.EXTENSION_RENDERER_MODE_PREFER
                        : DefaultRenderersFactory.EXTENSION_RENDERER_MODE_ON)
                        : DefaultRenderersFactory.EXTENSION_RENDERER_MODE_OFF;
        AdaptiveTrackSelection.Factory trackSelectionFactory = new AdaptiveTrackSelection.Factory(BANDWIDTH_METER);
        trackSelector = new DefaultTrackSelector(trackSelectionFactory);
        trackSelectionHelper = new TrackSelectionHelper(trackSelector, trackSelectionFactory, this,getActivity());
        subtitleTrackSelection = new SubtitleTrackSelection(trackSelector, trackSelectionFactory, this);
        player = ExoPlayerFactory.newSimpleInstance(getActivity(), trackSelector,
                new DefaultLoadControl(), drmSessionManager, extensionRendererMode);
        lastSeenTrackGroupArray = null;
        player.addListener(new PlayerEventListener());
        player.addAnalyticsListener(new EventLogger(trackSelector,this));
        simpleExoPlayerView.setPlayer(player);
        // A double tap seeks 10,000 ms forward or back, with a 500 ms double-tap delay.
        doubleTapOverlay.setPlayer(simpleExoPlayerView).setForwardRewindIncrementMs(10000);
        simpleExoPlayerView.activateDoubleTap(false)
                .setDoubleTapListener(doubleTapOverlay)
                .setDoubleTapDelay(500);
        // The position saved by releasePlayer is restored only for a static timeline. TIME_UNSET
        // means the window was not seekable, so playback starts at the window's default position.
        if (isTimelineStatic) {
            if (playerPosition == C.TIME_UNSET) {
                player.seekToDefaultPosition(playerWindow);
            }
            else
            {
                player.seekTo(playerWindow, playerPosition);
            }
        }

        player.setPlayWhenReady(shouldAutoPlay);
        playerNeedsSource = true;
    }

    /**
     * Below SDK 18 the message says DRM is not supported. An unsupported scheme gets its own
     * message, and anything else gets the unknown DRM message.
     */
    public void playerException(UnsupportedDrmException e) {
        int errorStringId = Util.SDK_INT < 18 ? R.string.error_drm_not_supported
                : (e.reason == UnsupportedDrmException.REASON_UNSUPPORTED_SCHEME
                ? R.string.error_drm_unsupported_scheme : R.string.error_drm_unknown);
        showToast(errorStringId);
        Logger.logError(e);
    }

    /**
     * Loads the whole sprite image at original size and passes the scrubbed position to
     * GlideThumbnailTransformation before showing the result in previewThumbnail.
     */
    @Override
    public void loadPreview(long currentPosition, long max) {
        Glide.with(context)
                .load(spriteThumbnail)
                .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                .transform(new GlideThumbnailTransformation(currentPosition))
                .into(previewThumbnail);
    }

    /**
     * The three preview callbacks behave alike. An empty sprite URL disables previews and hides
     * the frame; a null or non-empty URL leaves them alone.
     */
    @Override
    public void onPreview(PreviewView previewView, int progress, boolean fromUser) {
        if (spriteThumbnail != null) {
            if (spriteThumbnail.isEmpty()) {
                previewView.setPreviewEnabled(false);
                frameThumbnail.setVisibility(View.GONE);
            }
        }
    }
    @Override
    public void onStartPreview(PreviewView previewView, int progress) {
        if (spriteThumbnail != null) {
            if (spriteThumbnail.isEmpty()) {
                previewView.setPreviewEnabled(false);
                frameThumbnail.setVisibility(View.GONE);
            }
        }
    }
    @Override
    public void onStopPreview(PreviewView previewView, int progress) {
        if (spriteThumbnail != null) {
            if (spriteThumbnail.isEmpty()) {
                previewView.setPreviewEnabled(false);
                frameThumbnail.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Attached in player(). Its state and track callbacks refresh the progress loop, the spinner
     * and the button set.
     */
    public class PlayerEventListener implements Player.EventListener {

        @Override
        public void onLoadingChanged(boolean isLoading) {
            // Do nothing.
        }

        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
            // Restarting the progress loop on each state change keeps its scheduling in step with
            // play, pause and speed changes.
            updateProgress();
            // Paused playback hides the spinner. Playing while buffering shows it, and playing
            // while ready hides it. The ended state is checked separately below.
            if (!playWhenReady) {
                progressBar.setVisibility(View.GONE);
            } else if (playWhenReady && playbackState == Player.STATE_BUFFERING) {
                progressBar.setVisibility(View.VISIBLE);
                updateButtonVisibilities(false);
            } else if (playWhenReady && playbackState == Player.STATE_READY) {
                playButton.setImageResource(R.drawable.play);
                progressBar.setVisibility(View.GONE);
                updateButtonVisibilities(false);


            }
            // Ending while set to play triggers auto-advance to nextVideoId when one exists. It
            // then shows the controls with the replay icon.
            if (playWhenReady && playbackState == Player.STATE_ENDED) {
                progressBar.setVisibility(View.GONE);
                if (nextVideoId != null)
                    interfaceLive.onLoadNextVideo(nextVideoId, mExoPlayerFullscreen, true);
                showControls();
                updateButtonVisibilities(true);
            }
        }

        @Override
        public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
            updateButtonVisibilities(false);
            // Warns, without stopping playback, when tracks of a type exist but no renderer can
            // play them.
            MappedTrackInfo mappedTrackInfo = trackSelector.getCurrentMappedTrackInfo();
            if (mappedTrackInfo != null) {
                if (mappedTrackInfo.getTrackTypeRendererSupport(C.TRACK_TYPE_VIDEO)
                        == MappedTrackInfo.RENDERER_SUPPORT_UNSUPPORTED_TRACKS) {
                    showToast(R.string.error_unsupported_video);
                }
                if (mappedTrackInfo.getTrackTypeRendererSupport(C.TRACK_TYPE_AUDIO)
                        == MappedTrackInfo.RENDERER_SUPPORT_UNSUPPORTED_TRACKS) {
                    showToast(R.string.error_unsupported_audio);
                }
            }
        }

        /**
         * Only renderer and source errors whose cause is a decoder initialization failure produce
         * a toast. Every error then marks the source for rebuild, saves the position, pauses
         * playback, and shows the retry button and controls.
         */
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
            playerNeedsSource = true;
            updateStartPosition();
            updateButtonVisibilities(false);
            showControls();
        }
    }

    /**
     * Returns null for anything other than a decoder initialization failure. With no decoder name,
     * the message says the decoder query failed, a secure decoder was required, or no decoder
     * exists for the MIME type. With a name, it says that named decoder failed to instantiate.
     */
    public String exceptionHandling(Exception exception) {
        String errorString = null;
        if (exception instanceof MediaCodecRenderer.DecoderInitializationException) {
            // Special case for decoder initialization failures.
            MediaCodecRenderer.DecoderInitializationException decoderInitializationException =
                    (MediaCodecRenderer.DecoderInitializationException) exception;
            if (decoderInitializationException.decoderName == null) {
                if (decoderInitializationException.getCause() instanceof MediaCodecUtil.DecoderQueryException) {
                    errorString = getString(R.string.error_querying_decoders);
                } else if (decoderInitializationException.secureDecoderRequired) {
                    errorString =
                            getString(
                                    R.string.error_no_secure_decoder,
                                    decoderInitializationException.mimeType);
                } else {
                    errorString =
                            getString(R.string.error_no_decoder, decoderInitializationException.mimeType);
                }
            } else {
                errorString =
                        getString(
                                R.string.error_instantiating_decoder,
                                decoderInitializationException.decoderName);
            }
        }
        return errorString;
    }

    /**
     * Resets to autoplay from the default position by unsetting both the window and the time.
     */
    private void clearStartPosition() {
        shouldAutoPlay = true;
        playerWindow = C.INDEX_UNSET;
        playerPosition = C.TIME_UNSET;
    }

    /**
     * Walks the whole cause chain of a source error, so a BehindLiveWindowException wrapped at any
     * depth returns true.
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

    private DrmSessionManager<FrameworkMediaCrypto> buildDrmSessionManager(
            UUID uuid, String licenseUrl, Map<String, String> keyRequestProperties) throws UnsupportedDrmException {
        return null;
    }

    /**
     * Compares the class name of each running service reported by ActivityManager with the given
     * class.
     */
    private boolean isMyServiceRunning(Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) getActivity().getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * "None" in any letter case is stored as empty, which the menus render as "Subtitles: Off".
     */
    @Override
    public void onSubtitleSelected(String subTitle) {
        listSubtitleSelected = subTitle.equalsIgnoreCase("None") ? "" : subTitle;
    }

    /**
     * Called by AdsMediaSource for ad media URIs. It has to handle the types returned by
     * getSupportedTypes.
     */
    @Override
    public MediaSource createMediaSource(Uri uri) {
        return buildMediaSourceAds(uri);
    }

    @Override
    public int[] getSupportedTypes() {
        // HLS and progressive OTHER media, matching the two cases that buildMediaSourceAds
        // handles.
        return new int[]{C.TYPE_HLS, C.TYPE_OTHER};
    }


    /**
     * "Auto" in any letter case is stored as empty, so the menus show Auto together with the
     * reported resolution.
     */
    @Override
    public void onTrackSelected(String selectedTrack) {
        this.selectedTrack = selectedTrack.equalsIgnoreCase("Auto") ? "" : selectedTrack;
    }

    /**
     * Must be called before onViewCreated, which is where isOffline is decided.
     */
    public void setIsFromOfflineVideos(boolean isFromOfflineVideos) {
        this.isFromOfflineVideos = isFromOfflineVideos;
    }

    /**
     * Plain hide and show transactions on the activity's fragment manager. commit only schedules
     * them, so they take effect asynchronously.
     */
    private void hideFragment(Fragment fragment) {
        fragmentManager.beginTransaction().hide(fragment).commit();
    }

    private void showFragment(Fragment fragment) {
        fragmentManager.beginTransaction().show(fragment).commit();
    }

    /**
     * Rebuilds a one-item Cast queue from the static video details on every broadcast and replaces
     * the contents of playQueueItems. That list must therefore be mutable.
     */
    public class CastBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {

            MediaRouter.RouteInfo route = mediaRouter.getSelectedRoute();

            MediaMetadata movieMetadata = new MediaMetadata(MediaMetadata.MEDIA_TYPE_MOVIE);
            movieMetadata.putString(MediaMetadata.KEY_TITLE, title);
            // The video id travels in the track-number metadata field.
            movieMetadata.putInt(MediaMetadata.KEY_TRACK_NUMBER, videoId);

            // Falls back to the blank_image_url string when there is no thumbnail, so the Cast
            // metadata always carries an image.
            if (thumbnailUrl != null && !thumbnailUrl.isEmpty()) {
                movieMetadata.addImage(
                        new WebImage(Uri.parse(thumbnailUrl)));
            } else {
                movieMetadata.addImage(
                        new WebImage(Uri.parse(context.getString(R.string.blank_image_url))));
            }

            // Content type is HLS. The stream type is live or buffered according to isLiveFlag.
            MediaInfo mediaInfo = new MediaInfo.Builder(videoLink)
                    .setStreamType(isLiveFlag ? MediaInfo.STREAM_TYPE_LIVE : MediaInfo.STREAM_TYPE_BUFFERED)
                    .setContentType(MimeTypes.APPLICATION_M3U8)
                    .setMetadata(movieMetadata)
                    .build();


            MediaQueueItem mediaItem = new MediaQueueItem.Builder(mediaInfo).build();
            MediaQueueItem[] mediaItems = {mediaItem};

            playQueueItems.clear();
            playQueueItems.add(mediaItem);
            ((AppController) getActivity().getApplication()).setQueueItems(playQueueItems);

            if (intent.getAction().equalsIgnoreCase("cast_session")) {
                // A missing cast_value counts as true, meaning a session started. The local
                // position is read before releasePlayer, since the player is null afterwards, and
                // the Cast player then loads from that position.
                if (intent.getBooleanExtra("cast_value", true)) {

                    simpleExoPlayerView.setVisibility(View.GONE);
                    castLayout.setVisibility(View.VISIBLE);
                    tvRouteName.setText(getActivity().getResources().getString(R.string.play_text) + " " + route.getName());
                    playerPositionCast = player.getCurrentPosition();
                    releasePlayer();
                    castPlayer.loadItems(mediaItems, 0, playerPositionCast, 2);
                } else {

                    // Session ended. The Cast position is stored as castPlayerTime for this video,
                    // and initializePlayer, which reads that preference, resumes local playback
                    // there.
                    simpleExoPlayerView.setVisibility(View.VISIBLE);
                    castLayout.setVisibility(View.GONE);
                    playerPositionCast = castPlayer.getCurrentPosition();
                    AppController.storeIntegerPreference("lastViewedVideoId", videoId);
                    AppController.storeLongPreference("castPlayerTime", playerPositionCast);
                    initializePlayer();
                }
            } else if (intent.getAction().equalsIgnoreCase("cast_media_played")) {
                // A finish that arrives while the fragment is paused stays flagged and is reported
                // later by onStart or onResume.
                isMediaFinished = true;
                if (!isActivityPaused) {
                    interfaceLive.onCastMediaPlayFinished();
                    isMediaFinished = false;
                }
            }
        }

    }

    /**
     * Builds a format dialog from buildView. The OK button routes to onClick(DialogInterface,
     * int).
     */
    private void callPopup() {

        dialogBuilder = new AlertDialog.Builder(getActivity(), android.R.style.Theme_Material_Dialog_Alert);
        dialogBuilder
                .setTitle("Select Format")
                .setView(buildView(dialogBuilder.getContext()))
                .setPositiveButton(android.R.string.ok, this)
                .setNegativeButton(android.R.string.cancel, null)
                .create()
                .show();
    }

    /**
     * Rewrites the three rows of popup_menu_player from the three selections, with each empty
     * selection shown as its default: Normal, Auto with the resolution, or Off. Speed "1.5x", no
     * quality choice, subtitle "English" and resolution "720" give "Speed:  1.5x", "Quality: Auto
     * 720p", "Subtitles:  English". Row 0 opens speeds, row 1 quality, and any other row
     * subtitles.
     */
    private void showPopUpMenu(ImageView v) {

        Resources resources = getActivity().getResources();
        String[] menuList = resources.getStringArray(R.array.popup_menu_player);
        if (listitemSelected.isEmpty() && selectedTrack.isEmpty() && listSubtitleSelected.isEmpty()) {
            menuList[0] = "Speed: Normal";
            // With nothing chosen and no resolution reported yet, the row reads just "Quality:
            // Auto".
            if (videoResolution.isEmpty()) {
                menuList[1] = "Quality: Auto";
            } else {
                menuList[1] = "Quality: Auto " + videoResolution + "p";
            }
            menuList[2] = "Subtitles: Off";
        } else if (!listitemSelected.isEmpty() && !selectedTrack.isEmpty() && !listSubtitleSelected.isEmpty()) {
            menuList[0] = "Speed:  " + listitemSelected;
            menuList[1] = "Quality:  " + selectedTrack;
            menuList[2] = "Subtitles:  " + listSubtitleSelected;
        } else if (!listitemSelected.isEmpty() && selectedTrack.isEmpty() && !listSubtitleSelected.isEmpty()) {
            menuList[0] = "Speed:  " + listitemSelected;
            menuList[1] = "Quality: Auto " + videoResolution + "p";
            menuList[2] = "Subtitles:  " + listSubtitleSelected;
        } else if (listitemSelected.isEmpty() && !selectedTrack.isEmpty() && !listSubtitleSelected.isEmpty()) {
            menuList[0] = "Speed: Normal";
            menuList[1] = "Quality:  " + selectedTrack;
            menuList[2] = "Subtitles:  " + listSubtitleSelected;
        } else if (!listitemSelected.isEmpty() && !selectedTrack.isEmpty() && listSubtitleSelected.isEmpty()) {
            menuList[0] = "Speed:  " + listitemSelected;
            menuList[1] = "Quality:  " + selectedTrack;
            menuList[2] = "Subtitles: Off";
        } else if (listitemSelected.isEmpty() && selectedTrack.isEmpty() && !listSubtitleSelected.isEmpty()) {
            menuList[0] = "Speed: Normal";
            menuList[1] = "Quality: Auto " + videoResolution + "p";
            menuList[2] = "Subtitles:  " + listSubtitleSelected;
        } else if (listitemSelected.isEmpty() && !selectedTrack.isEmpty() && listSubtitleSelected.isEmpty()) {
            menuList[0] = "Speed: Normal";
            menuList[1] = "Quality:  " + selectedTrack;
            menuList[2] = "Subtitles: Off";
        } else if (!listitemSelected.isEmpty() && selectedTrack.isEmpty() && listSubtitleSelected.isEmpty()) {
            menuList[0] = "Speed:  " + listitemSelected;
            menuList[1] = "Quality: Auto " + videoResolution + "p";
            menuList[2] = "Subtitles: Off";
        }

        CustomArrayAdapter arrayAdapter = new CustomArrayAdapter(context, menuList,0);
        final ListPopupWindow popup = new ListPopupWindow(getActivity());
        popup.setContentWidth(Utils.measureContentWidth(arrayAdapter, getActivity()));
        Resources r = getActivity().getResources();
        TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                -30,
                r.getDisplayMetrics()
        );
        TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                -40,
                r.getDisplayMetrics()
        );

        popup.setBackgroundDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.res_popup_dialog_background));
        popup.setAdapter(arrayAdapter);
        popup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popup.setDropDownGravity(Gravity.END);
        popup.setAnchorView(v);
        // Anchored right-aligned over the button, and modal, so it holds input focus until it is
        // dismissed.
        popup.setOverlapAnchor(true);
        popup.setModal(true);
        popup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0) {
                    showPopSpeed();
                } else if (position == 1) {
                    showPopQuality();
                } else {
                    showSubtitle();
                }
                popup.dismiss();
            }
        });
        popup.show();
    }

    /**
     * Offline downloads get only a speed row. Offsets of -30 dp and -40 dp shift the popup up and
     * to the left of its anchor; at density 3 these are -90 px and -120 px.
     */
    private void showPopUpMenuOffline(ImageView v) {

        Resources resources = getActivity().getResources();
        String[] menuList = resources.getStringArray(R.array.popup_menu_player_list_offline);
        if (listitemSelected.isEmpty()) {
            menuList[0] = "Speed: Normal";
        } else {
            menuList[0] = "Speed:  " + listitemSelected;
        }
        CustomArrayAdapter arrayAdapter = new CustomArrayAdapter(context, menuList,0);
        final ListPopupWindow popup = new ListPopupWindow(getActivity());
        popup.setContentWidth(Utils.measureContentWidth(arrayAdapter, getActivity()));
        Resources r = getActivity().getResources();
        float px = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                -30,
                r.getDisplayMetrics()
        );
        float px1 = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                -40,
                r.getDisplayMetrics()
        );

        popup.setBackgroundDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.res_popup_dialog_background));
        popup.setAdapter(arrayAdapter);
        popup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popup.setVerticalOffset((int) px);
        popup.setHorizontalOffset((int) px1);
        popup.setAnchorView(v);
        popup.setModal(true);
        popup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0) {
                    showPopSpeed();
                    popup.dismiss();
                }
            }
        });
        popup.show();
    }

    /**
     * Two rows, speed and quality, for videos without subtitles. A tap on any other row returns
     * without dismissing the popup.
     */
    private void showPopUpMenuList(ImageView v) {

        Resources resources = getActivity().getResources();
        String[] menuList = resources.getStringArray(R.array.popup_menu_player_list);
        if (listitemSelected.isEmpty() && selectedTrack.isEmpty()) {
            menuList[0] = "Speed: Normal";
            if (videoResolution.isEmpty()) {
                menuList[1] = "Quality: Auto";
            } else {
                menuList[1] = "Quality: Auto " + videoResolution + "p";
            }
        } else if (!listitemSelected.isEmpty() && !selectedTrack.isEmpty()) {
            menuList[0] = "Speed:  " + listitemSelected;
            menuList[1] = getString(R.string.quality_text) + " " + selectedTrack;
        } else if (!listitemSelected.isEmpty() && selectedTrack.isEmpty()) {
            menuList[0] = "Speed: " + listitemSelected;
            menuList[1] = "Quality: Auto " + videoResolution + "p";
        } else if (listitemSelected.isEmpty() && !selectedTrack.isEmpty()) {
            menuList[0] = "Speed: Normal";
            menuList[1] = "Quality:  " + selectedTrack;
        }

        CustomArrayAdapter arrayAdapter = new CustomArrayAdapter(context, menuList,0);
        final ListPopupWindow popup = new ListPopupWindow(getActivity());
        popup.setContentWidth(Utils.measureContentWidth(arrayAdapter, getActivity()));
        getActivity().getResources();

        popup.setBackgroundDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.res_popup_dialog_background));
        popup.setAdapter(arrayAdapter);
        popup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popup.setDropDownGravity(Gravity.END);
        popup.setAnchorView(v);
        popup.setOverlapAnchor(true);
        popup.setModal(true);
        popup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0) {
                    showPopSpeed();
                } else if (position == 1) {
                    showPopQuality();
                } else {
                    return;
                }
                popup.dismiss();
            }
        });
        popup.show();

    }

    /**
     * Live streams get a single quality row, labelled with the chosen track, or with Auto plus the
     * reported resolution.
     */
    private void showPopUpMenuLive(ImageView v) {

        Resources resources = getActivity().getResources();
        String[] menuList = resources.getStringArray(R.array.popup_menu_player_list_live);
        if (selectedTrack.isEmpty()) {
            if (videoResolution.isEmpty()) {
                menuList[0] = "Quality: Auto";
            } else {
                menuList[0] = "Quality: Auto " + videoResolution + "p";
                check4KVideo(menuList[0]);
            }
        } else {
            menuList[0] = "Quality:  " + selectedTrack;
        }

        CustomArrayAdapter arrayAdapter = new CustomArrayAdapter(context, menuList,0);
        final ListPopupWindow popup = new ListPopupWindow(getActivity());
        popup.setContentWidth(Utils.measureContentWidth(arrayAdapter, getActivity()));
        getActivity().getResources();

        popup.setBackgroundDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.res_popup_dialog_background));
        popup.setAdapter(arrayAdapter);
        popup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popup.setDropDownGravity(Gravity.END);
        popup.setAnchorView(v);
        popup.setOverlapAnchor(true);
        popup.setModal(true);
        popup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0) {
                    showPopQuality();
                    popup.dismiss();
                }
            }
        });
        popup.show();


    }

    private void check4KVideo(String videoResolution) {
    }

    /**
     * Opens TrackSelectionHelper's dialog for renderer index 0. Before any mapped track info
     * exists, it does nothing.
     */
    private void showPopQuality() {
        if (trackSelector.getCurrentMappedTrackInfo() != null) {
            trackSelectionHelper.showSelectionDialog(getActivity(), getString(R.string.quality_text),
                    trackSelector.getCurrentMappedTrackInfo(), 0, null,null);

        }
    }

    /**
     * speeds holds the labels and speed_values the numbers at matching indices. Tapping index i
     * stores label i and applies Float.valueOf of value i as the playback speed, which also
     * changes the timing in updateProgress. The popup is anchored to viewMore.
     */
    private void showPopSpeed() {
        String[] speedValuesArray = getActivity().getResources().getStringArray(R.array.speed_values);
        final String[] speedArray = getActivity().getResources().getStringArray(R.array.speeds);

        CustomArrayAdapter arrayAdapter = new CustomArrayAdapter(context, speedArray,0);
        final ListPopupWindow popupMenu = new ListPopupWindow(getActivity());
        popupMenu.setContentWidth(Utils.measureContentWidth(arrayAdapter, getActivity()));
        Resources r = getActivity().getResources();
        float px = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                -30,
                r.getDisplayMetrics()
        );
        float px1 = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                -40,
                r.getDisplayMetrics()
        );

        popupMenu.setBackgroundDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.res_popup_dialog_background));
        popupMenu.setAdapter(arrayAdapter);
        popupMenu.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupMenu.setVerticalOffset((int) px);
        popupMenu.setHorizontalOffset((int) px1);
        popupMenu.setAnchorView(viewMore);
        popupMenu.setModal(true);
        popupMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                listitemSelected = speedArray[position];
                playbackParameters = new PlaybackParameters(Float.valueOf(speedValuesArray[position]));
                player.setPlaybackParameters(playbackParameters);

                popupMenu.dismiss();
            }
        });

        popupMenu.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        popupMenu.show();
    }

    /**
     * On API 23 and above, requests the permission with code 1 when it is missing and returns
     * false, leaving the outcome to onRequestPermissionsResult.
     */
    public boolean isStoragePermissionGranted() {
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (getActivity().checkSelfPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {
                return true;
            } else {
                ActivityCompat.requestPermissions(getActivity(), new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                return false;
            }
        } else { //permission is automatically granted on sdk<23 upon installation
            return true;
        }


    }

    /**
     * Starts the DownloadVideo service with the URL, title, thumbnail, creation time, extension,
     * track index and id as extras. Results come back through a DownloadResultReceiver whose
     * handler is bound to the calling thread and which reports to this fragment.
     */
    private void downloadMediaSource(Uri uri, String extension, String videoId, String vTitle, int index, String imageLink) {
        DownloadResultReceiver downloadReceiver = new DownloadResultReceiver(new Handler());
        downloadReceiver.setReceiver(this);
        downloadIntent = new Intent(Intent.ACTION_SYNC, null, getActivity(), DownloadVideo.class);
        downloadIntent.putExtra(getString(R.string.download_url), uri.toString());
        downloadIntent.putExtra("video_title", vTitle);
        downloadIntent.putExtra("video_url", imageLink);
        downloadIntent.putExtra("video_created_at", createdAt);
        downloadIntent.putExtra(getString(R.string.download_receiver), downloadReceiver);
        downloadIntent.putExtra(getString(R.string.download_extention), extension);
        downloadIntent.putExtra(getString(R.string.track_index), index);
        downloadIntent.putExtra("videoId", videoId);
        getActivity().startService(downloadIntent);
    }

    @Override
    public void onReceiveResult(int resultCode, Bundle resultData) {

    }

    /**
     * A grant of the first permission rebuilds the player. A denial or an empty result shows a
     * toast and finishes the activity.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        if (grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            initializePlayer();
        } else {
            showToast(R.string.storage_permission_denied);
            getActivity().finish();
        }
    }

    /**
     * On API above 23 the player is built here, paired with onStop; API 23 and below wait for
     * onResume. With a Cast session no local player is built, and a Cast item that finished while
     * paused is reported instead.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (!castPlayer.isCastSessionAvailable()) {
            if (Util.SDK_INT > 23) {
                initializePlayer();
            }
        } else {
            isActivityPaused = false;
            if (isMediaFinished) {
                if (Util.SDK_INT > 23) {
                    interfaceLive.onCastMediaPlayFinished();
                    isMediaFinished = false;
                }
            }
        }

    }

    /**
     * Builds the player on API 23 and below, and in any case where the player is gone. After a
     * purchase flagged by isSubscribe, playback restarts from zero with the subscribe overlay
     * hidden and the settings shown.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (!castPlayer.isCastSessionAvailable()) {
            if ((Util.SDK_INT <= 23 || player == null)) {
                initializePlayer();
            }
        } else {
            isActivityPaused = false;
            if (isMediaFinished) {
                if (Util.SDK_INT <= 23 || player == null) {
                    interfaceLive.onCastMediaPlayFinished();
                    isMediaFinished = false;
                }
            }
        }

        if (subscribeState != 0 || isOffline) {
            if (isSubscribe) {
                player.seekTo(0);
                player.setPlayWhenReady(true);
                llSubscribe.setVisibility(View.GONE);
                settingsLayout.setVisibility(View.VISIBLE);
                isSubscribe = false;
            }
        }
    }

    /**
     * On API 23 and below this saves the resume point and pauses; newer versions do it in onStop.
     * A position at or past the duration saves 0, so a finished video restarts. Under Cast it
     * stores the Cast position in both keys and marks the fragment paused.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (!castPlayer.isCastSessionAvailable()) {
            if (Util.SDK_INT <= 23) {
                AppController.storeIntegerPreference("lastViewedVideoId", videoId);
                if (player.getCurrentPosition() >= player.getDuration()){
                    AppController.storeLongPreference("resumeTime",0);
                    AppController.storeLongPreference("castPlayerTime",0);
                }else {
                    AppController.storeLongPreference("resumeTime", player.getCurrentPosition());
                    AppController.storeLongPreference("castPlayerTime", 0);
                }
                if (player.getPlaybackState() != Player.STATE_ENDED) {
                    isPlayState = player.getPlayWhenReady();
                }
                // Pausing goes through the pause button's click so the controller updates exactly
                // as if the user had tapped it.
                pauseButton.performClick();
            }
        }else {
            AppController.storeIntegerPreference("lastViewedVideoId", videoId);
            AppController.storeLongPreference("castPlayerTime", playerPositionCast);
            AppController.storeLongPreference("resumeTime", playerPositionCast);
            isActivityPaused = true;
        }
    }

    /**
     * Mirror of onPause for API above 23, with the same save rules and the same Cast branch.
     */
    @Override
    public void onStop() {
        super.onStop();
        Logger.logInfo("orientation .. onStop");
        if (!castPlayer.isCastSessionAvailable()) {
            if (Util.SDK_INT > 23) {
                AppController.storeIntegerPreference("lastViewedVideoId", videoId);
                if (player.getCurrentPosition() >= player.getDuration()){
                    AppController.storeLongPreference("resumeTime",0);
                    AppController.storeLongPreference("castPlayerTime",0);
                }else {
                    AppController.storeLongPreference("resumeTime", player.getCurrentPosition());
                    AppController.storeLongPreference("castPlayerTime", 0);
                }
                if (player.getPlaybackState() != Player.STATE_ENDED) {
                    isPlayState = player.getPlayWhenReady();
                }
                pauseButton.performClick();
            }
        }else {
            AppController.storeIntegerPreference("lastViewedVideoId", videoId);
            AppController.storeLongPreference("castPlayerTime", playerPositionCast);
            AppController.storeLongPreference("resumeTime", playerPositionCast);
            isActivityPaused = true;
        }

    }

    /**
     * Teardown paired with onViewCreated. It cancels timers and progress posts, dismisses the
     * dialog, releases the player, detaches orientation updates, and unregisters the cast receiver
     * and state listener.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Util.removeTimer();
        mFullScreenDialog.dismiss();
        releasePlayer();
        orientationManager.setOrientationChangedListener(null);
        orientationManager.disable();
        handler.removeCallbacks(updateProgressAction);
        getActivity().unregisterReceiver(castReceiver);
        mCastContext.removeCastStateListener(castStateListener);
    }

    /**
     * Repeats the view teardown. releasePlayer does nothing once the player is already null.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        Util.removeTimer();
        mFullScreenDialog.dismiss();
        releasePlayer();
        orientationManager.setOrientationChangedListener(null);
        orientationManager.disable();
        handler.removeCallbacks(updateProgressAction);
    }

    /**
     * Runs from onStart, onResume, the retry button, a permission grant and the end of a Cast
     * session. It creates the player only when missing and otherwise resumes if isPlayState is
     * set. The source is built only while playerNeedsSource is true.
     */
    private void initializePlayer() {
        Intent intent = getActivity().getIntent();
        // Fullscreen is entered before the player exists whenever startFullscreen was requested.
        if (startFullscreen) {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            openFullscreenDialog();
        }
        if (player == null) {
            playerDetails(intent);
        } else if (isPlayState) {
            playButton.performClick();
        }
        if (playerNeedsSource) {

            if (ACTION_VIEW.equals(action)) {
                Uri[] uris;
                try {
                    // Only the first URI's source is used as the base onto which the subtitle
                    // sources are merged.
                    uris = new Uri[]{Uri.parse(videoLink)};
                    MediaSource[] mediaSources = new MediaSource[uris.length];
                    for (int i = 0; i < uris.length; i++) {
                        mediaSources[i] = buildMediaSource(uris[i], "");
                    }
                    MediaSource mediaSource = mediaSources[0];
                    // Each subtitle track is merged in as a side-loaded source
                    for (int i = 0; i < subtitleList.size(); i++) {
                        Format subtitleFormat = Format.createTextSampleFormat(null, MimeTypes.TEXT_VTT,
                                null, Format.NO_VALUE, 0, subtitleList.get(i).getLanguage(),
                                null, Format.OFFSET_SAMPLE_RELATIVE);
                        MediaSource subtitleSource = new SingleSampleMediaSource.Factory(mediaDataSourceFactory)
                                .setTreatLoadErrorsAsEndOfStream(true)
                                .createMediaSource(Uri.parse(baseUrl + subtitleList.get(i).getUrl()), subtitleFormat, C.TIME_UNSET);
                        mediaSource = new MergingMediaSource(mediaSource, subtitleSource);
                    }
                    // Offline playback is prepared without the ads wrapper.
                    if (isOffline) {
                        // This is the MediaSource representing the media to be played:
                        player.prepare(mediaSource, !isTimelineStatic, isTimelineStatic ? false : true);
                    } else {
                        // Releases the previous ads loader, because this path can run again after
                        // a retry.
                        if (adsLoader != null) {
                            adsLoader.release();
                        }
                        // videoAdUrl is parsed as the ad tag, and the player view's overlay frame
                        // hosts the ad UI.
                        adsLoader = new ImaAdsLoader(context, Uri.parse(videoAdUrl));
                        AdsMediaSource adsMediaSource = new AdsMediaSource(mediaSource,
                                this, adsLoader, simpleExoPlayerView.getOverlayFrameLayout());
                        // Both prepare flags follow !isTimelineStatic, so position and state are
                        // reset unless the timeline is static.
                        player.prepare(adsMediaSource, !isTimelineStatic, isTimelineStatic ? false : true);
                        player.setVideoScalingMode(C.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING);
                    }
                    // Resume applies only when the last-viewed id matches this video. A positive
                    // castPlayerTime, written when a Cast session ends, wins over resumeTime;
                    // castPlayerTime 90000 seeks to 1:30 even if resumeTime is 30000.
                    playerPositionCast = AppController.getLongPreferences("castPlayerTime", 0);
                    lastViewVideoId = AppController.getIntegerPreferences("lastViewedVideoId", -1);
                    if (lastViewVideoId > -1 && lastViewVideoId == videoId) {
                        if (playerPositionCast > 0) {
                            player.seekTo(playerPositionCast);
                            player.setPlayWhenReady(shouldAutoPlay);
                        } else {
                            player.seekTo(AppController.getLongPreferences("resumeTime", 0));
                            player.setPlayWhenReady(shouldAutoPlay);
                        }
                    }
                    // This is cleared only after a successful prepare. If the build above throws,
                    // the catch logs and shows a message, and playerNeedsSource stays true so the
                    // retry button stays visible.
                    playerNeedsSource = false;
                    progressBar.setVisibility(View.VISIBLE);
                    updateButtonVisibilities(false);
                    seekBar.setPreviewLoader(this);
                    seekBar.addOnPreviewChangeListener(this);
                } catch (Exception exception) {
                    Logger.logError(exception);
                    showToast(R.string.something_went_wrong);
                }
            } else {
                // For a non-matching action only the toast is shown, and playerNeedsSource stays
                // true.
                showToast(getString(R.string.unexpected_intent_action, action));
            }


        }
    }


    /**
     * Stream keys for downloaded renditions come from the application's download tracker.
     * buildMediaSource limits offline HLS playlists to them.
     */
    private List<StreamKey> getOfflineStreamKeys(Uri uri) {
        return ((AppController) getActivity().getApplication()).getDownloadTracker().getOfflineStreamKeys(uri);
    }

    /**
     * Returns a new DataSource factory.
     */
    private HttpDataSource.Factory buildHttpDataSourceFactory() {
        return ((AppController) getActivity().getApplication()).buildHttpDataSourceFactory();

    }

    /**
     * Returns a new DataSource factory.
     */
    private DataSource.Factory buildDataSourceFactory() {
        // Reads isOffline at call time, so a factory built before that flag is set is the network
        // one.
        if (isOffline) {
            return ((AppController) getActivity().getApplication()).buildDataSourceFactoryCache();
        } else {
            return ((AppController) getActivity().getApplication()).buildDataSourceFactory();
        }
    }

    private MediaSource buildMediaSource(Uri uri) {
        return buildMediaSource(uri, null);
    }

    /**
     * The content type comes from the override extension with a leading dot, or else from the last
     * path segment; an empty override with a link ending in master.m3u8 infers HLS. DASH and
     * SmoothStreaming also use the HLS factory. Any other type throws IllegalStateException, which
     * initializePlayer catches and reports as a toast. Offline playlists are filtered to the
     * downloaded stream keys.
     */
    private MediaSource buildMediaSource(Uri uri, String overrideExtension) {
        @C.ContentType int type = Util.inferContentType(!TextUtils.isEmpty(overrideExtension) ? "." + overrideExtension
                : uri.getLastPathSegment());
        switch (type) {
            case C.TYPE_DASH:
            case C.TYPE_SS:
            case C.TYPE_HLS:
                if (isOffline) {
                    HlsMediaSource.Factory factory1 = new HlsMediaSource.Factory(mediaDataSourceFactory);
                    factory1.setPlaylistParserFactory(new DefaultHlsPlaylistParserFactory(getOfflineStreamKeys(uri)));
                    factory1.setAllowChunklessPreparation(true);
                    return factory1.createMediaSource(uri);
                } else {
                    HlsMediaSource.Factory factory1 = new HlsMediaSource.Factory(mediaDataSourceFactory);
                    factory1.setAllowChunklessPreparation(true);
                    return factory1.createMediaSource(uri);
                }

            default: {
                throw new IllegalStateException("Unsupported type: " + type);
            }
        }
    }

    /**
     * Builds ad media with a fresh data source factory on each call. HLS is chosen by URI type,
     * and type OTHER is built as progressive extractor media.
     */
    private MediaSource buildMediaSourceAds(Uri uri) {
        @C.ContentType int type = Util.inferContentType(uri);
        switch (type) {
            case C.TYPE_HLS:
                return new HlsMediaSource.Factory(buildDataSourceFactory()).createMediaSource(uri);
            case C.TYPE_OTHER:
                return new ExtractorMediaSource.Factory(buildDataSourceFactory()).createMediaSource(uri);
            default: {
                throw new IllegalStateException("Unsupported type: " + type);
            }
        }
    }

    /**
     * The retry button rebuilds the source. Any button inside debugRootView, such as the quality
     * button, opens the track dialog for the renderer index in its tag. The subscribe button
     * starts SubscriptionActivity from the host activity with request code 203, so the result goes
     * to that activity.
     */
    @Override
    public void onClick(View view) {
        if (view == retryButton) {
            initializePlayer();
        } else if (view.getParent() == debugRootView) {
            if (trackSelector.getCurrentMappedTrackInfo() != null) {
                trackSelectionHelper.showSelectionDialog(
                        getActivity(), ((Button) view).getText(),
                        trackSelector.getCurrentMappedTrackInfo(),
                        (int) view.getTag(), null,null);
            }
        } else if (view.getId() == R.id.button_subscribe) {
            Intent videoPlayIntent = new Intent(activityContext, SubscriptionActivity.class);
            videoPlayIntent.putExtra("title", "Subscription Details");
            videoPlayIntent.putExtra("fromDetail", true);
            activityContext.startActivityForResult(videoPlayIntent, 203);
        }
    }

    // OnClickListener methods

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {


    }

    // PlayerControlView.VisibilityListener implementation

    @Override
    public void onVisibilityChange(int visibility) {
        // Mirrors the controller's visibility onto the control overlay, the spinner and the
        // next-episode card, the last only if a next episode exists. While retry is visible the
        // controls are forced back on. The pause button is disabled while the buffering spinner
        // shows, and subtitles rise 30 dp above visible controls.
        controlsVisibility = visibility;
        InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.hideSoftInputFromWindow(simpleExoPlayerView.getWindowToken(), 0);
        debugRootView.setVisibility(visibility);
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
            subtitleView.setPadding(0, 0, 0, (int) convertDpToPixel(30f, getActivity()));
        }
        // Hide navigation keys
        hideNavigationKeys();
    }

    /**
     * The flags go on the fullscreen dialog's decor view only. The sticky immersive flag hides the
     * bars again after the user swipes them in.
     */
    private void hideNavigationKeys() {
        int UI_OPTIONS_NO_NAVIGATION =
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                        View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                        View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                        View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        mFullScreenDialog.getWindow().getDecorView().setSystemUiVisibility(UI_OPTIONS_NO_NAVIGATION);
    }

    /**
     * Forces the overlays on after playback ends or fails, regardless of the controller timeout.
     */
    private void showControls() {
        debugRootView.setVisibility(View.VISIBLE);
        if (nextVideoId != null) {
            episodeLayout.setVisibility(View.VISIBLE);
        }
        spinnerView.setVisibility(View.VISIBLE);
    }

    /**
     * Rebuilds the overlay on each call. It clears debugRootView, shows retry only while
     * playerNeedsSource is true, and shows the offline banner when there is also no network. For
     * each video renderer with tracks, the quality button is tagged with the renderer index and
     * inserted before retry. The multi-audio icon shows only when there is more than one audio
     * group.
     */
    public void updateButtonVisibilities(boolean playbackEnded) {
        debugRootView.removeAllViews();
        retryButton.setVisibility(playerNeedsSource ? View.VISIBLE : View.GONE);

        if (!Utils.checkNetConnection(getActivity())) {
            llNoInternet.setVisibility(playerNeedsSource ? View.VISIBLE : View.GONE);
        } else {
            llNoInternet.setVisibility(View.GONE);
        }

        if (retryButton.getVisibility() == View.VISIBLE) {
            hdButton.setVisibility(View.GONE);
            playButton.setImageResource(R.drawable.ic_refresh);
            progressBar.setVisibility(View.GONE);
            // Retry is detached from its old parent so it can be re-added to debugRootView as the
            // last child.
            if (retryButton.getParent() != null)
                ((ViewGroup) retryButton.getParent()).removeView(retryButton);
        } else {
            hdButton.setVisibility(View.GONE);
            // Ended playback shows the replay icon; otherwise the play icon is shown.
            playButton.setImageResource(playbackEnded ? R.drawable.replay : R.drawable.play);
        }
        debugRootView.addView(retryButton);

        // Nothing more can be shown until both a player and mapped track info exist.
        if (player == null) {
            return;
        }
        MappedTrackInfo mappedTrackInfo = trackSelector.getCurrentMappedTrackInfo();
        if (mappedTrackInfo == null) {
            return;
        }

        if (mappedTrackInfo.getTrackGroups(C.TRACK_TYPE_AUDIO).length <= 1) {
            multiAudioImage.setVisibility(View.GONE);
        } else {
            multiAudioImage.setVisibility(View.VISIBLE);
        }
        for (int i = 0; i < mappedTrackInfo.length; i++) {
            if (mappedTrackInfo.getTrackGroups(i).length != 0
                    && player.getRendererType(i) == C.TRACK_TYPE_VIDEO) {
                hdButton.setTag(i);
                hdButton.setOnClickListener(this);
                if (hdButton.getParent() != null)
                    ((ViewGroup) hdButton.getParent()).removeView(hdButton);
                // 55 dp rounded to pixels: at density 3 this gives 165.5, which truncates to 165.
                int min = (int) (55 * getContext().getResources().getDisplayMetrics().density + 0.5f);
                LinearLayout.LayoutParams buttonLayoutParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                );
                buttonLayoutParams.gravity = Gravity.CENTER;
                buttonLayoutParams.leftMargin = min;
                layoutParent.setLayoutParams(buttonLayoutParams);
                // Index childCount - 1 places the quality button just before the retry button
                // added above.
                debugRootView.addView(hdButton, debugRootView.getChildCount() - 1);
            }
        }

    }

    /**
     * One tick of the progress loop. It enforces the preview limit, updates skip and next-episode
     * visibility, reports watch-percentage milestones, then posts itself again while the player is
     * neither idle nor ended.
     */
    private void updateProgress() {
        if (player != null) {
            player.setVideoScalingMode(C.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING);
            long currentPosition = player.getCurrentPosition();
            long duration = player.getDuration();
            // Integer percentage of the duration: 600000 ms of 2400000 ms gives 25.
            long percent = 100L * currentPosition / duration;
            // Non-subscribers only get a one-minute preview
            if (currentPosition > 59999L && (videoPrice.isEmpty() || categoryId != 1) && videoType == 1
                    && AppController.getIntegerPreferences("is_subscribed", 0) == 0) {
                // Once playback passes 59,999 ms, the user is sent back to zero and paused, then
                // shown the subscribe overlay with the settings hidden.
                player.seekTo(0);
                player.setPlayWhenReady(false);
                llSubscribe.setVisibility(View.VISIBLE);
                tvSubscribe.setVisibility(View.VISIBLE);
                btnSubscribe.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                settingsLayout.setVisibility(View.GONE);
            }
            if (nextVideoId != null) {
                episodeLayout.setVisibility(controlsVisibility);
            }
            if (!isLiveFlag) {
                // The rewind arrow hides in the first 9 s and the forward arrow in the last 9 s.
                // For a 120000 ms video the forward arrow hides after 111000 ms.
                if (currentPosition < 9000) {
                    rwdimage.setVisibility(View.GONE);
                } else {
                    rwdimage.setVisibility(View.VISIBLE);
                }
                if (currentPosition > duration - 9000) {
                    fwdimage.setVisibility(View.GONE);
                } else {
                    fwdimage.setVisibility(View.VISIBLE);
                }
            }
            Logger.logInfo("updateProgress ... " + percent);
            // The bands are 10 to 30 and 60 to 80 in whole percent, and each fires once on entry
            // through the edge flag. A tick anywhere else clears the flag. At 100 percent the stop
            // check runs on every tick.
            if (percent > 9 && percent < 31) {
                if (!isInSeekPosition) {
                    seekPercentageUpddateListener.updateSeekPercent(50);
                }
                isInSeekPosition = true;
            } else if (percent > 59 && percent < 81) {
                if (!isInSeekPosition) {
                    seekPercentageUpddateListener.updateSeekPercent(100);
                }
                isInSeekPosition = true;
            } else {
                if (percent > 99.9) {
                    seekPercentageUpddateListener.checkForStopPlayer();
                }
                isInSeekPosition = false;
            }

            // Schedule the next update, aligned to the playback speed
            handler.removeCallbacks(updateProgressAction);
            int playbackState = player == null ? Player.STATE_IDLE : player.getPlaybackState();
            if (playbackState != Player.STATE_IDLE && playbackState != Player.STATE_ENDED) {
                long delayMs = 1000;
                if (player.getPlayWhenReady() && playbackState == Player.STATE_READY) {
                    float playbackSpeed = player.getPlaybackParameters().speed;
                    if (!(playbackSpeed <= 0.1f)) {
                        if (playbackSpeed <= 5f) {
                            // Aligns updates to whole media seconds. At speed 1 and position 12345
                            // the period is 1000 and the delay 655. At speed 0.5 the period is 500
                            // and the delay 155, scaled to 310 ms of real time. A delay under a
                            // fifth of the period gains a full period, so 100 becomes 1100 at
                            // speed 1. Speeds of 0.1 or less keep 1000 ms, and speeds above 5 use
                            // 200 ms.
                            long updatePeriodMs = 1000 / Math.max(1, Math.round(1f / playbackSpeed));
                            delayMs = updatePeriodMs - currentPosition % updatePeriodMs;
                            if (delayMs < updatePeriodMs / 5) {
                                delayMs += updatePeriodMs;
                            }
                            if (playbackSpeed != 1f) {
                                delayMs = (long) (delayMs / playbackSpeed);
                            }
                        } else {
                            delayMs = 200;
                        }
                    }
                }
                handler.postDelayed(updateProgressAction, delayMs);
            }
        }
    }

    /**
     * Rounds to the nearest second, so 3725600 ms gives "1:02:06" and 65400 ms gives "01:05", and
     * TIME_UNSET shows as zero. formatBuilder is cleared first because the shared Formatter
     * appends to it.
     */
    private String stringForTime(long timeMs) {
        if (timeMs == C.TIME_UNSET) {
            timeMs = 0;
        }
        long totalSeconds = (timeMs + 500) / 1000;
        long seconds = totalSeconds % 60;
        long minutes = totalSeconds / 60 % 60;
        long hours = totalSeconds / 3600;
        formatBuilder.setLength(0);
        return hours > 0 ? formatter.format("%d:%02d:%02d", hours, minutes, seconds).toString()
                : formatter.format("%02d:%02d", minutes, seconds).toString();
    }


    /**
     * Saves the position as resumeTime and pauses, so a rebuilt source can resume from there.
     * castPlayerTime is left untouched.
     */
    private void updateStartPosition() {
        if (player != null) {
            AppController.storeIntegerPreference("lastViewedVideoId", videoId);
            AppController.storeLongPreference("resumeTime", player.getCurrentPosition());
            player.setPlayWhenReady(false);
            shouldAutoPlay = true;
        }

    }

    private void loadLocale() {
        language = AppController.getStringPreference("language", "en");
    }


    // User controls
    public void pausePlayer() {
        if (pauseButton != null) {
            pauseButton.performClick();
        }
    }

    /**
     * Rewinds to zero with playback on, and leaves fullscreen if it is active.
     */
    public void stopPlayer() {
        player.seekTo(0);
        player.setPlayWhenReady(true);
        if (mExoPlayerFullscreen) {
            interfaceLive.exitFullScreen();
            closeFullscreenDialog();
        }
    }

    /**
     * Saves the autoplay state and window index before release. The position is saved only for a
     * non-empty timeline with a seekable window; otherwise it stays TIME_UNSET, so player() starts
     * at the default. The selector and helpers are nulled along with the player, so callers must
     * check player first.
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
     * The tag is the group and format pair set in buildView. It clears every box of that group in
     * the checkBoxes field and checks the chosen one, which makes each group single-choice, and
     * keeps the format index for restartDownload.
     */
    public void trackSelected(View view, boolean b, CheckBox[][] checkBoxes) {
        Pair<Integer, Integer> mapping = (Pair<Integer, Integer>) view.getTag();
        isDownloadTrackSelected = true;
        int groupIndex = mapping.first;
        this.trackFormatIndex = mapping.second;
        for (int i = 0; i < this.checkBoxes[groupIndex].length; i++) {
            this.checkBoxes[groupIndex][i].setChecked(false);
        }
        this.checkBoxes[groupIndex][trackFormatIndex].setChecked(true);

    }

    /**
     * Lists renderer 0's formats as checkboxes, with one divider before each group. Only formats
     * reported FORMAT_HANDLED get a tag and a click listener; the rest are disabled. The
     * formatIndex field serves as the loop counter, so afterwards it holds the last group's
     * length.
     */
    @SuppressLint("InflateParams")
    private View buildView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(PlayerFragment.this.getActivity());
        View dialogView = inflater.inflate(R.layout.track_selection_dialog, null);
        ViewGroup root = (ViewGroup) dialogView.findViewById(R.id.root);

        if (trackSelector.getCurrentMappedTrackInfo() != null) {


            TrackGroupArray trackGroups;
            trackGroups = trackSelector.getCurrentMappedTrackInfo().getTrackGroups(0);
            boolean[] enableMultipleChoiceForMultipleAudioTracks = new boolean[trackGroups.length];

            // Resolves the theme's selectableItemBackground once and recycles the TypedArray
            // before the loops.
            TypedArray attrs = getActivity().getTheme().obtainStyledAttributes(new int[]{android.R.attr.selectableItemBackground});
            int resId = attrs.getResourceId(0, 0);
            attrs.recycle();
            checkBoxes = new CheckBox[trackGroups.length][];
            for (int groupIndex2 = 0; groupIndex2 < trackGroups.length; groupIndex2++) {
                TrackGroup trackGroup = trackGroups.get(groupIndex2);
                boolean enableMultipleChoice = enableMultipleChoiceForMultipleAudioTracks[groupIndex2];
                checkBoxes[groupIndex2] = new CheckBox[trackGroup.length];
                for (formatIndex = 0; formatIndex < trackGroup.length; formatIndex++) {
                    if (formatIndex == 0) {
                        root.addView(inflater.inflate(R.layout.list_divider, root, false));
                    }
                    CheckBox contentView = (CheckBox) inflater.inflate(R.layout.checked_layout, root, false);
                    contentView.setBackgroundResource(resId);
                    contentView.setText(buildTrackName(trackGroup.getFormat(formatIndex)));
                    if (trackSelector.getCurrentMappedTrackInfo().getTrackFormatSupport(0, groupIndex2, formatIndex)
                            == C.FORMAT_HANDLED) {
                        contentView.setFocusable(true);
                        contentView.setTag(Pair.create(groupIndex2, formatIndex));
                        contentView.setOnClickListener(this);
                    } else {
                        contentView.setFocusable(false);
                        contentView.setEnabled(false);
                    }
                    checkBoxes[groupIndex2][formatIndex] = contentView;
                    root.addView(contentView);
                }
            }
        }
        return dialogView;
    }

    private String getDate() {
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd MMM, yyyy HH:mm a");
        String dateString = simpleDateFormat.format(calendar.getTime());
        return dateString;
    }

    private void showAudioPopup(ImageView v) {
        trackSelector.getCurrentMappedTrackInfo();
    }

    /**
     * Shows a long toast from a string resource.
     */
    public void showToast(int messageId) {
        showToast(getString(messageId));
    }

    public void showToast(String message) {
        Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onDownloadsChanged() {
    }

    /**
     * Splits videoLink on "/" and takes the second-to-last segment. The local file keeps
     * everything from that segment's first occurrence on, so a link ending in
     * movies/720p/index.m3u8 stores 720p/index.m3u8 under files/vplay/userId/media/videos/. If
     * that file is missing, parent folders are created and DownloadVideo starts with
     * trackFormatIndex. If it exists, the user is asked to pick a resolution.
     */
    public void restartDownload() {
        String[] m3uPlaylistFileNameFormat = videoLink.split("/");
        String url=m3uPlaylistFileNameFormat[m3uPlaylistFileNameFormat.length-2];
        String videoResUrl = videoLink.substring(0,videoLink.indexOf(url));
        downloadButton.setImageResource(R.drawable.ic_cancel_download);
        donutProgress.setVisibility(View.VISIBLE);
        downloadUri = Uri.parse(videoLink);

        String videoPath = getContext().getFilesDir().getAbsolutePath() + File.separator + "vplay" + File.separator + userId + File.separator + "media" + File.separator + "videos" + File.separator;
        String fileName = videoLink.substring(videoResUrl.length());
        String videoFileLoc = videoPath + fileName;
        File videoFile = new File(videoFileLoc);
        if (!videoFile.exists()) {
            File dir = videoFile.getParentFile();
            if (!dir.exists()) {
                dir.mkdirs();
            }
            showToast(getString(R.string.download_restarted_toast));
            downloadMediaSource(downloadUri, "", String.valueOf(videoId), title, trackFormatIndex, thumbnailUrl);
            isDownloadTrackSelected = false;
        } else {
            Logger.showShortMessage(getActivity(), "Please select the download resolution option");
        }
    }


    private void showSubtitle() {
        trackSelector.getCurrentMappedTrackInfo();
    }

    @Override
    public void onAudioSelected(String audioLang) {
    }


    /**
     * Hides the artist grid and resumes playback.
     */
    @Override
    public void onCloseClick() {
        hideFragment(artistGridFragment);
        player.setPlayWhenReady(true);
    }

    @Override
    public void onQueuePositionChanged(int previousIndex, int newIndex) {

    }

    /**
     * Stores the reported resolution as text, and the menus append "p" to it, so 720 reads as
     * "Auto 720p".
     */
    @Override
    public void onVideoSizeChanged(int resolution) {
        this.videoResolution = String.valueOf(resolution);
    }

    /**
     * Acts only when system auto-rotate is on. Landscape enters fullscreen; any other orientation
     * tells the host and leaves fullscreen.
     */
    @Override
    public void onOrientationChanged(int orientation) {
        this.orientation = orientation;
        Logger.logInfo("onOrientationChanged orientation :: " + this.orientation);
        if (Settings.System.getInt(getActivity().getContentResolver(),
                Settings.System.ACCELEROMETER_ROTATION, 0) == 1) {
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                openFullscreenDialog();
            } else {
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                interfaceLive.exitFullScreen();
                closeFullscreenDialog();
            }
        }


    }
}
