// Stand-in for ExoPlayer's Timeline (2.9-era API): a list of windows, one per source item.
package com.google.android.exoplayer2;

public class Timeline {

    public static final Timeline EMPTY = new Timeline();

    /** One playable item of the timeline. */
    public static final class Window {
        public boolean isSeekable;
        public boolean isDynamic;
        public long defaultPositionUs;
        public long durationUs = C.TIME_UNSET;

        public Window set(boolean isSeekable, boolean isDynamic, long defaultPositionUs,
                          long durationUs) {
            this.isSeekable = isSeekable;
            this.isDynamic = isDynamic;
            this.defaultPositionUs = defaultPositionUs;
            this.durationUs = durationUs;
            return this;
        }

        public long getDurationMs() {
            return durationUs == C.TIME_UNSET ? C.TIME_UNSET : durationUs / 1000;
        }

        public long getDefaultPositionMs() {
            return defaultPositionUs / 1000;
        }
    }

    private final Window[] windows;

    public Timeline(Window... windows) {
        this.windows = windows;
    }

    public final boolean isEmpty() {
        return getWindowCount() == 0;
    }

    public int getWindowCount() {
        return windows.length;
    }

    /** Copies window windowIndex into the given window and returns it. */
    public Window getWindow(int windowIndex, Window window) {
        Window source = windows[windowIndex];
        return window.set(source.isSeekable, source.isDynamic, source.defaultPositionUs,
                source.durationUs);
    }
}
