/*
 * Backs a RecyclerView list of HomePageData videos: it inflates a row layout, binds the thumbnail,
 * title, release year and premium label, and opens the web series screen or the detail page when a
 * row is tapped. A tap goes from the holder's click listener, after a network check, to
 * onAnimationClick on the enclosing adapter. When the category type is "recent", each row shows a
 * remove icon that passes the position and video id to the continue-watching listener. The caller
 * then calls notifyDeleteItemFromAdapter to drop that row from the list this adapter shares with
 * it.
 */
package com.alvoro.home.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckedTextView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.alvoro.R;
import com.alvoro.app.Utils;
import com.alvoro.detailpage.view.DetailPageActivity;
import com.alvoro.model.HomePageData;
import com.alvoro.webseries.view.WebSeriesActivity;

import java.util.List;

public class ViewAllVideosAdapter extends RecyclerView.Adapter<ViewAllVideosAdapter.MyFavouritesHolder> {

    public Activity activity;
    /**
     * Holds the caller's list by reference, so removals made here also change the caller's list;
     * getItemCount returns its size.
     */
    public List<HomePageData> user;
    /**
     * Compared with "recent" to decide whether rows get a remove icon; a null value would throw in
     * isContinueWatchingCategoryType.
     */
    public String videoCategoryType;
    public int totalDataCount;
    public ViewAllVideosAdapter.RemoveFavourite removeFavourite;
    public HomeVideosAdapter.RemoveFromContinueWatchingListener removeFromContinueWatchingListener;
    /**
     * Only when true do web series items open WebSeriesActivity; otherwise every tap opens the
     * detail page.
     */
    public boolean isFromKids = false;
    public boolean isRemoveIconClicked = false;
    public Context context;

    public ViewAllVideosAdapter(Context context, Activity activity, List<HomePageData> user, String videoCategoryType,
                                ViewAllVideosAdapter.LoadMoreListener loadMoreListener,
                                HomeVideosAdapter.RemoveFromContinueWatchingListener removeFromContinueWatchingListener, boolean isFromKids) {
        this.activity = activity;
        this.context = context;
        this.user = user;
        this.videoCategoryType = videoCategoryType;
        this.removeFromContinueWatchingListener = removeFromContinueWatchingListener;
        this.isFromKids = isFromKids;
    }

