// Stand-in for ExoPlayer's ProgressiveDownloadHelper (2.9-era API): a single file, with no tracks
// to choose; nothing needs loading.
package com.google.android.exoplayer2.offline;

import android.net.Uri;

import com.google.android.exoplayer2.source.TrackGroupArray;

public final class ProgressiveDownloadHelper extends DownloadHelper {

    public ProgressiveDownloadHelper(Uri uri) {
        super(DownloadAction.TYPE_PROGRESSIVE, 0, uri);
    }

    @Override
    protected void prepareInternal() {
    }

    @Override
    public TrackGroupArray getTrackGroups(int periodIndex) {
        return TrackGroupArray.EMPTY;
    }
}
