// Stand-in for ExoPlayer's Downloader (2.9-era API): downloads one media into the cache, or removes
// it from there. Progress is told to a listener as the download goes.
package com.google.android.exoplayer2.offline;

import android.net.Uri;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InterruptedIOException;

public interface Downloader {

    /** Told on the downloading thread. */
    interface ProgressListener {
        void onProgress(float downloadPercentage, long downloadedBytes);
    }

    /** Runs on a background thread until done; an interrupt stops it. */
    void download(ProgressListener listener) throws InterruptedException, IOException;

    /** Drops the media's data from the cache. */
    void remove();

    /** Reads the resource to its end; returns its bytes when keep is set, else null. */
    static byte[] load(DataSource source, Uri uri, boolean keep, long[] bytesRead)
            throws IOException {
        ByteArrayOutputStream kept = keep ? new ByteArrayOutputStream() : null;
        byte[] buffer = new byte[16 * 1024];
        try {
            source.open(new DataSpec(uri));
            int read;
            while ((read = source.read(buffer, 0, buffer.length)) != C.RESULT_END_OF_INPUT) {
                if (Thread.currentThread().isInterrupted()) throw new InterruptedIOException();
                if (kept != null) kept.write(buffer, 0, read);
                if (bytesRead != null) bytesRead[0] += read;
            }
        } finally {
            source.close();
        }
        return kept == null ? null : kept.toByteArray();
    }
}
