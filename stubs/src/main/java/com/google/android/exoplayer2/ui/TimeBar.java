// Stand-in for ExoPlayer's TimeBar (2.9-era API): a seek bar the controller drives and listens to.
package com.google.android.exoplayer2.ui;

public interface TimeBar {

    /** Told when the user drags the bar. */
    interface OnScrubListener {
        void onScrubStart(TimeBar timeBar, long position);

        void onScrubMove(TimeBar timeBar, long position);

        void onScrubStop(TimeBar timeBar, long position, boolean canceled);
    }

    void addListener(OnScrubListener listener);

    void removeListener(OnScrubListener listener);

    void setPosition(long position);

    void setDuration(long duration);
}
