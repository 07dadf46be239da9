/*
 * Checks ForceUpdateChecker against values served as Remote Config defaults. The update callback
 * should fire only when an update is required and the served version is above the app's own
 * version.
 */
package com.alvoro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ForceUpdateCheckerTest {

    /**
     * The onUpdateNeeded callback writes the update URL here; it stays null when check() decides
     * no update is due.
     */
    String neededUrl;

    /** The values Remote Config serves; the app is version 1.0.10. */
    String check(boolean required, String version) {
        Map<String, Object> remote = new HashMap<>();
        remote.put(ForceUpdateChecker.KEY_UPDATE_REQUIRED, required);
        remote.put(ForceUpdateChecker.KEY_CURRENT_VERSION, version);
        remote.put(ForceUpdateChecker.KEY_UPDATE_URL, "https://store.example/app");
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(remote);
        // Reset before each check so that a URL from an earlier call in the same test cannot make
        // a later call look as if it asked for the update.
        neededUrl = null;
        ForceUpdateChecker.with(RuntimeEnvironment.getApplication())
                .onUpdateNeeded((url, title, message) -> neededUrl = url).check();
        // The value is read as soon as check() returns, so the test relies on the callback having
        // run by then.
        return neededUrl;
    }

    @Test
    public void newerVersionAsksForTheUpdate() {
        assertEquals("https://store.example/app", check(true, "1.1.0"));
        // Versions compare part by part as numbers, not as text. As strings, "1.0.9" would sort
        // above "1.0.10", yet here it asks for no update.
        assertNull(check(true, "1.0.9"));
        assertNull(check(true, "1.0.10"));
        // A false required flag wins, even with a version far above the app's.
        assertNull(check(false, "2.0.0"));
    }
}
