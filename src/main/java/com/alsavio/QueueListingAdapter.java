/*
 * RecyclerView adapter over a plain list of MediaQueueItem that shows each item's title and first
 * thumbnail and reports remove taps by row index through DeleteFromQueue. The list is held by
 * reference, so the caller must call a notify method after changing it for the rows to update.
 */
package com.alsavio;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.util.view.layout.ItemViewInflater;

import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.MediaQueueItem;
import com.alvoro.R;
import com.alvoro.app.Utils;

import java.util.List;

/**
 * The adapter for the queue items.
 */
public class QueueListingAdapter extends RecyclerView.Adapter<QueueListingAdapter.QueueVideoHolder> {

    public final DeleteFromQueue deleteFromQueue;
    public Activity activity;
    /**
     * Item count and rows are both read from this list each time RecyclerView asks.
     */
    public final List<MediaQueueItem> mediaQueueItems;

    public QueueListingAdapter(Activity activity, List<MediaQueueItem> mediaQueueItems,DeleteFromQueue deleteFromQueue) {
        this.activity = activity;
        this.mediaQueueItems = mediaQueueItems;
        this.deleteFromQueue=deleteFromQueue;
    }

    @Override
    public int getItemCount() {
        // The row count follows the list's size at the moment of the call.
        return mediaQueueItems.size();
    }

    @Override
    public QueueVideoHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View convertView = ItemViewInflater.inflate(parent, R.layout.queue_list_item, parent, false);

        return new QueueVideoHolder(convertView);
    }


    @Override
    public void onBindViewHolder(QueueVideoHolder holder, final int position) {
        MediaQueueItem item = mediaQueueItems.get(position);
        MediaMetadata mediaMetadata = item.getMedia().getMetadata();
        holder.videoTitle.setText(mediaMetadata.getString(MediaMetadata.KEY_TITLE));
        // The metadata must hold at least one image, or get(0) throws.
        Utils.glideLoadImage(activity,mediaMetadata.getImages().get(0).getUrl().toString(),holder.videoThumb);
        holder.removeQueue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the position this row had when it was bound.
                deleteFromQueue.removeVideo(position);
            }
        });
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
     * Callback for remove taps; it receives the row index.
     */
    public interface DeleteFromQueue{
        void removeVideo(int position);
    }
}
