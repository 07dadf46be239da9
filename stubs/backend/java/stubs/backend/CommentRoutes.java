// Part of the backend stand-in for the app's own server: likes and dislikes, comments and their
// replies (each user's own, in UserRec), and the view-count metering of a bought video (a purchase
// of a video with a view limit expires once its views are used up). The detail reply gets each
// video's counts, the user's flags, the first page of comments and the user's purchase through
// addTo.
package stubs.backend;

import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import stubs.backend.BackendServer.Reply;
import stubs.backend.BackendServer.Req;
import stubs.backend.BackendServer.UserRec;

import static stubs.backend.BackendServer.fail;
import static stubs.backend.BackendServer.ok;
import static stubs.backend.HomeRoutes.flag;
import static stubs.backend.HomeRoutes.intOf;
import static stubs.backend.HomeRoutes.page;
import static stubs.backend.HomeRoutes.pageOf;

class CommentRoutes {

    private static final String U = "useractions/api/v2/";
    private static final AtomicInteger ids = new AtomicInteger(1);

    private final BackendServer s;

    private CommentRoutes(BackendServer s) {
        this.s = s;
    }

    static void add(BackendServer s) {
        CommentRoutes c = new CommentRoutes(s);
        s.route("POST", U + "like", true, req -> c.react(req, true));
        s.route("POST", U + "dislike", true, req -> c.react(req, false));
        s.route("POST", U + "videoComments", true, c::send);
        s.route("GET", U + "getvideoComments", false, c::comments);
        s.route("DELETE", U + "videoComments/{id}", true, c::delete);
        s.route("GET", U + "replyComments/{id}", false, c::replies);
        s.route("POST", "medias/api/v2/tvod_view_count", true, c::viewCount);
    }

    // ---- likes ----

    /** status 1 likes (or dislikes) the video, dropping the other; 0 takes it back. */
    Reply react(Req req, boolean like) {
        Integer id = intOf(req.get("video_id")), status = intOf(req.get("status"));
        if (id == null || s.seedById("videos", id) == null) return fail(422, "The selected video is invalid.");
        if (status == null || (status != 0 && status != 1)) return fail(422, "The status must be 0 or 1.");
        UserRec u = req.user();
        (like ? u.liked : u.disliked).remove(id);
        if (status == 1) {
            (like ? u.disliked : u.liked).remove(id);
            (like ? u.liked : u.disliked).add(id);
        }
        return ok(like ? "Like updated." : "Dislike updated.", null);
    }

    // ---- comments and replies ----

