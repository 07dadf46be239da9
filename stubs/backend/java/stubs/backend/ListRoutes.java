// Part of the backend stand-in for the app's own server: the user's lists (favourites, playlists
// and their videos) and the search over the videos' titles. Lists page as HomeRoutes' rows do.
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import stubs.backend.BackendServer.PlaylistRec;
import stubs.backend.BackendServer.Reply;
import stubs.backend.BackendServer.Req;
import stubs.backend.BackendServer.UserRec;

import static stubs.backend.BackendServer.fail;
import static stubs.backend.BackendServer.ok;
import static stubs.backend.HomeRoutes.intOf;
import static stubs.backend.HomeRoutes.PAGE;
import static stubs.backend.HomeRoutes.pageOf;
import static stubs.backend.HomeRoutes.videoItem;

class ListRoutes {

    /**
     * Playlists per page. Their rows are short, and the list loads its next page only when it is
     * scrolled to its end: a page must fill a phone's screen, so more than the other lists hold.
     */
    static final int PLAYLIST_PAGE = 10;

    private final BackendServer s;
    private int nextPlaylistId = 1;

    private ListRoutes(BackendServer s) {
        this.s = s;
    }

    static void add(BackendServer s) {
        ListRoutes l = new ListRoutes(s);
        String u = "useractions/api/v2/";
        s.route("GET", u + "favourite", true, l::favourites);
        s.route("POST", u + "favourite", true, l::addFavourite);
        s.route("PUT", u + "favourite", true, l::removeFavourite);
        s.route("GET", u + "create_playlist", true, l::playlists);
        s.route("POST", u + "create_playlist", true, l::savePlaylist);
        s.route("DELETE", u + "create_playlist", true, l::deletePlaylist);
        s.route("GET", u + "create_playlist_videos", true, l::playlistVideos);
        s.route("DELETE", u + "create_playlist_videos", true, l::removePlaylistVideo);
        s.route("GET", "search/elastic/search", false, l::search);
    }

    // ---- favourites ----

    /** One page of the user's favourites, newest first, as User (response) reads it. */
    Reply favourites(Req req) {
        return ok("Favourite videos.", page(videos(req.user().favourites), pageOf(req, "page"), PAGE));
    }

    /** The app sends the video's (or radio station's) id under "video_slug". */
    Reply addFavourite(Req req) {
        Integer id = intOf(req.get("video_slug"));
        if (id == null || (s.seedById("videos", id) == null && s.seedById("radios", id) == null && s.seedById("lives", id) == null)) {
            return fail(404, "No such video.");
        }
        List<Integer> favourites = req.user().favourites;
        favourites.remove(id);
        favourites.add(0, id);
        return ok("Video added to your favourites.", null);
    }

    Reply removeFavourite(Req req) {
        Integer id = intOf(req.get("video_slug"));
        if (id == null || !req.user().favourites.remove(id)) {
            return fail(404, "The video is not in your favourites.");
        }
        return ok("Video removed from your favourites.", null);
    }

    // ---- playlists ----

    /** response.my_playlist: one page of the user's playlists; is_added tells whether video_id is in each. */
    Reply playlists(Req req) {
        Integer videoId = intOf(req.get("video_id"));
        List<JsonObject> items = new ArrayList<>();
        for (PlaylistRec p : req.user().playlists) {
            JsonObject o = new JsonObject();
            o.addProperty("_id", p.id);
            o.addProperty("user_id", String.valueOf(req.user().id));
            o.addProperty("name", p.name);
            o.addProperty("is_active", 1);
            o.addProperty("is_added", videoId != null && p.videos.contains(videoId) ? 1 : 0);
            o.addProperty("video_count", p.videos.size());
            JsonObject first = p.videos.isEmpty() ? null : s.seedById("videos", p.videos.get(0));
            o.addProperty("poster_image", first == null ? "" : first.get("poster_image").getAsString());
            items.add(o);
        }
        JsonObject response = new JsonObject();
        response.add("my_playlist", page(items, pageOf(req, "page"), PLAYLIST_PAGE));
        return ok("Playlists.", response);
    }

