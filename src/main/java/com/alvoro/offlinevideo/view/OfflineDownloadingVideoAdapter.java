/*
 * Binds DownloadVideo rows to cards that show a title, a thumbnail and the row's state. An
 * in-progress download gets a progress bar, an interrupted one gets a retry button and overlay, a
 * queued one gets a label, and a finished one opens on tap. Progress arrives as broadcasts:
 * onBindViewHolder registers a MyBroadRequestReceiver, and its onReceive routes each action to
 * updateProgress, updateDownloadIncomplete or inline completion handling. The shared receiver
 * field and positionVal track one in-progress row at a time, the last one bound. Deleting,
 * reloading and resuming go back to the host through the DeleteFromDatabase and LoadData
 * callbacks.
 */
package com.alvoro.offlinevideo.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PorterDuff;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import common.ui.view.helper.ItemViewInflater;

import com.alvoro.R;
import com.alvoro.app.AppController;
import com.alvoro.app.Logger;
import com.alvoro.app.Utils;
import com.alvoro.detailpage.view.DetailPageActivityOld;
import com.alvoro.localdb.AppDatabase;
import com.alvoro.localdb.DownloadVideo;

import java.util.List;

/**
 * <h>OfflineDownloadingVideoAdapter</h>
 * to set the data to view and show the progress
 */
@SuppressWarnings("unused")
public class OfflineDownloadingVideoAdapter extends RecyclerView.Adapter<OfflineDownloadingVideoAdapter.OfflineVideoHolder> {

    /**
     * Used to register and unregister every receiver, to read resources and colors, and to start
     * the detail screen.
     */
    public Context context;
    public Activity activity;
    /**
     * Index of the row whose progress broadcasts may change visibility and the downloaded flags;
     * -1 means no row, which is what clearProgress sets.
     */
    public int positionVal = -1;
    /**
     * Whole-number copy of progressStatusUpload, used for the bar and the percentage text.
     */
    public int progressInt;
    public float progressStatusUpload;
    /**
     * One receiver shared by the whole adapter; binding a new in-progress row unregisters the
     * previous one before replacing it.
     */
    public MyBroadRequestReceiver receiver;

    public final LoadData loadData;

    /**
     * loadData asks the host to rebuild the list, and the receiver calls it after completion,
     * failure or a start; the pause and resume calls take a video id.
     */
    public interface LoadData {
        void loadData();

        void pauseDownload(int videoId);

        void resumeDownload(int videoId);
    }

    /**
     * isDownloaded tells the host whether the removed row had finished downloading, and the holder
     * lets it update that card.
     */
    public interface DeleteFromDatabase {
        void removeDownloadedVideoFromList(int videoId, String videoUrl, String videoTitle, boolean isDownloaded, OfflineVideoHolder holder);
    }

    /**
     * Data
     */
    public List<DownloadVideo> offlineVideoResult;
    public DeleteFromDatabase deleteFromDatabase;

    public OfflineDownloadingVideoAdapter(Activity activity, Context context, List<DownloadVideo> offlineVideoResult, DeleteFromDatabase deleteFromDatabase, LoadData loadData) {
        this.deleteFromDatabase = deleteFromDatabase;
        this.activity = activity;
        this.context = context;
        this.offlineVideoResult = offlineVideoResult;
        this.loadData = loadData;
    }

    /**
     * Caches the card's child views; startedReceiver belongs to this holder and listens for a
     * download start on an interrupted row.
     */
    public class OfflineVideoHolder extends RecyclerView.ViewHolder {

        public TextView videoTitle;
        public ImageView videoThumb;
        public ImageView deleteOfflineVideo;
        public final ProgressBar progressBar;
        public final TextView tvButton;
        public final ImageView retryButton;
        public final View overlay;
        public FrameLayout parentLayout;
        public TextView progressText;
        public MyBroadRequestReceiver startedReceiver;

        public OfflineVideoHolder(View itemView) {
            super(itemView);

            videoThumb = (ImageView) itemView.findViewById(R.id.offline_video_thumb_image);
            videoTitle = (TextView) itemView.findViewById(R.id.video_title);
            deleteOfflineVideo = (ImageView) itemView.findViewById(R.id.delete_offline_video);
            progressBar = itemView.findViewById(R.id.progress);
            tvButton = itemView.findViewById(R.id.queued);
            progressText = itemView.findViewById(R.id.progress_text);
            retryButton = itemView.findViewById(R.id.retry_button);
            overlay = itemView.findViewById(R.id.video_overlay);
            parentLayout = (FrameLayout) itemView.findViewById(R.id.parent_layout);
        }
    }

