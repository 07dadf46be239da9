package com.alsavio.audioplayer.utils;

import android.util.Log;

/**
 * Logging for the audio player: tags from class names, messages joined from their parts.
 */
public final class LogHelper {

    private static final String LOG_PREFIX = "audio_";
    // Log tags longer than 23 characters are refused before API 26.
    private static final int MAX_LOG_TAG_LENGTH = 23;

    private LogHelper() {
    }

    public static String makeLogTag(Class<?> cls) {
        String tag = LOG_PREFIX + cls.getSimpleName();
        return tag.length() > MAX_LOG_TAG_LENGTH ? tag.substring(0, MAX_LOG_TAG_LENGTH) : tag;
    }

    public static void d(String tag, Object... messages) {
        Log.d(tag, join(messages));
    }

    public static void e(String tag, Throwable t, Object... messages) {
        Log.e(tag, join(messages), t);
    }

    private static String join(Object... messages) {
        StringBuilder sb = new StringBuilder();
        for (Object m : messages) {
            sb.append(m);
        }
        return sb.toString();
    }
}
