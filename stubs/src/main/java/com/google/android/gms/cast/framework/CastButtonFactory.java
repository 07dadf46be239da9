// Stand-in for Google Cast's CastButtonFactory: makes the route button look for cast receivers
// (none will be found here).
package com.google.android.gms.cast.framework;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.mediarouter.app.MediaRouteButton;
import androidx.mediarouter.media.MediaRouteSelector;

public final class CastButtonFactory {
    public static final String CATEGORY_CAST = "com.google.android.gms.cast.CATEGORY_CAST";

    private CastButtonFactory() {
    }

    public static void setUpMediaRouteButton(@NonNull Context context, @NonNull MediaRouteButton button) {
        button.setRouteSelector(new MediaRouteSelector.Builder().addControlCategory(CATEGORY_CAST).build());
    }
}
