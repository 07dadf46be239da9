// Part of the backend stand-in for the app's own server: plans, saved cards, payments and their
// records. Billing is not rebuilt: every payment is declined (and recorded as such); no call here
// makes a user subscribed or a video bought, except the test-only calls (see
// AccountRoutes.testSubscribe and testBuy below). Saved cards are stored per user for real.
package stubs.backend;

import com.google.gson.JsonArray;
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

class PaymentRoutes {

    static final String PAID = "Paid", DECLINED = "Declined";
    private static final String P = "payments/api/v2/";
    private static final AtomicInteger ids = new AtomicInteger(1);

    private final BackendServer s;

    private PaymentRoutes(BackendServer s) {
        this.s = s;
    }

    static void add(BackendServer s) {
        PaymentRoutes p = new PaymentRoutes(s);
        s.route("GET", P + "subscriptions", true, p::plans);
        s.route("GET", P + "cards", true, req -> ok("Saved cards.", cards(req.user())));
        s.route("POST", P + "cards", true, p::addCard);
        s.route("DELETE", P + "cards", true, p::deleteCard);
        s.route("POST", P + "subscription/add", true, p::subscribe);
        s.route("POST", P + "purchase_video/payment", true, p::purchase);
        s.route("POST", P + "transactions/records", true, req -> p.records(req, false));
        s.route("POST", P + "purchase_videos/records", true, req -> p.records(req, true));
        s.route("POST", "test/buy", false, p::testBuy);
    }

    Reply plans(Req req) {
        UserRec u = req.user();
        JsonArray plans = new JsonArray();
        for (JsonObject plan : s.seedList("plans")) {
            JsonObject p = plan.deepCopy();
            p.addProperty("is_subscribe", u.subscribed && u.planId == plan.get("id").getAsInt() ? 1 : 0);
            plans.add(p);
        }
        return ok("Subscription plans.", plans);
    }

    // ---- saved cards ----

    /** response.cards: the user's cards, the number masked to its last four digits. */
    static JsonObject cards(UserRec u) {
        JsonArray list = new JsonArray();
        u.cards.forEach(c -> list.add(c.deepCopy()));
        JsonObject o = new JsonObject();
        o.add("cards", list);
        return o;
    }

    Reply addCard(Req req) {
        String error = cardError(req);
        if (error != null) return fail(422, error);
        saveCard(req.user(), req);
        return ok("Card added successfully.", cards(req.user()));
    }

    Reply deleteCard(Req req) {
        JsonObject card = card(req.user(), req.get("id"));
        if (card == null) return fail(422, "No such card.");
        req.user().cards.remove(card);
        return ok("Card deleted successfully.", cards(req.user()));
    }

    /** What is wrong with the card in the form (name, card_number, cvv, month, year); null if nothing. */
    static String cardError(Req req) {
        String name = req.get("name", "").trim(), number = req.get("card_number", ""), cvv = req.get("cvv", "");
        Integer month = HomeRoutes.intOf(req.get("month")), year = HomeRoutes.intOf(req.get("year"));
        if (name.isEmpty()) return "The card holder's name is required.";
        if (!number.matches("\\d{12,19}") || !luhn(number)) return "The card number is invalid.";
        if (!cvv.matches("\\d{3,4}")) return "The CVV is invalid.";
        if (month == null || month < 1 || month > 12 || year == null || year < 0) return "The expiry date is invalid.";
        int fullYear = year < 100 ? 2000 + year : year;
        String today = new SimpleDateFormat("yyyyMM").format(new Date());
        if (fullYear * 100 + month < Integer.parseInt(today)) return "The card has expired.";
        return null;
    }

    static boolean luhn(String number) {
        int sum = 0;
        for (int i = 0; i < number.length(); i++) {
            int d = number.charAt(number.length() - 1 - i) - '0';
            if (i % 2 == 1) d = d * 2 > 9 ? d * 2 - 9 : d * 2;
            sum += d;
        }
        return sum % 10 == 0;
    }

    /** Stores the form's card for the user; the CVV is not kept. */
    static void saveCard(UserRec u, Req req) {
        String number = req.get("card_number");
        JsonObject card = new JsonObject();
        card.addProperty("id", ids.getAndIncrement());
        card.addProperty("card_number", "XXXX XXXX XXXX " + number.substring(number.length() - 4));
        card.addProperty("month", HomeRoutes.intOf(req.get("month")));
        card.addProperty("year", HomeRoutes.intOf(req.get("year")));
        card.addProperty("name", req.get("name").trim());
        u.cards.add(card);
    }

