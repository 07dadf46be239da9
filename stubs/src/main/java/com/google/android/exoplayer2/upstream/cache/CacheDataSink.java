// Stand-in for ExoPlayer's CacheDataSink (2.9-era API): writes a resource into the cache under the
// DataSpec's key (its URI when there is none); closing commits it. Each resource is kept in one
// file, whatever maxCacheFileSize says.
package com.google.android.exoplayer2.upstream.cache;

import com.google.android.exoplayer2.upstream.DataSink;
import com.google.android.exoplayer2.upstream.DataSpec;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public final class CacheDataSink implements DataSink {

    public final Cache cache;
    public final long maxCacheFileSize;
    private String key;
    private File file;
    private OutputStream output;

    public CacheDataSink(Cache cache, long maxCacheFileSize) {
        this.cache = cache;
        this.maxCacheFileSize = maxCacheFileSize;
    }

    @Override
    public void open(DataSpec dataSpec) throws IOException {
        key = CacheDataSource.keyOf(dataSpec);
        file = cache.startFile(key);
        output = new FileOutputStream(file);
    }

    @Override
    public void write(byte[] buffer, int offset, int length) throws IOException {
        output.write(buffer, offset, length);
    }

    @Override
    public void close() throws IOException {
        if (output == null) return;
        output.close();
        output = null;
        cache.commitFile(file, key);
    }
}
