// Stand-in for the app's DoubleTapPlayerView (a PlayerView with double-tap seeking): a second tap
// within the double-tap delay seeks forward on the right half and backward on the left half, and
// further taps keep seeking until the delay passes without one. onSeekClick seeks the same way
// from a button.
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.Nullable;

public class DoubleTapPlayerView extends PlayerView {

    /** Does the seeking for double taps. */
    public interface DoubleTapListener {
        void onDoubleTapSeek(boolean forward);

        /** The delay passed without another tap. */
        void onDoubleTapFinished();
    }

    public static final long DEFAULT_DOUBLE_TAP_DELAY_MS = 650;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable finishAction = this::finishDoubleTap;

    @Nullable private DoubleTapListener doubleTapListener;
    private long doubleTapDelayMs = DEFAULT_DOUBLE_TAP_DELAY_MS;
    private boolean doubleTapActive;
    private long lastTapTimeMs = Long.MIN_VALUE / 2;

    public DoubleTapPlayerView(Context context) {
        this(context, null);
    }

    public DoubleTapPlayerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DoubleTapPlayerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Turns the seeking mode on (every tap seeks) or off (two quick taps are needed). */
    public DoubleTapPlayerView activateDoubleTap(boolean active) {
        handler.removeCallbacks(finishAction);
        doubleTapActive = active;
        if (active) {
            handler.postDelayed(finishAction, doubleTapDelayMs);
        }
        return this;
    }

    public DoubleTapPlayerView setDoubleTapListener(@Nullable DoubleTapListener listener) {
        doubleTapListener = listener;
        return this;
    }

    public DoubleTapPlayerView setDoubleTapDelay(long delayMs) {
        doubleTapDelayMs = delayMs;
        return this;
    }

    /** Seeks forward (true) or backward (false) as a double tap on that side would. */
    public void onSeekClick(boolean forward) {
        seek(forward);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() != MotionEvent.ACTION_DOWN) {
            return super.onTouchEvent(event);
        }
        long time = event.getEventTime();
        boolean secondTap = time - lastTapTimeMs <= doubleTapDelayMs;
        lastTapTimeMs = time;
        if (doubleTapListener != null && (doubleTapActive || secondTap)) {
            seek(event.getX() > getWidth() / 2f);
            return true;
        }
        return super.onTouchEvent(event);
    }

    private void seek(boolean forward) {
        if (doubleTapListener == null) {
            return;
        }
        doubleTapActive = true;
        doubleTapListener.onDoubleTapSeek(forward);
        handler.removeCallbacks(finishAction);
        handler.postDelayed(finishAction, doubleTapDelayMs);
    }

    private void finishDoubleTap() {
        doubleTapActive = false;
        if (doubleTapListener != null) {
            doubleTapListener.onDoubleTapFinished();
        }
    }
}
