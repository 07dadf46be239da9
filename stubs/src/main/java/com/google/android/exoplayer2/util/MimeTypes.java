// Stand-in for ExoPlayer's MimeTypes (2.9-era API): the MIME constants and type checks used here.
package com.google.android.exoplayer2.util;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.C;

public final class MimeTypes {

    private MimeTypes() {}

    public static final String VIDEO_UNKNOWN = "video/x-unknown";
    public static final String AUDIO_UNKNOWN = "audio/x-unknown";
    public static final String TEXT_VTT = "text/vtt";
    public static final String APPLICATION_M3U8 = "application/x-mpegURL";
    public static final String APPLICATION_SUBRIP = "application/x-subrip";
    public static final String APPLICATION_TTML = "application/ttml+xml";
    public static final String APPLICATION_ID3 = "application/id3";

    public static boolean isVideo(@Nullable String mimeType) {
        return mimeType != null && mimeType.startsWith("video/");
    }

    public static boolean isAudio(@Nullable String mimeType) {
        return mimeType != null && mimeType.startsWith("audio/");
    }

    public static boolean isText(@Nullable String mimeType) {
        return mimeType != null && (mimeType.startsWith("text/")
                || APPLICATION_SUBRIP.equals(mimeType) || APPLICATION_TTML.equals(mimeType));
    }

    /** The C.TRACK_TYPE_* of a sample MIME type. */
    public static int getTrackType(@Nullable String mimeType) {
        // Fewer types map to a track type than in ExoPlayer, so application/x-emsg gives
        // TRACK_TYPE_UNKNOWN here instead of TRACK_TYPE_METADATA.
        if (isVideo(mimeType)) return C.TRACK_TYPE_VIDEO;
        if (isAudio(mimeType)) return C.TRACK_TYPE_AUDIO;
        if (isText(mimeType)) return C.TRACK_TYPE_TEXT;
        if (APPLICATION_ID3.equals(mimeType)) return C.TRACK_TYPE_METADATA;
        return C.TRACK_TYPE_UNKNOWN;
    }
}
