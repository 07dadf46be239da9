// Stand-in for ExoPlayer's PlayerControlView (2.9-era API): the controller's state (shown or
// hidden, auto-hide while playing) and its wiring to the player. It does not inflate a layout: it
// drives the views with the library's ids (exo_play, exo_pause, exo_progress as a TimeBar,
// exo_position, exo_duration) that the app's layout puts inside it (or inside the PlayerView).
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Timeline;

import java.util.Formatter;
import java.util.Locale;

public class PlayerControlView extends FrameLayout {

    /** Told when the controls are shown or hidden. */
    public interface VisibilityListener {
        void onVisibilityChange(int visibility);
    }

    /**
     * This timeout is fixed here, while ExoPlayer's controller lets it be changed or disabled.
     */
    public static final int DEFAULT_SHOW_TIMEOUT_MS = 5000;

    private final ViewGroup controlsRoot;
    private final ComponentListener componentListener = new ComponentListener();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable updateProgressAction = this::updateProgress;
    private final Runnable hideAction = this::hide;
    private final StringBuilder formatBuilder = new StringBuilder();
    private final Formatter formatter = new Formatter(formatBuilder, Locale.getDefault());

    @Nullable private Player player;
    @Nullable private VisibilityListener visibilityListener;
    private boolean shown;
    private boolean scrubbing;
    @Nullable private View playButton;
    @Nullable private View pauseButton;
    @Nullable private TimeBar timeBar;
    @Nullable private TextView positionView;
    @Nullable private TextView durationView;

    public PlayerControlView(Context context) {
        this(context, (AttributeSet) null);
    }

