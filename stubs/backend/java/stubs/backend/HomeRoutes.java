// Part of the backend stand-in for the app's own server: the main screen's rows (banners, new
// videos, web series, categories, special categories, kids rows), their next pages, and the
// user's rows: recently watched (continue watching) and the videos of the user's playlists.
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import stubs.backend.BackendServer.PlaylistRec;
import stubs.backend.BackendServer.Reply;
import stubs.backend.BackendServer.Req;
import stubs.backend.BackendServer.UserRec;

import static stubs.backend.BackendServer.fail;
import static stubs.backend.BackendServer.ok;

class HomeRoutes {

    /** Items per page of every list here. */
    static final int PAGE = 4;

    // Row types (HomePageResponse.category_type); the app sends them back to home_more as "type".
    // "recent" and "web-series" are the values the app tests for; the rest are this stand-in's.
    static final String NEW = "new", RECENT = "recent", PLAYLIST = "playlist", WEB_SERIES = "web-series",
            KIDS_NEW = "kids-new", KIDS_WEB_SERIES = "kids-web-series", SPECIAL = "special-category";

    private final BackendServer s;

    HomeRoutes(BackendServer s) {
        this.s = s;
    }

    static void add(BackendServer s) {
        HomeRoutes h = new HomeRoutes(s);
        String m = "medias/api/v2/";
        s.route("GET", m + "home_page_banner", false, h::homeBanner);
        s.route("GET", m + "kids_page_banner", false, h::kidsBanner);
        s.route("GET", m + "home_page_playlist", true, h::homePlaylist);
        s.route("GET", m + "allWebseriesForHome", false, req -> {
            JsonObject response = new JsonObject();
            response.add("all_webseries_home", h.row(h.series(null), pageOf(req, "page"), WEB_SERIES, "Web Series"));
            return ok("Web series.", response);
        });
        s.route("GET", m + "category_list", false, h::categoryList);
        s.route("GET", m + "special_category_video", false, h::specialCategories);
        s.route("GET", m + "home_more", false, h::homeMore);
        s.route("GET", m + "getspecialCategory/{category_id}", false, h::specialCategory);
        s.route("POST", m + "delete_from_countinue_watching/{video_id}", true, h::deleteRecent);
        s.route("GET", m + "kids_page", false, h::kidsPage);
        s.route("GET", m + "watchvideo/{video_id}", true, h::watchVideo);
    }

    // ---- replies ----

    /** response.banner.data[] and response.new: what HomeFragment.loadResponse reads. */
    Reply homeBanner(Req req) {
        JsonObject response = new JsonObject();
        response.add("banner", banners(false));
        response.add("new", row(videos(null), 1, NEW, "New Videos"));
        return ok("Home page banners.", response);
    }

    /** response.kidsbanner, kidsnew and kids_webseries: what KidsFragment.loadResponse reads. */
    Reply kidsBanner(Req req) {
        JsonObject response = new JsonObject();
        response.add("kidsbanner", banners(true));
        response.add("kidsnew", row(videos(kidsCategory()), 1, KIDS_NEW, "New for Kids"));
        response.add("kids_webseries", row(series(kidsCategory()), 1, KIDS_WEB_SERIES, "Kids Series"));
        return ok("Kids page banners.", response);
    }

    /** The user's rows: response.recent (continue watching) and response.playlist. */
    Reply homePlaylist(Req req) {
        JsonObject response = new JsonObject();
        response.add("recent", row(recent(req.user()), 1, RECENT, "Continue Watching"));
        response.add("playlist", row(playlistVideos(req.user()), 1, PLAYLIST, "My Playlist"));
        return ok("Home page.", response);
    }

    /** response.category_list: one page of categories with their is_web_series flag. */
    Reply categoryList(Req req) {
        List<JsonObject> categories = new ArrayList<>();
        for (JsonObject c : s.seedList("categories")) {
            JsonObject o = c.deepCopy();
            o.addProperty("is_web_series", flag(c, "is_web_series"));
            categories.add(o);
        }
        JsonObject list = page(categories, pageOf(req, "page"));
        JsonObject response = new JsonObject();
        response.add("category_list", list);
        return ok("Categories.", response);
    }

