// Part of the backend stand-in for the app's own server: users and sessions (register, login,
// social login, logout, forgot password, device token) and the test-only subscribe call.
package stubs.backend;

import com.google.gson.JsonObject;

import stubs.backend.BackendServer.Reply;
import stubs.backend.BackendServer.Req;
import stubs.backend.BackendServer.Session;
import stubs.backend.BackendServer.UserRec;

import static stubs.backend.BackendServer.fail;
import static stubs.backend.BackendServer.ok;

class AccountRoutes {

    private final BackendServer s;

    private AccountRoutes(BackendServer s) {
        this.s = s;
    }

    static void add(BackendServer s) {
        AccountRoutes a = new AccountRoutes(s);
        s.route("POST", "users/api/v2/auth/register", false, a::register);
        s.route("POST", "users/api/v2/auth/login", false, a::login);
        s.route("POST", "users/api/v2/logoutapi", true, a::logout);
        s.route("POST", "users/api/v2/auth/forgotpassword", false, a::forgotPassword);
        s.route("POST", "users/api/v2/auth/device_token", true, a::deviceToken);
        s.route("POST", "users/api/v2/devicelimit", true, a::deviceLimit);
        s.route("GET", "medias/api/v2/checkSubscription", true, req -> ok("Subscription status.", a.userJson(req.user(), null)));
        s.route("POST", "test/subscribe", false, a::testSubscribe);
    }

    /** The user as the app's User class reads it; with the session's token when given. */
    JsonObject userJson(UserRec u, Session session) {
        JsonObject o = new JsonObject();
        o.addProperty("id", u.id);
        o.addProperty("name", u.name);
        o.addProperty("email", u.email);
        o.addProperty("phone", u.phone);
        o.addProperty("profile_picture", u.profilePicture);
        o.addProperty("is_subscribed", u.subscribed ? 1 : 0);
        o.addProperty("is_active", u.subscribed ? 1 : 0);
        if (session != null) o.addProperty("access_token", session.token);
        JsonObject plan = u.subscribed ? s.seedById("plans", u.planId) : null;
        if (plan != null) o.add("subscribed_plan", plan);
        return o;
    }

    private static boolean blank(String v) {
        return v == null || v.trim().isEmpty();
    }

    Reply register(Req req) {
        String name = req.get("name"), email = req.get("email"), password = req.get("password");
        if (blank(name) || blank(email) || blank(password)) {
            return fail(422, "The name, email and password fields are required.");
        }
        String confirmation = req.get("password_confirmation");
        if (confirmation != null && !confirmation.equals(password)) {
            return fail(422, "The password confirmation does not match.");
        }
        if (s.findUserByEmail(email.trim()) != null) {
            return fail(422, "The email has already been taken.");
        }
        UserRec u = s.addUser(name.trim(), email.trim(), password, req.get("phone", ""));
        u.deviceToken = req.get("device_token");
        // Sign-up signs the user in: the app stores the session from this reply.
        Session session = s.newSession(u);
        return ok("Registered successfully.", userJson(u, session));
    }

    Reply login(Req req) {
        String type = req.get("login_type", "normal");
        UserRec u;
        if (type.equals("normal")) {
            u = s.findUserByEmail(req.get("email", ""));
            if (u == null || u.password == null || !u.password.equals(req.get("password"))) {
                return fail(422, "These credentials do not match our records.");
            }
        } else {
            u = socialUser(req, type);
            if (u == null) return fail(422, "The social account id is required.");
        }
        u.deviceToken = req.get("device_token", u.deviceToken);
        Session session = s.newSession(u);
        // The key the app sends as "rondom_key"; its later calls send it back as "random_key".
        session.randomKey = req.get("rondom_key");
        if (!blank(session.randomKey)) {
            u.deviceKeys.remove(session.randomKey);
            u.deviceKeys.add(session.randomKey);
        }
        return ok("Logged in successfully.", userJson(u, session));
    }

    /** Finds the user by the social id, else by email (linking the account), else creates one. */
    private UserRec socialUser(Req req, String type) {
        String socialId = req.get("social_user_id");
        if (blank(socialId)) return null;
        for (UserRec u : s.users) {
            if (type.equals(u.loginType) && socialId.equals(u.socialId)) return u;
        }
        String email = req.get("email", "");
        UserRec u = email.isEmpty() ? null : s.findUserByEmail(email);
        if (u == null) {
            u = s.addUser(req.get("name", ""), email, null, "");
        }
        u.loginType = type;
        u.socialId = socialId;
        if (!blank(req.get("profile_picture"))) u.profilePicture = req.get("profile_picture");
        return u;
    }

    Reply logout(Req req) {
        s.sessions.remove(req.session.token);
        return ok("Logged out successfully.", null);
    }

    /**
     * A device may stay signed in while its key is among the user's latest logins that the plan
     * allows (no_of_device, one without a plan); otherwise the reply has no user details.
     */
    Reply deviceLimit(Req req) {
        UserRec u = req.user();
        JsonObject plan = u.subscribed ? s.seedById("plans", u.planId) : null;
        int allowed = plan != null ? plan.get("no_of_device").getAsInt() : 1;
        int at = u.deviceKeys.lastIndexOf(req.get("random_key", ""));
        if (at < 0 || at < u.deviceKeys.size() - allowed) {
            return ok("You are signed in on another device.", null);
        }
        return ok("Device allowed.", userJson(u, req.session));
    }

    Reply forgotPassword(Req req) {
        UserRec u = s.findUserByEmail(req.get("email", ""));
        if (u == null) {
            return fail(422, "We can't find a user with that email address.");
        }
        return ok("We have e-mailed your password reset link to " + u.email + ".", null);
    }

    Reply deviceToken(Req req) {
        UserRec u = req.user();
        u.deviceToken = req.get("device_token", u.deviceToken);
        return ok("Device token updated.", userJson(u, req.session));
    }

    /**
     * Test-only: marks the user with this email subscribed (optional plan_id, default the first
     * plan), recording the plan as paid. This is the ONLY way a user becomes subscribed; the
     * payment endpoints never do it.
     */
    Reply testSubscribe(Req req) {
        UserRec u = s.findUserByEmail(req.get("email", ""));
        if (u == null) return fail(422, "No user with that email.");
        int planId = Integer.parseInt(req.get("plan_id", String.valueOf(
                s.seedList("plans").get(0).get("id").getAsInt())));
        JsonObject plan = s.seedById("plans", planId);
        if (plan == null) return fail(422, "No such plan.");
        u.subscribed = true;
        u.planId = planId;
        PaymentRoutes.record(u, plan, null, plan.get("amount").getAsString(), PaymentRoutes.PAID);
        return ok("Subscribed.", userJson(u, null));
    }
}
