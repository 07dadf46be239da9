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
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.util.MimeTypes;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class HlsDownloadHelper extends DownloadHelper {

    private static final Pattern RESOLUTION = Pattern.compile("RESOLUTION=(\\d+)x(\\d+)");
    private static final Pattern BANDWIDTH = Pattern.compile("BANDWIDTH=(\\d+)");

    public final DataSource.Factory manifestDataSourceFactory;
    private volatile TrackGroupArray trackGroups = TrackGroupArray.EMPTY;

    public HlsDownloadHelper(Uri uri, DataSource.Factory manifestDataSourceFactory) {
        super(DownloadAction.TYPE_HLS, 1, uri);
        this.manifestDataSourceFactory = manifestDataSourceFactory;
    }

    @Override
    protected void prepareInternal() throws IOException {
        String playlist = HlsDownloader.read(manifestDataSourceFactory.createDataSource(), uri);
        List<Format> variants = new ArrayList<>();
        for (String line : playlist.split("\n")) {
            if (!line.startsWith("#EXT-X-STREAM-INF")) continue;
            Matcher size = RESOLUTION.matcher(line);
            Matcher bandwidth = BANDWIDTH.matcher(line);
            boolean sized = size.find();
            variants.add(new Format(String.valueOf(variants.size()), MimeTypes.APPLICATION_M3U8,
                    MimeTypes.VIDEO_UNKNOWN, null,
                    bandwidth.find() ? Integer.parseInt(bandwidth.group(1)) : Format.NO_VALUE,
                    sized ? Integer.parseInt(size.group(1)) : Format.NO_VALUE,
                    sized ? Integer.parseInt(size.group(2)) : Format.NO_VALUE,
                    Format.NO_VALUE, Format.NO_VALUE, 0, null, Format.OFFSET_SAMPLE_RELATIVE));
        }
        trackGroups = variants.isEmpty() ? TrackGroupArray.EMPTY
                : new TrackGroupArray(new TrackGroup(variants.toArray(new Format[0])));
    }

    @Override
    public TrackGroupArray getTrackGroups(int periodIndex) {
        return trackGroups;
    }
}