    public PlayerControlView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PlayerControlView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        controlsRoot = this;
        shown = getVisibility() == VISIBLE;
    }

    /** A controller for the controls inside another view (the PlayerView); starts hidden. */
    PlayerControlView(Context context, ViewGroup controlsRoot) {
        super(context);
        this.controlsRoot = controlsRoot;
        shown = false;
    }

    public void setPlayer(@Nullable Player player) {
        if (this.player != null) {
            this.player.removeListener(componentListener);
        }
        this.player = player;
        if (player != null) {
            player.addListener(componentListener);
        }
        bindViews();
        updateAll();
    }

    public void setVisibilityListener(@Nullable VisibilityListener listener) {
        visibilityListener = listener;
    }

    public boolean isVisible() {
        return shown;
    }

    public void show() {
        if (!shown) {
            shown = true;
            if (controlsRoot == this) setVisibility(VISIBLE);
            if (visibilityListener != null) visibilityListener.onVisibilityChange(VISIBLE);
            updateAll();
        }
        hideAfterTimeout();
    }

    public void hide() {
        if (shown) {
            shown = false;
            if (controlsRoot == this) setVisibility(GONE);
            if (visibilityListener != null) visibilityListener.onVisibilityChange(GONE);
            handler.removeCallbacks(updateProgressAction);
            handler.removeCallbacks(hideAction);
        }
    }

    // Internal

    private boolean isPlaying() {
        return player != null && player.getPlayWhenReady()
                && player.getPlaybackState() != Player.STATE_IDLE
                && player.getPlaybackState() != Player.STATE_ENDED;
    }

    private void hideAfterTimeout() {
        handler.removeCallbacks(hideAction);
        // Hides only while playing and not scrubbing. ExoPlayer's controller schedules the hide
        // whenever its timeout is positive.
        if (shown && isPlaying() && !scrubbing) {
            handler.postDelayed(hideAction, DEFAULT_SHOW_TIMEOUT_MS);
        }
    }

    private void bindViews() {
        if (timeBar != null) timeBar.removeListener(componentListener);
        // Only these five views are driven. ExoPlayer's controller also binds previous, next,
        // rewind, fast-forward, repeat and shuffle buttons.
        playButton = findByName(controlsRoot, "exo_play");
        pauseButton = findByName(controlsRoot, "exo_pause");
        View progress = findByName(controlsRoot, "exo_progress");
        timeBar = progress instanceof TimeBar ? (TimeBar) progress : null;
        View position = findByName(controlsRoot, "exo_position");
        positionView = position instanceof TextView ? (TextView) position : null;
        View duration = findByName(controlsRoot, "exo_duration");
        durationView = duration instanceof TextView ? (TextView) duration : null;
        if (playButton != null) playButton.setOnClickListener(componentListener);
        if (pauseButton != null) pauseButton.setOnClickListener(componentListener);
        if (timeBar != null) timeBar.addListener(componentListener);
    }

    /**
     * Matches resource entry names depth-first below the root, not the root itself, where
     * ExoPlayer finds views by its own ids.
     */
    @Nullable
    private View findByName(ViewGroup root, String name) {
        for (int i = 0; i < root.getChildCount(); i++) {
            View child = root.getChildAt(i);
            if (child.getId() != View.NO_ID) {
                try {
                    if (name.equals(getResources().getResourceEntryName(child.getId()))) return child;
                } catch (Resources.NotFoundException e) {
                    // A generated id: not one of ours.
                }
            }
            if (child instanceof ViewGroup) {
                View found = findByName((ViewGroup) child, name);
                if (found != null) return found;
            }
        }
        return null;
    }

    private void updateAll() {
        updatePlayPauseButton();
        updateProgress();
    }

    private void updatePlayPauseButton() {
        boolean playing = isPlaying();
        if (playButton != null) playButton.setVisibility(playing ? GONE : VISIBLE);
        if (pauseButton != null) pauseButton.setVisibility(playing ? VISIBLE : GONE);
    }

    private void updateProgress() {
        handler.removeCallbacks(updateProgressAction);
        if (player == null) {
            return;
        }
        long duration = player.getDuration();
        long position = player.getCurrentPosition();
        if (durationView != null) durationView.setText(stringForTime(duration));
        // No buffered position or ad markers reach the time bar, unlike ExoPlayer's controller.
        if (timeBar != null) timeBar.setDuration(duration);
        if (!scrubbing) {
            if (positionView != null) positionView.setText(stringForTime(position));
            if (timeBar != null) timeBar.setPosition(position);
        }
        if (shown && isPlaying()) {
            // Ticks every 1000 ms and only while playing. ExoPlayer's controller also ticks while
            // paused and aims each tick at the next whole second.
            handler.postDelayed(updateProgressAction, 1000);
        }
    }

    private String stringForTime(long timeMs) {
        if (timeMs == C.TIME_UNSET) timeMs = 0;
        long totalSeconds = (timeMs + 500) / 1000;
        long seconds = totalSeconds % 60;
        long minutes = (totalSeconds / 60) % 60;
        long hours = totalSeconds / 3600;
        formatBuilder.setLength(0);
        return hours > 0 ? formatter.format("%d:%02d:%02d", hours, minutes, seconds).toString()
                : formatter.format("%02d:%02d", minutes, seconds).toString();
    }

    private final class ComponentListener
            implements Player.EventListener, TimeBar.OnScrubListener, View.OnClickListener {

        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
            updateAll();
            hideAfterTimeout();
        }

        @Override
        public void onPositionDiscontinuity(int reason) {
            updateProgress();
        }

        @Override
        public void onTimelineChanged(Timeline timeline, @Nullable Object manifest, int reason) {
            updateProgress();
        }

        @Override
        public void onScrubStart(TimeBar bar, long position) {
            scrubbing = true;
            handler.removeCallbacks(hideAction);
        }

        @Override
        public void onScrubMove(TimeBar bar, long position) {
            if (positionView != null) positionView.setText(stringForTime(position));
        }

        @Override
        public void onScrubStop(TimeBar bar, long position, boolean canceled) {
            scrubbing = false;
            if (!canceled && player != null) {
                player.seekTo(player.getCurrentWindowIndex(), position);
            }
            updateProgress();
            hideAfterTimeout();
        }

        @Override
        public void onClick(View view) {
            if (player == null) return;
            if (view == playButton) {
                // An idle player is not prepared here, while ExoPlayer's play button calls its
                // playback preparer in that case.
                if (player.getPlaybackState() == Player.STATE_ENDED) {
                    player.seekTo(player.getCurrentWindowIndex(), C.TIME_UNSET);
                }
                player.setPlayWhenReady(true);
            } else if (view == pauseButton) {
                player.setPlayWhenReady(false);
            }
            hideAfterTimeout();
        }
    }
}
