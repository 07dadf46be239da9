// Part of the backend stand-in for the app's own server: each user's notifications, listed by
// page, marked read and removed. A user's list is seeded at its first use with a notice for each
// seed video that is not an episode and a subscription notice, newest first.
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stubs.backend.BackendServer.Reply;
import stubs.backend.BackendServer.Req;
import stubs.backend.BackendServer.UserRec;

import static stubs.backend.BackendServer.fail;
import static stubs.backend.BackendServer.ok;

class NotificationRoutes {

    /** Notifications per page. */
    static final int PAGE = 4;

    private final BackendServer s;
    /** Each user's notifications, newest first, by user id. */
    final Map<Integer, List<JsonObject>> notices = new HashMap<>();
    private int nextId = 1;

    private NotificationRoutes(BackendServer s) {
        this.s = s;
    }

    static void add(BackendServer s) {
        NotificationRoutes n = new NotificationRoutes(s);
        String p = "notifications/api/v2/";
        s.route("GET", p + "notifications", true, n::list);
        s.route("GET", p + "notification/read/{id}", true, n::read);
        s.route("GET", p + "notification/remove/{id}", true, n::remove);
    }

    private static String time(long daysAgo) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(System.currentTimeMillis() - daysAgo * 86400000L));
    }

    private JsonObject notice(String type, String content, JsonObject video, long daysAgo) {
        JsonObject o = new JsonObject();
        o.addProperty("_id", String.valueOf(nextId++));
        o.addProperty("notification_type", type);
        o.addProperty("content", content);
        o.addProperty("date", time(daysAgo));
        o.addProperty("created_at", time(daysAgo));
        o.add("read_at", null);
        if (video != null) o.add("video", video);
        return o;
    }

    List<JsonObject> of(UserRec u) {
        return notices.computeIfAbsent(u.id, id -> {
            List<JsonObject> list = new ArrayList<>();
            list.add(notice("subscription", u.subscribed ? "Your subscription is active." : "Subscribe to watch every video.", null, 0));
            List<JsonObject> videos = s.seedList("videos");
            for (int i = videos.size() - 1, age = 1; i >= 0; i--) {
                JsonObject v = videos.get(i);
                // episodes and live streams get no new-video notice
                if (v.has("webseries_id") || HomeRoutes.flag(v, "is_live") == 1) continue;
                JsonObject video = new JsonObject();
                video.add("id", v.get("id"));
                video.add("title", v.get("title"));
                video.add("thumbnail_image", v.get("thumbnail_image"));
                video.addProperty("is_live", 0);
                list.add(notice("new_video", "New video: " + v.get("title").getAsString(), video, age++));
            }
            return list;
        });
    }

    private JsonObject find(Req req) {
        for (JsonObject o : of(req.user())) {
            if (o.get("_id").getAsString().equals(req.get("id"))) return o;
        }
        return null;
    }

    /** response: total, current_page, last_page and the page's data. */
    Reply list(Req req) {
        List<JsonObject> all = of(req.user());
        int page;
        try {
            page = Math.max(1, Integer.parseInt(req.get("page", "1")));
        } catch (NumberFormatException e) {
            return fail(422, "The page must be a number.");
        }
        JsonArray data = new JsonArray();
        for (int i = (page - 1) * PAGE; i < all.size() && i < page * PAGE; i++) data.add(all.get(i));
        JsonObject response = new JsonObject();
        response.addProperty("total", all.size());
        response.addProperty("per_page", PAGE);
        response.addProperty("current_page", page);
        response.addProperty("last_page", Math.max(1, (all.size() + PAGE - 1) / PAGE));
        response.add("data", data);
        return ok("Notifications.", response);
    }

    Reply read(Req req) {
        JsonObject o = find(req);
        if (o == null) return fail(404, "No such notification.");
        if (o.get("read_at").isJsonNull()) o.addProperty("read_at", time(0));
        return ok("Notification marked as read.", null);
    }

    Reply remove(Req req) {
        JsonObject o = find(req);
        if (o == null) return fail(404, "No such notification.");
        of(req.user()).remove(o);
        return ok("Notification removed.", null);
    }
}
