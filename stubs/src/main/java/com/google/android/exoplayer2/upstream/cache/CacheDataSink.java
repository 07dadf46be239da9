// Stand-in for ExoPlayer's CacheDataSink (2.9-era API): writes into a cache in files of at most
// maxCacheFileSize bytes. Holds its parameters.
package com.google.android.exoplayer2.upstream.cache;

import com.google.android.exoplayer2.upstream.DataSink;

public final class CacheDataSink implements DataSink {

    public final Cache cache;
    public final long maxCacheFileSize;

    public CacheDataSink(Cache cache, long maxCacheFileSize) {
        this.cache = cache;
        this.maxCacheFileSize = maxCacheFileSize;
    }
}
