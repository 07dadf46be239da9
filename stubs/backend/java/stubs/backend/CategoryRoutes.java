// Part of the backend stand-in for the app's own server: category browsing (a category's banner,
// its rows by section and their next pages), web-series categories, a web series with its seasons
// and episodes, the radio screens (categories, stations, banner, rows) and the user's favourites.
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stubs.backend.BackendServer.Reply;
import stubs.backend.BackendServer.Req;
import stubs.backend.BackendServer.UserRec;

import static stubs.backend.BackendServer.fail;
import static stubs.backend.BackendServer.ok;
import static stubs.backend.HomeRoutes.intOf;
import static stubs.backend.HomeRoutes.page;
import static stubs.backend.HomeRoutes.pageOf;
import static stubs.backend.HomeRoutes.row;
import static stubs.backend.HomeRoutes.videoItem;

class CategoryRoutes {

    /** Row types the app sends back to more_category_videos: a category's own videos, a genre's. */
    static final String CATEGORY = "category", GENRE = "genre";

    private final BackendServer s;
    private final HomeRoutes home;

    private CategoryRoutes(BackendServer s) {
        this.s = s;
        this.home = new HomeRoutes(s);
    }

    static void add(BackendServer s) {
        CategoryRoutes c = new CategoryRoutes(s);
        String m = "medias/api/v2/";
        s.route("GET", m + "getcategorybanner/{slug}", false, c::categoryBanner);
        s.route("GET", m + "home_category_videos", false, c::categoryVideos);
        s.route("GET", m + "more_category_videos", false, c::moreCategoryVideos);
        s.route("GET", m + "childWebseries/{category}", false, c::childWebseries);
        s.route("GET", m + "more_child_webseries", false, c::moreChildWebseries);
        s.route("GET", m + "webseries/{id}", false, c::webseries);
        s.route("GET", m + "webseason_videos/{video_id}/{season}", false, c::seasonEpisodes);
        s.route("GET", m + "allRadioCategory", false, c::radioCategories);
        s.route("GET", m + "getRadioCategoryForMobile/{id}", false, c::radioCategory);
        s.route("GET", m + "liveRadios", false, c::radioBanner);
        s.route("GET", m + "allRadioFavourite", true, c::radioFavourites);
        s.route("GET", m + "radio_category_videos", false, c::radioRows);
        s.route("GET", m + "allradiorecord", false, req -> ok("Stations.", page(c.stations(null, req.user()), pageOf(req, "page"))));
    }

    // ---- category videos ----

    /** response.image_url and mobile_url: the category's banner, by slug or id. */
    Reply categoryBanner(Req req) {
        JsonObject category = home.find("categories", req.get("slug"));
        if (category == null) return fail(404, "No such category.");
        JsonObject response = new JsonObject();
        response.add("image_url", category.get("image_url"));
        response.add("mobile_url", category.get("mobile_url"));
        return ok("Category banner.", response);
    }

    /**
     * Section 1: response.main, the category's own row, and web_series, its flag. Section 2:
     * response.category_videos, a row per child category, and genre_videos, a row per genre.
     */
    Reply categoryVideos(Req req) {
        JsonObject category = home.find("categories", req.get("category"));
        if (category == null) return fail(404, "No such category.");
        JsonObject response = new JsonObject();
        String section = req.get("section", "");
        if (section.equals("1")) {
            JsonArray main = new JsonArray();
            main.add(categoryRow(category, 1));
            response.add("main", main);
            response.addProperty("web_series", HomeRoutes.flag(category, "is_web_series"));
        } else if (section.equals("2")) {
            JsonArray children = new JsonArray();
            for (JsonObject c : s.seedList("categories")) {
                if (HomeRoutes.flag(c, "parent_id") == category.get("id").getAsInt()) children.add(categoryRow(c, 1));
            }
            JsonArray genres = new JsonArray();
            for (JsonObject g : s.seedList("genres")) genres.add(genreRow(category, g, 1));
            response.add("category_videos", children);
            response.add("genre_videos", genres);
        } else {
            return fail(422, "The section must be 1 or 2.");
        }
        return ok("Category videos.", response);
    }

    /** response.more_category_videos: one page of a category's row or of a genre's row in it. */
    Reply moreCategoryVideos(Req req) {
        JsonObject category = home.find("categories", req.get("category"));
        if (category == null) return fail(404, "No such category.");
        int page = pageOf(req, "page");
        JsonObject rowOut;
        String type = req.get("type", "");
        if (type.equals(CATEGORY)) {
            rowOut = categoryRow(category, page);
        } else if (type.equals(GENRE)) {
            JsonObject genre = s.seedById("genres", intOrZero(req.get("genre")));
            if (genre == null) return fail(404, "No such genre.");
            rowOut = genreRow(category, genre, page);
        } else {
            return fail(422, "Unknown type: " + type);
        }
        JsonObject response = new JsonObject();
        response.add("more_category_videos", rowOut);
        return ok("Category videos.", response);
    }

