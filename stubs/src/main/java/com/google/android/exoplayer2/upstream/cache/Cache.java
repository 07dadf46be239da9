// Stand-in for ExoPlayer's Cache (2.9-era API): a store of downloaded media under a folder.
package com.google.android.exoplayer2.upstream.cache;

public interface Cache {

    void release();
}
