// Stand-in for ExoPlayer's HlsPlaylistParser (2.9-era API): reads a playlist through a data source
// and the tags the HLS stand-ins use: a master playlist's variants (#EXT-X-STREAM-INF) and
// renditions (#EXT-X-MEDIA with a URI), a media playlist's segments (#EXTINF) and end tag.
package com.google.android.exoplayer2.source.hls.playlist;

import android.net.Uri;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.offline.Downloader;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.util.MimeTypes;

import java.io.IOException;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class HlsPlaylistParser {

    private static final Pattern RESOLUTION = Pattern.compile("RESOLUTION=(\\d+)x(\\d+)");
    private static final Pattern BANDWIDTH = Pattern.compile("BANDWIDTH=(\\d+)");
    private static final Pattern EXTINF = Pattern.compile("#EXTINF:([\\d.]+)");

    private HlsPlaylistParser() {}

    public static String read(DataSource source, Uri uri) throws IOException {
        return new String(Downloader.load(source, uri, true, null), StandardCharsets.UTF_8);
    }

    /**
     * The URIs a playlist lists, resolved against its own: the variants of a master playlist
     * (the line after each #EXT-X-STREAM-INF), or the segments of a media playlist.
     */
    public static List<Uri> uris(Uri base, String playlist, boolean variants) {
        List<Uri> uris = new ArrayList<>();
        boolean afterStreamInf = false;
        for (String line : playlist.split("\n")) {
            line = line.trim();
            if (line.isEmpty()) continue;
            if (line.startsWith("#")) {
                afterStreamInf |= line.startsWith("#EXT-X-STREAM-INF");
                continue;
            }
            if (!variants || afterStreamInf) {
                uris.add(resolve(base, line));
            }
            afterStreamInf = false;
        }
        return uris;
    }

    /** The variants of a master playlist as video formats (their RESOLUTION and BANDWIDTH). */
    public static List<Format> variants(String master) {
        List<Format> variants = new ArrayList<>();
        for (String line : master.split("\n")) {
            if (!line.startsWith("#EXT-X-STREAM-INF")) continue;
            Matcher size = RESOLUTION.matcher(line);
            Matcher bandwidth = BANDWIDTH.matcher(line);
            boolean sized = size.find();
            variants.add(new Format(String.valueOf(variants.size()), MimeTypes.APPLICATION_M3U8,
                    MimeTypes.VIDEO_UNKNOWN, null,
                    bandwidth.find() ? Integer.parseInt(bandwidth.group(1)) : Format.NO_VALUE,
                    sized ? Integer.parseInt(size.group(1)) : Format.NO_VALUE,
                    sized ? Integer.parseInt(size.group(2)) : Format.NO_VALUE,
                    Format.NO_VALUE, Format.NO_VALUE, 0, null, Format.OFFSET_SAMPLE_RELATIVE));
        }
        return variants;
    }

    /**
     * The renditions of the given TYPE (AUDIO or SUBTITLES) that have a playlist of their own, as
     * formats with the GROUP-ID:NAME id, LANGUAGE, CHANNELS and DEFAULT/FORCED flags.
     */
    public static List<Format> renditions(String master, String type) {
        List<Format> renditions = new ArrayList<>();
        for (String line : master.split("\n")) {
            line = line.trim();
            if (!line.startsWith("#EXT-X-MEDIA:") || !type.equals(attribute(line, "TYPE"))
                    || attribute(line, "URI") == null) {
                continue;
            }
            int flags = ("YES".equals(attribute(line, "DEFAULT")) ? C.SELECTION_FLAG_DEFAULT : 0)
                    | ("YES".equals(attribute(line, "FORCED")) ? C.SELECTION_FLAG_FORCED : 0);
            String channels = attribute(line, "CHANNELS");
            boolean audio = "AUDIO".equals(type);
            renditions.add(new Format(attribute(line, "GROUP-ID") + ":" + attribute(line, "NAME"),
                    MimeTypes.APPLICATION_M3U8, audio ? MimeTypes.AUDIO_UNKNOWN : MimeTypes.TEXT_VTT,
                    null, Format.NO_VALUE, Format.NO_VALUE, Format.NO_VALUE,
                    audio && channels != null ? Integer.parseInt(channels.split("/")[0]) : Format.NO_VALUE,
                    Format.NO_VALUE, flags, attribute(line, "LANGUAGE"), Format.OFFSET_SAMPLE_RELATIVE));
        }
        return renditions;
    }

    /** The sum of a media playlist's segment durations (#EXTINF), in microseconds. */
    public static long durationUs(String media) {
        long durationUs = 0;
        Matcher extinf = EXTINF.matcher(media);
        while (extinf.find()) {
            durationUs += (long) (Double.parseDouble(extinf.group(1)) * 1_000_000);
        }
        return durationUs;
    }

    /** Whether a media playlist is complete (#EXT-X-ENDLIST), as a video's is and a live one's not. */
    public static boolean hasEndTag(String media) {
        return media.contains("#EXT-X-ENDLIST");
    }

    private static Uri resolve(Uri base, String relative) {
        return Uri.parse(URI.create(base.toString()).resolve(relative).toString());
    }

    /** An attribute of a tag line, unquoted; null when absent. */
    private static String attribute(String line, String name) {
        Matcher m = Pattern.compile("[:,]" + Pattern.quote(name) + "=(\"([^\"]*)\"|[^,]*)").matcher(line);
        return !m.find() ? null : m.group(2) != null ? m.group(2) : m.group(1);
    }
}
