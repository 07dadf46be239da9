// Stand-in for ExoPlayer's TrackSelection (2.9-era API): tracks chosen from one group, one selected.
package com.google.android.exoplayer2.trackselection;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.source.TrackGroup;

public interface TrackSelection {

    /** Builds selections of tracks in a group. */
    interface Factory {
        TrackSelection createTrackSelection(TrackGroup group, int... tracks);
    }

    TrackGroup getTrackGroup();

    int length();

    Format getFormat(int index);

    int getIndexInTrackGroup(int index);

    /** Index within this selection of the track being played. */
    int getSelectedIndex();

    Format getSelectedFormat();

    int getSelectedIndexInTrackGroup();
}
