/*
 * Shows a list of video cards, each with a thumbnail, a title and a premium badge when the item's
 * isPremium is 1. Tapping a card, when Utils.checkNetworkAndShowDialog returns true, reports the
 * video's stream URL, id, images and titles to the OnRelatedVideoSelected listener set through
 * setListener, together with the adapter's playlist flag and name. The loading flag and the total
 * count are only stored here, for callers to set and read.
 */
package com.alvoro.home.presenter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckedTextView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import support.outline.view.util.ItemViewInflater;

import com.alvoro.R;
import com.alvoro.app.Utils;
import com.alvoro.interfaces.FavouriteVideo;
import com.alvoro.model.HomePageData;

import java.util.List;

public class RecentVideosAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final int LOADER_VIEW = 1;
    public static final int BINDING_VIEW = 2;
    public Activity activity;
    public List<HomePageData> recents;
    public int displayWidthValue;
    public boolean loading;
    public OnRelatedVideoSelected videoSelectedListener;
    public final boolean isPlayList;
    public LoadMoreListener loadMoreListener;
    public int totalDataCount;
    public final String playlistName;

    /**
     * The list is kept by reference; widthSize is stored as displayWidthValue.
     */
    public RecentVideosAdapter(Activity activity, List<HomePageData> recents,
                               FavouriteVideo favouriteVideo, boolean isPlayList, String homeCategoryName, String playlistName, int widthSize) {
        this.activity = activity;
        this.recents = recents;
        this.isPlayList = isPlayList;
        this.playlistName = playlistName;
        this.displayWidthValue = widthSize;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType is not consulted; every row gets the same card layout.
        View itemView = ItemViewInflater.inflate(parent, R.layout.item_home_video, parent, false);

        return new RecentVideosHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof RecentVideosHolder) {
            setUpDataViewHolder((RecentVideosHolder) holder, position);
        }
    }

    private void setUpDataViewHolder(RecentVideosHolder holder, int position) {

        // isPremium 1 shows the badge and any other value hides it, so a recycled card never keeps
        // a stale badge.
        if (recents.get(position).getIsPremium() == 1) {
            holder.isPremiumText.setVisibility(View.VISIBLE);
        } else {
            holder.isPremiumText.setVisibility(View.GONE);
        }
        Utils.glideLoadImage(activity, recents.get(position).getThumbnailImage(), holder.thumbVideoImage);


        // The click reads the holder's adapter position at tap time, not the bind position, so
        // items inserted or removed since binding still resolve to the right video.
        holder.parentLayoutRecommendations.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClick(holder);
            }
        });
        holder.videoTitle.setVisibility(View.VISIBLE);
        holder.videoTitle.setText(recents.get(position).getTitle());


    }

    private void onItemClick(@NonNull RecentVideosHolder holder) {
        onTransition(holder);
    }


    private void onTransition(@NonNull RecentVideosHolder holder) {
        // Nothing is sent when the network check returns false or when the holder has no position,
        // e.g. while it is being removed.
        if (Utils.checkNetworkAndShowDialog(activity) && holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
            // Argument order follows the interface: the playlist name fills title, the video title
            // fills videoTitle, the thumbnail fills imageLink and the second title fills time.
            videoSelectedListener.onVideoChanged(recents.get(holder.getAdapterPosition()).getHlsPlaylistUrl(), recents.get(holder.getAdapterPosition()).getId(), recents.get(holder.getAdapterPosition()).getPosterImage(), isPlayList, playlistName, recents.get(holder.getAdapterPosition()).getTitle(), recents.get(holder.getAdapterPosition()).getThumbnailImage(), recents.get(holder.getAdapterPosition()).getSecondTitle());
        }
    }

    public void addToFavouriteStatus(int adapterPosition) {
    }

    public void removeFromFavouriteStatus(int adapterPosition) {
    }

    /**
     * Puts the given drawable on the start side of the text with its intrinsic bounds and clears
     * the other three sides.
     */
    public void favouriteStatus(int drawableRes, AppCompatCheckedTextView favouriteText) {
        favouriteText.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(activity, drawableRes), null, null, null);
    }

    public void getTotalCount(int totalCount) {
        this.totalDataCount = totalCount;
    }


    public void setListener(OnRelatedVideoSelected videoSelectedListener, LoadMoreListener loadMoreListener) {
        this.videoSelectedListener = videoSelectedListener;
        this.loadMoreListener = loadMoreListener;
    }

    @Override
    public int getItemViewType(int position) {
        return recents.size();
    }

    public boolean isLoading() {
        return loading;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    @Override
    public int getItemCount() {
        return recents.size();
    }

    /**
     * Callback for a tapped card; onTransition shows which video field fills each parameter.
     */
    public interface OnRelatedVideoSelected {
        void onVideoChanged(String masterVideoUrl, int videoId, String posterImage, boolean isPlaylist, String title, String videoTitle, String imageLink, String time);
    }

    public interface LoadMoreListener {
        void onLoadMore();
    }

    /**
     * Finds the views the bind step fills: the thumbnail, the tappable card, the title and the
     * premium badge.
     */
    public class RecentVideosHolder extends RecyclerView.ViewHolder {
        public ImageView thumbVideoImage;
        public RelativeLayout parentLayoutRecommendations;
        public ImageView moreOptions;
        public TextView videoTitle;
        public TextView isPremiumText;
        public AppCompatCheckedTextView favouriteStatus;

        public RecentVideosHolder(@NonNull View itemView) {
            super(itemView);
            thumbVideoImage = itemView.findViewById(R.id.recommend_thumb);
            parentLayoutRecommendations = itemView.findViewById(R.id.parent_recommendations);
            videoTitle = itemView.findViewById(R.id.video_title);
            isPremiumText = itemView.findViewById(R.id.premium_text);

        }
    }

}
