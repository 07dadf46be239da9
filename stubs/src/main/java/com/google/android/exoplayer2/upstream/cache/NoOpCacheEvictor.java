// Stand-in for ExoPlayer's NoOpCacheEvictor (2.9-era API): never evicts anything.
package com.google.android.exoplayer2.upstream.cache;

public final class NoOpCacheEvictor implements CacheEvictor {

    @Override
    public boolean requiresCacheSpanTouches() {
        return false;
    }
}
