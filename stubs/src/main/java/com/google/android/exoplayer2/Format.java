// Stand-in for ExoPlayer's Format (2.9-era API): the description of one track, fields only.
package com.google.android.exoplayer2;

import java.util.Objects;

public final class Format {

    public static final int NO_VALUE = -1;
    /** Subtitle timestamps are relative to the sample. */
    public static final long OFFSET_SAMPLE_RELATIVE = Long.MAX_VALUE;

    public final String id;
    public final String containerMimeType;
    public final String sampleMimeType;
    public final String codecs;
    public final int bitrate;
    public final int width;
    public final int height;
    public final int channelCount;
    public final int sampleRate;
    public final int selectionFlags;
    public final String language;
    public final long subsampleOffsetUs;

    /**
     * This constructor is public here. ExoPlayer builds a Format only through its static create
     * methods, and its Format holds more fields, such as frame rate, initialization data and DRM
     * data, which also count in its equality.
     */
    public Format(String id, String containerMimeType, String sampleMimeType, String codecs,
                  int bitrate, int width, int height, int channelCount, int sampleRate,
                  int selectionFlags, String language, long subsampleOffsetUs) {
        this.id = id;
        this.containerMimeType = containerMimeType;
        this.sampleMimeType = sampleMimeType;
        this.codecs = codecs;
        this.bitrate = bitrate;
        this.width = width;
        this.height = height;
        this.channelCount = channelCount;
        this.sampleRate = sampleRate;
        this.selectionFlags = selectionFlags;
        this.language = language;
        this.subsampleOffsetUs = subsampleOffsetUs;
    }

    /** drmInitData is DrmInitData in the library; callers pass null. */
    public static Format createTextSampleFormat(String id, String sampleMimeType, String codecs,
                                                int bitrate, int selectionFlags, String language,
                                                Object drmInitData, long subsampleOffsetUs) {
        return new Format(id, null, sampleMimeType, codecs, bitrate, NO_VALUE, NO_VALUE,
                NO_VALUE, NO_VALUE, selectionFlags, language, subsampleOffsetUs);
    }

    /** A format of which only the sample MIME type is known. */
    public static Format createSampleFormat(String id, String sampleMimeType, long subsampleOffsetUs) {
        return new Format(id, null, sampleMimeType, null, NO_VALUE, NO_VALUE, NO_VALUE, NO_VALUE,
                NO_VALUE, 0, null, subsampleOffsetUs);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof Format)) return false;
        Format other = (Format) obj;
        return bitrate == other.bitrate && width == other.width && height == other.height
                && channelCount == other.channelCount && sampleRate == other.sampleRate
                && selectionFlags == other.selectionFlags
                && subsampleOffsetUs == other.subsampleOffsetUs
                && Objects.equals(id, other.id)
                && Objects.equals(containerMimeType, other.containerMimeType)
                && Objects.equals(sampleMimeType, other.sampleMimeType)
                && Objects.equals(codecs, other.codecs)
                && Objects.equals(language, other.language);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, containerMimeType, sampleMimeType, codecs, bitrate, width, height,
                channelCount, sampleRate, selectionFlags, language);
    }

    @Override
    public String toString() {
        return "Format(" + id + ", " + containerMimeType + ", " + sampleMimeType + ", " + bitrate
                + ", " + language + ", [" + width + ", " + height + "], [" + channelCount + ", "
                + sampleRate + "])";
    }
}
