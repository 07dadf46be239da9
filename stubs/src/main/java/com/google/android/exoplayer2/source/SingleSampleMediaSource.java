// Stand-in for ExoPlayer's SingleSampleMediaSource (2.9-era API): one side-loaded sample (a
// subtitle file) with its given format and duration. Nothing is read.
package com.google.android.exoplayer2.source;

import android.net.Uri;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.upstream.DataSource;

public final class SingleSampleMediaSource implements MediaSource {

    public static final class Factory {
        private final DataSource.Factory dataSourceFactory;
        private boolean treatLoadErrorsAsEndOfStream;

        public Factory(DataSource.Factory dataSourceFactory) {
            this.dataSourceFactory = dataSourceFactory;
        }

        /**
         * Here the flag is only stored: nothing loads, so no error arises. In the library it makes
         * a failed load end the sample stream instead of reporting an error.
         */
        public Factory setTreatLoadErrorsAsEndOfStream(boolean treatLoadErrorsAsEndOfStream) {
            this.treatLoadErrorsAsEndOfStream = treatLoadErrorsAsEndOfStream;
            return this;
        }

        public SingleSampleMediaSource createMediaSource(Uri uri, Format format, long durationUs) {
            return new SingleSampleMediaSource(uri, dataSourceFactory, format, durationUs,
                    treatLoadErrorsAsEndOfStream);
        }
    }

    public final Uri uri;
    public final DataSource.Factory dataSourceFactory;
    public final Format format;
    public final long durationUs;
    public final boolean treatLoadErrorsAsEndOfStream;

    private SingleSampleMediaSource(Uri uri, DataSource.Factory dataSourceFactory, Format format,
                                    long durationUs, boolean treatLoadErrorsAsEndOfStream) {
        this.uri = uri;
        this.dataSourceFactory = dataSourceFactory;
        this.format = format;
        this.durationUs = durationUs;
        this.treatLoadErrorsAsEndOfStream = treatLoadErrorsAsEndOfStream;
    }

    @Override
    public Timeline getTimeline() {
        return new Timeline(new Timeline.Window().set(true, false, 0, durationUs));
    }

    @Override
    public TrackGroupArray getTrackGroups() {
        return new TrackGroupArray(new TrackGroup(format));
    }
}
