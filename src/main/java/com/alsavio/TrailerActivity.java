/*
 * Plays one trailer, whose URI arrives as the "trailer_uri" intent extra, in an ExoPlayer view
 * with custom controls, a retry button and a no-internet notice. onCreate wires the views and
 * click handlers, and the lifecycle callbacks create the player through initializePlayer and free
 * it through releasePlayer, split by API level. The needsPrepare flag ties these together:
 * setPlayer and playback errors set it, initializePlayer prepares the media and clears it, and
 * updateButtonVisibilities reads it to decide whether retry shows. Fullscreen is toggled by the
 * buttons or, when system auto-rotate is on, by orientation callbacks; both change resize mode,
 * window flags, requested orientation and which toggle button is visible.
 */
package com.alsavio;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.annotation.StyleRes;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.RenderersFactory;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.mediacodec.MediaCodecRenderer.DecoderInitializationException;
import com.google.android.exoplayer2.mediacodec.MediaCodecUtil.DecoderQueryException;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelection;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.PlayerControlView;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.util.Util;
import com.alvoro.R;
import com.alvoro.app.AppController;
import com.alvoro.app.Utils;
import com.alvoro.views.OrientationManager;

/**
 * Listens to controller visibility to keep the back button in step with it, and to orientation
 * changes to switch fullscreen automatically.
 */