    static JsonObject card(UserRec u, String id) {
        Integer cardId = HomeRoutes.intOf(id);
        for (JsonObject c : u.cards) {
            if (cardId != null && c.get("id").getAsInt() == cardId) return c;
        }
        return null;
    }

    // ---- payments: checked, then declined and recorded ----

    /** Pays with a saved card (card_id) or the card in the form (saved first when is_save is 1). */
    Reply subscribe(Req req) {
        UserRec u = req.user();
        JsonObject plan = s.seedById("plans", idOf(req.get("subscription_plan_id")));
        if (plan == null) return fail(422, "The selected plan is invalid.");
        if (req.get("card_id") != null) {
            if (card(u, req.get("card_id")) == null) return fail(422, "No such card.");
        } else {
            String error = cardError(req);
            if (error != null) return fail(422, error);
            if ("1".equals(req.get("is_save"))) saveCard(u, req);
        }
        record(u, plan, null, plan.get("amount").getAsString(), DECLINED);
        return fail(402, "Your payment was declined.");
    }

    /** Buys a video: slug is the video's id or slug, price its amount. */
    Reply purchase(Req req) {
        JsonObject video = video(req.get("slug"));
        if (video == null) return fail(422, "The selected video is invalid.");
        record(req.user(), null, video, req.get("price", "0"), DECLINED);
        return fail(402, "Your payment was declined.");
    }

    /**
     * Test-only: marks the video (video_id, optional price) bought by the user with this email.
     * This is the ONLY way a video becomes bought; the payment endpoints never do it.
     */
    Reply testBuy(Req req) {
        UserRec u = s.findUserByEmail(req.get("email", ""));
        if (u == null) return fail(422, "No user with that email.");
        JsonObject video = video(req.get("video_id"));
        if (video == null) return fail(422, "No such video.");
        return ok("Bought.", record(u, null, video, req.get("price", "0"), PAID));
    }

    /** Adds a payment record for a plan or a video, as HomeCategory reads it; newest first. */
    static JsonObject record(UserRec u, JsonObject plan, JsonObject video, String amount, String status) {
        int id = ids.getAndIncrement();
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        JsonObject r = new JsonObject();
        r.addProperty("id", id);
        r.addProperty("transaction_id", String.format("TXN%06d", id));
        r.addProperty("plan_name", plan == null ? "" : plan.get("name").getAsString());
        if (plan != null) r.addProperty("subscription_plan_id", plan.get("id").getAsInt());
        if (video != null) r.add("video", video.deepCopy());
        r.addProperty("amount", amount);
        r.addProperty("paid_amount", PAID.equals(status) ? amount : "0");
        r.addProperty("applied_coupon", "");
        r.addProperty("status", status);
        r.addProperty("view_count", 0);
        r.addProperty("global_view_count", video == null ? 0 : HomeRoutes.flag(video, "global_video_view_count"));
        r.addProperty("created_at", now);
        r.addProperty("end_date", now);
        u.payments.add(0, r);
        return r;
    }

    /** data: one page (page, rowsPerPage) of the user's records, or of the videos bought. */
    Reply records(Req req, boolean boughtVideos) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject r : req.user().payments) {
            if (!boughtVideos || (r.has("video") && PAID.equals(r.get("status").getAsString()))) list.add(r);
        }
        Integer rows = HomeRoutes.intOf(req.get("rowsPerPage"));
        int page = HomeRoutes.pageOf(req, "page"), size = rows == null || rows < 1 ? 10 : rows;
        JsonArray data = new JsonArray();
        for (int i = (page - 1) * size; i < list.size() && i < page * size; i++) data.add(list.get(i));
        JsonObject o = new JsonObject();
        o.add("data", data);
        o.addProperty("total", list.size());
        o.addProperty("current_page", page);
        o.addProperty("last_page", Math.max(1, (list.size() + size - 1) / size));
        return ok("Payment records.", "data", o);
    }

    JsonObject video(String idOrSlug) {
        for (JsonObject v : s.seedList("videos")) {
            if (v.get("id").getAsString().equals(idOrSlug) || v.get("slug").getAsString().equals(idOrSlug)) return v;
        }
        return null;
    }

    static int idOf(String value) {
        Integer id = HomeRoutes.intOf(value);
        return id == null ? -1 : id;
    }
}
