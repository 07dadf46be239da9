// Stand-in for ExoPlayer's TrackKey (2.9-era API): a track chosen in a DownloadHelper.
package com.google.android.exoplayer2.offline;

public final class TrackKey {

    public final int periodIndex;
    public final int groupIndex;
    public final int trackIndex;

    public TrackKey(int periodIndex, int groupIndex, int trackIndex) {
        this.periodIndex = periodIndex;
        this.groupIndex = groupIndex;
        this.trackIndex = trackIndex;
    }
}
