package com.alvoro;

import android.content.Context;

import androidx.annotation.NonNull;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.alvoro.app.Logger;

/**
 * This class can be used to check of there is a new version of the app
 * and then invite the user to update the app.
 */
public class ForceUpdateChecker {
    //constants to retrieve the stored data from the Firebase
    public static final String KEY_UPDATE_REQUIRED = "force_update_required";
    public static final String KEY_CURRENT_VERSION = "force_update_current_version";
    public static final String KEY_UPDATE_URL = "force_update_store_url";
    public static final String KEY_UPDATE_TITLE = "force_update_title";
    public static final String KEY_UPDATE_MESSAGE = "force_update_message";


    public Context context;
    public OnUpdateNeededListener onUpdateNeededListener;

    public ForceUpdateChecker(@NonNull Context context, OnUpdateNeededListener onUpdateNeededListener) {
        this.context = context;
        this.onUpdateNeededListener = onUpdateNeededListener;
    }

    /**
     * Interface that is called when an update is needed
     */
    public interface OnUpdateNeededListener {
        /**
         * If a newer version is available, this method is called
         *
         * @param updateUrl URL to the app store version
         */
        void onUpdateNeeded(String updateUrl, String title, String message);

    }

    /**
     * @param context The current context
     * @return The builder class
     */
    public static Builder with(@NonNull Context context) {
        return new Builder(context);
    }

    /**
     * Builder class to check for the new version
     */
    public static class Builder {

        public Context context;
        public OnUpdateNeededListener onUpdateNeededListener;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Sets the listener that is called when an update is required
         *
         * @param onUpdateNeededListener The listener
         * @return The builder
         */
        public Builder onUpdateNeeded(OnUpdateNeededListener onUpdateNeededListener) {
            this.onUpdateNeededListener = onUpdateNeededListener;
            return this;
        }

        public ForceUpdateChecker build() {
            return new ForceUpdateChecker(context, onUpdateNeededListener);
        }

        /**
         * Runs the check immediately and returns the checker it built.
         */
        public ForceUpdateChecker check() {
            ForceUpdateChecker forceUpdateChecker = build();
            forceUpdateChecker.check();
            return forceUpdateChecker;
        }
    }

    /**
     * Fetches nothing itself; it reads whatever Remote Config values are currently active.
     */
    public void check() {
        FirebaseRemoteConfig firebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        if (firebaseRemoteConfig.getBoolean(KEY_UPDATE_REQUIRED)) {
            String currentVersion = firebaseRemoteConfig.getString(KEY_CURRENT_VERSION);
            String updateTitle = firebaseRemoteConfig.getString(KEY_UPDATE_TITLE);
            String updateMessage = firebaseRemoteConfig.getString(KEY_UPDATE_MESSAGE);
            String appVersion = getAppVersion(context);

            // Versions are compared part by part as numbers, so "1.1.0" is newer than "1.0.10"; a
            // missing part counts as 0. An empty or non-numeric part makes parseLong throw
            // NumberFormatException; getAppVersion returns "" when lookup fails.
            String[] remoteParts = currentVersion.split("\\.");
            String[] appParts = appVersion.split("\\.");
            int compared = 0;
            for (int i = 0; compared == 0 && i < Math.max(remoteParts.length, appParts.length); i++) {
                compared = Long.compare(i < remoteParts.length ? Long.parseLong(remoteParts[i]) : 0,
                        i < appParts.length ? Long.parseLong(appParts[i]) : 0);
            }

            String updateUrl = firebaseRemoteConfig.getString(KEY_UPDATE_URL);
            if (compared > 0) {
                // Called without a null check, so a listener must be set through
                // Builder.onUpdateNeeded.
                onUpdateNeededListener.onUpdateNeeded(updateUrl, updateTitle, updateMessage);
            }
        }
    }

    private String getAppVersion(Context context) {
        String result = "";
        try {
            result = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            // Removes letters and hyphens, e.g. "1.0.10-beta" becomes "1.0.10".
            result = result.replaceAll("[a-zA-Z]|-", "");
        } catch (Exception e) {
            Logger.logError(e);
        }
        return result;
    }

}
