// Stand-in for ExoPlayer's MediaCodecUtil (2.9-era API): only its query exception.
package com.google.android.exoplayer2.mediacodec;

public final class MediaCodecUtil {

    private MediaCodecUtil() {}

    /** Thrown when the device's decoders cannot be listed. */
    public static class DecoderQueryException extends Exception {
        public DecoderQueryException(Throwable cause) {
            super("Failed to query underlying media codecs", cause);
        }
    }
}
