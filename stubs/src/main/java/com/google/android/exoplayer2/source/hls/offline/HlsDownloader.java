// Stand-in for ExoPlayer's HlsDownloader (2.9-era API): reads the master playlist, the chosen
// variants' playlists (all variants when no stream key is given) and their segments into the
// cache, each under its URI. Progress counts segments.
package com.google.android.exoplayer2.source.hls.offline;

import android.net.Uri;

import com.google.android.exoplayer2.offline.Downloader;
import com.google.android.exoplayer2.offline.DownloaderConstructorHelper;
import com.google.android.exoplayer2.offline.StreamKey;
import com.google.android.exoplayer2.source.hls.playlist.HlsPlaylistParser;
import com.google.android.exoplayer2.upstream.DataSource;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class HlsDownloader implements Downloader {

    private final Uri playlistUri;
    private final List<StreamKey> streamKeys;
    private final DownloaderConstructorHelper helper;

    public HlsDownloader(Uri playlistUri, List<StreamKey> streamKeys,
                         DownloaderConstructorHelper helper) {
        this.playlistUri = playlistUri;
        this.streamKeys = streamKeys;
        this.helper = helper;
    }

    @Override
    public void download(ProgressListener listener) throws InterruptedException, IOException {
        DataSource source = helper.buildCacheDataSource(false);
        List<Uri> segments = new ArrayList<>();
        for (Uri variant : chosenVariants(source)) {
            segments.addAll(HlsPlaylistParser.uris(variant, HlsPlaylistParser.read(source, variant), false));
        }
        long[] bytes = new long[1];
        for (int i = 0; i < segments.size(); i++) {
            if (Thread.interrupted()) throw new InterruptedException();
            Downloader.load(source, segments.get(i), false, bytes);
            listener.onProgress(100f * (i + 1) / segments.size(), bytes[0]);
        }
        listener.onProgress(100f, bytes[0]);
    }

    @Override
    public void remove() {
        DataSource cacheOnly = helper.buildCacheDataSource(true);
        try {
            for (Uri variant : chosenVariants(cacheOnly)) {
                try {
                    for (Uri segment : HlsPlaylistParser.uris(variant, HlsPlaylistParser.read(cacheOnly, variant), false)) {
                        helper.cache.removeResource(segment.toString());
                    }
                } catch (IOException e) {
                    // This variant's playlist is not cached, so none of its segments are.
                }
                helper.cache.removeResource(variant.toString());
            }
        } catch (IOException e) {
            // The master playlist is not cached, so nothing of this media is.
        }
        helper.cache.removeResource(playlistUri.toString());
    }

    /** The variant playlists the keys pick; the playlist itself when it lists no variants. */
    private List<Uri> chosenVariants(DataSource source) throws IOException {
        List<Uri> variants = HlsPlaylistParser.uris(playlistUri, HlsPlaylistParser.read(source, playlistUri), true);
        if (variants.isEmpty()) {
            variants.add(playlistUri);
            return variants;
        }
        if (streamKeys.isEmpty()) return variants;
        List<Uri> chosen = new ArrayList<>();
        for (StreamKey key : streamKeys) chosen.add(variants.get(key.trackIndex));
        return chosen;
    }
}
