// Stand-in for ExoPlayer's CacheDataSource (2.9-era API): reads a resource from the cache when it
// is there, else from upstream, writing it through the sink (when there is one) so that a complete
// read leaves it cached. With FLAG_IGNORE_CACHE_ON_ERROR a failing cache read falls back to
// upstream.
package com.google.android.exoplayer2.upstream.cache;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.upstream.DataSink;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;

import android.net.Uri;

import java.io.File;
import java.io.IOException;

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

    private DataSource current;
    private boolean writing;
    private boolean ended;
    private String key;
    private long cachedBytesRead;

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

    /** The key a resource is cached under: the DataSpec's key, else its URI. */
    static String keyOf(DataSpec dataSpec) {
        return dataSpec.key != null ? dataSpec.key : dataSpec.uri.toString();
    }

    @Override
    public long open(DataSpec dataSpec) throws IOException {
        key = keyOf(dataSpec);
        ended = false;
        writing = false;
        File cached = cache.getCachedFile(key);
        if (cached != null) {
            try {
                current = cacheReadDataSource;
                return current.open(new DataSpec(Uri.fromFile(cached), key));
            } catch (IOException e) {
                current = null;
                if ((flags & FLAG_IGNORE_CACHE_ON_ERROR) == 0) throw e;
            }
        }
        current = upstream;
        long length = upstream.open(new DataSpec(dataSpec.uri, key));
        if (cacheWriteDataSink != null) {
            cacheWriteDataSink.open(new DataSpec(dataSpec.uri, key));
            writing = true;
        }
        return length;
    }

    @Override
    public int read(byte[] buffer, int offset, int readLength) throws IOException {
        int read = current.read(buffer, offset, readLength);
        if (read == C.RESULT_END_OF_INPUT) {
            ended = true;
        } else if (writing) {
            cacheWriteDataSink.write(buffer, offset, read);
        } else if (current == cacheReadDataSource) {
            cachedBytesRead += read;
        }
        return read;
    }

    /** A resource read to its end is committed to the cache; a partly read one is dropped. */
    @Override
    public void close() throws IOException {
        try {
            if (current != null) current.close();
        } finally {
            current = null;
            if (writing) {
                writing = false;
                cacheWriteDataSink.close();
                if (!ended) cache.removeResource(key);
            }
            if (eventListener != null && cachedBytesRead > 0) {
                eventListener.onCachedBytesRead(0, cachedBytesRead);
                cachedBytesRead = 0;
            }
        }
    }
}