    /** A comment (video_id, comment) or, with parent_id, a reply to one of the video's comments. */
    Reply send(Req req) {
        Integer videoId = intOf(req.get("video_id"));
        String text = req.get("comment", "").trim(), parent = req.get("parent_id");
        if (videoId == null || s.seedById("videos", videoId) == null) return fail(422, "The selected video is invalid.");
        if (text.isEmpty()) return fail(422, "The comment field is required.");
        if (parent != null) {
            JsonObject p = find(parent);
            if (p == null || p.has("parent_id") || p.get("video_id").getAsInt() != videoId) {
                return fail(422, "The selected comment is invalid.");
            }
        }
        JsonObject c = new JsonObject();
        c.addProperty("_id", String.valueOf(ids.getAndIncrement()));
        c.addProperty("video_id", videoId);
        if (parent != null) c.addProperty("parent_id", parent);
        c.addProperty("comment", text);
        c.addProperty("user_type", "customer");
        c.addProperty("customer_id", req.user().id);
        c.addProperty("created_at", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        req.user().comments.add(c);
        return ok(parent == null ? "Comment added." : "Reply added.", null);
    }

    /** One page (video_id, page) of the video's comments, newest first: data, total, pages. */
    Reply comments(Req req) {
        Integer videoId = intOf(req.get("video_id"));
        if (videoId == null || s.seedById("videos", videoId) == null) return fail(422, "The selected video is invalid.");
        return ok("Comments.", commentPage(videoId, pageOf(req, "page")));
    }

    /** Deletes the user's own comment, with its replies, or reply. */
    Reply delete(Req req) {
        JsonObject c = find(req.get("id"));
        if (c == null) return fail(404, "No such comment.");
        UserRec u = req.user();
        if (!u.comments.contains(c)) return fail(422, "Only its author may delete a comment.");
        u.comments.remove(c);
        String id = c.get("_id").getAsString();
        for (UserRec other : s.users) {
            other.comments.removeIf(r -> r.has("parent_id") && r.get("parent_id").getAsString().equals(id));
        }
        return ok("Comment deleted.", null);
    }

    /** response.reply_list: the comment with one page of its replies, oldest first. */
    Reply replies(Req req) {
        JsonObject c = find(req.get("id"));
        if (c == null || c.has("parent_id")) return fail(404, "No such comment.");
        JsonObject list = shown(c);
        list.add("reply_comment", page(repliesTo(c), pageOf(req, "page")));
        JsonObject response = new JsonObject();
        response.add("reply_list", list);
        return ok("Replies.", response);
    }

    JsonObject commentPage(int videoId, int page) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject c : all()) {
            if (c.get("video_id").getAsInt() != videoId || c.has("parent_id")) continue;
            JsonObject o = shown(c);
            o.add("reply_comment", page(repliesTo(c), 1));
            list.add(0, o);
        }
        return page(list, page);
    }

    List<JsonObject> repliesTo(JsonObject c) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject r : all()) {
            if (r.has("parent_id") && r.get("parent_id").getAsString().equals(c.get("_id").getAsString())) list.add(shown(r));
        }
        return list;
    }

    /** A stored comment with its author as the app reads it (customer: id, name, picture). */
    JsonObject shown(JsonObject c) {
        JsonObject o = c.deepCopy();
        for (UserRec u : s.users) {
            if (u.id != c.get("customer_id").getAsInt()) continue;
            JsonObject customer = new JsonObject();
            customer.addProperty("id", u.id);
            customer.addProperty("name", u.name);
            customer.addProperty("profile_picture", u.profilePicture);
            o.add("customer", customer);
        }
        return o;
    }

    /** Every user's comments and replies, oldest first. */
    List<JsonObject> all() {
        List<JsonObject> list = new ArrayList<>();
        for (UserRec u : s.users) list.addAll(u.comments);
        list.sort((a, b) -> Integer.parseInt(a.get("_id").getAsString()) - Integer.parseInt(b.get("_id").getAsString()));
        return list;
    }

    JsonObject find(String id) {
        for (JsonObject c : all()) {
            if (c.get("_id").getAsString().equals(id)) return c;
        }
        return null;
    }

    // ---- view-count metering of a bought video ----

    /**
     * The player reports how far it got (transaction_id, complete_percentage: 50 or 100); a
     * finished view (100) uses one of the purchase's views. response: status Active or Expired.
     */
    Reply viewCount(Req req) {
        JsonObject r = purchase(req.user(), req.get("transaction_id"), null);
        if (r == null) return fail(422, "The selected transaction is invalid.");
        Integer percent = intOf(req.get("complete_percentage"));
        if (percent == null || percent < 0 || percent > 100) return fail(422, "The percentage is invalid.");
        if (!expired(r) && percent == 100) r.addProperty("view_count", r.get("view_count").getAsInt() + 1);
        JsonObject o = new JsonObject();
        o.addProperty("status", expired(r) ? "Expired" : "Active");
        o.addProperty("view_count", r.get("view_count").getAsInt());
        o.addProperty("global_view_count", limit(r));
        o.addProperty("video_id", r.getAsJsonObject("video").get("id").getAsString());
        return ok("View count stored.", o);
    }

    /** The user's paid purchase by transaction id, or else the newest one of the video. */
    static JsonObject purchase(UserRec u, String transactionId, Integer videoId) {
        if (u == null) return null;
        for (JsonObject r : u.payments) {
            if (!r.has("video") || !PaymentRoutes.PAID.equals(r.get("status").getAsString())) continue;
            if (transactionId != null ? r.get("transaction_id").getAsString().equals(transactionId)
                    : r.getAsJsonObject("video").get("id").getAsInt() == videoId) return r;
        }
        return null;
    }

    /** The video's view limit (global_video_view_count in the seed); 0 for none. */
    static int limit(JsonObject purchase) {
        return flag(purchase.getAsJsonObject("video"), "global_video_view_count");
    }

    static boolean expired(JsonObject purchase) {
        return limit(purchase) > 0 && purchase.get("view_count").getAsInt() >= limit(purchase);
    }

    // ---- the detail reply ----

    /**
     * Adds the video's like counts, the user's flags and comment count to video_info, and the
     * first page of comments and the user's purchase (payment_info) to the response.
     */
    static void addTo(BackendServer s, JsonObject info, UserRec user, JsonObject response) {
        int videoId = info.get("id").getAsInt(), likes = 0, dislikes = 0;
        for (UserRec u : s.users) {
            if (u.liked.contains(videoId)) likes++;
            if (u.disliked.contains(videoId)) dislikes++;
        }
        info.addProperty("like_count", likes);
        info.addProperty("dislike_count", dislikes);
        info.addProperty("is_like", user != null && user.liked.contains(videoId) ? 1 : 0);
        info.addProperty("is_dislike", user != null && user.disliked.contains(videoId) ? 1 : 0);
        JsonObject comments = new CommentRoutes(s).commentPage(videoId, 1);
        info.addProperty("comments_count", comments.get("total").getAsInt());
        response.add("comments", comments);
        JsonObject r = purchase(user, null, videoId);
        if (r != null) {
            JsonObject paid = new JsonObject();
            paid.addProperty("is_bought", expired(r) ? 0 : 1);
            paid.addProperty("transaction_id", r.get("transaction_id").getAsString());
            paid.addProperty("user_view_count", r.get("view_count").getAsInt());
            paid.addProperty("global_view_count", limit(r));
            response.add("payment_info", paid);
        }
    }
}
