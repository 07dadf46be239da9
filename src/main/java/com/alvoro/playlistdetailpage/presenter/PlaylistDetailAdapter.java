/*
 * Binds a list of playlist entries to grid cards and turns taps into navigation or a popup menu.
 * onBindViewHolder fills each card from the entry's video (thumbnail, premium badge, title,
 * release year) and attaches two listeners. Tapping the card opens DetailPageActivity through
 * onItemClickIntent. Tapping the more icon opens Utils.showPopUpMenu with the RemovePlaylistVideo
 * callback and the entry's playlist id. Both listeners look up the entry by the holder's adapter
 * position at click time, so the caller's list can shrink between bind and click. The favourite
 * methods only record ids, and the caller refreshes the list itself.
 */
package com.alvoro.playlistdetailpage.presenter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckedTextView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.alvoro.R;
import com.alvoro.app.Utils;
import com.alvoro.detailpage.view.DetailPageActivity;
import com.alvoro.interfaces.FavouriteVideo;
import com.alvoro.model.HomePageData;
import com.alvoro.model.HomePageDataPlaylist;
import com.alvoro.model.PlaylistVideoData;

import java.util.List;

public class PlaylistDetailAdapter extends RecyclerView.Adapter<PlaylistDetailAdapter.PlaylistViewHolder> {
    /**
     * Shared with the caller, which appends pages and removes items itself and then notifies this
     * adapter; getItemCount reads its size directly.
     */
    public final List<PlaylistVideoData> videoList;
    public Activity activity;
    /**
     * These hold the last ids passed to addToFavouriteVideo and removeFromFavouriteVideo, and stay
     * 0 until one of those is called.
     */
    public int addFavouriteDetails = 0;
    public int removeFavouriteStatus = 0;
    public final String playlistTitle;

    public interface LoadMoreListener {
        void onLoadMore();
    }

    public void getTotalCount(int count) {
    }

    public FavouriteVideo favouriteVideo;
    /**
     * Passed into the popup menu so that choosing removal reaches the owner of videoList, which
     * deletes the item and notifies the adapter.
     */
    public final RemovePlaylistVideo removePlaylistVideo;

    public interface RemovePlaylistVideo {
        void onRemoveVideoFromPlaylist(String playlistId, String videoId, int pos);
    }

    public PlaylistDetailAdapter(Activity activity, List<PlaylistVideoData> videoList, LoadMoreListener loadMoreListener, FavouriteVideo favouriteVideo, RemovePlaylistVideo removePlaylistVideo, String playlistTitle) {
        this.activity = activity;
        this.videoList = videoList;
        this.favouriteVideo = favouriteVideo;
        this.removePlaylistVideo = removePlaylistVideo;
        this.playlistTitle = playlistTitle;
    }

