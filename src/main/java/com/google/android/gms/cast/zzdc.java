package com.google.android.gms.cast;

import com.google.android.gms.cast.internal.zzao;
import com.google.android.gms.cast.internal.zzaq;
import com.google.android.gms.cast.internal.zzat;
import com.google.android.gms.cast.internal.zzw;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;

import java.util.Locale;

import org.json.JSONObject;

/**
 * Defines a player request that moves one queue item, given by id, to a new index. It checks the
 * request locally first and may finish without sending anything. Otherwise it turns the target
 * index into the id of a neighboring queue item and hands both ids to zzz. Every early exit sets a
 * zzdo result and returns.
 */
public final class zzdc extends zzdp {
    public final RemoteMediaPlayer i;
    public final int f;
    public final int g;
    public final JSONObject h;

    @Override
    public final void zza(zzw client) throws zzao {
        com.google.android.gms.common.api.Status status;
        // The value returned by RemoteMediaPlayer.a for the id is compared with the requested
        // index. -1 ends the request as a success.
        int currentIndex = RemoteMediaPlayer.a(this.i, this.f);
        if (currentIndex == -1) {
            status = new Status(0);
            setResult(new zzdo(status));
            return;
        }
        int queueItemIndex = this.g;
        if (queueItemIndex < 0) {
            // A negative index fails with code 2001. Locale.ROOT keeps the number in the message
            // in plain ASCII digits whatever the device locale.
            status = new Status(2001, String.format(Locale.ROOT, "Invalid request: Invalid newIndex %d.", new Object[]{Integer.valueOf(this.g)}));
            setResult(new zzdo(status));
            return;
        } else if (currentIndex == queueItemIndex) {
            // Moving an item to the index it already holds is treated as a successful no-op.
            // Example: currentIndex 2 with newIndex 2 sends nothing.
            status = new Status(0);
            setResult(new zzdo(status));
            return;
        } else {
            MediaStatus mediaStatus = this.i.getMediaStatus();
            if (mediaStatus == null) {
                // Without a MediaStatus there is no queue to look up the target item. The request
                // fails with 2001 instead.
                status = new Status(2001, String.format(Locale.ROOT, "Invalid request: Invalid MediaStatus", new Object[0]));
                setResult(new zzdo(status));
                return;
            }
            // Moving forward: the item is inserted before the one that follows the target position.
            queueItemIndex = this.g;
            // Example: five items at indexes 0 to 4, the item at 1, newIndex 3. The lookup uses
            // index 4. Moving backward, such as from 3 to 1, leaves the lookup at index 1.
            if (queueItemIndex > currentIndex) {
                queueItemIndex++;
            }
            MediaQueueItem queueItem = mediaStatus.getQueueItem(queueItemIndex);
            // queueItemIndex is reused from here on to hold an item id rather than an index. 0 is
            // what reaches zzz when no item comes back for the looked-up index.
            queueItemIndex = 0;
            if (queueItem != null) {
                queueItemIndex = queueItem.getItemId();
            }
            zzaq channel = this.i.zzb;
            zzat resultCallback = a();
            int[] itemIds = new int[1];
            itemIds[0] = this.f;
            channel.zzz(resultCallback, itemIds, queueItemIndex, this.h);
        }
    }

    public zzdc(RemoteMediaPlayer player, GoogleApiClient client, int itemId, int newIndex, JSONObject customData) {
        super(player, client);
        this.i = player;
        this.f = itemId;
        this.g = newIndex;
        this.h = customData;
    }
}
