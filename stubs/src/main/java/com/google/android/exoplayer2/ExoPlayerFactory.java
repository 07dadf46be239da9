// Stand-in for ExoPlayer's ExoPlayerFactory (2.9-era API): builds the state-keeping player.
package com.google.android.exoplayer2;

import android.content.Context;

import com.google.android.exoplayer2.drm.DrmSessionManager;
import com.google.android.exoplayer2.drm.FrameworkMediaCrypto;
import com.google.android.exoplayer2.trackselection.TrackSelector;

public final class ExoPlayerFactory {

    private ExoPlayerFactory() {}

    public static SimpleExoPlayer newSimpleInstance(Context context, TrackSelector trackSelector,
            LoadControl loadControl, DrmSessionManager<FrameworkMediaCrypto> drmSessionManager,
            @DefaultRenderersFactory.ExtensionRendererMode int extensionRendererMode) {
        // drmSessionManager is dropped here. ExoPlayer passes it to the renderers for protected
        // content.
        return new SimpleExoPlayer(context,
                new DefaultRenderersFactory(context, extensionRendererMode), trackSelector, loadControl);
    }

    public static SimpleExoPlayer newSimpleInstance(Context context, RenderersFactory renderersFactory,
            TrackSelector trackSelector, LoadControl loadControl) {
        return new SimpleExoPlayer(context, renderersFactory, trackSelector, loadControl);
    }
}
