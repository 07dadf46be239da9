// Stand-in for ExoPlayer's CacheEvictor (2.9-era API): decides what a cache drops.
package com.google.android.exoplayer2.upstream.cache;

public interface CacheEvictor {

    /** Whether the cache needs the evictor's events; an evictor that never evicts does not. */
    boolean requiresCacheSpanTouches();
}
