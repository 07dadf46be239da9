// Stand-in for FirebaseRemoteConfig: there is no config server here, so a fetch completes with
// nothing new and the values read are the defaults the app set.
package com.google.firebase.remoteconfig;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

public class FirebaseRemoteConfig {
    private static final Pattern TRUE = Pattern.compile("^(1|true|t|yes|y|on)$", Pattern.CASE_INSENSITIVE);
    private static FirebaseRemoteConfig instance;

    private final Map<String, Object> defaults = new HashMap<>();

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) {
            instance = new FirebaseRemoteConfig();
        }
        return instance;
    }

    /** Replaces the defaults with the given map. */
    @NonNull
    public synchronized Task<Void> setDefaultsAsync(@NonNull Map<String, Object> defaultsMap) {
        defaults.clear();
        defaults.putAll(defaultsMap);
        return Tasks.forResult(null);
    }

    /** Succeeds with nothing fetched: no server to ask. */
    @NonNull
    public Task<Void> fetch(long minimumFetchIntervalInSeconds) {
        return Tasks.forResult(null);
    }

    /** Result false: no fetched values to make active. */
    @NonNull
    public Task<Boolean> activate() {
        return Tasks.forResult(false);
    }

    /** The default as text; "" when the key has none. */
    @NonNull
    public synchronized String getString(@NonNull String key) {
        Object value = defaults.get(key);
        return value == null ? "" : String.valueOf(value);
    }

    /** True for "1", "true", "t", "yes", "y", "on" (any case); false otherwise. */
    public boolean getBoolean(@NonNull String key) {
        return TRUE.matcher(getString(key)).matches();
    }
}
