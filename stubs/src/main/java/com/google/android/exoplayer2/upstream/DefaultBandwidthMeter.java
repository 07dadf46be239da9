// Stand-in for ExoPlayer's DefaultBandwidthMeter (2.9-era API): nothing is transferred, so the
// estimate stays at its initial value.
package com.google.android.exoplayer2.upstream;

public final class DefaultBandwidthMeter {

    public static final long DEFAULT_INITIAL_BITRATE_ESTIMATE = 1_000_000;

    private final long bitrateEstimate;

    public DefaultBandwidthMeter() {
        this(DEFAULT_INITIAL_BITRATE_ESTIMATE);
    }

    public DefaultBandwidthMeter(long initialBitrateEstimate) {
        this.bitrateEstimate = initialBitrateEstimate;
    }

    /** Estimated bandwidth in bits per second. */
    public synchronized long getBitrateEstimate() {
        return bitrateEstimate;
    }
}
