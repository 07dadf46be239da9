// Stand-in for ExoPlayer's ExtractorMediaSource (2.9-era API): a progressive file. Nothing is read:
// it reports one seekable window of unknown duration, and a video and an audio track of unknown
// codec (audio only for audio file extensions).
package com.google.android.exoplayer2.source;

import android.net.Uri;
import android.os.Handler;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.util.MimeTypes;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public final class ExtractorMediaSource implements MediaSource {

    /** Load events; none are sent, since nothing is loaded. */
    public interface EventListener {
    }

    public static final class Factory {
        private final DataSource.Factory dataSourceFactory;

        public Factory(DataSource.Factory dataSourceFactory) {
            this.dataSourceFactory = dataSourceFactory;
        }

        public ExtractorMediaSource createMediaSource(Uri uri) {
            return new ExtractorMediaSource(uri, dataSourceFactory, new DefaultExtractorsFactory(),
                    null, null, null);
        }
    }

    private static final List<String> AUDIO_EXTENSIONS =
            Arrays.asList("mp3", "aac", "m4a", "ogg", "oga", "opus", "wav", "flac", "amr");

    public final Uri uri;
    public final DataSource.Factory dataSourceFactory;
    public final DefaultExtractorsFactory extractorsFactory;
    public final String customCacheKey;

    public ExtractorMediaSource(Uri uri, DataSource.Factory dataSourceFactory,
                                DefaultExtractorsFactory extractorsFactory,
                                @Nullable Handler eventHandler, @Nullable EventListener eventListener,
                                @Nullable String customCacheKey) {
        this.uri = uri;
        this.dataSourceFactory = dataSourceFactory;
        this.extractorsFactory = extractorsFactory;
        this.customCacheKey = customCacheKey;
    }

    @Override
    public Timeline getTimeline() {
        return new Timeline(new Timeline.Window().set(true, false, 0, C.TIME_UNSET));
    }

    @Override
    public TrackGroupArray getTrackGroups() {
        TrackGroup audio = new TrackGroup(Format.createSampleFormat("audio", MimeTypes.AUDIO_UNKNOWN,
                Format.OFFSET_SAMPLE_RELATIVE));
        String segment = uri.getLastPathSegment();
        String extension = segment == null || segment.lastIndexOf('.') < 0 ? ""
                : segment.substring(segment.lastIndexOf('.') + 1).toLowerCase(Locale.US);
        // Track types come only from the URI's extension; the library's extractors read the
        // content instead. For example, "/a/Song.MP3" lowercases to "mp3" and gives the audio
        // group alone, while a segment with no dot, or no last segment, gives "" and both groups.
        if (AUDIO_EXTENSIONS.contains(extension)) {
            return new TrackGroupArray(audio);
        }
        TrackGroup video = new TrackGroup(Format.createSampleFormat("video", MimeTypes.VIDEO_UNKNOWN,
                Format.OFFSET_SAMPLE_RELATIVE));
        return new TrackGroupArray(video, audio);
    }
}
