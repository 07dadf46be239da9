// Part of the backend stand-in for the app's own server: live channels (categories, banner, rows
// by category page, one category's channels, the user's favourite channels) and live events.
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

import stubs.backend.BackendServer.Reply;
import stubs.backend.BackendServer.Req;
import stubs.backend.BackendServer.UserRec;

import static stubs.backend.BackendServer.fail;
import static stubs.backend.BackendServer.ok;
import static stubs.backend.CategoryRoutes.intOrZero;
import static stubs.backend.HomeRoutes.page;
import static stubs.backend.HomeRoutes.pageOf;
import static stubs.backend.HomeRoutes.row;

class LiveRoutes {

    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private final BackendServer s;

    private LiveRoutes(BackendServer s) {
        this.s = s;
    }

    static void add(BackendServer s) {
        LiveRoutes l = new LiveRoutes(s);
        String m = "medias/api/v2/";
        s.route("GET", m + "allLiveChannel", false, l::categories);
        s.route("GET", m + "livevideos", false, l::banner);
        s.route("GET", m + "live_category_video", false, l::rows);
        s.route("GET", m + "getLiveCategory/{slug}/{id}", false, l::category);
        s.route("GET", m + "allLiveFavourite", true, l::favourites);
        s.route("GET", m + "allEventMobile", false, l::events);
        s.route("GET", m + "live_more_videos", false, l::events);
    }

    /** response.live_channel: the live categories. */
    Reply categories(Req req) {
        JsonArray list = new JsonArray();
        s.seedList("live_categories").forEach(c -> list.add(c.deepCopy()));
        JsonObject response = new JsonObject();
        response.add("live_channel", list);
        return ok("Live categories.", response);
    }

    /** response.current_live_videos: the channels flagged for the banner. */
    Reply banner(Req req) {
        JsonArray list = new JsonArray();
        for (JsonObject channel : channels(null, req.user())) {
            if (HomeRoutes.flag(channel, "is_banner") == 1) list.add(channel);
        }
        JsonObject response = new JsonObject();
        response.add("current_live_videos", list);
        return ok("Live banner.", response);
    }

    /**
     * response.live_category_videos: category page N is the N-th live category as one row with its
     * first page of channels; total_category_count says how many pages there are.
     */
    Reply rows(Req req) {
        List<JsonObject> categories = s.seedList("live_categories");
        int n = pageOf(req, "category_page");
        JsonArray rows = new JsonArray();
        if (n <= categories.size()) {
            JsonObject c = categories.get(n - 1);
            JsonObject r = row(channels(c, req.user()), 1, c.get("slug").getAsString(), c.get("title").getAsString());
            r.addProperty("category_id", c.get("id").getAsInt());
            r.addProperty("category_slug", c.get("slug").getAsString());
            rows.add(r);
        }
        JsonObject response = new JsonObject();
        response.add("live_category_videos", rows);
        response.addProperty("total_category_count", categories.size());
        return ok("Live channels.", response);
    }

    /** response.liveCategoryVideo: one page of a live category's channels. */
    Reply category(Req req) {
        JsonObject category = s.seedById("live_categories", intOrZero(req.get("id")));
        if (category == null) return fail(404, "No such live category.");
        JsonObject response = new JsonObject();
        response.add("liveCategoryVideo", page(channels(category, req.user()), pageOf(req, "page")));
        return ok("Live channels.", response);
    }

    /** response.allLiveFavouriteVideo: one page of the user's favourite channels, newest first. */
    Reply favourites(Req req) {
        List<JsonObject> list = new ArrayList<>();
        for (int id : req.user().favourites) {
            JsonObject channel = s.seedById("lives", id);
            if (channel != null) list.add(channel(channel, req.user()));
        }
        JsonObject response = new JsonObject();
        response.add("allLiveFavouriteVideo", page(list, pageOf(req, "page")));
        return ok("Favourite channels.", response);
    }

    /**
     * response.server_time and event_live_videos: one page of the events, each with its
     * scheduledStartTime, set from the seed's starts_in_minutes against the server's clock.
     */
    Reply events(Req req) {
        LocalDateTime now = LocalDateTime.now().withNano(0);
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject event : s.seedList("events")) {
            JsonObject o = event.deepCopy();
            o.addProperty("scheduledStartTime", now.plusMinutes(event.get("starts_in_minutes").getAsLong()).format(TIME));
            list.add(o);
        }
        JsonObject response = new JsonObject();
        response.addProperty("server_time", now.format(TIME));
        response.add("event_live_videos", page(list, pageOf(req, "page")));
        return ok("Live events.", response);
    }

    /** Channels, of one category if given, with the user's is_favourite. */
    List<JsonObject> channels(JsonObject category, UserRec u) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject channel : s.seedList("lives")) {
            if (category != null && channel.get("live_category_id").getAsInt() != category.get("id").getAsInt()) continue;
            list.add(channel(channel, u));
        }
        return list;
    }

    JsonObject channel(JsonObject channel, UserRec u) {
        JsonObject o = channel.deepCopy();
        o.addProperty("is_favourite", u != null && u.favourites.contains(channel.get("id").getAsInt()) ? 1 : 0);
        return o;
    }
}
