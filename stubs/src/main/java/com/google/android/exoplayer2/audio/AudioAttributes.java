// Stand-in for ExoPlayer's AudioAttributes (2.9-era API): usage, content type and flags.
package com.google.android.exoplayer2.audio;

import com.google.android.exoplayer2.C;

/**
 * Lacks equals and hashCode, so two attributes built alike compare unequal; the library's class
 * compares contentType, flags and usage.
 */
public final class AudioAttributes {

    public static final class Builder {
        private int contentType;
        private int flags;
        private int usage = C.USAGE_MEDIA;

        public Builder setContentType(int contentType) {
            this.contentType = contentType;
            return this;
        }

        public Builder setFlags(int flags) {
            this.flags = flags;
            return this;
        }

        public Builder setUsage(int usage) {
            this.usage = usage;
            return this;
        }

        public AudioAttributes build() {
            return new AudioAttributes(contentType, flags, usage);
        }
    }

    public final int contentType;
    public final int flags;
    public final int usage;

    private AudioAttributes(int contentType, int flags, int usage) {
        this.contentType = contentType;
        this.flags = flags;
        this.usage = usage;
    }
}
