// Stand-in for ExoPlayer's ProgressiveDownloader (2.9-era API): a single file, read into the cache
// under its URI.
package com.google.android.exoplayer2.offline;

import android.net.Uri;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.cache.CacheDataSource;

import java.io.IOException;
import java.io.InterruptedIOException;

public final class ProgressiveDownloader implements Downloader {

    private final Uri uri;
    private final DownloaderConstructorHelper helper;

    public ProgressiveDownloader(Uri uri, DownloaderConstructorHelper helper) {
        this.uri = uri;
        this.helper = helper;
    }

    @Override
    public void download(ProgressListener listener) throws InterruptedException, IOException {
        // This download registers no priority task; the library's progressive download runs under
        // the helper's priority task manager at download priority.
        CacheDataSource source = helper.buildCacheDataSource(false);
        byte[] buffer = new byte[16 * 1024];
        long done = 0;
        try {
            long length = source.open(new DataSpec(uri));
            int read;
            while ((read = source.read(buffer, 0, buffer.length)) != C.RESULT_END_OF_INPUT) {
                if (Thread.currentThread().isInterrupted()) throw new InterruptedIOException();
                done += read;
                if (length > 0) listener.onProgress(100f * done / length, done);
            }
        } finally {
            source.close();
        }
        listener.onProgress(100f, done);
    }

    @Override
    public void remove() {
        helper.cache.removeResource(uri.toString());
    }
}