    /**
     * response.special_category_videos: the special categories on page category_page, each a row
     * with its first page of videos; special_category_count is the number of such pages.
     */
    Reply specialCategories(Req req) {
        List<JsonObject> all = s.seedList("special_categories");
        int page = pageOf(req, "category_page");
        JsonArray rows = new JsonArray();
        for (int i = (page - 1) * PAGE; i < all.size() && i < page * PAGE; i++) {
            rows.add(specialRow(all.get(i), 1));
        }
        JsonObject response = new JsonObject();
        response.addProperty("special_category_count", lastPage(all.size()));
        response.add("special_category_videos", rows);
        return ok("Special categories.", response);
    }

    /** response.specialCategoryVideo: one page of a special category (by id or slug). */
    Reply specialCategory(Req req) {
        JsonObject special = find("special_categories", req.get("category_id"));
        if (special == null) return fail(404, "No such special category.");
        JsonObject response = new JsonObject();
        response.add("specialCategoryVideo", specialRow(special, pageOf(req, "page")));
        return ok("Special category videos.", response);
    }

    /** One page of the row named by type, as VideoViewAllResponse reads it (response is the row). */
    Reply homeMore(Req req) {
        String type = req.get("type", "");
        int page = pageOf(req, "page");
        UserRec u = req.user();
        switch (type) {
            case NEW:
                return ok("Videos.", row(videos(null), page, type, "New Videos"));
            case WEB_SERIES:
                return ok("Videos.", row(series(null), page, type, "Web Series"));
            case KIDS_NEW:
                return ok("Videos.", row(videos(kidsCategory()), page, type, "New for Kids"));
            case KIDS_WEB_SERIES:
                return ok("Videos.", row(series(kidsCategory()), page, type, "Kids Series"));
            case RECENT:
            case PLAYLIST:
                if (u == null) return fail(401, "Unauthenticated.");
                List<JsonObject> items = type.equals(RECENT) ? recent(u) : playlistVideos(u);
                return ok("Videos.", row(items, page, type, type.equals(RECENT) ? "Continue Watching" : "My Playlist"));
            default:
                // A category (kids rows use its slug as the type) or a special category.
                JsonObject category = find("categories", type);
                if (category != null) {
                    return ok("Videos.", categoryRow(category, page));
                }
                JsonObject special = find("special_categories", type);
                if (special != null) return ok("Videos.", specialRow(special, page));
                return fail(422, "Unknown type: " + type);
        }
    }

    /** Removes the video from the user's recently watched list. */
    Reply deleteRecent(Req req) {
        Integer id = intOf(req.get("video_id"));
        if (id == null || !req.user().recent.remove(id)) {
            return fail(404, "The video is not in your continue watching list.");
        }
        return ok("Removed from continue watching.", null);
    }

    /**
     * Records the video as watched: it moves to the front of the user's recent list. For an
     * episode, response.videos.next_episode.id is the next one of its season (in id order).
     */
    Reply watchVideo(Req req) {
        Integer id = intOf(req.get("video_id"));
        JsonObject video = id == null ? null : s.seedById("videos", id);
        if (video == null) return fail(404, "No such video.");
        List<Integer> recent = req.user().recent;
        recent.remove(id);
        recent.add(0, id);
        JsonObject next = null;
        for (JsonObject v : s.seedList("videos")) {
            if (video.has("season_id") && v.has("season_id") && v.get("season_id").equals(video.get("season_id"))
                    && v.get("id").getAsInt() > id && (next == null || v.get("id").getAsInt() < next.get("id").getAsInt())) {
                next = v;
            }
        }
        if (next == null) return ok("Video added to recently watched.", null);
        JsonObject nextEpisode = new JsonObject();
        nextEpisode.addProperty("id", next.get("id").getAsInt());
        JsonObject videos = new JsonObject();
        videos.add("next_episode", nextEpisode);
        JsonObject response = new JsonObject();
        response.add("videos", videos);
        return ok("Video added to recently watched.", response);
    }