    @NonNull
    @Override
    public PlaylistViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.viewall_item_list,parent, false);
        return new PlaylistViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final PlaylistViewHolder holder, final int position) {

        // Listeners are cleared first because a recycled holder would otherwise keep the previous
        // item's listeners when this entry has no video and the block below is skipped.
        holder.relativeParent.setOnClickListener(null);
        holder.viewMore.setOnClickListener(null);
        if(videoList.get(position).getVideo() != null) {
            Utils.glideLoadImageTopCorners(activity, videoList.get(position).getVideo().getThumbnailImage(), holder.videoImage);
            if (videoList.get(position).getVideo().getIsPremium() == 1)
                holder.isPremiumText.setVisibility(View.VISIBLE);
            else
                holder.isPremiumText.setVisibility(View.GONE);
            // A null title shows as empty text. Otherwise the title gets a left-to-right mark in
            // front, so it starts in left-to-right direction even inside a right-to-left layout.
            String movieName = videoList.get(position).getVideo().getTitle() == null ? "" : "\u200E" + videoList.get(position).getVideo().getTitle();
            holder.videoText.setText(movieName);
            holder.tvReleaseYear.setText(videoList.get(position).getVideo().getReleaseYear());
            holder.relativeParent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClickIntent(holder);
                }
            });
            holder.viewMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The popup reads the id to remove the video and the id, slug, thumbnail,
                    // title and description to share it.
                    if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    HomePageDataPlaylist video = videoList.get(holder.getAdapterPosition()).getVideo();
                    HomePageData data = new HomePageData();
                    data.setId(video.getId());
                    data.setSlug(video.getSlug());
                    data.setThumbnailImage(video.getThumbnailImage());
                    data.setTitle(video.getTitle());
                    data.setDescription(video.getDescription());
                    // The last argument is the position at click time, which the remove callback
                    // later uses as the index of the item to delete.
                    Utils.showPopUpMenu(activity, holder.viewMore, data, true, removePlaylistVideo,
                            videoList.get(holder.getAdapterPosition()).getPlaylistId(), holder.getAdapterPosition());
                }
            });
          
        }
      

    }

    /**
     * Builds the detail-screen intent from the entry at the holder's current position; a holder
     * already removed from the list reports NO_POSITION and the tap is ignored.
     */
    private void onItemClickIntent(PlaylistViewHolder holder) {
        if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) return;
        Intent intent = new Intent(activity, DetailPageActivity.class);
        intent.putExtra(activity.getResources().getString(R.string.video_id), videoList.get(holder.getAdapterPosition()).getVideo().getId());
        intent.putExtra("url", videoList.get(holder.getAdapterPosition()).getVideo().getHlsPlaylistUrl());
        intent.putExtra(activity.getResources().getString(R.string.bitmap_images), videoList.get(holder.getAdapterPosition()).getVideo().getPosterImage());
        intent.putExtra(activity.getResources().getString(R.string.bitmap_images), videoList.get(holder.getAdapterPosition()).getVideo().getPosterImage());
        intent.putExtra(activity.getResources().getString(R.string.playlist_id),videoList.get(holder.getAdapterPosition()).getPlaylistId());
        // The is_play_list extra is the inverse of the web-series flag: a value of 1 sends false,
        // and any other value sends true.
        if(videoList.get(holder.getAdapterPosition()).getVideo().getIsWebSeries() == 1){
            intent.putExtra(activity.getResources().getString(R.string.is_play_list), false);
        }else{
            intent.putExtra(activity.getResources().getString(R.string.is_play_list), true);
        }
        intent.putExtra(activity.getString(R.string.play_list_title), playlistTitle);
        // The result comes back to the activity's onActivityResult with request code 902, not to
        // this adapter.
        activity.startActivityForResult(intent, 902);
    }

    @Override
    public int getItemCount() {
        return videoList.size();
    }

    /**
     * Sets the drawable whose resource id is given as status as the view's left compound drawable,
     * drawn at its intrinsic size.
     */
    public void favouriteStatusVideo(int status,AppCompatCheckedTextView favouriteStatus){
        favouriteStatus.setCompoundDrawablesWithIntrinsicBounds( ContextCompat.getDrawable(activity, status), null, null, null);
    }

    /**
     * Only stores the id; the caller calls notifyDataSetChanged afterwards to rebind.
     */
    public void addToFavouriteVideo(int favouriteVideoId) {
        addFavouriteDetails = favouriteVideoId;
    }

    public void removeFromFavouriteVideo(int assetId) {
        removeFavouriteStatus = assetId;
    }

    /**
     * Holds the views of viewall_item_list; favouriteStatus is not looked up here and stays null.
     */
    public class PlaylistViewHolder extends RecyclerView.ViewHolder
    {
        public ImageView viewMore;
        public ImageView videoImage;
        public TextView videoText;
        public TextView isPremiumText;
        public AppCompatCheckedTextView favouriteStatus;
        public RelativeLayout relativeParent;
        public final TextView tvReleaseYear;

        /**
         * Each child is looked up once per holder so that binds reuse the references; findViewById
         * leaves a field null if its id is absent from viewall_item_list.
         */
        public PlaylistViewHolder(@NonNull View itemView) {
            super(itemView);
            videoImage = itemView.findViewById(R.id.recommend_thumb);
            videoText = itemView.findViewById(R.id.video_title);
            relativeParent = itemView.findViewById(R.id.parent_recommendations);
            isPremiumText = itemView.findViewById(R.id.premium_text);
            tvReleaseYear = itemView.findViewById(R.id.video_releaseyr);
            viewMore = itemView.findViewById(R.id.view_more);
        }
    }
   
}
