// Stand-in for FirebaseDynamicLinks: builds links locally and keeps the short codes it handed out
// in memory, so an opened short link (same process) expands to its deep link. No network.
package com.google.firebase.dynamiclinks;

import android.content.Intent;
import android.net.Uri;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.Map;

public class FirebaseDynamicLinks {
    private static FirebaseDynamicLinks instance;

    /** short code -> long link, and the reverse so one long link keeps one short code */
    private final Map<String, Uri> longLinks = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();

    public static synchronized FirebaseDynamicLinks getInstance() {
        if (instance == null) {
            instance = new FirebaseDynamicLinks();
        }
        return instance;
    }

    public DynamicLink.Builder createDynamicLink() {
        return new DynamicLink.Builder();
    }

    synchronized Uri shorten(Uri longLink) {
        String code = codes.get(longLink.toString());
        if (code == null) {
            code = Long.toString(longLink.toString().hashCode() & 0xffffffffL, 36) + Integer.toString(codes.size(), 36);
            codes.put(longLink.toString(), code);
            longLinks.put(code, longLink);
        }
        return new Uri.Builder().scheme("https").authority(longLink.getAuthority()).path("/" + code).build();
    }

    /**
     * Reads the intent's data: a long link gives its "link" parameter, a short link made here is
     * expanded first. Anything else (or no data) gives a null result, as for a plain launch.
     */
    public synchronized Task<PendingDynamicLinkData> getDynamicLink(@NonNull Intent intent) {
        Uri data = intent.getData();
        if (data == null || !data.isHierarchical()) {
            return Tasks.forResult(null);
        }
        if (data.getQueryParameter("link") == null && data.getPathSegments().size() == 1) {
            Uri longLink = longLinks.get(data.getLastPathSegment());
            if (longLink != null) {
                data = longLink;
            }
        }
        String link = data.getQueryParameter("link");
        return Tasks.forResult(link == null ? null : new PendingDynamicLinkData(Uri.parse(link)));
    }
}
