// Stand-in for ExoPlayer's HlsDownloadHelper (2.9-era API): reads the master playlist and offers
// its variants as one track group of video formats (their RESOLUTION and BANDWIDTH), in the
// playlist's order; a media playlist offers none (all of it is downloaded).
package com.google.android.exoplayer2.source.hls.offline;

import android.net.Uri;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.offline.DownloadAction;
import com.google.android.exoplayer2.offline.DownloadHelper;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.source.hls.playlist.HlsPlaylistParser;
import com.google.android.exoplayer2.upstream.DataSource;

import java.io.IOException;
import java.util.List;

public final class HlsDownloadHelper extends DownloadHelper {

    public final DataSource.Factory manifestDataSourceFactory;
    private volatile TrackGroupArray trackGroups = TrackGroupArray.EMPTY;

    public HlsDownloadHelper(Uri uri, DataSource.Factory manifestDataSourceFactory) {
        super(DownloadAction.TYPE_HLS, 1, uri);
        this.manifestDataSourceFactory = manifestDataSourceFactory;
    }

    @Override
    protected void prepareInternal() throws IOException {
        List<Format> variants = HlsPlaylistParser.variants(
                HlsPlaylistParser.read(manifestDataSourceFactory.createDataSource(), uri));
        trackGroups = variants.isEmpty() ? TrackGroupArray.EMPTY
                : new TrackGroupArray(new TrackGroup(variants.toArray(new Format[0])));
    }

    @Override
    public TrackGroupArray getTrackGroups(int periodIndex) {
        return trackGroups;
    }
}
