// Part of the backend stand-in for the app's own server: the video detail page (a video's
// details with its related videos, or a web-series episode's seasons and episodes), the x-ray
// cast list, a season's episodes, the related videos' next pages and the parental PIN check.
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.List;

import stubs.backend.BackendServer.Reply;
import stubs.backend.BackendServer.Req;
import stubs.backend.BackendServer.UserRec;

import static stubs.backend.BackendServer.fail;
import static stubs.backend.BackendServer.ok;
import static stubs.backend.HomeRoutes.flag;
import static stubs.backend.HomeRoutes.intOf;
import static stubs.backend.HomeRoutes.page;
import static stubs.backend.HomeRoutes.pageOf;
import static stubs.backend.HomeRoutes.videoItem;

class DetailRoutes {

    /** Prefix of the subtitle file names in the seed (SubtitleList.url). */
    static final String SUBTITLE_BASE = "http://127.0.0.1/media/";

    private final BackendServer s;

    private DetailRoutes(BackendServer s) {
        this.s = s;
    }

    static void add(BackendServer s) {
        DetailRoutes d = new DetailRoutes(s);
        String m = "medias/api/v2/";
        s.route("GET", m + "videos/{video_id}/{slug}", false, d::details);
        s.route("GET", m + "video/cast/{videoId}", false, d::cast);
        s.route("GET", m + "season_videos/{slug}/{season}", false, d::seasonVideos);
        s.route("POST", m + "videosRelatedTrending", false, d::relatedPage);
        s.route("POST", "users/api/v2/checkparental", true, req ->
                ok("Parental PIN status.", new JsonPrimitive(req.user().parentalPin != null ? 1 : 0)));
        s.route("POST", "users/api/v2/enter/enterParentalMobile", true, d::enterParentalPin);
    }

    // ---- replies ----

    /**
     * response.video_info, related and seasons, as DetailPageActivity reads them. For an episode
     * the related list is its season's episodes and seasons lists the series' seasons; the second
     * path value (the app's playlist or season id, "0" when none) picks another season of the series.
     */
    Reply details(Req req) {
        JsonObject v = video(req.get("video_id"));
        if (v == null) return fail(404, "No such video.");
        JsonObject response = new JsonObject();
        JsonObject info = videoInfo(v, req.user());
        JsonObject series = v.has("webseries_id") ? s.seedById("webseries", v.get("webseries_id").getAsInt()) : null;
        JsonArray seasons = new JsonArray();
        if (series != null) {
            int current = v.get("season_id").getAsInt();
            Integer asked = intOf(req.get("slug"));
            if (asked != null && season(series, asked) != null) current = asked;
            // The page takes the first season as the selected one: the current season comes first.
            JsonObject currentSeason = season(series, current);
            seasons.add(currentSeason.deepCopy());
            for (JsonElement e : series.getAsJsonArray("seasons")) {
                if (e.getAsJsonObject().get("id").getAsInt() != current) seasons.add(e.deepCopy());
            }
            info.addProperty("season_name", currentSeason.get("title").getAsString());
            response.add("related", page(episodes(current), 1));
        } else {
            response.add("related", page(related(v), 1));
        }
        response.add("video_info", info);
        CommentRoutes.addTo(s, info, req.user(), response);
        response.add("seasons", seasons);
        return ok("Video details.", response);
    }

    /** response.cast_info: the video's x-ray list (name, description, banner_image, external_url). */
    Reply cast(Req req) {
        JsonObject v = video(req.get("videoId"));
        if (v == null) return fail(404, "No such video.");
        JsonObject response = new JsonObject();
        response.add("cast_info", v.has("cast") ? v.getAsJsonArray("cast").deepCopy() : new JsonArray());
        return ok("Cast.", response);
    }

    /** response.season_list: one page of the season's episodes; slug is the video the page shows. */
    Reply seasonVideos(Req req) {
        Integer season = intOf(req.get("season"));
        if (season == null || seriesOfSeason(season) == null) return fail(404, "No such season.");
        JsonObject response = new JsonObject();
        response.add("season_list", page(episodes(season), pageOf(req, "page")));
        return ok("Season videos.", response);
    }

    /**
     * The related videos' next pages (form: id, type, playlist_id, page); the page itself is the
     * response; playlist_id is not used.
     */
    Reply relatedPage(Req req) {
        JsonObject v = video(req.get("id"));
        if (v == null) return fail(404, "No such video.");
        List<JsonObject> items = v.has("season_id") ? episodes(v.get("season_id").getAsInt()) : related(v);
        return ok("Related videos.", page(items, pageOf(req, "page")));
    }

    /** Checks parental_pinkey against the user's PIN. */
    Reply enterParentalPin(Req req) {
        UserRec u = req.user();
        if (u.parentalPin == null) return fail(422, "No parental PIN is set for this account.");
        if (!u.parentalPin.equals(req.get("parental_pinkey"))) return fail(422, "The parental PIN is incorrect.");
        return ok("Parental PIN verified.", null);
    }

