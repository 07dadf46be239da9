// Stand-in for ExoPlayer's MediaCodecRenderer (2.9-era API): only its decoder-init exception.
package com.google.android.exoplayer2.mediacodec;

public abstract class MediaCodecRenderer {

    /** Thrown when a decoder cannot be set up. */
    public static class DecoderInitializationException extends Exception {
        public final String mimeType;
        public final boolean secureDecoderRequired;
        /** The decoder that failed, or null if none could be chosen. */
        public final String decoderName;

        public DecoderInitializationException(String message, Throwable cause, String mimeType,
                                              boolean secureDecoderRequired, String decoderName) {
            super(message, cause);
            this.mimeType = mimeType;
            this.secureDecoderRequired = secureDecoderRequired;
            this.decoderName = decoderName;
        }
    }
}
