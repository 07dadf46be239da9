// Stand-in for ExoPlayer's DataSink (2.9-era API): a destination for the data a DataSpec names.
package com.google.android.exoplayer2.upstream;

import java.io.IOException;

public interface DataSink {

    /** Builds data sinks. */
    interface Factory {
        DataSink createDataSink();
    }

    void open(DataSpec dataSpec) throws IOException;

    void write(byte[] buffer, int offset, int length) throws IOException;

    /** Ends the data: what was written is complete. */
    void close() throws IOException;
}
