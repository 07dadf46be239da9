/*
 * Lists playlists as checkboxes, one per item, whose checked state mirrors each playlist's isAdded
 * flag. A user tap on a checkbox reports through UpdatePlaylist whether the video was added to or
 * removed from that playlist. Binding the last row while fewer playlists are held than the total
 * set through getTotalCount asks the LoadMoreListener for the next page.
 */
package com.alvoro.home.presenter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.RecyclerView;

import support.outline.view.util.ItemViewInflater;

import com.alvoro.R;
import com.alvoro.model.PlaylistData;

import java.util.List;

public class PlaylistAdapter extends RecyclerView.Adapter<PlaylistAdapter.PlaylistHolder> {
    public Activity activity;
    public List<PlaylistData> playlists;
    public final UpdatePlaylist updatePlaylist;
    public LoadMoreListener loadMoreListener;
    public int totalDataCount;

    public PlaylistAdapter(Activity activity,
                           List<PlaylistData> playlists,
                           UpdatePlaylist updatePlaylist, LoadMoreListener loadMoreListener) {
        this.activity = activity;
        this.playlists = playlists;
        this.updatePlaylist = updatePlaylist;
        this.loadMoreListener = loadMoreListener;
    }


    @NonNull
    @Override
    public PlaylistHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = ItemViewInflater.inflate(parent, R.layout.item_listing_playlist, parent, false);
        return new PlaylistHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull PlaylistHolder holder, int position) {
        holder.checkBox.setText(playlists.get(position).getName());
        // isAdded equal to 1 means checked; any other value means unchecked.
        if (playlists.get(position).getIsAdded() == 1) {
            holder.checkBox.setChecked(true);
        } else {
            holder.checkBox.setChecked(false);
        }
        holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only user presses are reported. The setChecked call above also fires the
                // listener still attached from the previous bind, and isPressed filters that out.
                if (buttonView.isPressed()) {
                    if (isChecked) {
                        updatePlaylist.videoAdded(playlists.get(position).getId(), playlists.get(position).getName());
                    } else {
                        updatePlaylist.videoRemoved(playlists.get(position).getId());
                    }
                }
            }
        });
        // E.g. with 10 playlists held and a total of 25, binding position 9 requests more. The
        // request repeats on each rebind of the last row until the list grows.
        if (position >= playlists.size() - 1
                && playlists.size() < totalDataCount) {
            loadMoreListener.onLoadMore();
        }
    }

    /**
     * Sets the server total used by the last-row check; until this is called the total is 0 and no
     * load is started.
     */
    public void getTotalCount(int totalCount) {
        this.totalDataCount = totalCount;
    }

    @Override
    public int getItemCount() {
        return playlists.size();
    }

    public interface LoadMoreListener {
        void onLoadMore();
    }

    public class PlaylistHolder extends RecyclerView.ViewHolder {
        public AppCompatCheckBox checkBox;

        public PlaylistHolder(@NonNull View itemView) {
            super(itemView);
            checkBox = itemView.findViewById(R.id.playlist_text);
        }
    }

    public interface UpdatePlaylist {
        void videoAdded(String playlistId, String playlistName);

        void videoRemoved(String playlistId);
    }
}