    @Override
    public MyFavouritesHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.viewall_item_list, parent, false);

        return new MyFavouritesHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyFavouritesHolder holder, final int position) {

        // A value of 1 shows the premium label and any other value hides it; both branches are
        // needed because recycled holders keep the previous row's visibility.
        if (user.get(position).getIsPremium() == 1) {
            holder.isPremiumText.setVisibility(View.VISIBLE);
        } else {
            holder.isPremiumText.setVisibility(View.GONE);
        }

        if (user != null) {
            Utils.glideLoadImage(activity, user.get(position).getThumbnailImage(), holder.videoThumb);
            holder.videoTitle.setText(user.get(position).getTitle());
            holder.tvReleaseYear.setText(user.get(position).getReleaseYear());
        }
        if (isContinueWatchingCategoryType()) {
            holder.ivRemoveFromContinueWatchList.setVisibility(View.VISIBLE);
            holder.ivRemoveFromContinueWatchList.setOnClickListener(view -> {
                // The position is read when the click happens, not captured at bind time, because
                // earlier removals shift rows; NO_POSITION means the holder is no longer bound to
                // an item.
                int adapterPosition = holder.getAdapterPosition();
                if (adapterPosition == RecyclerView.NO_POSITION) {
                    return;
                }
                isRemoveIconClicked = true;
                removeFromContinueWatchingListener.onRemoveClick(adapterPosition, user.get(adapterPosition).getId(), null);
            });
        } else {
            // Hides the icon so a holder recycled from a "recent" list does not keep showing it.
            holder.ivRemoveFromContinueWatchList.setVisibility(View.GONE);
        }
    }

    /**
     * status is a drawable resource id; the drawable is placed at the left of the text at its own
     * intrinsic size.
     */
    public void favouriteStatus(int status, AppCompatCheckedTextView wishStatus) {
        Drawable mDrawableTop = ContextCompat.getDrawable(activity, status);
        wishStatus.setCompoundDrawablesWithIntrinsicBounds(mDrawableTop, null, null, null);
    }

    public void getTotalCount(int totalCount) {
        totalDataCount = totalCount;
    }

    public Boolean isContinueWatchingCategoryType() {
        // Exact, case-sensitive match, so "Recent" would not count.
        return videoCategoryType.equals("recent");
    }

    @Override
    public int getItemCount() {
        return user.size();
    }

    public class MyFavouritesHolder extends RecyclerView.ViewHolder {
        public ImageView videoThumb, ivRemoveFromContinueWatchList;
        public TextView videoTitle, isPremiumText, tvReleaseYear;

        public MyFavouritesHolder(View itemView) {
            super(itemView);
            this.videoThumb = itemView.findViewById(R.id.recommend_thumb);
            this.ivRemoveFromContinueWatchList = itemView.findViewById(R.id.ivRemoveFromContinueWatchList);
            this.videoTitle = itemView.findViewById(R.id.video_title);
            this.isPremiumText = itemView.findViewById(R.id.premium_text);
            this.tvReleaseYear = itemView.findViewById(R.id.video_releaseyr);

            // Set once per holder when it is created rather than on each bind, so the current row
            // is found through getAdapterPosition.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Check the device network availability
                    boolean isNetworkAvailable = Utils.checkNetworkAndShowDialog(context);
                    // Navigation happens only when the network check returns true and the holder
                    // still maps to an item.
                    if (isNetworkAvailable && getAdapterPosition() != RecyclerView.NO_POSITION) {
                        getOuterAdapter().onAnimationClick(getAdapterPosition(), videoThumb);
                    }

                }
            });
        }

        final ViewAllVideosAdapter getOuterAdapter() {
            return ViewAllVideosAdapter.this;
        }
    }

    /**
     * Does nothing unless the category is "recent"; position must be a valid index into the list.
     * notifyItemRemoved lets the RecyclerView animate the removal and shift the later rows without
     * rebinding the whole list.
     */
    public void notifyDeleteItemFromAdapter(int position) {
        if (isContinueWatchingCategoryType()) {
            user.remove(position);
            notifyItemRemoved(position);
        }
    }

    public void onAnimationClick(final int position, ImageView imageLayout) {
        boolean isLiveVideo = user.get(position).getIsLiveVideo() == 1;
        // Both flags must hold: for example, an item with isWebSeries 1 while isFromKids is false
        // still goes to the detail page.
        if (user.get(position).getIsWebSeries() == 1 && isFromKids) {
            try {
                Intent intent = new Intent(activity, WebSeriesActivity.class);
                // The id is sent as a String under "type", unlike the detail page branch, which
                // sends the raw id.
                intent.putExtra("type", String.valueOf(user.get(position).getId()));
                intent.putExtra("title", user.get(position).getTitle());
                intent.putExtra("isWebSeries", true);
                activity.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Intent intent = new Intent(activity, DetailPageActivity.class);
            // Extra keys come from string resources, so the receiving activity must read the same
            // resource strings.
            intent.putExtra(activity.getResources().getString(R.string.video_id), user.get(position).getId());
            intent.putExtra(activity.getResources().getString(R.string.bitmap_images), user.get(position).getPosterImage());
            intent.putExtra(activity.getString(R.string.is_live_module), isLiveVideo);

            // Request code 151 lets the hosting activity's onActivityResult recognise the result
            // that comes back from the detail page.
            activity.startActivityForResult(intent, 151);
        }

    }

    /**
     * Callback that receives a context, a video id and an action type for removing a favourite.
     */
    public interface RemoveFavourite {
        void removeFavouriteFromList(Context context, int videoId, int actionType);
    }

    /**
     * Single callback with no arguments for asking for more items.
     */
    public interface LoadMoreListener {
        void onLoadMore();
    }
}
