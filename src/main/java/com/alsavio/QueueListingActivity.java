/*
 * Screen listing the cast queue. onCreate takes the CastPlayer and a list of queue items from the
 * AppController application object, then builds a QueueAdapter over the player's MediaQueue and
 * acts as its callback. Picking a row asks the player to play that item and closes the screen.
 * Removing a row asks the player to drop it, trims the app-held list, switches the empty view,
 * sends a "cast_media_played" broadcast when that list is empty, and also closes the screen.
 */
package com.alsavio;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.cast.MediaQueueItem;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.media.MediaQueue;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.alvoro.R;
import com.alvoro.app.AppController;
import com.alvoro.app.Logger;

import java.util.List;

/**
 * Activity to display queue listing.
 */
public class QueueListingActivity extends AppCompatActivity implements QueueAdapter.QueueUpdate {
    /**
     * These fields are filled by ButterKnife.bind in onCreate through
     * QueueListingActivity_ViewBinding.
     */
    @BindView(R.id.title_bar_back) public ImageView backIv;
    @BindView(R.id.empty_layout) public View emptyView;
    @BindView(R.id.empty_message) public TextView emptyMessage;
    @BindView(R.id.queue_list) public RecyclerView queueRecyclerView;
    @BindView(R.id.toolbar_title) public TextView toolbarTitle;

    public QueueAdapter queueListingAdapter;
    /**
     * removeVideo removes entries from this list by row index; the adapter does not read from it.
     */
    public List<MediaQueueItem> mediaQueueItems;
    public MediaQueue mediaQueue;

    public CastPlayer castPlayer;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_queue_listing);
        ButterKnife.bind(this);
        // The application object must be an AppController, or this cast throws ClassCastException.
        castPlayer = ((AppController) getApplication()).getCastPlayer();
        mediaQueueItems = ((AppController) getApplication()).getQueueItems();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);

        // The MediaQueue from the player backs the adapter, so the rows come from it and not from
        // mediaQueueItems.
        mediaQueue = castPlayer.getAllQueueItems();
        queueListingAdapter = new QueueAdapter(mediaQueue,this,this);
        queueRecyclerView.setLayoutManager(layoutManager);
        queueRecyclerView.setAdapter(queueListingAdapter);
    }

    @Override
    public void playSelectedVideo(int position) {
        // position holds the queue item ID that QueueAdapter passes.
        castPlayer.playSelectedVideo(position);
        finish();
    }

    @Override
    public void removeVideo(int id,int position) {
        // The item is removed on the player by its ID, while the local list is trimmed below by
        // row index.
        castPlayer.removeItem(id);
        queueListingAdapter.notifyDataSetChanged();
        // The guard avoids calling remove on an empty list, which would throw. Example: with 3
        // items and position 1, 2 remain and the list stays visible; with 1 item and position 0,
        // the list becomes empty and the broadcast is sent.
        if(mediaQueueItems.size()>0) {
            mediaQueueItems.remove(position);
        }
        if(mediaQueueItems.size()>0){
            emptyView.setVisibility(View.GONE);
            queueRecyclerView.setVisibility(View.VISIBLE);
        } else{
            emptyView.setVisibility(View.VISIBLE);
            queueRecyclerView.setVisibility(View.GONE);
            // Implicit broadcast carrying only an action, so any receiver registered for
            // "cast_media_played" gets it.
            Intent intent = new Intent();
            intent.setAction("cast_media_played");
            sendBroadcast(intent);
        }
        Logger.showShortMessage(QueueListingActivity.this,"Video Removed from queue");
        // The screen closes after each removal, whether or not items remain.
        finish();
    }


    /**
     * Returns the RemoteMediaClient of the current cast session, or null when there is no session
     * or it is not connected.
     */
    private RemoteMediaClient getRemoteMediaClient() {
        CastSession castSession = CastContext.getSharedInstance(this)
                .getSessionManager().getCurrentCastSession();
        return  (castSession != null && castSession.isConnected())
                ? castSession.getRemoteMediaClient() : null;
    }

}
