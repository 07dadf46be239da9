// Stand-in for ExoPlayer's Cache (2.9-era API): a store of downloaded media under a folder, one
// file per resource key.
package com.google.android.exoplayer2.upstream.cache;

import androidx.annotation.Nullable;

import java.io.File;
import java.io.IOException;

public interface Cache {

    void release();

    /** The complete cached file of the key, or null when the key is not cached. */
    @Nullable
    File getCachedFile(String key);

    /** A new file to write the key's data into; commitFile makes it the cached copy. */
    File startFile(String key) throws IOException;

    void commitFile(File file, String key) throws IOException;

    /** Drops the key's cached copy, if any. */
    void removeResource(String key);
}
