// Stand-in for ExoPlayer's TrackNameProvider (2.9-era API).
package com.google.android.exoplayer2.ui;

import com.google.android.exoplayer2.Format;

public interface TrackNameProvider {

    /** A name for the track, shown to the user. */
    String getTrackName(Format format);
}
