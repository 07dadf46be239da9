// Stand-in for ExoPlayer's DownloaderConstructorHelper (2.9-era API): what downloaders read from
// and write to. Holds its parameters.
package com.google.android.exoplayer2.offline;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.upstream.DataSink;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.cache.Cache;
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
}
