/*
 * Shows finished offline videos as cards with a title and thumbnail. A tap opens the detail screen
 * in offline mode, and the delete icon hands the row's id, URL and title to the host's
 * DeleteFromDatabase callback. The adapter only reads the list it is given; the host removes the
 * row and rebinds.
 */
package com.alvoro.offlinevideo.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import common.ui.view.helper.ItemViewInflater;

import com.alvoro.R;
import com.alvoro.app.Utils;
import com.alvoro.detailpage.view.DetailPageActivityOld;
import com.alvoro.localdb.DownloadVideo;

import java.util.List;

/**
 * <h>OfflineVideoAdapter</h>
 * to set the data
 */
@SuppressWarnings("unused")
public class OfflineVideoAdapter extends RecyclerView.Adapter<OfflineVideoAdapter.OfflineVideoHolder> {

    public Activity activity;
    public Context context;

    /**
     * The host gets the id, URL and title, which are enough to remove both the stored file and the
     * database row.
     */
    public interface DeleteFromDatabase {
        void removeDownloadedVideoFromList(int videoId, String videoUrl, String videoTitle);
    }

    /**
     * Data
     */
    public List<DownloadVideo> offlineVideoResult;
    public DeleteFromDatabase deleteFromDatabase;

    public OfflineVideoAdapter(Activity activity, Context context, List<DownloadVideo> offlineVideoResult, DeleteFromDatabase deleteFromDatabase) {

        this.deleteFromDatabase = deleteFromDatabase;
        this.activity = activity;
        this.context = context;
        this.offlineVideoResult = offlineVideoResult;
    }

    /**
     * Caches the thumbnail, title, delete icon and the clickable root layout of the offline_videos
     * card.
     */
    public class OfflineVideoHolder extends RecyclerView.ViewHolder {

        public TextView videoTitle;
        public ImageView videoThumb;
        public ImageView deleteOfflineVideo;
        public RelativeLayout parentLayout;

        public OfflineVideoHolder(View itemView) {
            super(itemView);

            videoThumb = (ImageView) itemView.findViewById(R.id.recommend_thumb);
            videoTitle = (TextView) itemView.findViewById(R.id.video_title);
            deleteOfflineVideo = (ImageView) itemView.findViewById(R.id.close);
            parentLayout = (RelativeLayout) itemView.findViewById(R.id.parent_recommendations);
        }
    }

    @Override
    public OfflineVideoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View mView;
        mView = ItemViewInflater.inflate(parent, R.layout.offline_videos, parent, false);
        return new OfflineVideoHolder(mView);
    }

    /**
     * Sets the title and loads the thumbnail, then attaches both click listeners; each listener
     * reads the list through the position captured at this bind.
     */
    @Override
    public void onBindViewHolder(OfflineVideoHolder holder, final int position) {
        /*
          Set Data
         */
        holder.videoTitle.setText(offlineVideoResult.get(position).getVideoTitle());
        Utils.glideLoadImage(context, offlineVideoResult.get(position).getThumbImage(), holder.videoThumb);

        // Intent to the offline video page
        holder.parentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                downloaded(position);
            }
        });

        // Deleting leaves the list itself to the host; the adapter does not remove the item or
        // notify changes.
        holder.deleteOfflineVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteFromDatabase.removeDownloadedVideoFromList(offlineVideoResult.get(position).getVideoId(), offlineVideoResult.get(position).getVideoUrl(), offlineVideoResult.get(position).getVideoTitle());
            }
        });
    }

    /**
     * Passes the video id, the offline flag set to true and the poster image under keys read from
     * string resources, then starts the detail screen.
     */
    private void downloaded(int position) {
        final Intent intent = new Intent(context, DetailPageActivityOld.class);
        intent.putExtra(context.getResources().getString(R.string.video_id), offlineVideoResult.get(position).getVideoId());
        intent.putExtra(context.getResources().getString(R.string.is_offline), true);
        intent.putExtra(context.getResources().getString(R.string.bitmap_images), offlineVideoResult.get(position).getPosterImage());
        context.startActivity(intent);
    }

    /**
     * The count is the size of the list passed in; an empty list binds no cards.
     */
    @Override
    public int getItemCount() {
        return offlineVideoResult.size();
    }
}
