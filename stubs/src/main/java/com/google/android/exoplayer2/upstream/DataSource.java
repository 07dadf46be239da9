// Stand-in for ExoPlayer's DataSource (2.9-era API). Nothing is read yet: data sources hold their
// parameters for the media sources and downloads that will read through them.
package com.google.android.exoplayer2.upstream;

public interface DataSource {

    /** Builds data sources. */
    interface Factory {
        DataSource createDataSource();
    }
}
