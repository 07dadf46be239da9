// Stand-in for ExoPlayer's BaseTrackSelection (2.9-era API): the tracks of a selection.
package com.google.android.exoplayer2.trackselection;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.source.TrackGroup;

public abstract class BaseTrackSelection implements TrackSelection {

    protected final TrackGroup group;
    protected final int[] tracks;

    public BaseTrackSelection(TrackGroup group, int... tracks) {
        if (tracks.length == 0) throw new IllegalArgumentException("no tracks");
        this.group = group;
        // Keeps the caller's order, whereas ExoPlayer's BaseTrackSelection sorts tracks by
        // decreasing bitrate, so indices here can differ.
        this.tracks = tracks.clone();
    }

    @Override
    public final TrackGroup getTrackGroup() {
        return group;
    }

    @Override
    public final int length() {
        return tracks.length;
    }

    @Override
    public final Format getFormat(int index) {
        return group.getFormat(tracks[index]);
    }

    @Override
    public final int getIndexInTrackGroup(int index) {
        return tracks[index];
    }

    @Override
    public final Format getSelectedFormat() {
        return getFormat(getSelectedIndex());
    }

    @Override
    public final int getSelectedIndexInTrackGroup() {
        return tracks[getSelectedIndex()];
    }
}
