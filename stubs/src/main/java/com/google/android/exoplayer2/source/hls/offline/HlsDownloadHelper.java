// Stand-in for ExoPlayer's HlsDownloadHelper (2.9-era API): offers the renditions of an HLS
// playlist. The playlist is not fetched yet, so no rendition is offered (all are downloaded).
package com.google.android.exoplayer2.source.hls.offline;

import android.net.Uri;

import com.google.android.exoplayer2.offline.DownloadAction;
import com.google.android.exoplayer2.offline.DownloadHelper;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.upstream.DataSource;

public final class HlsDownloadHelper extends DownloadHelper {

    public final DataSource.Factory manifestDataSourceFactory;
    private volatile TrackGroupArray trackGroups = TrackGroupArray.EMPTY;

    public HlsDownloadHelper(Uri uri, DataSource.Factory manifestDataSourceFactory) {
        super(DownloadAction.TYPE_HLS, 1, uri);
        this.manifestDataSourceFactory = manifestDataSourceFactory;
    }

    @Override
    protected void prepareInternal() {
        // The master playlist would be read here through manifestDataSourceFactory.
        trackGroups = TrackGroupArray.EMPTY;
    }

    @Override
    public TrackGroupArray getTrackGroups(int periodIndex) {
        return trackGroups;
    }
}
