// Stand-in for ExoPlayer's Scheduler (2.9-era API): restarts a download service when its
// requirements are met. No scheduler runs here; the app returns null.
package com.google.android.exoplayer2.scheduler;

public interface Scheduler {

    /** Cancels any scheduled restart; true on success. */
    boolean cancel();
}
