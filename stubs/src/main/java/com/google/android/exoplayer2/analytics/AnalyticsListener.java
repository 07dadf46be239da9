// Stand-in for ExoPlayer's AnalyticsListener (2.9-era API): the player events the event logger uses.
package com.google.android.exoplayer2.analytics;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;

public interface AnalyticsListener {

    /** When an event happened. */
    final class EventTime {
        /**
         * Only three fields here; the library's EventTime also carries the timeline, media period
         * id, event playback position and total buffered duration.
         */
        public final long realtimeMs;
        public final int windowIndex;
        public final long currentPlaybackPositionMs;

        public EventTime(long realtimeMs, int windowIndex, long currentPlaybackPositionMs) {
            this.realtimeMs = realtimeMs;
            this.windowIndex = windowIndex;
            this.currentPlaybackPositionMs = currentPlaybackPositionMs;
        }
    }

    default void onPlayerStateChanged(EventTime eventTime, boolean playWhenReady, int playbackState) {}

    default void onTracksChanged(EventTime eventTime, TrackGroupArray trackGroups,
                                 TrackSelectionArray trackSelections) {}

    default void onPlayerError(EventTime eventTime, ExoPlaybackException error) {}

    default void onVideoSizeChanged(EventTime eventTime, int width, int height,
                                    int unappliedRotationDegrees, float pixelWidthHeightRatio) {}
}
