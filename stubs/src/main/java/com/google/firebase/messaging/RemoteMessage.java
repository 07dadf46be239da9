// Stand-in for Firebase Messaging's RemoteMessage: the data payload comes from a Bundle of strings.
package com.google.firebase.messaging;

import android.os.Bundle;

import androidx.annotation.NonNull;

import java.util.HashMap;
import java.util.Map;

public class RemoteMessage {
    private final Map<String, String> data = new HashMap<>();

    /** Every string value of the bundle becomes a data entry. */
    public RemoteMessage(Bundle bundle) {
        for (String key : bundle.keySet()) {
            String value = bundle.getString(key);
            if (value != null) {
                data.put(key, value);
            }
        }
    }

    @NonNull
    public Map<String, String> getData() {
        return data;
    }
}
