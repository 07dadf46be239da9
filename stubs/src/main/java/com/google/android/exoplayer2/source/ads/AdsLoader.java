// Stand-in for ExoPlayer's AdsLoader (2.9-era API): what an ads media source asks of its loader.
package com.google.android.exoplayer2.source.ads;

public interface AdsLoader {

    void setSupportedContentTypes(int... contentTypes);

    void release();
}