public class TrailerActivity extends Activity
    implements PlayerControlView.VisibilityListener,
    OrientationManager.OrientationChangeListener {

  /**
   * Language code filled by loadLocale and applied before the layout is inflated, so inflated
   * strings use that locale.
   */
  public String language = "";
  public PlayerView playerView;
  public DataSource.Factory mediaDataSourceFactory;
  public OrientationManager orientationManager;
  /**
   * Window index saved by releasePlayer and used by setPlayer to seek back to it when a new player
   * is built; starts at 0.
   */
  public int playerWindow;

  /**
   * Static, so one bandwidth estimate is shared by all instances; the adaptive track selection
   * uses it to pick stream quality.
   */
  public static final DefaultBandwidthMeter BANDWIDTH_METER = new DefaultBandwidthMeter();
  public DefaultTrackSelector trackSelector;
  public SimpleExoPlayer player;

  /**
   * True while the player has no prepared media source. setPlayer and playback errors set it, and
   * initializePlayer clears it after prepare; it also decides whether the retry button is shown.
   */
  public boolean needsPrepare;
  public String trailerUri;
  public ProgressBar progressBar;
  public ImageButton pauseButton;
  public ImageButton playButton;
  public ImageButton fullscreen;
  public ImageButton exitFullscreen;
  public ImageView backButton;
  public TextView llNoInternet;
  public ImageView retryButton;

  /**
   * Builds a new player with adaptive track selection, attaches it to the view and queues
   * autoplay. It leaves needsPrepare true because no media source is set yet, so initializePlayer
   * must prepare it afterwards.
   */
  private void setPlayer() {

    TrackSelection.Factory videoTrackSelectionFactory = new AdaptiveTrackSelection.Factory(BANDWIDTH_METER);
    trackSelector = new DefaultTrackSelector(videoTrackSelectionFactory);
    RenderersFactory renderersFactory = new DefaultRenderersFactory(this);
    player = ExoPlayerFactory.newSimpleInstance(this,renderersFactory,
        trackSelector, new DefaultLoadControl());
    playerView.setPlayer(player);
    player.setPlayWhenReady(true);
    // Restores the window index saved by the last releasePlayer, so a player rebuilt after onStop
    // returns to the same window at its default position.
    player.seekToDefaultPosition(playerWindow);
    player.addListener(new PlayerEventListener());
    needsPrepare = true;
  }

  public static void requestFullScreen(TrailerActivity trailerActivity) {
    trailerActivity.setPlayerInFullScreen();
  }

  public static void requestExitFullScreen(TrailerActivity trailerActivity) {
    trailerActivity.exitPlayerFromFullScreen();
  }

  /**
   * With an empty override, which is what initializePlayer passes, the type comes from the URI's
   * last path segment: for example "trailer.m3u8" gives TYPE_HLS and "trailer.mp4" gives
   * TYPE_OTHER.
   */
  private MediaSource buildMediaSource(Uri uri, String overrideExtension) {
    int type =
        TextUtils.isEmpty(overrideExtension)
            ? Util.inferContentType(uri.getLastPathSegment())
            : Util.inferContentType("." + overrideExtension);
    switch (type) {
      case C.TYPE_DASH:
      case C.TYPE_SS:
      case C.TYPE_HLS:
        // Chunkless preparation lets prepare finish from the playlist alone when it declares
        // enough format information, without first downloading media chunks.
        return new HlsMediaSource.Factory(mediaDataSourceFactory)
            .setAllowChunklessPreparation(true)
            .createMediaSource(uri);
      // Progressive files such as MP4 go through the extractor source.
      case C.TYPE_OTHER:
        return new ExtractorMediaSource.Factory(mediaDataSourceFactory)
            .createMediaSource(uri);
      default:
        // The exception propagates out of initializePlayer for any type not matched above.
        throw new IllegalStateException("Unsupported type: " + type);
    }
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    loadLocale();
    Utils.changeLocale(language, getApplicationContext(), this);
    setContentView(R.layout.activity_trailer_layout);

    playerView = findViewById(R.id.player_view);
    progressBar = findViewById(R.id.progress_bar);
    pauseButton = findViewById(R.id.exo_pause);
    playButton = findViewById(R.id.exo_play);
    TextView settings1 = findViewById(R.id.exo_settings);
    settings1.setVisibility(View.GONE);
    TextView episode1 = findViewById(R.id.exo_episodes);
    episode1.setVisibility(View.GONE);
    TextView settings = findViewById(R.id.exo_settings);
    settings.setVisibility(View.GONE);
    ImageView rwdImage = findViewById(R.id.rwd_image);
    ImageView frwdImage = findViewById(R.id.frwd_image);
    rwdImage.setVisibility(View.GONE);
    frwdImage.setVisibility(View.GONE);

    fullscreen = findViewById(R.id.exo_fullscreen);
    fullscreen.setVisibility(View.VISIBLE);
    exitFullscreen = findViewById(R.id.exo_exitfullscreen);
    llNoInternet = findViewById(R.id.tv_no_internet);
    retryButton = findViewById(R.id.retry_button);

    trailerUri = getIntent().getStringExtra("trailer_uri");
    // The data source factory comes from the application object, so network setup is shared with
    // the rest of the app.
    mediaDataSourceFactory = ((AppController) getApplication()).buildDataSourceFactory();

    backButton = findViewById(R.id.back_button_player);
    backButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        finish();
      }
    });

    fullscreen.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        requestFullScreen(TrailerActivity.this);
      }
    });

    exitFullscreen.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        requestExitFullScreen(TrailerActivity.this);
      }
    });
    playerView.setControllerVisibilityListener(this);
    // FLAG_SECURE keeps the window content out of screenshots and off non-secure displays.
    getWindow().setFlags(
        WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE
    );

    // Retry reuses initializePlayer, which re-prepares only when needsPrepare is true, as it is
    // after an error.
    retryButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        initializePlayer();
      }
    });
  }

  /**
   * Windowed-mode flags: they dim the system bars and keep the layout stable, but unlike
   * hideSystemUiFullScreen they do not hide the status bar.
   */
  private void hideSystemUi() {
    playerView.setSystemUiVisibility(
        View.SYSTEM_UI_FLAG_LOW_PROFILE
            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
  }

  /**
   * Fill mode crops the video to fill the landscape screen. The toggle buttons swap so that only
   * exit-fullscreen shows.
   */
  private void setPlayerInFullScreen() {
    playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FILL);
    getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    hideSystemUiFullScreen();
    fullscreen.setVisibility(View.GONE);
    exitFullscreen.setVisibility(View.VISIBLE);
  }

  private void hideSystemUiFullScreen() {
    playerView.setSystemUiVisibility(
        View.SYSTEM_UI_FLAG_LOW_PROFILE
            | View.SYSTEM_UI_FLAG_FULLSCREEN
            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
  }

  /**
   * Reverses setPlayerInFullScreen: fit mode, portrait lock and the windowed system UI flags.
   */
  private void exitPlayerFromFullScreen() {
    playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT);
    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    hideSystemUi();
    fullscreen.setVisibility(View.VISIBLE);
    exitFullscreen.setVisibility(View.GONE);
  }

  @Override
  public void onDestroy() {
    // releasePlayer checks for null, so calling it again after onStop has already released the
    // player does nothing. The next line clears the listener set in onStart.
    super.onDestroy();
    releasePlayer();
    orientationManager.setOrientationChangedListener(null);
  }

  @Override
  public void onOrientationChanged(int orientation) {
    // Acts only when the system auto-rotate setting is 1. When it is off, or missing (default 0),
    // only the buttons change fullscreen.
    if(Settings.System.getInt(getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0) == 1) {
      if(orientation == Configuration.ORIENTATION_LANDSCAPE) {
        setPlayerInFullScreen();
      } else { //portrait
        exitPlayerFromFullScreen();
      }
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    // On API 23 and below the player is created here. On newer levels onStart has already built
    // it, so this branch runs only when player is null.
    if (Util.SDK_INT <= 23 || player == null) {
      initializePlayer();
    }
  }

  @Override
  public void onStart() {
    super.onStart();
    // From API 24 the player lives from onStart to onStop. Orientation listening also starts here
    // and is disabled in onStop.
    if (Util.SDK_INT > 23) {
      initializePlayer();
    }
    orientationManager = OrientationManager.getInstance(this);
    orientationManager.setOrientationChangedListener(this);
    orientationManager.enable();
  }

  /**
   * Creates the player if there is none, then prepares the trailer only when needsPrepare is set.
   * resetPosition true makes playback start at the window's default position.
   */
  private void initializePlayer() {
    if (player == null) {
      setPlayer();
    }

    if (needsPrepare) {
      MediaSource mediaSource = buildMediaSource(Uri.parse(trailerUri), "");
      player.prepare(mediaSource, /* resetPosition= */ true, /* resetState= */ false);
      playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT);
      // needsPrepare is cleared before updateButtonVisibilities runs, so the retry button and the
      // no-internet notice are hidden. The progress bar stays visible until the state listener
      // reports ready.
      needsPrepare = false;
      progressBar.setVisibility(View.VISIBLE);
      updateButtonVisibilities(false);
    }
  }

  @Override
  public void onStop() {
    super.onStop();
    orientationManager.disable();
    // On API 23 and below the player is not released here; it lives until onDestroy.
    if (Util.SDK_INT > 23) {
      releasePlayer();
    }
  }

  /**
   * Saves the current window index into playerWindow before release. It then nulls player so the
   * next initializePlayer builds a fresh one.
   */
  private void releasePlayer() {
    if (player != null) {
      playerWindow = player.getCurrentWindowIndex();
      boolean playWhenReady = player.getPlayWhenReady();
      player.release();
      player = null;
    }
  }

  /**
   * Retry follows needsPrepare; the notice additionally needs the network check to fail. When
   * retry is visible, the play button shows a refresh icon and the spinner hides; otherwise it
   * shows replay if completed, else play. Example: after an error while offline, needsPrepare is
   * true, so both retry and the notice appear.
   */
  public void updateButtonVisibilities(boolean completed) {
    retryButton.setVisibility(needsPrepare ? View.VISIBLE : View.GONE);
    if (!Utils.checkNetConnection(this)) {
      llNoInternet.setVisibility(needsPrepare ? View.VISIBLE : View.GONE);
    } else {
      llNoInternet.setVisibility(View.GONE);
    }
    if (retryButton.getVisibility() == View.VISIBLE) {
      playButton.setImageResource(R.drawable.ic_refresh);
      progressBar.setVisibility(View.GONE);
    } else {
      playButton.setImageResource(
          completed
              ? R.drawable.replay
              : R.drawable.ic_round_play_arrow_24);
    }
  }

  /**
   * The back button follows the controller's visibility. While retry is visible the controller is
   * shown again at once, so retry stays reachable.
   */
  @Override
  public void onVisibilityChange(int visibility) {
    backButton.setVisibility(visibility);
    if(retryButton.getVisibility() == View.VISIBLE) {
      playerView.showController();
    }
    // Pause can't be clicked while the progress bar is on screen. isShown also requires every
    // ancestor to be visible.
    pauseButton.setClickable(progressBar.isShown() ? false : true);
  }

  /**
   * Forces back and retry visible; called after errors and when playback ends.
   */
  private void showControls() {
    backButton.setVisibility(View.VISIBLE);
    retryButton.setVisibility(View.VISIBLE);
  }

  /**
   * Fires the retry click listener, which calls initializePlayer.
   */
  public void retryPlay() {
    retryButton.performClick();
  }

  /**
   * Receives player events; only errors, track changes and state changes are acted on.
   */
  public class PlayerEventListener implements Player.EventListener {

    public PlayerEventListener() {
      // Do nothing.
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
      needsPrepare = true;
      updateStartPosition();
      updateButtonVisibilities(false);
      showControls();

    }

    @Override
    public void onTracksChanged(TrackGroupArray ignored, TrackSelectionArray trackSelections) {
      updateButtonVisibilities(false);
      MappingTrackSelector.MappedTrackInfo mappedTrackInfo = trackSelector.getCurrentMappedTrackInfo();
      if (mappedTrackInfo != null) {
        if (mappedTrackInfo.getTrackTypeRendererSupport(C.TRACK_TYPE_VIDEO)
            == MappingTrackSelector.MappedTrackInfo.RENDERER_SUPPORT_UNSUPPORTED_TRACKS) {
          showToast(getString(R.string.error_unsupported_video));
        }
        if (mappedTrackInfo.getTrackTypeRendererSupport(C.TRACK_TYPE_AUDIO)
            == MappingTrackSelector.MappedTrackInfo.RENDERER_SUPPORT_UNSUPPORTED_TRACKS) {
          showToast(getString(R.string.error_unsupported_audio));
        }
      }
    }

    @Override
    public void onLoadingChanged(boolean isLoading) {
      // Do nothing.
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
      if (!playWhenReady) {
        progressBar.setVisibility(View.GONE);
      } else {
        if (playWhenReady && playbackState == Player.STATE_BUFFERING) {
          progressBar.setVisibility(View.VISIBLE);
          updateButtonVisibilities(false);
        } else if (playWhenReady && playbackState == Player.STATE_READY) {
          playButton.setImageResource(R.drawable.ic_round_play_arrow_24);
          progressBar.setVisibility(View.GONE);
          updateButtonVisibilities(false);
        }
      }
      // At the end of playback the spinner hides and back is shown. With needsPrepare false,
      // updateButtonVisibilities(true) hides retry and sets the replay icon.
      if (playWhenReady && playbackState == Player.STATE_ENDED) {
        progressBar.setVisibility(View.GONE);
        showControls();
        updateButtonVisibilities(true);
      }
    }

    @Override
    public void onRepeatModeChanged(int repeatMode) {
      // Do nothing.
    }

    @Override
    public void onSeekProcessed() {
    }

    @Override
    public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
      // Do nothing.
    }

    @Override
    public void onPositionDiscontinuity(int reason) {
      // Do nothing.
    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
      // Do nothing.
    }

    @Override
    public void onTimelineChanged(Timeline timeline,
        @Nullable Object manifest, int reason) {
      // Do nothing.
    }
  }

  /**
   * Only pauses the player; the current position is left as it is.
   */
  private void updateStartPosition() {
    if (player != null) {
      player.setPlayWhenReady(false);
    }
  }

  public void showToast(String message) {
    Toast.makeText(TrailerActivity.this, message, Toast.LENGTH_LONG).show();
  }

  /**
   * Returns a message only for decoder initialization failures, and null for anything else. A null
   * decoderName means no decoder was found, and the message then says decoders couldn't be
   * queried, no secure decoder exists, or none exists for the MIME type. A non-null name means
   * that decoder was found but failed to instantiate.
   */
  public String exceptionHandling(Exception e) {
    String errorString = null;
    if (e instanceof DecoderInitializationException) {
      DecoderInitializationException decoderInitializationException =
          (DecoderInitializationException) e;
      if (decoderInitializationException.decoderName == null) {
        if (decoderInitializationException.getCause() instanceof DecoderQueryException) {
          errorString = getString(R.string.error_querying_decoders);
        } else if (decoderInitializationException.secureDecoderRequired) {
          errorString =
              getString(
                  R.string.error_no_secure_decoder, decoderInitializationException.mimeType);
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

  private void loadLocale() {
    // Reads the saved language, or "en" when none is stored.
    language = AppController.getStringPreference("language", "en");
  }

  /**
   * setTheme only affects views inflated afterwards, so this must run before setContentView to
   * change the layout.
   */
  public void setAppTheme(@StyleRes int appTheme) {
    setTheme(appTheme);
  }
}
