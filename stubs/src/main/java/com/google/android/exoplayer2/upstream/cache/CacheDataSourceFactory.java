// Stand-in for ExoPlayer's CacheDataSourceFactory (2.9-era API): builds CacheDataSources from its
// factories; without a sink factory the sources only read the cache.
package com.google.android.exoplayer2.upstream.cache;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.upstream.DataSink;
import com.google.android.exoplayer2.upstream.DataSource;

/**
 * Builds one CacheDataSource per call, with a new upstream source, cache-read source and, when a
 * sink factory is set, cache sink; without one, nothing is cached.
 */
public final class CacheDataSourceFactory implements DataSource.Factory {

    public final Cache cache;
    public final DataSource.Factory upstreamFactory;
    public final DataSource.Factory cacheReadDataSourceFactory;
    @Nullable
    public final DataSink.Factory cacheWriteDataSinkFactory;
    public final int flags;
    @Nullable
    public final CacheDataSource.EventListener eventListener;

    public CacheDataSourceFactory(Cache cache, DataSource.Factory upstreamFactory,
                                  DataSource.Factory cacheReadDataSourceFactory,
                                  @Nullable DataSink.Factory cacheWriteDataSinkFactory, int flags,
                                  @Nullable CacheDataSource.EventListener eventListener) {
        this.cache = cache;
        this.upstreamFactory = upstreamFactory;
        this.cacheReadDataSourceFactory = cacheReadDataSourceFactory;
        this.cacheWriteDataSinkFactory = cacheWriteDataSinkFactory;
        this.flags = flags;
        this.eventListener = eventListener;
    }

    @Override
    public CacheDataSource createDataSource() {
        return new CacheDataSource(cache, upstreamFactory.createDataSource(),
                cacheReadDataSourceFactory.createDataSource(),
                cacheWriteDataSinkFactory == null ? null : cacheWriteDataSinkFactory.createDataSink(),
                flags, eventListener);
    }
}