    /** SubCategoryData: id, type, title and the page under video_list. */
    JsonObject categoryRow(JsonObject category, int page) {
        JsonObject o = new JsonObject();
        o.addProperty("id", category.get("id").getAsInt());
        o.addProperty("type", CATEGORY);
        o.addProperty("title", category.get("title").getAsString());
        o.add("video_list", page(home.videos(category), page));
        return o;
    }

    /** A genre's videos within the category, as SubCategoryData with the genre's name. */
    JsonObject genreRow(JsonObject category, JsonObject genre, int page) {
        JsonObject o = new JsonObject();
        o.addProperty("id", genre.get("id").getAsInt());
        o.addProperty("type", GENRE);
        o.addProperty("name", genre.get("name").getAsString());
        o.add("video_list", page(withGenre(home.videos(category), genre), page));
        return o;
    }

    // ---- web-series categories ----

    /**
     * Section 1: response.main_webseries, the category's series as one row. Section 2:
     * response.genre_webseries, a row per genre.
     */
    Reply childWebseries(Req req) {
        JsonObject category = home.find("categories", req.get("category"));
        if (category == null) return fail(404, "No such category.");
        int page = pageOf(req, "page");
        JsonObject response = new JsonObject();
        String section = req.get("section", "");
        if (section.equals("1")) {
            JsonObject main = page(home.series(category), page);
            main.addProperty("category_name", category.get("title").getAsString());
            JsonArray rows = new JsonArray();
            rows.add(main);
            response.add("main_webseries", rows);
        } else if (section.equals("2")) {
            JsonArray rows = new JsonArray();
            for (JsonObject g : s.seedList("genres")) rows.add(genreSeries(category, g, page));
            response.add("genre_webseries", rows);
        } else {
            return fail(422, "The section must be 1 or 2.");
        }
        return ok("Web series.", response);
    }

    /** response.more_webseries: one page of a genre's series within the category. */
    Reply moreChildWebseries(Req req) {
        JsonObject category = home.find("categories", req.get("category"));
        JsonObject genre = s.seedById("genres", intOrZero(req.get("genre")));
        if (category == null || genre == null) return fail(404, "No such category or genre.");
        JsonObject response = new JsonObject();
        response.add("more_webseries", genreSeries(category, genre, pageOf(req, "page")));
        return ok("Web series.", response);
    }

    /** GenreWebSeries: id, name and the page under series_list. */
    JsonObject genreSeries(JsonObject category, JsonObject genre, int page) {
        JsonObject o = new JsonObject();
        o.addProperty("id", genre.get("id").getAsInt());
        o.addProperty("name", genre.get("name").getAsString());
        o.add("series_list", page(withGenre(home.series(category), genre), page));
        return o;
    }

    // ---- a web series ----

    /**
     * response.webseries_info.webseries_detail, response.seasons, and response.related: the first
     * page of the first season's episodes.
     */
    Reply webseries(Req req) {
        JsonObject series = s.seedById("webseries", intOrZero(req.get("id")));
        if (series == null) return fail(404, "No such web series.");
        JsonObject detail = series.deepCopy();
        detail.remove("seasons");
        JsonObject genre = series.has("genre_id") ? s.seedById("genres", series.get("genre_id").getAsInt()) : null;
        if (genre != null) detail.add("genre", genre);
        JsonObject info = new JsonObject();
        info.add("webseries_detail", detail);
        JsonArray seasons = series.has("seasons") ? series.getAsJsonArray("seasons") : new JsonArray();
        List<JsonObject> episodes = seasons.size() == 0 ? new ArrayList<>()
                : episodes(series, seasons.get(0).getAsJsonObject().get("id").getAsInt());
        JsonObject response = new JsonObject();
        response.add("webseries_info", info);
        response.add("seasons", seasons);
        response.add("related", page(episodes, 1));
        return ok("Web series.", response);
    }

