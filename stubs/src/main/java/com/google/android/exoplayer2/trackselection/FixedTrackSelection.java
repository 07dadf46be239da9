// Stand-in for ExoPlayer's FixedTrackSelection (2.9-era API): exactly one track.
package com.google.android.exoplayer2.trackselection;

import com.google.android.exoplayer2.source.TrackGroup;

/**
 * Selects exactly one track of a group; its factory rejects any other count.
 */
public final class FixedTrackSelection extends BaseTrackSelection {

    public static final class Factory implements TrackSelection.Factory {
        @Override
        public FixedTrackSelection createTrackSelection(TrackGroup group, int... tracks) {
            if (tracks.length != 1) throw new IllegalArgumentException("one track expected");
            return new FixedTrackSelection(group, tracks[0]);
        }
    }

    public FixedTrackSelection(TrackGroup group, int track) {
        super(group, track);
    }

    @Override
    public int getSelectedIndex() {
        return 0;
    }
}
