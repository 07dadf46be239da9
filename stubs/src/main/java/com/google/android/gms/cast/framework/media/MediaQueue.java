// Stand-in for Google Cast's MediaQueue: the queue of a RemoteMediaClient, read by index, with
// callbacks when items are loaded, inserted or removed.
package com.google.android.gms.cast.framework.media;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.cast.MediaQueueItem;

import java.util.ArrayList;
import java.util.List;

public class MediaQueue {
    private final RemoteMediaClient client;
    private final List<Callback> callbacks = new ArrayList<>();

    MediaQueue(RemoteMediaClient client) {
        this.client = client;
    }

    public int getItemCount() {
        return client.items.size();
    }

    /** Null when the index is out of range. */
    @Nullable
    public MediaQueueItem getItemAtIndex(int index) {
        // The client's list is read directly, so an in-range index never gives null here; Cast's
        // MediaQueue can return null while it fetches the item from the receiver.
        return index >= 0 && index < client.items.size() ? client.items.get(index) : null;
    }

    public void registerCallback(@NonNull Callback callback) {
        callbacks.add(callback);
    }

    public void unregisterCallback(@NonNull Callback callback) {
        callbacks.remove(callback);
    }

    void notifyReloaded() {
        for (Callback c : new ArrayList<>(callbacks)) {
            c.itemsReloaded();
        }
    }

    void notifyInserted(int index, int count) {
        for (Callback c : new ArrayList<>(callbacks)) {
            c.itemsInsertedInRange(index, count);
        }
    }

    void notifyRemoved(int index) {
        for (Callback c : new ArrayList<>(callbacks)) {
            c.itemsRemovedAtIndexes(new int[]{index});
        }
    }

    public abstract static class Callback {
        public void itemsReloaded() {
        }

        public void itemsInsertedInRange(int insertIndex, int insertCount) {
        }

        public void itemsRemovedAtIndexes(@NonNull int[] indexes) {
        }
    }
}