    /** response.season_list: a page of the season's episodes; the path names one of the series' episodes. */
    Reply seasonEpisodes(Req req) {
        JsonObject episode = s.seedById("videos", intOrZero(req.get("video_id")));
        JsonObject series = episode == null || !episode.has("webseries_id") ? null
                : s.seedById("webseries", episode.get("webseries_id").getAsInt());
        if (series == null) return fail(404, "No such episode.");
        int season = intOrZero(req.get("season"));
        boolean found = false;
        for (int i = 0; i < series.getAsJsonArray("seasons").size(); i++) {
            found |= series.getAsJsonArray("seasons").get(i).getAsJsonObject().get("id").getAsInt() == season;
        }
        if (!found) return fail(404, "No such season of this web series.");
        JsonObject response = new JsonObject();
        response.add("season_list", page(episodes(series, season), pageOf(req, "page")));
        return ok("Season episodes.", response);
    }

    /** The series' episodes in one season, in id order. */
    List<JsonObject> episodes(JsonObject series, int season) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject v : s.seedList("videos")) {
            if (v.has("webseries_id") && v.get("webseries_id").getAsInt() == series.get("id").getAsInt()
                    && v.get("season_id").getAsInt() == season) {
                list.add(videoItem(v));
            }
        }
        return list;
    }

    // ---- radio ----

    /** response.radio_category: the radio categories. */
    Reply radioCategories(Req req) {
        JsonArray list = new JsonArray();
        s.seedList("radio_categories").forEach(c -> list.add(c.deepCopy()));
        JsonObject response = new JsonObject();
        response.add("radio_category", list);
        return ok("Radio categories.", response);
    }

    /** response.RadioCategoryForMobile: one page of a radio category's stations. */
    Reply radioCategory(Req req) {
        JsonObject category = s.seedById("radio_categories", intOrZero(req.get("id")));
        if (category == null) return fail(404, "No such radio category.");
        JsonObject response = new JsonObject();
        response.add("RadioCategoryForMobile", page(stations(category, req.user()), pageOf(req, "page")));
        return ok("Radio stations.", response);
    }

    /** response.current_radio_channel: the stations flagged for the banner. */
    Reply radioBanner(Req req) {
        JsonArray list = new JsonArray();
        for (JsonObject station : stations(null, req.user())) {
            if (HomeRoutes.flag(station, "is_banner") == 1) list.add(station);
        }
        JsonObject response = new JsonObject();
        response.add("current_radio_channel", list);
        return ok("Radio banner.", response);
    }

    /** response.allRadioFavourite: one page of the user's favourite stations, newest first. */
    Reply radioFavourites(Req req) {
        List<JsonObject> list = new ArrayList<>();
        for (int id : favouritesOf(req.user())) {
            JsonObject station = s.seedById("radios", id);
            if (station != null) list.add(station(station, req.user()));
        }
        JsonObject response = new JsonObject();
        response.add("allRadioFavourite", page(list, pageOf(req, "page")));
        return ok("Favourite stations.", response);
    }

    /** response.radio_category_videos: a row per radio category with its first page of stations. */
    Reply radioRows(Req req) {
        JsonArray rows = new JsonArray();
        List<JsonObject> categories = s.seedList("radio_categories");
        for (JsonObject c : categories) {
            String title = c.get("title").getAsString();
            JsonObject r = row(stations(c, req.user()), 1, c.get("slug").getAsString(), title);
            r.addProperty("radio_category_name", title);
            r.addProperty("category_id", c.get("id").getAsInt());
            r.addProperty("category_slug", c.get("slug").getAsString());
            rows.add(r);
        }
        JsonObject response = new JsonObject();
        response.add("radio_category_videos", rows);
        response.addProperty("total_category_count", categories.size());
        return ok("Radio categories.", response);
    }

    /** Stations, of one category if given, with the user's is_favourite. */
    List<JsonObject> stations(JsonObject category, UserRec u) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject station : s.seedList("radios")) {
            if (category != null && station.get("radio_category_id").getAsInt() != category.get("id").getAsInt()) continue;
            list.add(station(station, u));
        }
        return list;
    }

    JsonObject station(JsonObject station, UserRec u) {
        JsonObject o = station.deepCopy();
        o.addProperty("is_favourite", favouritesOf(u).contains(station.get("id").getAsInt()) ? 1 : 0);
        return o;
    }

    // ---- favourites ----

    List<Integer> favouritesOf(UserRec u) {
        // One store for videos and stations, kept by ListRoutes' favourite calls.
        return u == null ? new ArrayList<>() : u.favourites;
    }

    // ---- helpers ----

    /** The items whose genre_id is the genre's id. */
    static List<JsonObject> withGenre(List<JsonObject> items, JsonObject genre) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject o : items) {
            if (HomeRoutes.flag(o, "genre_id") == genre.get("id").getAsInt()) list.add(o);
        }
        return list;
    }

    static int intOrZero(String value) {
        Integer i = intOf(value);
        return i == null ? 0 : i;
    }
}
