// Part of the backend stand-in for the app's own server: plans and payments. Billing is not
// rebuilt: no call here makes a user subscribed (see AccountRoutes.testSubscribe).
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import stubs.backend.BackendServer.UserRec;

import static stubs.backend.BackendServer.ok;

class PaymentRoutes {

    static void add(BackendServer s) {
        s.route("GET", "payments/api/v2/subscriptions", true, req -> {
            UserRec u = req.user();
            JsonArray plans = new JsonArray();
            for (JsonObject plan : s.seedList("plans")) {
                JsonObject p = plan.deepCopy();
                p.addProperty("is_subscribe", u.subscribed && u.planId == plan.get("id").getAsInt() ? 1 : 0);
                plans.add(p);
            }
            return ok("Subscription plans.", plans);
        });
    }
}
