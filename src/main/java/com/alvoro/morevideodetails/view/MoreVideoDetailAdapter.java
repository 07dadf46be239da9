/*
 * Binds a list of HomePageData into video cards, each with a thumbnail, title, overflow menu and
 * favourite toggle. A favourite click only reports the id and the desired state to FavouriteVideo.
 * addToFavourite and removeFromFavourite record an id, and the next bind of the matching item
 * applies it to that item's stored flag. Binding the last item asks LoadMoreListener for more
 * while the list is shorter than the total set by getTotalCount. Tapping a card opens
 * DetailPageActivity for a result.
 */
package com.alvoro.morevideodetails.view;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckedTextView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import common.android.adapter.util.ItemViewInflater;

import com.alvoro.R;
import com.alvoro.app.Utils;
import com.alvoro.detailpage.view.DetailPageActivity;
import com.alvoro.interfaces.FavouriteVideo;
import com.alvoro.model.HomePageData;

import java.util.List;

public class MoreVideoDetailAdapter extends RecyclerView.Adapter<MoreVideoDetailAdapter.MoreVideoHolder> {

    /**
     * Total item count set by getTotalCount. It stays 0 until then, which blocks every load-more
     * request because videoList.size() is never below 0.
     */
    public int totalDataCount;
    public Activity activity;
    public FavouriteVideo favouriteVideo;
    public List<HomePageData> videoList;
    /**
     * Pending ids to mark and unmark, where 0 means none is pending. An item whose id is 0
     * therefore can never be updated this way. Each pending id is reset to 0 once applied.
     */
    public int addFavouriteDetails=0;
    public int removeFavouriteStatus=0;
    public LoadMoreListener loadMoreListener;

    public MoreVideoDetailAdapter(Activity activity, List<HomePageData> videoList,
                                  FavouriteVideo favouriteVideo, LoadMoreListener loadMoreListener) {
        this.activity = activity;
        this.videoList = videoList;
        this.favouriteVideo=favouriteVideo;
        this.loadMoreListener = loadMoreListener;
    }

    @NonNull
    @Override
    public MoreVideoHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View rootView = ItemViewInflater.inflate(parent, R.layout.viewall_item_list, parent, false);
        return new MoreVideoHolder(rootView);
    }

    @Override
    public void onBindViewHolder(@NonNull MoreVideoHolder holder, int position) {

        Utils.glideLoadImageTopCorners(activity, videoList.get(position).getThumbnailImage(), holder.videoImage);
        // A pending add is applied only when this position holds the matching id. For example,
        // after addToFavourite(42) the flag changes on the first bind of the item with id 42, and
        // binds of other items leave 42 pending.
        if(addFavouriteDetails!=0) {
            if(addFavouriteDetails==videoList.get(position).getId()){
                videoList.get(position).setIsFavourite(1);
                addFavouriteDetails=0;
            }
        }
        if(removeFavouriteStatus!=0) {
            if(removeFavouriteStatus==videoList.get(position).getId()){
                videoList.get(position).setIsFavourite(0);
                removeFavouriteStatus=0;
            }
        }
        holder.videoText.setText(videoList.get(position).getTitle());

        holder.viewMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Utils.showPopUpMenu(activity, holder.viewMore, videoList.get(position), false, null, "", position);
            }
        });

        // Runs after the pending updates, so the icon reflects them in the same bind. A flag of 0
        // shows the outline drawable and any other value shows the filled one.
        favouriteStatus(videoList.get(position).getIsFavourite() == 0 ? R.drawable.favourite : R.drawable.favourite_fill, holder.favouriteStatus);

        holder.favouriteStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Requests a favourite when the flag is 0 and an unfavourite otherwise. Neither
                // the flag nor the icon changes here.
                if (videoList.get(position).getIsFavourite() == 0)
                    favouriteVideo.favouriteOrUnfavouriteVideos(videoList.get(position).getId(), true);
                else
                    favouriteVideo.favouriteOrUnfavouriteVideos(videoList.get(position).getId(), false);
            }
        });
        holder.favouriteStatus.setVisibility(View.VISIBLE);


        holder.relativeParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickIntent(holder);
            }
        });
        // For example, with 20 items and totalDataCount 50, binding position 19 calls onLoadMore.
        // Once videoList.size() reaches 50, no further call is made.
        if(position>=videoList.size()-1) {
            if(videoList.size()<totalDataCount){
                loadMoreListener.onLoadMore();
            }
        }
    }

    private void onItemClickIntent(MoreVideoHolder holder) {
        // Reads the holder's position at click time and ignores the click when the holder has no
        // position, for example after its item was removed.
        if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) return;
        Intent detailedIntent = new Intent(activity, DetailPageActivity.class);
        // The id and poster extras use keys taken from string resources, while the url uses a
        // literal key. The receiving activity must read them with the same keys.
        detailedIntent.putExtra(activity.getResources().getString(R.string.video_id), videoList.get(holder.getAdapterPosition()).getId());
        detailedIntent.putExtra("url", videoList.get(holder.getAdapterPosition()).getHlsPlaylistUrl());
        detailedIntent.putExtra(activity.getResources().getString(R.string.bitmap_images), videoList.get(holder.getAdapterPosition()).getPosterImage());
        activity.startActivityForResult(detailedIntent, 902);
    }


    @Override
    public int getItemCount() {
        return videoList.size();
    }

    public class MoreVideoHolder extends RecyclerView.ViewHolder {

        public ImageView videoImage, viewMore;
        public RelativeLayout relativeParent;
        public TextView videoText;
        public AppCompatCheckedTextView favouriteStatus;

        public MoreVideoHolder(@NonNull View itemView) {
            super(itemView);

            videoImage = itemView.findViewById(R.id.recommend_thumb);
            relativeParent = itemView.findViewById(R.id.parent_recommendations);
            videoText = itemView.findViewById(R.id.video_title);
            viewMore = itemView.findViewById(R.id.view_more);
            favouriteStatus = itemView.findViewById(R.id.favourite);
        }
    }

    /**
     * Draws the given drawable resource on the left of the checked text view and clears the top,
     * right and bottom drawables.
     */
    public void favouriteStatus(int from, AppCompatCheckedTextView favouriteStatus) {

        favouriteStatus.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(activity, from), null, null, null);
    }


    /**
     * Stores rather than returns the total that the load-more check in onBindViewHolder compares
     * against.
     */
    public void getTotalCount(int videoSize) {

        this.totalDataCount=videoSize;
    }

    public interface LoadMoreListener{
        void onLoadMore();
    }

    /**
     * Only records the id. The card shows the change the next time that item is bound.
     */
    public void addToFavourite(int id) {
        this.addFavouriteDetails=id;
    }

    public void removeFromFavourite(int id) {
        this.removeFavouriteStatus=id;

    }
}
