// Stand-in for ExoPlayer's MediaSource (2.9-era API). A source tells the player the timeline and
// track groups it knows, once prepared: from its inputs at once, or (HLS) from the playlists it
// reads off the player's thread.
package com.google.android.exoplayer2.source;

import android.os.Handler;

import com.google.android.exoplayer2.Timeline;

import java.io.IOException;

public interface MediaSource {

    /** Told through the player's handler when the source is prepared or has failed to load. */
    interface Callback {
        void onPrepared();

        void onError(IOException error);
    }

    /** Loads what the source reports; one that reads nothing is prepared at once, in line. */
    default void prepareSource(Handler handler, Callback callback) {
        callback.onPrepared();
    }

    Timeline getTimeline();

    TrackGroupArray getTrackGroups();
}
