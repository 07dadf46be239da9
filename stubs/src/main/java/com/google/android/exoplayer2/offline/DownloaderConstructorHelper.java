// Stand-in for ExoPlayer's DownloaderConstructorHelper (2.9-era API): what downloaders read from
// and write to, and the cache data sources built from them.
package com.google.android.exoplayer2.offline;

import androidx.annotation.Nullable;

import java.io.IOException;

import com.google.android.exoplayer2.upstream.DataSink;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.FileDataSource;
import com.google.android.exoplayer2.upstream.cache.Cache;
import com.google.android.exoplayer2.upstream.cache.CacheDataSink;
import com.google.android.exoplayer2.upstream.cache.CacheDataSource;
import com.google.android.exoplayer2.util.PriorityTaskManager;

public final class DownloaderConstructorHelper {

    public final Cache cache;
    public final DataSource.Factory upstreamDataSourceFactory;
    @Nullable
    public final DataSource.Factory cacheReadDataSourceFactory;
    @Nullable
    public final DataSink.Factory cacheWriteDataSinkFactory;
    @Nullable
    public final PriorityTaskManager priorityTaskManager;

    public DownloaderConstructorHelper(Cache cache, DataSource.Factory upstreamDataSourceFactory,
                                       @Nullable DataSource.Factory cacheReadDataSourceFactory,
                                       @Nullable DataSink.Factory cacheWriteDataSinkFactory,
                                       @Nullable PriorityTaskManager priorityTaskManager) {
        this.cache = cache;
        this.upstreamDataSourceFactory = upstreamDataSourceFactory;
        this.cacheReadDataSourceFactory = cacheReadDataSourceFactory;
        this.cacheWriteDataSinkFactory = cacheWriteDataSinkFactory;
        this.priorityTaskManager = priorityTaskManager;
    }

    /**
     * Reads through the cache, writing what upstream gives into it; offline, only the cache is
     * read (a resource missing from it fails to open).
     */
    public CacheDataSource buildCacheDataSource(boolean offline) {
        // In this stub, priorityTaskManager never touches the upstream; the library wraps the
        // upstream in a PriorityDataSource at download priority when a manager is given, so
        // downloads yield to playback.
        DataSource upstream = offline ? new DataSource() {
            @Override
            public long open(DataSpec dataSpec) throws IOException {
                throw new IOException("Not cached: " + dataSpec.uri);
            }

            @Override
            public int read(byte[] buffer, int offset, int readLength) throws IOException {
                throw new IOException("Not opened");
            }

            @Override
            public void close() {
            }
        } : upstreamDataSourceFactory.createDataSource();
        DataSource cacheRead = cacheReadDataSourceFactory != null
                ? cacheReadDataSourceFactory.createDataSource() : new FileDataSource();
        DataSink cacheWrite = offline ? null : cacheWriteDataSinkFactory != null
                ? cacheWriteDataSinkFactory.createDataSink()
                : new CacheDataSink(cache, CacheDataSource.DEFAULT_MAX_CACHE_FILE_SIZE);
        return new CacheDataSource(cache, upstream, cacheRead, cacheWrite,
                CacheDataSource.FLAG_BLOCK_ON_CACHE, null);
    }
}
