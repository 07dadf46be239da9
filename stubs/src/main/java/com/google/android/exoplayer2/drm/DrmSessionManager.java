// Stand-in for ExoPlayer's DrmSessionManager (2.9-era API): no DRM here; the app passes null.
package com.google.android.exoplayer2.drm;

public interface DrmSessionManager<T> {
}
