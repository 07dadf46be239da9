// Stand-in for ExoPlayer's HlsMediaSource (2.9-era API): an HLS stream. Preparing reads the
// playlist on a thread of its own (a master playlist's variants and renditions, kept to the parser
// factory's stream keys when it has any, and the first kept variant's media playlist) and reports
// through the player's handler: one seekable window as long as the media playlist's segments
// (unknown, and dynamic, without #EXT-X-ENDLIST); a video group of the variants (one track of
// unknown codec for a media playlist); one audio group per audio rendition (else one muxed audio
// track); one text group per subtitle rendition. The playlists are not refreshed.
package com.google.android.exoplayer2.source.hls;

import android.net.Uri;
import android.os.Handler;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.offline.StreamKey;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.source.hls.playlist.DefaultHlsPlaylistParserFactory;
import com.google.android.exoplayer2.source.hls.playlist.HlsPlaylistParser;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.util.MimeTypes;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class HlsMediaSource implements MediaSource {

    public static final class Factory {
        private final DataSource.Factory dataSourceFactory;
        private DefaultHlsPlaylistParserFactory playlistParserFactory;
        private boolean allowChunklessPreparation;

        public Factory(DataSource.Factory dataSourceFactory) {
            this.dataSourceFactory = dataSourceFactory;
            this.playlistParserFactory = new DefaultHlsPlaylistParserFactory();
        }

        public Factory setAllowChunklessPreparation(boolean allowChunklessPreparation) {
            this.allowChunklessPreparation = allowChunklessPreparation;
            return this;
        }

        public Factory setPlaylistParserFactory(DefaultHlsPlaylistParserFactory playlistParserFactory) {
            this.playlistParserFactory = playlistParserFactory;
            return this;
        }

        public HlsMediaSource createMediaSource(Uri playlistUri) {
            return new HlsMediaSource(playlistUri, dataSourceFactory, playlistParserFactory,
                    allowChunklessPreparation);
        }
    }

    public final Uri playlistUri;
    public final DataSource.Factory dataSourceFactory;
    public final DefaultHlsPlaylistParserFactory playlistParserFactory;
    public final boolean allowChunklessPreparation;
    private volatile Timeline timeline = Timeline.EMPTY;
    private volatile TrackGroupArray trackGroups = TrackGroupArray.EMPTY;

    private HlsMediaSource(Uri playlistUri, DataSource.Factory dataSourceFactory,
                           DefaultHlsPlaylistParserFactory playlistParserFactory,
                           boolean allowChunklessPreparation) {
        this.playlistUri = playlistUri;
        this.dataSourceFactory = dataSourceFactory;
        this.playlistParserFactory = playlistParserFactory;
        this.allowChunklessPreparation = allowChunklessPreparation;
    }

    @Override
    public void prepareSource(Handler handler, Callback callback) {
        new Thread("HlsMediaSource") {
            @Override
            public void run() {
                try {
                    load();
                    handler.post(callback::onPrepared);
                } catch (IOException | RuntimeException e) {
                    // A playlist that can't be parsed fails as a load does.
                    IOException error = e instanceof IOException ? (IOException) e : new IOException(e);
                    handler.post(() -> callback.onError(error));
                }
            }
        }.start();
    }

    private void load() throws IOException {
        DataSource source = dataSourceFactory.createDataSource();
        String playlist = HlsPlaylistParser.read(source, playlistUri);
        List<Uri> variantUris = HlsPlaylistParser.uris(playlistUri, playlist, true);
        List<TrackGroup> groups = new ArrayList<>();
        String media = playlist;
        if (variantUris.isEmpty()) {
            groups.add(new TrackGroup(Format.createSampleFormat("video", MimeTypes.VIDEO_UNKNOWN,
                    Format.OFFSET_SAMPLE_RELATIVE)));
            groups.add(muxedAudio());
        } else {
            List<Format> variants = kept(HlsPlaylistParser.variants(playlist), 0);
            if (!variants.isEmpty()) groups.add(new TrackGroup(variants.toArray(new Format[0])));
            List<Format> audios = kept(HlsPlaylistParser.renditions(playlist, "AUDIO"), 1);
            if (audios.isEmpty()) groups.add(muxedAudio());
            for (Format audio : audios) groups.add(new TrackGroup(audio));
            for (Format text : kept(HlsPlaylistParser.renditions(playlist, "SUBTITLES"), 2)) {
                groups.add(new TrackGroup(text));
            }
            List<Uri> keptUris = kept(variantUris, 0);
            media = HlsPlaylistParser.read(source, (keptUris.isEmpty() ? variantUris : keptUris).get(0));
        }
        boolean ended = HlsPlaylistParser.hasEndTag(media);
        timeline = new Timeline(new Timeline.Window().set(true, !ended, 0,
                ended ? HlsPlaylistParser.durationUs(media) : C.TIME_UNSET));
        trackGroups = new TrackGroupArray(groups.toArray(new TrackGroup[0]));
    }

    /** The items the stream keys of the given group keep, or all of them without keys. */
    private <T> List<T> kept(List<T> items, int groupIndex) {
        if (playlistParserFactory.streamKeys.isEmpty()) return items;
        List<T> kept = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            for (StreamKey key : playlistParserFactory.streamKeys) {
                if (key.groupIndex == groupIndex && key.trackIndex == i) {
                    kept.add(items.get(i));
                    break;
                }
            }
        }
        return kept;
    }

    private static TrackGroup muxedAudio() {
        return new TrackGroup(Format.createSampleFormat("audio", MimeTypes.AUDIO_UNKNOWN,
                Format.OFFSET_SAMPLE_RELATIVE));
    }

    @Override
    public Timeline getTimeline() {
        return timeline;
    }

    @Override
    public TrackGroupArray getTrackGroups() {
        return trackGroups;
    }
}
