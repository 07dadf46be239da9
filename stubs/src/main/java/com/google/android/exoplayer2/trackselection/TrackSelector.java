// Stand-in for ExoPlayer's TrackSelector (2.9-era API): picks tracks for the player's renderers
// and tells the player when its choice changes.
package com.google.android.exoplayer2.trackselection;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.source.TrackGroupArray;

public abstract class TrackSelector {

    /** Told when the selection must be made again. */
    public interface InvalidationListener {
        void onTrackSelectionsInvalidated();
    }

    @Nullable
    private InvalidationListener listener;

    public final void init(@Nullable InvalidationListener listener) {
        this.listener = listener;
    }

    /** Selects tracks for renderers of the given track types from the source's groups. */
    public abstract TrackSelectionArray selectTracks(int[] rendererTrackTypes,
                                                     TrackGroupArray trackGroups);

    protected final void invalidate() {
        if (listener != null) {
            listener.onTrackSelectionsInvalidated();
        }
    }
}
