// Stand-in for ExoPlayer's StreamKey (2.9-era API): identifies one stream of a media to download.
package com.google.android.exoplayer2.offline;

/**
 * Unlike the library class, this one is not Comparable, so keys have no natural sort order.
 */
public final class StreamKey {

    public final int periodIndex;
    public final int groupIndex;
    public final int trackIndex;

    public StreamKey(int periodIndex, int groupIndex, int trackIndex) {
        this.periodIndex = periodIndex;
        this.groupIndex = groupIndex;
        this.trackIndex = trackIndex;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof StreamKey)) return false;
        StreamKey other = (StreamKey) obj;
        return periodIndex == other.periodIndex && groupIndex == other.groupIndex
                && trackIndex == other.trackIndex;
    }

    @Override
    public int hashCode() {
        return (31 * periodIndex + groupIndex) * 31 + trackIndex;
    }

    @Override
    public String toString() {
        return periodIndex + "." + groupIndex + "." + trackIndex;
    }
}
