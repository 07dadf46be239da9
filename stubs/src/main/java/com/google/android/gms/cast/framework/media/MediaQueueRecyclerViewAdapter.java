// Stand-in for Google Cast's MediaQueueRecyclerViewAdapter: a RecyclerView adapter over a
// MediaQueue that follows the queue's changes.
package com.google.android.gms.cast.framework.media;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.cast.MediaQueueItem;

public abstract class MediaQueueRecyclerViewAdapter<VH extends RecyclerView.ViewHolder>
        extends RecyclerView.Adapter<VH> {
    private final MediaQueue mediaQueue;

    public MediaQueueRecyclerViewAdapter(@NonNull MediaQueue mediaQueue) {
        this.mediaQueue = mediaQueue;
        // This callback stays registered for as long as the queue lives; Cast's adapter offers
        // dispose() to unregister it, which this stub lacks.
        mediaQueue.registerCallback(new MediaQueue.Callback() {
            @Override
            public void itemsReloaded() {
                notifyDataSetChanged();
            }

            @Override
            public void itemsInsertedInRange(int insertIndex, int insertCount) {
                notifyItemRangeInserted(insertIndex, insertCount);
            }

            @Override
            public void itemsRemovedAtIndexes(@NonNull int[] indexes) {
                for (int i = indexes.length - 1; i >= 0; i--) {
                    notifyItemRemoved(indexes[i]);
                }
            }
        });
    }

    @Nullable
    public MediaQueueItem getItem(int position) {
        return mediaQueue.getItemAtIndex(position);
    }

    @Override
    public int getItemCount() {
        return mediaQueue.getItemCount();
    }
}
