// Stand-in for Google Cast's RemoteMediaClient: keeps the receiver's queue in memory (items get
// ids 1, 2, ... as they are queued), the current item and the play position, and calls its
// callbacks on every change. Nothing is played: the position moves only when set.
package com.google.android.gms.cast.framework.media;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.cast.MediaQueueItem;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class RemoteMediaClient {
    final List<MediaQueueItem> items = new ArrayList<>();
    private final MediaQueue mediaQueue = new MediaQueue(this);
    private final List<Callback> callbacks = new ArrayList<>();
    private int nextItemId = 1;
    private int currentItemId = MediaQueueItem.INVALID_ITEM_ID;
    private long position;

    public RemoteMediaClient() {
    }

    /** Replaces the queue and starts at items[startIndex], playPosition ms in. */
    public void queueLoad(@NonNull MediaQueueItem[] newItems, int startIndex, int repeatMode,
                          long playPosition, @Nullable JSONObject customData) {
        if (startIndex < 0 || startIndex >= newItems.length) {
            throw new IllegalArgumentException("startIndex out of range: " + startIndex);
        }
        items.clear();
        for (MediaQueueItem item : newItems) {
            items.add(numbered(item));
        }
        currentItemId = items.get(startIndex).getItemId();
        position = Math.max(0, playPosition);
        mediaQueue.notifyReloaded();
        notifyQueueChanged();
        notifyStatusChanged();
    }

    /** Inserts before the item with that id, or at the end for INVALID_ITEM_ID or an unknown id. */
    public void queueInsertItems(@NonNull MediaQueueItem[] newItems, int insertBeforeItemId,
                                 @Nullable JSONObject customData) {
        int index = indexOf(insertBeforeItemId);
        if (index < 0) {
            index = items.size();
        }
        for (int i = 0; i < newItems.length; i++) {
            items.add(index + i, numbered(newItems[i]));
        }
        mediaQueue.notifyInserted(index, newItems.length);
        notifyQueueChanged();
    }

    public void queueAppendItem(@NonNull MediaQueueItem item, @Nullable JSONObject customData) {
        queueInsertItems(new MediaQueueItem[]{item}, MediaQueueItem.INVALID_ITEM_ID, customData);
    }

    /** Removing the current item moves on to the next one (or the one before, at the end). */
    public void queueRemoveItem(int itemId, @Nullable JSONObject customData) {
        int index = indexOf(itemId);
        if (index < 0) {
            return;
        }
        items.remove(index);
        mediaQueue.notifyRemoved(index);
        notifyQueueChanged();
        if (itemId == currentItemId) {
            currentItemId = items.isEmpty() ? MediaQueueItem.INVALID_ITEM_ID
                    : items.get(Math.min(index, items.size() - 1)).getItemId();
            position = 0;
            notifyStatusChanged();
        }
    }

    /** Makes the item with that id current, playPosition ms in; unknown ids are ignored. */
    public void queueJumpToItem(int itemId, long playPosition, @Nullable JSONObject customData) {
        if (indexOf(itemId) < 0) {
            return;
        }
        currentItemId = itemId;
        position = Math.max(0, playPosition);
        notifyStatusChanged();
    }

    @Nullable
    public MediaQueueItem getCurrentItem() {
        int index = indexOf(currentItemId);
        return index < 0 ? null : items.get(index);
    }

    public long getApproximateStreamPosition() {
        return position;
    }

    @NonNull
    public MediaQueue getMediaQueue() {
        return mediaQueue;
    }

    public void registerCallback(@NonNull Callback callback) {
        callbacks.add(callback);
    }

    public void unregisterCallback(@NonNull Callback callback) {
        callbacks.remove(callback);
    }

    private MediaQueueItem numbered(MediaQueueItem item) {
        return new MediaQueueItem(item.getMedia(), nextItemId++);
    }

    private int indexOf(int itemId) {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getItemId() == itemId) {
                return i;
            }
        }
        return -1;
    }

    private void notifyQueueChanged() {
        for (Callback c : new ArrayList<>(callbacks)) {
            c.onQueueStatusUpdated();
        }
    }

    private void notifyStatusChanged() {
        for (Callback c : new ArrayList<>(callbacks)) {
            c.onStatusUpdated();
        }
    }

    public abstract static class Callback {
        public void onStatusUpdated() {
        }

        public void onQueueStatusUpdated() {
        }
    }
}
