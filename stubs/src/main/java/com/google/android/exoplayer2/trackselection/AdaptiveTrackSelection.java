// Stand-in for ExoPlayer's AdaptiveTrackSelection (2.9-era API): plays the highest-bitrate track
// that fits the bandwidth estimate, else the lowest-bitrate one. Unknown bitrates count as 0.
package com.google.android.exoplayer2.trackselection;

import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;

public final class AdaptiveTrackSelection extends BaseTrackSelection {

    public static final class Factory implements TrackSelection.Factory {
        private final DefaultBandwidthMeter bandwidthMeter;

        public Factory(DefaultBandwidthMeter bandwidthMeter) {
            this.bandwidthMeter = bandwidthMeter;
        }

        @Override
        public AdaptiveTrackSelection createTrackSelection(TrackGroup group, int... tracks) {
            return new AdaptiveTrackSelection(group, tracks, bandwidthMeter);
        }
    }

    public final DefaultBandwidthMeter bandwidthMeter;

    public AdaptiveTrackSelection(TrackGroup group, int[] tracks,
                                  DefaultBandwidthMeter bandwidthMeter) {
        super(group, tracks);
        this.bandwidthMeter = bandwidthMeter;
    }

    @Override
    public int getSelectedIndex() {
        // Compares bitrates against the full estimate on every call, unlike ExoPlayer, which uses
        // a fraction of it (0.75 by default) and changes its choice only in updateSelectedTrack.
        long estimate = bandwidthMeter.getBitrateEstimate();
        int best = -1;
        int lowest = 0;
        for (int i = 0; i < length(); i++) {
            int bitrate = Math.max(0, getFormat(i).bitrate);
            if (bitrate <= estimate && (best < 0 || bitrate > Math.max(0, getFormat(best).bitrate))) {
                best = i;
            }
            if (bitrate < Math.max(0, getFormat(lowest).bitrate)) {
                lowest = i;
            }
        }
        return best >= 0 ? best : lowest;
    }
}
