/*
 * Shows the cast media queue as a RecyclerView list, one row per queue item with its title, first
 * thumbnail image and a remove button. The base adapter is built on the MediaQueue, and getItem
 * supplies each row's item. Row taps and remove taps go to the QueueUpdate callback given by the
 * caller, and the adapter itself does not change the queue.
 */
package com.alsavio;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.util.view.layout.ItemViewInflater;

import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.MediaQueueItem;
import com.google.android.gms.cast.framework.media.MediaQueue;
import com.google.android.gms.cast.framework.media.MediaQueueRecyclerViewAdapter;
import com.alvoro.R;
import com.alvoro.app.Utils;

/**
 * The adapter for the queue items.
 */
public class QueueAdapter extends MediaQueueRecyclerViewAdapter<QueueAdapter.QueueVideoHolder>{

    /**
     * Receives every click; QueueListingActivity passes itself here.
     */
    public final QueueUpdate updateQueue;
    /**
     * Context handed to the image loader for thumbnails.
     */
    public Activity activity;

    public QueueAdapter(MediaQueue mediaQueue, Activity activity, QueueUpdate updateQueue) {
        super(mediaQueue);
        this.activity = activity;
        this.updateQueue = updateQueue;
    }

    @NonNull
    @Override
    public QueueVideoHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row to the parent itself.
        final View convertView = ItemViewInflater.inflate(parent, R.layout.queue_list_item, parent, false);
        return new QueueVideoHolder(convertView);
    }

    @Override
    public void onBindViewHolder(QueueVideoHolder holder, final int position) {

        // getItem can return null for an item that has not been fetched yet; this method then
        // leaves such a row unchanged.
        final MediaQueueItem item = getItem(position);
        if (item != null) {
            MediaMetadata mediaMetadata = item.getMedia().getMetadata();
            holder.videoTitle.setText(mediaMetadata.getString(MediaMetadata.KEY_TITLE));
            // Only the first image in the metadata is used, so the metadata must hold at least one
            // image or get(0) throws.
            Utils.glideLoadImage(activity,mediaMetadata.getImages().get(0).getUrl().toString(),holder.videoThumb);
            holder.removeQueue.setVisibility(View.VISIBLE);
            holder.removeQueue.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Sends the queue item ID and the row's current adapter position.
                    int adapterPosition = holder.getAdapterPosition();
                    // NO_POSITION comes back while the row is detached or waiting for layout; the
                    // click is then dropped instead of sending -1.
                    if (adapterPosition == RecyclerView.NO_POSITION) {
                        return;
                    }
                    // First argument is the queue item ID, second is the row index at the moment
                    // of the click.
                    updateQueue.removeVideo(item.getItemId(),adapterPosition);
                }
            });

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the queue item ID into the parameter named position.
                    updateQueue.playSelectedVideo(item.getItemId());
                }
            });
        }
    }

    public class QueueVideoHolder extends RecyclerView.ViewHolder {
        public ImageView videoThumb,removeQueue;
        public TextView videoTitle;
        public QueueVideoHolder(View itemView) {
            super(itemView);
            videoThumb = (ImageView)itemView.findViewById(R.id.video_thumb);
            videoTitle = (TextView) itemView.findViewById(R.id.video_title);
            removeQueue=(ImageView)itemView.findViewById(R.id.remove_video);;
        }
    }

    /**
     * Receives row actions; QueueAdapter passes a queue item ID as the first argument of both
     * methods.
     */
    public interface QueueUpdate{
        void playSelectedVideo(int position);
        void removeVideo(int position,int adapterPosition);
    }
}
