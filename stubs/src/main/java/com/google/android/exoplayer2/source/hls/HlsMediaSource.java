// Stand-in for ExoPlayer's HlsMediaSource (2.9-era API): an HLS stream. The playlist is not
// fetched: it reports one seekable window of unknown duration, and a video and an audio track of
// unknown codec.
package com.google.android.exoplayer2.source.hls;

import android.net.Uri;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.source.hls.playlist.DefaultHlsPlaylistParserFactory;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.util.MimeTypes;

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

    private HlsMediaSource(Uri playlistUri, DataSource.Factory dataSourceFactory,
                           DefaultHlsPlaylistParserFactory playlistParserFactory,
                           boolean allowChunklessPreparation) {
        this.playlistUri = playlistUri;
        this.dataSourceFactory = dataSourceFactory;
        this.playlistParserFactory = playlistParserFactory;
        this.allowChunklessPreparation = allowChunklessPreparation;
    }

    @Override
    public Timeline getTimeline() {
        return new Timeline(new Timeline.Window().set(true, false, 0, C.TIME_UNSET));
    }

    @Override
    public TrackGroupArray getTrackGroups() {
        return new TrackGroupArray(
                new TrackGroup(Format.createSampleFormat("video", MimeTypes.VIDEO_UNKNOWN,
                        Format.OFFSET_SAMPLE_RELATIVE)),
                new TrackGroup(Format.createSampleFormat("audio", MimeTypes.AUDIO_UNKNOWN,
                        Format.OFFSET_SAMPLE_RELATIVE)));
    }
}
