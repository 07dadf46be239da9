// Stand-in for ExoPlayer's DefaultRenderersFactory (2.9-era API): holds the extension mode only.
package com.google.android.exoplayer2;

import android.content.Context;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class DefaultRenderersFactory implements RenderersFactory {

    @Retention(RetentionPolicy.SOURCE)
    public @interface ExtensionRendererMode {}

    /**
     * ExoPlayer puts extension renderers after the built-in ones for ON and before them for
     * PREFER. Nothing reads the mode here.
     */
    public static final int EXTENSION_RENDERER_MODE_OFF = 0;
    public static final int EXTENSION_RENDERER_MODE_ON = 1;
    public static final int EXTENSION_RENDERER_MODE_PREFER = 2;

    public final Context context;
    public final int extensionRendererMode;

    public DefaultRenderersFactory(Context context) {
        this(context, EXTENSION_RENDERER_MODE_OFF);
    }

    public DefaultRenderersFactory(Context context, @ExtensionRendererMode int extensionRendererMode) {
        this.context = context;
        this.extensionRendererMode = extensionRendererMode;
    }
}
