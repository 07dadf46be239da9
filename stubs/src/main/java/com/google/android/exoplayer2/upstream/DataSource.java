// Stand-in for ExoPlayer's DataSource (2.9-era API): reads the data a DataSpec names, from the
// start to the end (no ranges).
package com.google.android.exoplayer2.upstream;

import java.io.IOException;

public interface DataSource {

    /** Builds data sources. */
    interface Factory {
        DataSource createDataSource();
    }

    /** Opens the source; returns the length in bytes, or C.LENGTH_UNSET when unknown. */
    long open(DataSpec dataSpec) throws IOException;

    /** Reads up to length bytes; returns how many, or C.RESULT_END_OF_INPUT at the end. */
    int read(byte[] buffer, int offset, int readLength) throws IOException;

    void close() throws IOException;
}