    /**
     * Without an id: creates a playlist named "name" holding "videos" (ids, comma-separated).
     * With an id: renames the playlist to a non-blank "name" and adds any "videos" to it.
     */
    Reply savePlaylist(Req req) {
        String name = req.get("name", "").trim();
        List<Integer> videos = new ArrayList<>();
        for (String v : req.get("videos", "").split(",")) {
            if (v.trim().isEmpty()) continue;
            Integer id = videoId(v);
            if (id == null) return fail(404, "No such video: " + v);
            videos.add(id);
        }
        String playlistId = req.get("id", "");
        if (playlistId.isEmpty()) {
            if (name.isEmpty()) return fail(422, "The name field is required.");
            PlaylistRec p = new PlaylistRec();
            p.id = String.valueOf(nextPlaylistId++);
            p.name = name;
            p.videos.addAll(videos);
            req.user().playlists.add(p);
            return ok("Playlist created.", null);
        }
        PlaylistRec p = find(req.user(), playlistId);
        if (p == null) return fail(404, "No such playlist.");
        if (name.isEmpty() && videos.isEmpty()) return fail(422, "The name field is required.");
        if (!name.isEmpty()) p.name = name;
        for (Integer id : videos) {
            if (!p.videos.contains(id)) p.videos.add(id);
        }
        return ok(videos.isEmpty() ? "Playlist renamed." : "Video added to " + p.name + ".", null);
    }

    Reply deletePlaylist(Req req) {
        PlaylistRec p = find(req.user(), req.get("playlist_id"));
        if (p == null) return fail(404, "No such playlist.");
        req.user().playlists.remove(p);
        return ok("Playlist deleted.", null);
    }

    /** response.playlist_videos: one page of the playlist's videos, each under "video". */
    Reply playlistVideos(Req req) {
        PlaylistRec p = find(req.user(), req.get("playlist_id"));
        if (p == null) return fail(404, "No such playlist.");
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject v : videos(p.videos)) {
            JsonObject o = new JsonObject();
            o.addProperty("_id", p.id + "-" + v.get("id").getAsInt());
            o.addProperty("playlist_id", p.id);
            o.addProperty("video_id", String.valueOf(v.get("id").getAsInt()));
            o.addProperty("is_active", 1);
            o.add("video", v);
            items.add(o);
        }
        JsonObject response = new JsonObject();
        response.add("playlist_videos", page(items, pageOf(req, "page"), PAGE));
        return ok("Playlist videos.", response);
    }

    Reply removePlaylistVideo(Req req) {
        PlaylistRec p = find(req.user(), req.get("playlist_id"));
        Integer id = intOf(req.get("video_id"));
        if (p == null || id == null || !p.videos.remove(id)) {
            return fail(404, "The video is not in that playlist.");
        }
        return ok("Video removed from " + p.name + ".", null);
    }

    // ---- search ----

    /** One page of the videos whose titles hold q (case aside), as User (response) reads it. */
    Reply search(Req req) {
        String q = req.get("q", "").trim().toLowerCase();
        if (q.isEmpty()) return fail(422, "The q field is required.");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject v : s.seedList("videos")) {
            if (v.get("title").getAsString().toLowerCase().contains(q)) found.add(videoItem(v));
        }
        return ok("Search results.", page(found, pageOf(req, "page"), PAGE));
    }

    // ---- helpers ----

    /** As HomeRoutes.page, with size items a page. */
    static JsonObject page(List<JsonObject> items, int page, int size) {
        JsonArray data = new JsonArray();
        for (int i = (page - 1) * size; i < items.size() && i < page * size; i++) data.add(items.get(i));
        JsonObject o = new JsonObject();
        o.add("data", data);
        o.addProperty("total", items.size());
        o.addProperty("current_page", page);
        o.addProperty("last_page", Math.max(1, (items.size() + size - 1) / size));
        return o;
    }

    /** The id when it names a seed video, else null. */
    Integer videoId(String value) {
        Integer id = intOf(value);
        return id != null && s.seedById("videos", id) != null ? id : null;
    }

    /** Seed videos by id, in the given order, as list items. */
    List<JsonObject> videos(List<Integer> ids) {
        List<JsonObject> list = new ArrayList<>();
        for (int id : ids) {
            JsonObject v = s.seedById("videos", id);
            if (v != null) list.add(videoItem(v));
        }
        return list;
    }

    PlaylistRec find(UserRec u, String id) {
        for (PlaylistRec p : u.playlists) {
            if (p.id.equals(id)) return p;
        }
        return null;
    }
}
