// Stand-in for the app's DoubleTapView (the overlay of DoubleTapPlayerView): seeks the player of
// its PlayerView by the forward/rewind increment on each double tap, and counts the seconds
// skipped in the current run of taps. Nothing is drawn.
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Player;

public class DoubleTapView extends FrameLayout implements DoubleTapPlayerView.DoubleTapListener {

    @Nullable private PlayerView playerView;
    private int forwardRewindIncrementMs = 10000;
    private int seekSeconds;

    public DoubleTapView(Context context) {
        this(context, null);
    }

    public DoubleTapView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public DoubleTapView setPlayer(@Nullable PlayerView playerView) {
        this.playerView = playerView;
        return this;
    }

    public DoubleTapView setForwardRewindIncrementMs(int incrementMs) {
        forwardRewindIncrementMs = incrementMs;
        return this;
    }

    /** Seconds skipped (negative backward) since the current run of taps began. */
    public int getSeekSeconds() {
        return seekSeconds;
    }

    @Override
    public void onDoubleTapSeek(boolean forward) {
        Player player = playerView == null ? null : playerView.getPlayer();
        if (player == null) {
            return;
        }
        int step = forward ? forwardRewindIncrementMs : -forwardRewindIncrementMs;
        long position = player.getCurrentPosition() + step;
        long duration = player.getDuration();
        if (duration != C.TIME_UNSET) {
            position = Math.min(position, duration);
        }
        player.seekTo(Math.max(0, position));
        seekSeconds += step / 1000;
    }

    @Override
    public void onDoubleTapFinished() {
        seekSeconds = 0;
    }
}
