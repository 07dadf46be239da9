// Part of the backend stand-in for the app's own server: media lists from the seed data, and the
// seed videos' HLS media (a master playlist of two variants, each of three segments whose bytes
// are made from their names), so downloads and players have something to read.
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import stubs.backend.BackendServer.Reply;
import stubs.backend.BackendServer.Req;

import java.nio.charset.StandardCharsets;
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
    }

    /** A seed media URL as served here: with this server's port. */
    static String served(BackendServer s, String url) {
        return url != null && url.startsWith(SEED_MEDIA)
                ? "http://127.0.0.1:" + s.getPort() + "/media/" + url.substring(SEED_MEDIA.length()) : url;
    }

    Reply masterPlaylist(Req req) {
        if (!isVideo(req.get("slug"))) return fail(404, "No such media.");
        StringBuilder playlist = new StringBuilder("#EXTM3U\n");
        for (String variant : VARIANTS) {
            int height = Integer.parseInt(variant);
            playlist.append("#EXT-X-STREAM-INF:BANDWIDTH=").append(height * 2000)
                    .append(",RESOLUTION=").append(height * 16 / 9).append('x').append(height)
                    .append('\n').append(variant).append("/index.m3u8\n");
        }
        return file("application/vnd.apple.mpegurl", playlist.toString().getBytes(StandardCharsets.UTF_8));
    }

    Reply mediaPlaylist(Req req) {
        if (!isVideo(req.get("slug")) || !isVariant(req.get("variant"))) return fail(404, "No such media.");
        StringBuilder playlist = new StringBuilder("#EXTM3U\n#EXT-X-TARGETDURATION:4\n");
        for (int i = 0; i < SEGMENTS; i++) {
            playlist.append("#EXTINF:4.0,\nsegment").append(i).append(".ts\n");
        }
        playlist.append("#EXT-X-ENDLIST\n");
        return file("application/vnd.apple.mpegurl", playlist.toString().getBytes(StandardCharsets.UTF_8));
    }

    Reply segment(Req req) {
        String slug = req.get("slug"), variant = req.get("variant"), name = req.get("segment");
        if (!isVideo(slug) || !isVariant(variant) || !name.matches("segment[0-" + (SEGMENTS - 1) + "]\\.ts")) {
            return fail(404, "No such media.");
        }
        return file("video/mp2t", segmentBytes(slug + "/" + variant + "/" + name));
    }

    /** A segment's bytes, the same for the same path. */
    static byte[] segmentBytes(String path) {
        byte[] bytes = new byte[SEGMENT_BYTES];
        new Random(path.hashCode()).nextBytes(bytes);
        return bytes;
    }

    private boolean isVideo(String slug) {
        for (JsonObject v : s.seedList("videos")) {
            if (v.has("hls_playlist_url") && v.get("hls_playlist_url").getAsString().equals(SEED_MEDIA + slug + "/index.m3u8")) {
                return true;
            }
        }
        return false;
    }

    private static boolean isVariant(String variant) {
        for (String v : VARIANTS) {
            if (v.equals(variant)) return true;
        }
        return false;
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
