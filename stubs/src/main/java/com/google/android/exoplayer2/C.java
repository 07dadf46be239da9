// Stand-in for ExoPlayer's C (2.9-era API): the constants the app uses.
package com.google.android.exoplayer2;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public final class C {

    private C() {}

    /** An unset time or position. */
    public static final long TIME_UNSET = Long.MIN_VALUE + 1;
    /** A length that is not known. */
    public static final long LENGTH_UNSET = -1;
    /** What a read returns at the end of the data. */
    public static final int RESULT_END_OF_INPUT = -1;

    /** An unset index. */
    public static final int INDEX_UNSET = -1;

    /** Content types returned by Util.inferContentType. */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ContentType {}

    public static final int TYPE_DASH = 0;
    public static final int TYPE_SS = 1;
    public static final int TYPE_HLS = 2;
    public static final int TYPE_OTHER = 3;

    public static final int TRACK_TYPE_UNKNOWN = -1;
    public static final int TRACK_TYPE_DEFAULT = 0;
    public static final int TRACK_TYPE_AUDIO = 1;
    public static final int TRACK_TYPE_VIDEO = 2;
    public static final int TRACK_TYPE_TEXT = 3;
    public static final int TRACK_TYPE_METADATA = 4;

    public static final int SELECTION_FLAG_DEFAULT = 1;
    public static final int SELECTION_FLAG_FORCED = 1 << 1;

    // Audio attributes (the values of android.media.AudioAttributes).
    public static final int USAGE_MEDIA = 1;
    public static final int CONTENT_TYPE_MOVIE = 3;

    public static final int VIDEO_SCALING_MODE_SCALE_TO_FIT = 1;
    public static final int VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING = 2;

    /** Same value as RendererCapabilities.FORMAT_HANDLED. */
    public static final int FORMAT_HANDLED = RendererCapabilities.FORMAT_HANDLED;
}
