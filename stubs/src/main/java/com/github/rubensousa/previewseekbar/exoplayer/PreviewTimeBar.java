// Stand-in for previewseekbar's PreviewTimeBar (2.0-era API, ExoPlayer module): a time bar that
// keeps position and duration, turns touches into scrub events (position from the touch's x), and
// while scrubbing tells the preview listeners and asks the loader for a preview. Nothing is drawn.
package com.github.rubensousa.previewseekbar.exoplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import com.github.rubensousa.previewseekbar.PreviewLoader;
import com.github.rubensousa.previewseekbar.PreviewView;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ui.TimeBar;

import java.util.concurrent.CopyOnWriteArraySet;

/**
 * No key handling here: DefaultTimeBar, which the library's PreviewTimeBar extends, also scrubs
 * with the D-pad left and right keys by a set increment.
 */
public class PreviewTimeBar extends View implements TimeBar, PreviewView {

    private final CopyOnWriteArraySet<OnScrubListener> scrubListeners = new CopyOnWriteArraySet<>();
    private final CopyOnWriteArraySet<OnPreviewChangeListener> previewListeners =
            new CopyOnWriteArraySet<>();

    @Nullable private PreviewLoader previewLoader;
    private boolean previewEnabled = true;
    private boolean scrubbing;
    private long position;
    private long duration = C.TIME_UNSET;

    public PreviewTimeBar(Context context) {
        this(context, null);
    }

    public PreviewTimeBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    // TimeBar

    @Override
    public void addListener(OnScrubListener listener) {
        scrubListeners.add(listener);
    }

    @Override
    public void removeListener(OnScrubListener listener) {
        scrubListeners.remove(listener);
    }

    @Override
    public void setPosition(long position) {
        if (!scrubbing) this.position = position;
    }

    @Override
    public void setDuration(long duration) {
        this.duration = duration;
    }

    // PreviewView

    @Override
    public void setPreviewEnabled(boolean enabled) {
        previewEnabled = enabled;
    }

    public void setPreviewLoader(@Nullable PreviewLoader previewLoader) {
        this.previewLoader = previewLoader;
    }

    @Override
    public void addOnPreviewChangeListener(OnPreviewChangeListener listener) {
        previewListeners.add(listener);
    }

    // Touch

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || duration <= 0) {
            return false;
        }
        long touched = positionAt(event.getX());
        switch (event.getActionMasked()) {
            // Any touch starts a scrub here. DefaultTimeBar starts one only for a touch inside its
            // seek bar area, and it maps x over the drawn bar rather than over the padded width.
            case MotionEvent.ACTION_DOWN:
                scrubbing = true;
                position = touched;
                if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                for (OnScrubListener listener : scrubListeners) listener.onScrubStart(this, touched);
                for (OnPreviewChangeListener listener : previewListeners) {
                    listener.onStartPreview(this, (int) touched);
                }
                loadPreview();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!scrubbing) return false;
                position = touched;
                for (OnScrubListener listener : scrubListeners) listener.onScrubMove(this, touched);
                for (OnPreviewChangeListener listener : previewListeners) {
                    listener.onPreview(this, (int) touched, true);
                }
                loadPreview();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!scrubbing) return false;
                scrubbing = false;
                boolean canceled = event.getActionMasked() == MotionEvent.ACTION_CANCEL;
                if (!canceled) position = touched;
                for (OnScrubListener listener : scrubListeners) {
                    listener.onScrubStop(this, position, canceled);
                }
                for (OnPreviewChangeListener listener : previewListeners) {
                    listener.onStopPreview(this, (int) position);
                }
                return true;
            default:
                return false;
        }
    }

    private long positionAt(float x) {
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        if (width <= 0) return 0;
        float fraction = Math.max(0f, Math.min(1f, (x - getPaddingLeft()) / width));
        return (long) (fraction * duration);
    }

    private void loadPreview() {
        if (previewEnabled && previewLoader != null) {
            previewLoader.loadPreview(position, duration);
        }
    }
}
