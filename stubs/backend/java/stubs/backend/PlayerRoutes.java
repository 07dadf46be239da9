// Part of the backend stand-in for the app's own server: the player's watch-time analytics, kept
// per user as the app sends them.
package stubs.backend;

import com.google.gson.JsonObject;

import stubs.backend.BackendServer.Reply;
import stubs.backend.BackendServer.Req;

import static stubs.backend.BackendServer.fail;
import static stubs.backend.BackendServer.ok;

class PlayerRoutes {

    private final HomeRoutes home;

    private PlayerRoutes(BackendServer s) {
        this.home = new HomeRoutes(s);
    }

    static void add(BackendServer s) {
        PlayerRoutes p = new PlayerRoutes(s);
        s.route("POST", "analytics/api/v2/videoanalytics", true, p::videoAnalytics);
    }

    /** Stores the seconds watched of a video (by id or slug), newest last. */
    Reply videoAnalytics(Req req) {
        JsonObject video = home.find("videos", req.get("video_slug"));
        if (video == null) return fail(404, "No such video.");
        double seconds;
        try {
            seconds = Double.parseDouble(req.get("seconds", ""));
        } catch (NumberFormatException e) {
            return fail(422, "The seconds field must be a number.");
        }
        JsonObject record = new JsonObject();
        record.addProperty("video_id", video.get("id").getAsInt());
        record.addProperty("seconds", seconds);
        req.user().analytics.add(record);
        return ok("Analytics saved.", null);
    }
}