    // ---- building the details ----

    /** A seed video as VideoDetails reads it, with the user's own flags. */
    JsonObject videoInfo(JsonObject v, UserRec u) {
        JsonObject o = v.deepCopy();
        for (String seedOnly : new String[]{"genres", "cast", "subtitles", "is_demo", "trailer_hls_url", "trailer_duration", "audio_languages", "starring"}) {
            o.remove(seedOnly);
        }
        JsonArray categories = new JsonArray();
        JsonObject category = s.seedById("categories", v.get("category_id").getAsInt());
        if (category != null) categories.add(category.deepCopy());
        o.add("video_category_name", categories);
        JsonArray genres = new JsonArray();
        if (v.has("genres")) {
            for (JsonElement g : v.getAsJsonArray("genres")) {
                JsonObject genre = new JsonObject();
                genre.addProperty("name", g.getAsString());
                genres.add(genre);
            }
        }
        o.add("genre_name", genres);
        String starring = starring(v);
        o.addProperty("presenter", starring);
        o.addProperty("starring", starring);
        o.addProperty("hls_playlist_url", MediaRoutes.served(s, string(v, "hls_playlist_url")));
        o.addProperty("trailer_url", MediaRoutes.served(s, string(v, "trailer_hls_url")));
        o.addProperty("age_limit", string(v, "age_limit"));
        o.addProperty("sprite_image", string(v, "sprite_image"));
        // The ad tag the player wraps the video in for users who see ads; none is set in the seed.
        o.addProperty("ads_url", string(v, "ads_url"));
        o.addProperty("is_parental", flag(v, "is_parental"));
        o.addProperty("is_premium", flag(v, "is_premium"));
        // VideoDetails reads is_subscribed as "may play": a demo video, or a subscribed user.
        o.addProperty("is_subscribed", flag(v, "is_demo") == 1 || (u != null && u.subscribed) ? 1 : 0);
        // Episodes play on into the next one.
        o.addProperty("auto_play", v.has("webseries_id") ? 1 : 0);
        // A live video plays its stream_id (from the seed); no start time or pass phrase.
        o.addProperty("is_live", flag(v, "is_live"));
        o.addProperty("passphrase", "");
        o.addProperty("scheduledStartTime", "");
        o.addProperty("is_restricted", 0);
        o.addProperty("is_favourite", u != null && u.favourites.contains(v.get("id").getAsInt()) ? 1 : 0);
        JsonObject subtitle = new JsonObject();
        subtitle.addProperty("base_url", SUBTITLE_BASE);
        subtitle.add("subtitle_list", v.has("subtitles") ? v.getAsJsonArray("subtitles").deepCopy() : new JsonArray());
        o.add("subtitle", subtitle);
        return o;
    }

    /** The seed's starring line, else the x-ray cast's names, else "". */
    static String starring(JsonObject v) {
        if (v.has("starring")) return v.get("starring").getAsString();
        List<String> names = new ArrayList<>();
        if (v.has("cast")) v.getAsJsonArray("cast").forEach(c -> names.add(c.getAsJsonObject().get("name").getAsString()));
        return String.join(", ", names);
    }

    static String string(JsonObject o, String key) {
        return o.has(key) ? o.get(key).getAsString() : "";
    }

    // ---- lists from the seed ----

    /** A seed video by id or slug. */
    JsonObject video(String idOrSlug) {
        if (idOrSlug == null) return null;
        Integer id = intOf(idOrSlug);
        for (JsonObject v : s.seedList("videos")) {
            if (id != null ? v.get("id").getAsInt() == id : idOrSlug.equals(v.get("slug").getAsString())) return v;
        }
        return null;
    }

    /** "You may like": the other videos of the video's category (not episodes), newest first. */
    List<JsonObject> related(JsonObject v) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject o : s.seedList("videos")) {
            if (o.has("webseries_id") || o.get("id").getAsInt() == v.get("id").getAsInt()) continue;
            if (o.get("category_id").getAsInt() != v.get("category_id").getAsInt()) continue;
            list.add(videoItem(o));
        }
        list.sort((a, b) -> b.get("id").getAsInt() - a.get("id").getAsInt());
        return list;
    }

    /** A season's episodes in order (by id). */
    List<JsonObject> episodes(int seasonId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject o : s.seedList("videos")) {
            if (o.has("season_id") && o.get("season_id").getAsInt() == seasonId) list.add(videoItem(o));
        }
        list.sort((a, b) -> a.get("id").getAsInt() - b.get("id").getAsInt());
        return list;
    }

    static JsonObject season(JsonObject series, int seasonId) {
        for (JsonElement e : series.getAsJsonArray("seasons")) {
            if (e.getAsJsonObject().get("id").getAsInt() == seasonId) return e.getAsJsonObject();
        }
        return null;
    }

    JsonObject seriesOfSeason(int seasonId) {
        for (JsonObject w : s.seedList("webseries")) {
            if (season(w, seasonId) != null) return w;
        }
        return null;
    }
}
