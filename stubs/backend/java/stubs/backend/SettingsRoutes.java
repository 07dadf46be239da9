// Part of the backend stand-in for the app's own server: the settings screen's calls (notification
// settings, parental PIN, cancelling the subscription) and changing the password.
package stubs.backend;

import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

import stubs.backend.BackendServer.Reply;
import stubs.backend.BackendServer.Req;
import stubs.backend.BackendServer.UserRec;

import static stubs.backend.BackendServer.fail;
import static stubs.backend.BackendServer.ok;

class SettingsRoutes {

    static final String[] SETTINGS = {"new_video", "reply_comment", "auto_play"};

    /** Each user's notification settings ("1" on, "0" off; all on at first), by user id. */
    final Map<Integer, Map<String, String>> settings = new HashMap<>();

    static void add(BackendServer s) {
        SettingsRoutes r = new SettingsRoutes();
        String n = "notifications/api/v2/";
        s.route("POST", n + "notification/settings", true, r::notificationSettings);
        s.route("GET", "users/api/v2/fetch/parentalpin", true, r::fetchPin);
        s.route("POST", n + "add/parentalpin", true, r::addPin);
        s.route("POST", n + "update/parentalpin", true, r::updatePin);
        s.route("POST", n + "forgot/parentalpin", true, r::forgotPin);
        s.route("DELETE", "payments/api/v2/unsubscription", true, r::unsubscribe);
        s.route("PUT", "users/api/v2/auth/change", true, r::changePassword);
    }

    /** The user's settings; with any of SETTINGS in the form, stores those first. */
    Reply notificationSettings(Req req) {
        UserRec u = req.user();
        Map<String, String> mine = settings.computeIfAbsent(u.id, id -> {
            Map<String, String> fresh = new HashMap<>();
            for (String key : SETTINGS) fresh.put(key, "1");
            return fresh;
        });
        for (String key : SETTINGS) {
            String value = req.get(key);
            if (value == null || value.isEmpty()) continue;
            if (!value.equals("0") && !value.equals("1")) return fail(422, "The " + key + " must be 0 or 1.");
            mine.put(key, value);
        }
        JsonObject setting = new JsonObject();
        mine.forEach(setting::addProperty);
        setting.addProperty("is_subscribed", u.subscribed ? "1" : "0");
        JsonObject response = new JsonObject();
        response.add("notification_setting", setting);
        return ok("Notification settings.", response);
    }

    /** The user (without the PIN) when a PIN is set; no user details when none is. */
    Reply fetchPin(Req req) {
        UserRec u = req.user();
        if (u.parentalPin == null) return ok("No parental PIN is set.", null);
        JsonObject user = new JsonObject();
        user.addProperty("id", u.id);
        user.addProperty("name", u.name);
        user.addProperty("email", u.email);
        return ok("Parental PIN is set.", user);
    }

    private static boolean isPin(String pin) {
        return pin != null && pin.matches("\\d{4}");
    }

    Reply addPin(Req req) {
        UserRec u = req.user();
        String pin = req.get("parental_pinkey");
        if (!isPin(pin)) return fail(422, "The PIN must be 4 digits.");
        if (u.parentalPin != null) return fail(422, "A parental PIN is already set.");
        u.parentalPin = pin;
        return ok("Parental PIN set successfully.", null);
    }

    /** parental_pinkey is the current PIN, newpin the new one. */
    Reply updatePin(Req req) {
        UserRec u = req.user();
        String current = u.parentalPin;
        if (current == null) return fail(422, "No parental PIN is set.");
        if (!current.equals(req.get("parental_pinkey"))) return fail(422, "The old PIN is incorrect.");
        String pin = req.get("newpin");
        if (!isPin(pin)) return fail(422, "The PIN must be 4 digits.");
        u.parentalPin = pin;
        return ok("Parental PIN reset successfully.", null);
    }

    /** The signed-in user sets a new PIN without the old one: parental_pinkey and cpin must match. */
    Reply forgotPin(Req req) {
        UserRec u = req.user();
        String pin = req.get("parental_pinkey");
        if (!isPin(pin)) return fail(422, "The PIN must be 4 digits.");
        if (!pin.equals(req.get("cpin"))) return fail(422, "The PINs do not match.");
        u.parentalPin = pin;
        return ok("Parental PIN changed successfully.", null);
    }

    Reply unsubscribe(Req req) {
        UserRec u = req.user();
        if (!u.subscribed) return fail(422, "You have no active subscription.");
        u.subscribed = false;
        u.planId = 0;
        return ok("Your subscription has been cancelled.", null);
    }

    Reply changePassword(Req req) {
        UserRec u = req.user();
        String old = req.get("old_password"), password = req.get("password");
        if (u.password == null || !u.password.equals(old)) return fail(422, "The current password is incorrect.");
        if (password == null || password.length() < 6) return fail(422, "The password must be at least 6 characters.");
        if (!password.equals(req.get("password_confirmation"))) return fail(422, "The password confirmation does not match.");
        if (password.equals(old)) return fail(422, "The new password must differ from the current one.");
        u.password = password;
        return ok("Password changed successfully.", null);
    }
}
