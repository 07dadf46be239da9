// Part of the backend stand-in for the app's own server: the user's profile (read, update with a
// picture upload, the stored pictures) and the contact form.
package stubs.backend;

import com.google.gson.JsonObject;

import java.text.ParseException;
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
import static stubs.backend.BackendServer.file;
import static stubs.backend.BackendServer.ok;

class ProfileRoutes {

    private final BackendServer s;
    /** Date of birth (dd-MM-yyyy) and country code of each user, by user id. */
    final Map<Integer, String> dobs = new HashMap<>(), countryCodes = new HashMap<>();
    /** Uploaded pictures by file name, served at images/profile/{name}. */
    final Map<String, byte[]> pictures = new HashMap<>();
    /** The contact form's messages, oldest first: name, email, phone, message. */
    final List<Map<String, String>> messages = new ArrayList<>();

    private ProfileRoutes(BackendServer s) {
        this.s = s;
    }

    static void add(BackendServer s) {
        ProfileRoutes p = new ProfileRoutes(s);
        s.route("GET", "users/api/v2/profile", true, p::profile);
        s.route("POST", "users/api/v2/customerProfile", true, p::updateProfile);
        s.route("GET", "images/profile/{name}", false, req -> {
            byte[] data = p.pictures.get(req.get("name"));
            return data == null ? fail(404, "No such picture.") : file("image/jpeg", data);
        });
        s.route("POST", "common/api/v2/staticContent/contactus", false, p::contactUs);
    }

    private static boolean blank(String v) {
        return v == null || v.trim().isEmpty();
    }

    /** response.profile, as the app's Profile class reads it. */
    Reply profile(Req req) {
        UserRec u = req.user();
        JsonObject profile = new JsonObject();
        profile.addProperty("id", u.id);
        profile.addProperty("name", u.name);
        profile.addProperty("email", u.email);
        profile.addProperty("phone", u.phone);
        profile.addProperty("dob", dobs.get(u.id));
        profile.addProperty("country_code", countryCodes.get(u.id));
        profile.addProperty("profile_picture", u.profilePicture);
        JsonObject response = new JsonObject();
        response.add("profile", profile);
        return ok("Profile.", response);
    }

    /**
     * Multipart: name, phone, age (the date of birth), email, country_code, and profile_picture as
     * a file (stored and served here) or as text (the current picture, kept).
     */
    Reply updateProfile(Req req) {
        UserRec u = req.user();
        String name = req.get("name", "").trim(), phone = req.get("phone", "").trim();
        String dob = req.get("age", "").trim(), email = req.get("email", u.email).trim();
        if (name.length() < 3) return fail(422, "The name must be at least 3 characters.");
        if (!phone.isEmpty() && !phone.matches("[0-9+ -]{7,15}")) return fail(422, "The phone must be 7 to 15 digits.");
        if (!dob.isEmpty() && !pastDate(dob)) return fail(422, "The date of birth must be a past date (dd-mm-yyyy).");
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) return fail(422, "The email must be a valid email address.");
        UserRec other = s.findUserByEmail(email);
        if (other != null && other != u) return fail(422, "The email has already been taken.");
        byte[] picture = req.files.get("profile_picture");
        if (picture != null) {
            String file = u.id + "-" + (pictures.size() + 1) + ".jpg";
            pictures.put(file, picture);
            String host = req.headers.containsKey("Host") ? req.headers.get("Host").get(0) : "127.0.0.1:" + s.getPort();
            u.profilePicture = "http://" + host + "/images/profile/" + file;
        }
        u.name = name;
        u.phone = phone;
        u.email = email;
        dobs.put(u.id, dob);
        if (!blank(req.get("country_code"))) countryCodes.put(u.id, req.get("country_code").trim());
        JsonObject user = new JsonObject();
        user.addProperty("id", u.id);
        user.addProperty("name", u.name);
        user.addProperty("email", u.email);
        user.addProperty("phone", u.phone);
        user.addProperty("profile_picture", u.profilePicture);
        user.addProperty("access_token", req.session.token);
        return ok("Profile updated successfully.", user);
    }

    /** dd-MM-yyyy with -, space, / or . between the parts, before today. */
    private static boolean pastDate(String dob) {
        if (!dob.matches("\\d{2}[- /.]\\d{2}[- /.]\\d{4}")) return false;
        SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy");
        format.setLenient(false);
        try {
            Date date = format.parse(dob.replaceAll("[ /.]", "-"));
            return date.before(new Date());
        } catch (ParseException e) {
            return false;
        }
    }

    Reply contactUs(Req req) {
        String name = req.get("name", "").trim(), email = req.get("email", "").trim();
        String phone = req.get("phone", "").trim(), message = req.get("message", "").trim();
        if (name.length() < 3) return fail(422, "The name must be at least 3 characters.");
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) return fail(422, "The email must be a valid email address.");
        if (phone.length() < 7) return fail(422, "The phone must be at least 7 characters.");
        if (message.isEmpty()) return fail(422, "The message field is required.");
        Map<String, String> stored = new HashMap<>();
        stored.put("name", name);
        stored.put("email", email);
        stored.put("phone", phone);
        stored.put("message", message);
        messages.add(stored);
        return ok("Thank you for contacting us.", null);
    }
}
