// Stand-in for ExoPlayer's RendererCapabilities (2.9-era API): the support constants.
package com.google.android.exoplayer2;

public interface RendererCapabilities {
    int FORMAT_HANDLED = 4;
    int FORMAT_UNSUPPORTED_TYPE = 1;

    int ADAPTIVE_SEAMLESS = 16;
    int ADAPTIVE_NOT_SEAMLESS = 8;
    int ADAPTIVE_NOT_SUPPORTED = 0;
}