    /**
     * Inflates one card from the offline_videos_downloading layout, without attaching it to the
     * parent, and wraps it in a holder.
     */
    @Override
    public OfflineVideoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View mView;
        mView = ItemViewInflater.inflate(parent, R.layout.offline_videos_downloading, parent, false);
        return new OfflineVideoHolder(mView);
    }

    /**
     * Binds text and image first, then sets each state's views and listeners. Each branch sets
     * visibility or a listener both ways, because recycled holders keep whatever a previous row
     * left on them.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(final OfflineVideoHolder holder, final int position) {
        /*
          Set Data
         */
        holder.videoTitle.setText(offlineVideoResult.get(position).getVideoTitle());

        // Tints the bar's indeterminate drawable with the primary color; SRC_IN keeps the
        // drawable's shape and replaces its color.
        holder.progressBar.getIndeterminateDrawable().setColorFilter(ContextCompat.getColor(context, R.color.colorPrimary), PorterDuff.Mode.SRC_IN);


        Utils.glideLoadImage(context, offlineVideoResult.get(position).getThumbImage(), holder.videoThumb);


        // The listener reads the row through the position captured at this bind.
        holder.deleteOfflineVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (offlineVideoResult.get(position).isDownload()) {
                    deleteFromDatabase.removeDownloadedVideoFromList(offlineVideoResult.get(position).getVideoId(), offlineVideoResult.get(position).getVideoUrl(), offlineVideoResult.get(position).getVideoTitle(), true, holder);
                } else {
                    // For an unfinished row the user id comes from preferences, with 0 when unset;
                    // the DAO's loadVideo is called for that user before the host is told with
                    // isDownloaded false.
                    int userId = AppController.getIntegerPreferences("user_id", 0);
                    AppDatabase.getAppDatabase(context)
                            .videoDao()
                            .loadVideo(offlineVideoResult.get(position).getVideoId(), userId);

                    deleteFromDatabase.removeDownloadedVideoFromList(offlineVideoResult.get(position).getVideoId(), offlineVideoResult.get(position).getVideoUrl(), offlineVideoResult.get(position).getVideoTitle(), false, holder);
                }
            }
        });
        // Only a row marked in progress gets the shared receiver, and positionVal then points at
        // it.
        if (offlineVideoResult.get(position).isDownloadProgress()) {
            positionVal = position;
            if (receiver != null) {
                unregisterBroadcastReceiver(receiver);
            }
            receiver = new MyBroadRequestReceiver(holder, position);
            final IntentFilter intentFilter = new IntentFilter("progress_update");
            // The same receiver is registered under three separate filters; a single
            // unregisterReceiver call removes all of them.
            context.registerReceiver(receiver, intentFilter);

            final IntentFilter intentFilter1 = new IntentFilter("download_complete");
            context.registerReceiver(receiver, intentFilter1);

            final IntentFilter intentFilter2 = new IntentFilter("download_incomplete");
            context.registerReceiver(receiver, intentFilter2);
        }
        // Progress views start hidden; the next progress_update broadcast shows them again through
        // updateProgress.
        holder.progressBar.setVisibility(View.GONE);
        holder.progressText.setVisibility(View.GONE);
        if (offlineVideoResult.get(position).isInterrupted()) {
            holder.retryButton.setVisibility(View.VISIBLE);
            holder.overlay.setVisibility(View.VISIBLE);
            holder.retryButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The download resumes only when the network check passes; otherwise the
                    // helper shows its dialog.
                    if (Utils.checkNetworkAndShowDialog(context)) {
                        loadData.resumeDownload(offlineVideoResult.get(position).getVideoId());
                    }
                }
            });
            final IntentFilter intentFilter1 = new IntentFilter("download_started");
            // Drops any start receiver still held by this recycled holder, so each holder keeps at
            // most one.
            if (holder.startedReceiver != null) {
                unregisterBroadcastReceiver(holder.startedReceiver);
            }
            holder.startedReceiver = new MyBroadRequestReceiver(holder, position);
            context.registerReceiver(holder.startedReceiver, intentFilter1);
        } else {
            holder.retryButton.setVisibility(View.GONE);
            holder.overlay.setVisibility(View.GONE);
        }
        if (offlineVideoResult.get(position).isVideoQueued()) {
            holder.tvButton.setVisibility(View.VISIBLE);
        } else {
            holder.tvButton.setVisibility(View.GONE);
        }
        // Only finished rows open the detail screen; the else branch clears a listener a recycled
        // holder may carry from a finished row.
        if (offlineVideoResult.get(position).isDownload()) {
            holder.parentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    downloaded(position);
                }
            });
        } else {
            holder.parentLayout.setOnClickListener(null);
        }
    }

    /**
     * Opens the detail screen in offline mode with the row's video id and poster image, using keys
     * read from string resources.
     */
    private void downloaded(int position) {
        final Intent intent = new Intent(context, DetailPageActivityOld.class);
        intent.putExtra(context.getResources().getString(R.string.video_id), offlineVideoResult.get(position).getVideoId());
        intent.putExtra(context.getResources().getString(R.string.is_offline), true);
        intent.putExtra(context.getResources().getString(R.string.bitmap_images), offlineVideoResult.get(position).getPosterImage());
        context.startActivity(intent);
    }

    /*
      Receiver for showing the progress of download using BroadCastReceiver
     */
    public class MyBroadRequestReceiver extends BroadcastReceiver {
        /**
         * Holder and position captured at registration; every broadcast this receiver gets updates
         * that card.
         */
        public OfflineVideoHolder holder;
        public int position;

        public MyBroadRequestReceiver(OfflineVideoHolder holder, int position) {
            this.holder = holder;
            this.position = position;
        }

        /**
         * Dispatches on the intent action, compared without regard to case; the start branch
         * compares against a string resource instead of a literal.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equalsIgnoreCase("progress_update")) {
                updateProgress(holder, intent, position);
            } else if (intent.getAction().equalsIgnoreCase("download_complete")) {
                final String message = intent.getStringExtra("message");

                holder.tvButton.setVisibility(View.GONE);
                holder.progressBar.setVisibility(View.GONE);
                holder.progressText.setVisibility(View.GONE);
                // The downloaded flags change only for the tracked row, so a receiver left on
                // another position updates only its views.
                if (positionVal == position) {
                    offlineVideoResult.get(position).setDownload(true);
                    offlineVideoResult.get(position).setDownloadProgress(false);
                }
                Logger.showShortMessage(context, message);
                // Unregisters the adapter's shared receiver rather than this instance, and then
                // asks the host to reload the list.
                unregisterBroadcastReceiver(receiver);
                loadData.loadData();

            } else if (intent.getAction().equalsIgnoreCase("download_incomplete")) {
                updateDownloadIncomplete(holder, intent);
            } else if (intent.getAction().equalsIgnoreCase(context.getString(R.string.download_started))) {
                // A started download hides this card's progress views, and the holder's start
                // receiver is removed before the reload.
                holder.progressBar.setVisibility(View.GONE);
                holder.progressText.setVisibility(View.GONE);
                unregisterBroadcastReceiver(this);
                loadData.loadData();
            }
        }
    }

    /**
     * Shows the retry button and overlay, hides progress, shows the message extra, resets the
     * stored progress to 0, unregisters the shared receiver and asks for a reload.
     */
    private void updateDownloadIncomplete(OfflineVideoHolder holder, Intent intent) {
        final String message = intent.getStringExtra("message");
        holder.retryButton.setVisibility(View.VISIBLE);
        holder.overlay.setVisibility(View.VISIBLE);
        holder.progressBar.setVisibility(View.GONE);
        holder.progressText.setVisibility(View.GONE);
        Logger.showShortMessage(context, message);
        progressStatusUpload = 0;
        unregisterBroadcastReceiver(receiver);
        loadData.loadData();
    }

    /**
     * Reads the float progress extra, which is 0 when absent, and truncates it. For example, 42.7
     * becomes 42, so the bar is set to 42 and the text to "42%". A value of 100 or more sets the
     * bar to 100 and hides both views.
     */
    private void updateProgress(OfflineVideoHolder holder, Intent intent, int position) {
        // Visibility follows the row's flags only for the tracked position; the bar value and text
        // below change for any position.
        if (positionVal == position) {
            if (offlineVideoResult.get(position).isInterrupted()) {
                holder.overlay.setVisibility(View.VISIBLE);
                holder.retryButton.setVisibility(View.VISIBLE);
            }
            if (offlineVideoResult.get(position).isDownloadProgress()) {
                holder.progressBar.setVisibility(View.VISIBLE);
                holder.progressText.setVisibility(View.VISIBLE);
            } else {
                holder.progressBar.setVisibility(View.GONE);
                holder.progressText.setVisibility(View.GONE);
            }
        }
        progressStatusUpload = intent.getFloatExtra("progress", 0);
        progressInt = (int) progressStatusUpload;
        if (progressStatusUpload >= 100) {
            holder.progressBar.setProgress(100);
            holder.progressBar.setVisibility(View.GONE);
            holder.progressText.setVisibility(View.GONE);
            holder.progressText.setText("100%");
        } else {
            holder.progressBar.setProgress(progressInt);
            holder.progressBar.setVisibility(View.VISIBLE);
            holder.progressText.setVisibility(View.VISIBLE);
            holder.progressText.setText(progressInt + "%");
        }
    }

    /**
     * Hides this card's progress, unregisters the shared receiver and sets positionVal to -1 so no
     * row matches. It then registers the same receiver again for download_started only.
     */
    public void clearProgress(OfflineVideoHolder holder) {
        holder.progressBar.setVisibility(View.GONE);
        holder.progressText.setVisibility(View.GONE);
        unregisterBroadcastReceiver(receiver);
        positionVal = -1;
        final IntentFilter intentFilter = new IntentFilter("download_started");
        context.registerReceiver(receiver, intentFilter);
    }

    /**
     * unregisterReceiver throws for a receiver that is not registered; the catch logs the error,
     * so callers can unregister without tracking what is registered.
     */
    private void unregisterBroadcastReceiver(MyBroadRequestReceiver receiver) {
        try {
            context.unregisterReceiver(receiver);
        } catch (Exception e) {
            Logger.logError(e);
        }
    }

    /**
     * The count follows the list passed in, so an empty list shows no cards.
     */
    @Override
    public int getItemCount() {
        return offlineVideoResult.size();
    }
}
