// Stand-in for Google Cast's MediaQueueItem: one entry of a cast queue. Its item id is
// INVALID_ITEM_ID until a queue (RemoteMediaClient) numbers it.
package com.google.android.gms.cast;

import androidx.annotation.NonNull;

public class MediaQueueItem {
    public static final int INVALID_ITEM_ID = 0;

    private final MediaInfo media;
    private final int itemId;

    /** Used by the queue to give a loaded item its id. */
    public MediaQueueItem(@NonNull MediaInfo media, int itemId) {
        this.media = media;
        this.itemId = itemId;
    }

    @NonNull
    public MediaInfo getMedia() {
        return media;
    }

    public int getItemId() {
        return itemId;
    }

    public static class Builder {
        private final MediaInfo media;

        public Builder(@NonNull MediaInfo media) {
            this.media = media;
        }

        public MediaQueueItem build() {
            return new MediaQueueItem(media, INVALID_ITEM_ID);
        }
    }
}
