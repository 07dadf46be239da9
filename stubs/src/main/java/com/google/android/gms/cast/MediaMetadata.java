// Stand-in for Google Cast's MediaMetadata: typed key/value pairs and images for one media item.
package com.google.android.gms.cast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.common.images.WebImage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MediaMetadata {
    public static final int MEDIA_TYPE_MOVIE = 1;
    public static final String KEY_TITLE = "com.google.android.gms.cast.metadata.TITLE";
    public static final String KEY_TRACK_NUMBER = "com.google.android.gms.cast.metadata.TRACK_NUMBER";

    private final int mediaType;
    private final Map<String, Object> values = new HashMap<>();
    private final List<WebImage> images = new ArrayList<>();

    public MediaMetadata(int mediaType) {
        this.mediaType = mediaType;
    }

    public int getMediaType() {
        return mediaType;
    }

    /**
     * Any key takes any value type here, while Cast's MediaMetadata throws
     * IllegalArgumentException when a predefined key such as KEY_TRACK_NUMBER is used with the
     * wrong type.
     */
    public void putString(@NonNull String key, String value) {
        values.put(key, value);
    }

    /** Null when the key holds no string. */
    @Nullable
    public String getString(@NonNull String key) {
        Object value = values.get(key);
        return value instanceof String ? (String) value : null;
    }

    public void putInt(@NonNull String key, int value) {
        values.put(key, value);
    }

    /** 0 when the key holds no int. */
    public int getInt(@NonNull String key) {
        Object value = values.get(key);
        return value instanceof Integer ? (Integer) value : 0;
    }

    public void addImage(@NonNull WebImage image) {
        images.add(image);
    }

    @NonNull
    public List<WebImage> getImages() {
        return images;
    }
}