    /**
     * response.home_content: a row per kids category (type = its slug) with only its videos;
     * response.statistics carries the subscribed plan, as KidsFragment.onSendToModel reads it.
     */
    Reply kidsPage(Req req) {
        JsonArray rows = new JsonArray();
        for (JsonObject c : s.seedList("categories")) {
            if (flag(c, "is_kids") == 1) rows.add(categoryRow(c, 1));
        }
        JsonObject statistics = new JsonObject();
        UserRec u = req.user();
        JsonObject plan = u != null && u.subscribed ? s.seedById("plans", u.planId) : null;
        if (plan != null) statistics.add("subscribed_plan", plan);
        JsonObject response = new JsonObject();
        response.add("home_content", rows);
        response.add("statistics", statistics);
        return ok("Kids page.", response);
    }

    // ---- lists from the seed ----

    /** Videos that are not episodes, newest (highest id) first; only one category's if given. */
    List<JsonObject> videos(JsonObject category) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject v : s.seedList("videos")) {
            if (v.has("webseries_id")) continue;
            if (category != null && v.get("category_id").getAsInt() != category.get("id").getAsInt()) continue;
            list.add(videoItem(v));
        }
        list.sort((a, b) -> b.get("id").getAsInt() - a.get("id").getAsInt());
        return list;
    }

    /** Web series as list items; only one category's if given. */
    List<JsonObject> series(JsonObject category) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject w : s.seedList("webseries")) {
            if (category != null && w.get("category_id").getAsInt() != category.get("id").getAsInt()) continue;
            JsonObject o = w.deepCopy();
            o.remove("seasons");
            o.addProperty("is_webseries", 1);
            o.add("genre_name", new JsonArray());
            list.add(o);
        }
        return list;
    }

    /** The user's recently watched videos, newest first. */
    List<JsonObject> recent(UserRec u) {
        return videoItems(u.recent);
    }

    /**
     * The videos of the user's playlists (oldest playlist first, each video once): the row's
     * adapter opens an item as a video (its id, hls_playlist_url and poster_image).
     */
    List<JsonObject> playlistVideos(UserRec u) {
        Set<Integer> ids = new LinkedHashSet<>();
        for (PlaylistRec p : u.playlists) ids.addAll(p.videos);
        return videoItems(ids);
    }

    /** Seed videos by id, in the given order, as list items. */
    List<JsonObject> videoItems(Iterable<Integer> ids) {
        List<JsonObject> list = new ArrayList<>();
        for (int id : ids) {
            JsonObject v = s.seedById("videos", id);
            if (v != null) list.add(videoItem(v));
        }
        return list;
    }

    /** Banners as HomePageData: title, images and the banner's video under "video". */
    JsonObject banners(boolean kidsOnly) {
        JsonObject kids = kidsCategory();
        JsonArray data = new JsonArray();
        for (JsonObject b : s.seedList("banners")) {
            JsonObject v = s.seedById("videos", b.get("video_id").getAsInt());
            if (v == null) continue;
            if (kidsOnly && v.get("category_id").getAsInt() != kids.get("id").getAsInt()) continue;
            JsonObject o = new JsonObject();
            o.addProperty("id", b.get("id").getAsInt());
            o.addProperty("video_title", b.get("title").getAsString());
            o.addProperty("poster_image", b.get("landing_page_url").getAsString());
            o.addProperty("banner_image", b.get("landing_page_url").getAsString());
            o.addProperty("mobile_url", b.get("mobile_landing_page_url").getAsString());
            JsonArray video = new JsonArray();
            video.add(videoItem(v));
            o.add("video", video);
            data.add(o);
        }
        JsonObject banner = new JsonObject();
        banner.add("data", data);
        banner.addProperty("total", data.size());
        return banner;
    }

    /** A seed video as HomePageData reads it. */
    static JsonObject videoItem(JsonObject v) {
        JsonObject o = v.deepCopy();
        o.addProperty("is_webseries", 0);
        // BannerAdapter needs a non-null genre list.
        o.add("genre_name", new JsonArray());
        return o;
    }

    /** A category's row: its web series when it is a web-series category, else its videos. */
    JsonObject categoryRow(JsonObject category, int page) {
        List<JsonObject> items = flag(category, "is_web_series") == 1 ? series(category) : videos(category);
        JsonObject row = row(items, page, category.get("slug").getAsString(),
                category.get("title").getAsString());
        row.addProperty("category_id", category.get("id").getAsInt());
        row.addProperty("category_slug", category.get("slug").getAsString());
        return row;
    }

    /** A special category's row; the home screen shows radio_category_name as its title. */
    JsonObject specialRow(JsonObject special, int page) {
        List<JsonObject> items = new ArrayList<>();
        for (JsonElement id : special.getAsJsonArray("video_ids")) {
            JsonObject v = s.seedById("videos", id.getAsInt());
            if (v != null) items.add(videoItem(v));
        }
        // Radio stations (is_live 2) in a row play as audio.
        if (special.has("radio_ids")) {
            for (JsonElement id : special.getAsJsonArray("radio_ids")) {
                JsonObject station = s.seedById("radios", id.getAsInt());
                if (station != null) items.add(station.deepCopy());
            }
        }
        String title = special.get("title").getAsString();
        JsonObject row = row(items, page, SPECIAL, title);
        row.addProperty("radio_category_name", title);
        row.addProperty("category_id", special.get("id").getAsInt());
        row.addProperty("category_slug", special.get("slug").getAsString());
        return row;
    }

    /** A seed entry under key by numeric id or by slug. */
    JsonObject find(String key, String idOrSlug) {
        if (idOrSlug == null) return null;
        Integer id = intOf(idOrSlug);
        for (JsonObject o : s.seedList(key)) {
            if (id != null ? o.get("id").getAsInt() == id : idOrSlug.equals(o.get("slug").getAsString())) return o;
        }
        return null;
    }

    /** The category flagged is_kids; without one, an id that matches nothing. */
    JsonObject kidsCategory() {
        for (JsonObject c : s.seedList("categories")) {
            if (flag(c, "is_kids") == 1) return c;
        }
        JsonObject none = new JsonObject();
        none.addProperty("id", -1);
        return none;
    }

    // ---- paging ----

    /** One page of a row, as HomePageResponse reads it. */
    static JsonObject row(List<JsonObject> items, int page, String type, String name) {
        JsonObject o = page(items, page);
        o.addProperty("category_type", type);
        o.addProperty("category_name", name);
        return o;
    }

    /** data, total, current_page, last_page; a page past the last has an empty data list. */
    static JsonObject page(List<JsonObject> items, int page) {
        JsonArray data = new JsonArray();
        for (int i = (page - 1) * PAGE; i < items.size() && i < page * PAGE; i++) data.add(items.get(i));
        JsonObject o = new JsonObject();
        o.add("data", data);
        o.addProperty("total", items.size());
        o.addProperty("current_page", page);
        o.addProperty("last_page", lastPage(items.size()));
        return o;
    }

    static int lastPage(int count) {
        return Math.max(1, (count + PAGE - 1) / PAGE);
    }

    /** The page number in the named parameter; 1 when absent, not a number or below 1. */
    static int pageOf(Req req, String name) {
        Integer page = intOf(req.get(name));
        return page == null || page < 1 ? 1 : page;
    }

    static Integer intOf(String value) {
        try {
            return value == null ? null : Integer.valueOf(value.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    static int flag(JsonObject o, String key) {
        return o.has(key) ? o.get(key).getAsInt() : 0;
    }
}
