// Part of the backend stand-in for the app's own server: media lists from the seed data, and the
// seed videos' HLS media, so downloads and players have something to read: a master playlist of
// two variants (and of the seed's audio_languages as audio renditions), each media playlist three
// segments long over the seed's video_duration, whose bytes are made from their names; and the
// trailers, one media playlist each over the seed's trailer_duration. Live channels, events, live
// videos and radio stations are live streams: a window of the last three six-second segments.
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import stubs.backend.BackendServer.Reply;
import stubs.backend.BackendServer.Req;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

import static stubs.backend.BackendServer.fail;
import static stubs.backend.BackendServer.file;
import static stubs.backend.BackendServer.ok;

class MediaRoutes {

    /** The seed's media URLs name this server without its port. */
    static final String SEED_MEDIA = "http://127.0.0.1/media/";
    static final String[] VARIANTS = {"360", "720"};
    static final int SEGMENTS = 3;
    static final int SEGMENT_BYTES = 48 * 1024;
    /** The seed's live streams, under these first path segments. */
    static final String[] STREAMS = {"live", "events", "radio"};
    static final int LIVE_SEGMENT_SECONDS = 6;

    private final BackendServer s;

    private MediaRoutes(BackendServer s) {
        this.s = s;
    }

    static void add(BackendServer s) {
        MediaRoutes m = new MediaRoutes(s);
        s.route("GET", "medias/api/v2/landingpagebanner", false, m::landingPageBanner);
        s.route("GET", "media/{slug}/index.m3u8", false, m::masterPlaylist);
        s.route("GET", "media/{slug}/{variant}/index.m3u8", false, m::mediaPlaylist);
        s.route("GET", "media/{slug}/{variant}/{segment}", false, m::segment);
        for (String kind : STREAMS) {
            s.route("GET", kind + "/{slug}/{file}", false, req -> m.liveStream(kind, req));
        }
    }

    /** A seed media URL as served here: with this server's port. */
    static String served(BackendServer s, String url) {
        return url != null && url.startsWith(SEED_MEDIA)
                ? "http://127.0.0.1:" + s.getPort() + "/media/" + url.substring(SEED_MEDIA.length()) : url;
    }

