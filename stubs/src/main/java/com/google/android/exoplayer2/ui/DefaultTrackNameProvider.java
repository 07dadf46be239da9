// Stand-in for ExoPlayer's DefaultTrackNameProvider (2.9-era API): names a track from its format,
// in English ("1280 × 720, 2.50 Mbps", "English, Stereo", "Unknown").
package com.google.android.exoplayer2.ui;

import android.content.res.Resources;
import android.text.TextUtils;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.util.MimeTypes;

import java.util.Locale;

public class DefaultTrackNameProvider implements TrackNameProvider {

    /**
     * This field is never read in this stub: names are fixed English text. ExoPlayer builds them,
     * the separator and "Unknown" from these resources so they follow the app's locale.
     */
    public final Resources resources;

    public DefaultTrackNameProvider(Resources resources) {
        this.resources = resources;
    }

    @Override
    public String getTrackName(Format format) {
        String name;
        int trackType = inferTrackType(format);
        if (trackType == C.TRACK_TYPE_VIDEO) {
            name = join(resolution(format), bitrate(format));
        } else if (trackType == C.TRACK_TYPE_AUDIO) {
            name = join(join(language(format), channels(format)), bitrate(format));
        } else {
            name = language(format);
        }
        return name.isEmpty() ? "Unknown" : name;
    }

    private static int inferTrackType(Format format) {
        int trackType = MimeTypes.getTrackType(format.sampleMimeType);
        if (trackType != C.TRACK_TYPE_UNKNOWN) return trackType;
        if (format.width != Format.NO_VALUE || format.height != Format.NO_VALUE) {
            return C.TRACK_TYPE_VIDEO;
        }
        if (format.channelCount != Format.NO_VALUE || format.sampleRate != Format.NO_VALUE) {
            return C.TRACK_TYPE_AUDIO;
        }
        return C.TRACK_TYPE_UNKNOWN;
    }

    private static String resolution(Format format) {
        return format.width == Format.NO_VALUE || format.height == Format.NO_VALUE ? ""
                : format.width + " × " + format.height;
    }

    private static String bitrate(Format format) {
        return format.bitrate == Format.NO_VALUE ? ""
                : String.format(Locale.US, "%.2f Mbps", format.bitrate / 1000000f);
    }

    private static String channels(Format format) {
        switch (format.channelCount) {
            case Format.NO_VALUE: return "";
            case 1: return "Mono";
            case 2: return "Stereo";
            case 6: case 7: return "Surround 5.1";
            case 8: return "Surround 7.1";
            default: return "Surround";
        }
    }

    private static String language(Format format) {
        if (TextUtils.isEmpty(format.language) || "und".equals(format.language)) return "";
        return new Locale(format.language).getDisplayLanguage();
    }

    private static String join(String first, String second) {
        return first.isEmpty() ? second : second.isEmpty() ? first : first + ", " + second;
    }
}
