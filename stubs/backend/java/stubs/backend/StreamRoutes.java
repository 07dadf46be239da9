// Part of the backend stand-in: the WebRTC media server's signalling, as the WebRTC client
// stand-in speaks it (a form post of command, streamId and viewer to <app>/websocket), and the
// live-count server's broadcast statistics, counted from the viewers playing each stream.
package stubs.backend;

import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import stubs.backend.BackendServer.Reply;
import stubs.backend.BackendServer.Req;

import static stubs.backend.BackendServer.fail;
import static stubs.backend.BackendServer.ok;

class StreamRoutes {

    private final BackendServer s;
    /** The viewers playing each stream, by stream id. */
    private final Map<String, Set<String>> viewers = new HashMap<>();

    private StreamRoutes(BackendServer s) {
        this.s = s;
    }

    static void add(BackendServer s) {
        StreamRoutes r = new StreamRoutes(s);
        s.route("POST", "{app}/websocket", false, r::signal);
        s.route("GET", "rest/v2/broadcasts/{stream_id}/broadcast-statistics", false, r::statistics);
    }

    /** command "play" adds the viewer to a seeded stream (404 for another id), "stop" removes it. */
    Reply signal(Req req) {
        String stream = req.get("streamId", "");
        String viewer = req.get("viewer", "");
        switch (req.get("command", "")) {
            case "play":
                if (!exists(stream)) return fail(404, "no_stream_exist");
                viewers.computeIfAbsent(stream, k -> new HashSet<>()).add(viewer);
                return ok("playStarted", null);
            case "stop":
                Set<String> playing = viewers.get(stream);
                if (playing != null) playing.remove(viewer);
                return ok("playFinished", null);
            default:
                return fail(422, "Unknown command.");
        }
    }

    /** totalWebRTCWatchersCount, at the top level as the live-count server answers it. */
    Reply statistics(Req req) {
        JsonObject body = new JsonObject();
        body.addProperty("totalWebRTCWatchersCount", viewers.getOrDefault(req.get("stream_id"), new HashSet<>()).size());
        return new Reply(200, body);
    }

    /** A stream id of a seeded video, live channel or event. */
    boolean exists(String stream) {
        for (String list : new String[]{"videos", "lives", "events"}) {
            for (JsonObject o : s.seedList(list)) {
                if (o.has("stream_id") && o.get("stream_id").getAsString().equals(stream)) return true;
            }
        }
        return false;
    }
}