    Reply masterPlaylist(Req req) {
        JsonObject v = video(req.get("slug"));
        if (v == null) return fail(404, "No such media.");
        StringBuilder playlist = new StringBuilder("#EXTM3U\n");
        List<String> languages = audioLanguages(v);
        for (String language : languages) {
            playlist.append("#EXT-X-MEDIA:TYPE=AUDIO,GROUP-ID=\"audio\",NAME=\"")
                    .append(new Locale(language).getDisplayLanguage(Locale.ENGLISH))
                    .append("\",LANGUAGE=\"").append(language).append("\",DEFAULT=")
                    .append(language.equals(languages.get(0)) ? "YES" : "NO")
                    .append(",AUTOSELECT=YES,URI=\"audio_").append(language).append("/index.m3u8\"\n");
        }
        for (String variant : VARIANTS) {
            int height = Integer.parseInt(variant);
            playlist.append("#EXT-X-STREAM-INF:BANDWIDTH=").append(height * 2000)
                    .append(",RESOLUTION=").append(height * 16 / 9).append('x').append(height)
                    .append(languages.isEmpty() ? "" : ",AUDIO=\"audio\"")
                    .append('\n').append(variant).append("/index.m3u8\n");
        }
        return file("application/vnd.apple.mpegurl", playlist.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** A video variant, an audio rendition or the trailer: its segments share its duration. */
    Reply mediaPlaylist(Req req) {
        double seconds = segmentSeconds(req.get("slug"), req.get("variant"));
        if (seconds <= 0) return fail(404, "No such media.");
        StringBuilder playlist = new StringBuilder("#EXTM3U\n#EXT-X-TARGETDURATION:")
                .append((long) Math.ceil(seconds)).append('\n');
        for (int i = 0; i < SEGMENTS; i++) {
            playlist.append(String.format(Locale.US, "#EXTINF:%.3f,\nsegment%d.ts\n", seconds, i));
        }
        playlist.append("#EXT-X-ENDLIST\n");
        return file("application/vnd.apple.mpegurl", playlist.toString().getBytes(StandardCharsets.UTF_8));
    }

    Reply segment(Req req) {
        String slug = req.get("slug"), variant = req.get("variant"), name = req.get("segment");
        if (segmentSeconds(slug, variant) <= 0 || !name.matches("segment[0-" + (SEGMENTS - 1) + "]\\.ts")) {
            return fail(404, "No such media.");
        }
        return file("video/mp2t", segmentBytes(slug + "/" + variant + "/" + name));
    }

    /**
     * A live stream's playlist (no end: its window moves with the clock) or one of its segments.
     * The stream is the seed's whose playlist URL lies in the same folder.
     */
    Reply liveStream(String kind, Req req) {
        String folder = "http://127.0.0.1:" + s.getPort() + "/" + kind + "/" + req.get("slug") + "/";
        boolean known = false;
        for (Map.Entry<String, JsonElement> list : s.seed.entrySet()) {
            if (!list.getValue().isJsonArray()) continue;
            for (JsonElement e : list.getValue().getAsJsonArray()) {
                JsonElement url = e.isJsonObject() ? e.getAsJsonObject().get("hls_playlist_url") : null;
                known |= url != null && url.getAsString().startsWith(folder);
            }
        }
        String name = req.get("file");
        if (!known) return fail(404, "No such stream.");
        if (name.matches("live\\d+\\.ts")) {
            return file("video/mp2t", segmentBytes(kind + "/" + req.get("slug") + "/" + name));
        }
        if (!name.endsWith(".m3u8")) return fail(404, "No such stream.");
        long first = System.currentTimeMillis() / 1000 / LIVE_SEGMENT_SECONDS;
        StringBuilder playlist = new StringBuilder("#EXTM3U\n#EXT-X-TARGETDURATION:" + LIVE_SEGMENT_SECONDS
                + "\n#EXT-X-MEDIA-SEQUENCE:" + first + "\n");
        for (long i = first; i < first + 3; i++) {
            playlist.append("#EXTINF:").append(LIVE_SEGMENT_SECONDS).append(".0,\nlive").append(i).append(".ts\n");
        }
        return file("application/vnd.apple.mpegurl", playlist.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** A segment's bytes, the same for the same path. */
    static byte[] segmentBytes(String path) {
        byte[] bytes = new byte[SEGMENT_BYTES];
        new Random(path.hashCode()).nextBytes(bytes);
        return bytes;
    }

    /** The seed video whose media this slug names, or null. */
    private JsonObject video(String slug) {
        for (JsonObject v : s.seedList("videos")) {
            if (v.has("hls_playlist_url") && v.get("hls_playlist_url").getAsString().equals(SEED_MEDIA + slug + "/index.m3u8")) {
                return v;
            }
        }
        return null;
    }

    /** The languages of the video's audio renditions; none when its variants carry the audio. */
    private static List<String> audioLanguages(JsonObject v) {
        List<String> languages = new ArrayList<>();
        if (v.has("audio_languages")) v.getAsJsonArray("audio_languages").forEach(l -> languages.add(l.getAsString()));
        return languages;
    }

    /**
     * The length of each segment of a media playlist served here: a third of the seed's
     * video_duration for a variant or an audio rendition, of its trailer_duration for the
     * trailer; 0 for one not served.
     */
    private double segmentSeconds(String slug, String variant) {
        JsonObject v = video(slug);
        if (v == null) return 0;
        if (variant.equals("trailer")) {
            boolean served = (SEED_MEDIA + slug + "/trailer/index.m3u8").equals(DetailRoutes.string(v, "trailer_hls_url"));
            return served ? seconds(DetailRoutes.string(v, "trailer_duration")) / SEGMENTS : 0;
        }
        boolean served = Arrays.asList(VARIANTS).contains(variant)
                || variant.startsWith("audio_") && audioLanguages(v).contains(variant.substring("audio_".length()));
        return served ? seconds(DetailRoutes.string(v, "video_duration")) / SEGMENTS : 0;
    }

    /** Seconds of an "hh:mm:ss" duration; 0 when there is none. */
    private static double seconds(String duration) {
        if (duration == null || !duration.matches("\\d+:\\d{2}:\\d{2}")) return 0;
        String[] parts = duration.split(":");
        return Integer.parseInt(parts[0]) * 3600 + Integer.parseInt(parts[1]) * 60 + Integer.parseInt(parts[2]);
    }

    /** The walkthrough reads response.data[0].mobile_landing_page_url. */
    Reply landingPageBanner(Req req) {
        JsonArray data = new JsonArray();
        s.seedList("banners").forEach(b -> data.add(b.deepCopy()));
        JsonObject response = new JsonObject();
        response.add("data", data);
        return ok("Landing page banners.", response);
    }
}
