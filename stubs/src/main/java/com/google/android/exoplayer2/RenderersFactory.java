// Stand-in for ExoPlayer's RenderersFactory (2.9-era API): nothing is rendered, so it has no methods.
package com.google.android.exoplayer2;

public interface RenderersFactory {
}
