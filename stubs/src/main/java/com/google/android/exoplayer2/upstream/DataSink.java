// Stand-in for ExoPlayer's DataSink (2.9-era API). Nothing is written yet: sinks hold their
// parameters.
package com.google.android.exoplayer2.upstream;

public interface DataSink {

    /** Builds data sinks. */
    interface Factory {
        DataSink createDataSink();
    }
}
