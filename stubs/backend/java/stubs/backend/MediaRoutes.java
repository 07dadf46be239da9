// Part of the backend stand-in for the app's own server: media lists from the seed data.
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import stubs.backend.BackendServer.Reply;
import stubs.backend.BackendServer.Req;

import static stubs.backend.BackendServer.ok;

class MediaRoutes {

    private final BackendServer s;

    private MediaRoutes(BackendServer s) {
        this.s = s;
    }

    static void add(BackendServer s) {
        MediaRoutes m = new MediaRoutes(s);
        s.route("GET", "medias/api/v2/landingpagebanner", false, m::landingPageBanner);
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
