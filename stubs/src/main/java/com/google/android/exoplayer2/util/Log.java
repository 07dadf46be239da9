// Stand-in for ExoPlayer's Log (2.9-era API): forwards to android.util.Log.
package com.google.android.exoplayer2.util;

import androidx.annotation.Nullable;

/**
 * Unlike ExoPlayer's Log, this stub has no level filter, so every message goes through.
 */
public final class Log {

    private Log() {}

    public static void d(String tag, String message) {
        android.util.Log.d(tag, message);
    }

    public static void w(String tag, String message) {
        android.util.Log.w(tag, message);
    }

    public static void e(String tag, String message) {
        android.util.Log.e(tag, message);
    }

    public static void e(String tag, String message, @Nullable Throwable throwable) {
        android.util.Log.e(tag, message, throwable);
    }
}
