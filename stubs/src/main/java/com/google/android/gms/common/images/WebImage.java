// Stand-in for Play services' WebImage: an image URL.
package com.google.android.gms.common.images;

import android.net.Uri;

import androidx.annotation.NonNull;

public final class WebImage {
    private final Uri url;

    public WebImage(@NonNull Uri url) {
        this.url = url;
    }

    @NonNull
    public Uri getUrl() {
        return url;
    }
}
