// Stand-in for ExoPlayer's Util (2.9-era API), with the app's own additions: a server clock
// (startTimer/removeTimer) and a flag for on-demand versus live video (isNormalVideo).
package com.google.android.exoplayer2.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.SystemClock;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.C;

import java.nio.charset.StandardCharsets;
import java.util.Locale;

public final class Util {

    private Util() {}

    public static final int SDK_INT = Build.VERSION.SDK_INT;

    // The server clock: timerStartSeconds at elapsed real time timerStartedAtMs.
    private static long timerStartSeconds = C.TIME_UNSET;
    private static long timerStartedAtMs;
    private static boolean normalVideo = true;

    /** Starts the clock at the given server time in seconds; it then runs with real time. */
    public static synchronized void startTimer(long startSeconds) {
        timerStartSeconds = startSeconds;
        timerStartedAtMs = SystemClock.elapsedRealtime();
    }

    /** Stops the clock. */
    public static synchronized void removeTimer() {
        timerStartSeconds = C.TIME_UNSET;
    }

    /** The clock's current server time in seconds, or C.TIME_UNSET when it is not running. */
    public static synchronized long getTimerSeconds() {
        if (timerStartSeconds == C.TIME_UNSET) {
            return C.TIME_UNSET;
        }
        return timerStartSeconds + (SystemClock.elapsedRealtime() - timerStartedAtMs) / 1000;
    }

    /** Records whether the video being played is on demand (true) or live (false). */
    public static synchronized void isNormalVideo(boolean isNormalVideo) {
        normalVideo = isNormalVideo;
    }

    public static synchronized boolean isNormalVideo() {
        return normalVideo;
    }

    public static byte[] getUtf8Bytes(String value) {
        return value.getBytes(StandardCharsets.UTF_8);
    }

    /** "appName/versionName (Linux;Android release)". */
    public static String getUserAgent(Context context, String applicationName) {
        String versionName;
        try {
            versionName = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            versionName = "?";
        }
        return applicationName + "/" + versionName + " (Linux;Android " + Build.VERSION.RELEASE + ")";
    }

    /** The content type of a file name or path, by its ending. */
    @C.ContentType
    public static int inferContentType(@Nullable String fileName) {
        if (fileName == null) {
            return C.TYPE_OTHER;
        }
        fileName = fileName.toLowerCase(Locale.US);
        if (fileName.endsWith(".mpd")) {
            return C.TYPE_DASH;
        } else if (fileName.endsWith(".m3u8")) {
            return C.TYPE_HLS;
        } else if (fileName.endsWith(".ism") || fileName.endsWith(".isml")
                || fileName.endsWith(".ism/manifest") || fileName.endsWith(".isml/manifest")) {
            return C.TYPE_SS;
        }
        return C.TYPE_OTHER;
    }

    @C.ContentType
    public static int inferContentType(Uri uri) {
        return inferContentType(uri.getPath());
    }

    /** Uses the extension when given, else the URI's path. */
    @C.ContentType
    public static int inferContentType(Uri uri, @Nullable String overrideExtension) {
        return overrideExtension == null || overrideExtension.isEmpty()
                ? inferContentType(uri) : inferContentType("." + overrideExtension);
    }
}
