// Stand-in for ExoPlayer's EventLogger (2.9-era API), with the app's addition: it tells an
// OnVideoResolutionChangedListener the video height whenever the video size changes.
package com.google.android.exoplayer2.util;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelection;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;

/**
 * Only the state, tracks, error and video-size callbacks are overridden, so other analytics events
 * are not logged here; ExoPlayer's EventLogger also logs loading, seeking, audio and other events.
 */
public class EventLogger implements AnalyticsListener {

    /** Told the new video height in pixels. */
    public interface OnVideoResolutionChangedListener {
        void onVideoSizeChanged(int height);
    }

    private static final String TAG = "EventLogger";

    @Nullable
    public final MappingTrackSelector trackSelector;
    @Nullable
    public final OnVideoResolutionChangedListener resolutionListener;

    public EventLogger(@Nullable MappingTrackSelector trackSelector,
                       @Nullable OnVideoResolutionChangedListener resolutionListener) {
        this.trackSelector = trackSelector;
        this.resolutionListener = resolutionListener;
    }

    @Override
    public void onPlayerStateChanged(EventTime eventTime, boolean playWhenReady, int playbackState) {
        Log.d(TAG, "state [" + eventTime.currentPlaybackPositionMs + ", " + playWhenReady + ", "
                + stateString(playbackState) + "]");
    }

    @Override
    public void onTracksChanged(EventTime eventTime, TrackGroupArray trackGroups,
                                TrackSelectionArray trackSelections) {
        MappingTrackSelector.MappedTrackInfo info =
                trackSelector == null ? null : trackSelector.getCurrentMappedTrackInfo();
        if (info == null) {
            Log.d(TAG, "tracksChanged []");
            return;
        }
        StringBuilder text = new StringBuilder("tracksChanged [");
        for (int r = 0; r < info.length; r++) {
            TrackGroupArray groups = info.getTrackGroups(r);
            TrackSelection selection = trackSelections.get(r);
            // Only each renderer's group count and selected format are logged, whereas ExoPlayer's
            // EventLogger lists every group and track with its support status.
            text.append(" renderer ").append(r).append(": ").append(groups.length).append(" groups");
            if (selection != null) {
                text.append(", playing ").append(selection.getSelectedFormat());
            }
        }
        Log.d(TAG, text.append(" ]").toString());
    }

    @Override
    public void onPlayerError(EventTime eventTime, ExoPlaybackException error) {
        Log.e(TAG, "playerFailed [" + eventTime.currentPlaybackPositionMs + "]", error);
    }

    @Override
    public void onVideoSizeChanged(EventTime eventTime, int width, int height,
                                   int unappliedRotationDegrees, float pixelWidthHeightRatio) {
        Log.d(TAG, "videoSizeChanged [" + width + ", " + height + "]");
        if (resolutionListener != null) {
            resolutionListener.onVideoSizeChanged(height);
        }
    }

    private static String stateString(int state) {
        switch (state) {
            case Player.STATE_BUFFERING: return "BUFFERING";
            case Player.STATE_ENDED: return "ENDED";
            case Player.STATE_IDLE: return "IDLE";
            case Player.STATE_READY: return "READY";
            default: return "?";
        }
    }
}
