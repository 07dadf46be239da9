// Stand-in for ExoPlayer's PlayerView (2.9-era API): a FrameLayout holding the player and the
// controller's state. Nothing is drawn; a touch toggles the controller, which shows by itself
// when playback is idle, ended or paused.
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.Player;

/**
 * A listener re-runs maybeShowController on each player state change, and a tap toggles the
 * controller once a player is set; ExoPlayer's setUseController and setControllerAutoShow, which
 * can turn these off, are absent.
 */
public class PlayerView extends FrameLayout {

    private final PlayerControlView controller;
    private final Player.EventListener componentListener = new Player.EventListener() {
        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
            maybeShowController();
        }
    };

    @Nullable private Player player;
    @Nullable private FrameLayout overlayFrameLayout;
    private int resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FIT;

    public PlayerView(Context context) {
        this(context, null);
    }

    public PlayerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PlayerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        controller = new PlayerControlView(context, this);
    }

    @Nullable
    public Player getPlayer() {
        return player;
    }

    public void setPlayer(@Nullable Player player) {
        if (this.player == player) {
            return;
        }
        if (this.player != null) {
            this.player.removeListener(componentListener);
        }
        this.player = player;
        if (player != null) {
            player.addListener(componentListener);
        }
        controller.setPlayer(player);
        maybeShowController();
    }

    public void showController() {
        controller.show();
    }

    public void hideController() {
        controller.hide();
    }

    public boolean isControllerVisible() {
        return controller.isVisible();
    }

    public void setControllerVisibilityListener(
            @Nullable PlayerControlView.VisibilityListener listener) {
        controller.setVisibilityListener(listener);
    }

    /**
     * Only stored here; ExoPlayer's view applies it to the frame that sizes the video.
     */
    public void setResizeMode(int resizeMode) {
        this.resizeMode = resizeMode;
    }

    public int getResizeMode() {
        return resizeMode;
    }

    /** A layer over the video for app views (e.g. ad UI); made on first use. */
    public FrameLayout getOverlayFrameLayout() {
        if (overlayFrameLayout == null) {
            overlayFrameLayout = new FrameLayout(getContext());
            addView(overlayFrameLayout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        return overlayFrameLayout;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() != MotionEvent.ACTION_DOWN) {
            return false;
        }
        return performClick();
    }

    @Override
    public boolean performClick() {
        super.performClick();
        if (player == null) {
            return false;
        }
        if (controller.isVisible()) {
            controller.hide();
        } else {
            controller.show();
        }
        return true;
    }

    private void maybeShowController() {
        if (player == null) {
            return;
        }
        int state = player.getPlaybackState();
        if (state == Player.STATE_IDLE || state == Player.STATE_ENDED || !player.getPlayWhenReady()) {
            showController();
        }
    }
}
