// Stand-in for ExoPlayer's CacheDataSource (2.9-era API): reads from the cache, else from upstream
// (writing through the sink when there is one). Holds its parameters.
package com.google.android.exoplayer2.upstream.cache;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.upstream.DataSink;
import com.google.android.exoplayer2.upstream.DataSource;

public final class CacheDataSource implements DataSource {

    public static final long DEFAULT_MAX_CACHE_FILE_SIZE = 2 * 1024 * 1024;

    public static final int FLAG_BLOCK_ON_CACHE = 1;
    public static final int FLAG_IGNORE_CACHE_ON_ERROR = 1 << 1;
    public static final int FLAG_IGNORE_CACHE_FOR_UNSET_LENGTH_REQUESTS = 1 << 2;

    /** Told how many bytes were read from the cache. */
    public interface EventListener {
        void onCachedBytesRead(long cacheSizeBytes, long cachedBytesRead);
    }

    public final Cache cache;
    public final DataSource upstream;
    public final DataSource cacheReadDataSource;
    @Nullable
    public final DataSink cacheWriteDataSink;
    public final int flags;
    @Nullable
    public final EventListener eventListener;

    public CacheDataSource(Cache cache, DataSource upstream, DataSource cacheReadDataSource,
                           @Nullable DataSink cacheWriteDataSink, int flags,
                           @Nullable EventListener eventListener) {
        this.cache = cache;
        this.upstream = upstream;
        this.cacheReadDataSource = cacheReadDataSource;
        this.cacheWriteDataSink = cacheWriteDataSink;
        this.flags = flags;
        this.eventListener = eventListener;
    }
}
