/*
 * Lists the videos of one live category as thumbnail rows and, while loading is set, shows the
 * last position as a progress row. The list arrives whole through notifyAdapter. The paging state
 * (currentPage, lastPage, loading) is held here and changed through the setters and clear. A tap
 * on a video row hands its item to the OnPlayLive listener given to the constructor.
 * setLoading(false) hides the progress bar of the loader row bound most recently.
 */
package com.alvoro.livevideos.presenter;

import android.app.Activity;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatCheckedTextView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.alvoro.R;
import com.alvoro.app.Utils;
import com.alvoro.home.presenter.PaginationViewHolder;
import com.alvoro.model.HomePageData;

import java.util.List;

public class LiveAllVideosAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View types returned by getItemViewType; onCreateViewHolder inflates the pagination layout
     * only for LOADER_VIEW.
     */
    public static final int LOADER_VIEW = 1;

    public static final int BINDING_VIEW = 2;
    public List<HomePageData> homeVideoList;
    public int currentPage = 1, lastPage = 1;
    public Activity activity;
    /**
     * The bar of the loader row bound most recently; it stays null until a loader row has been
     * bound.
     */
    public ProgressBar progressBar;
    public int totalDataCount;
    public OnPlayLive playListener;
    public boolean loading = false;
    public String categoryType;
    public int adapterPosition;
    public int parentPosition;
    public LoadMoreListener loadMoreListener;

    public LiveAllVideosAdapter(Activity context, OnPlayLive listener) {
        this.activity = context;
        this.playListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;

        if (viewType == LOADER_VIEW) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.pagination_layout, parent, false);
            return new PaginationViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.live_videos, parent, false);
            holder = new RecentVideosHolder(view);
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Every other row is created as a PaginationViewHolder, so the else branch casts to it.
        if (holder instanceof RecentVideosHolder) {
            // Sets each video row's width from Utils.getDisplayWidthLive, overriding the width
            // from the inflated layout.
            holder.itemView.getLayoutParams().width = Utils.getDisplayWidthLive(activity);
            Utils.glideLoadImageLive(activity, homeVideoList.get(position).getThumbnailImage(), ((RecentVideosHolder) holder).thumbImage);

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    playListener.onPlayClicked(homeVideoList.get(position));
                }
            });

        } else {
            progressBar = ((PaginationViewHolder) holder).progressBar;
            progressBar.setVisibility(View.VISIBLE);
            // Tints the spinner with colorPrimary.
            progressBar.getIndeterminateDrawable().setColorFilter(ContextCompat.getColor(activity, R.color.colorPrimary), PorterDuff.Mode.SRC_IN);

        }
    }

    private void onTransition(RecentVideosHolder holder) {
    }


    /**
     * Resets to page 1 and not loading. The list emptied here is the same list object passed to
     * notifyAdapter, so the caller's list empties too. A null or empty list triggers no redraw.
     */
    public void clear() {
        currentPage = 1;
        loading = false;
        if (homeVideoList != null && !homeVideoList.isEmpty()) {
            homeVideoList.clear();
            notifyDataSetChanged();
        }
    }

    public void favouriteStatus(int drawable, AppCompatCheckedTextView checkedTextView) {
        checkedTextView.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(activity, drawable), null, null, null);
    }

    @Override
    public int getItemViewType(int position) {
        // Only the last position becomes the loader, and only while loading. For example, with 10
        // items and loading set, position 9 is LOADER_VIEW and positions 0 to 8 bind videos.
        return (position < homeVideoList.size() - 1 || !loading) ? BINDING_VIEW : LOADER_VIEW;
    }

    @Override
    public int getItemCount() {
        // Reports 0 for a null list as well as an empty one, so no row is bound before
        // notifyAdapter supplies data.
        return homeVideoList != null && !homeVideoList.isEmpty() ? homeVideoList.size() : 0;
    }

    public void getTotalCount(int totalNoOfVideos) {
        this.totalDataCount = totalNoOfVideos;
    }

    public boolean isLoading() {
        return loading;
    }

    /**
     * Keeps the given list by reference, without copying it, and redraws every row.
     */
    public void notifyAdapter(List<HomePageData> recordedVideos, int adapterPosition) {
        homeVideoList = recordedVideos;
        notifyDataSetChanged();
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public void setLastPage(int pageNo) {
        this.lastPage = pageNo;
    }

    public void setLoading(boolean loading) {
        // Setting loading to true only changes getItemViewType, so the loader row appears on the
        // next rebind.
        this.loading = loading;
        // The progress bar exists only once a loader row has been bound
        if (!loading && progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }

    }

    public interface LoadMoreListener {
        /**
         * Hands over this adapter's paging fields and the adapter itself together with the
         * category's slug and id.
         */
        void onLoadMore(String categorySlug, int currentPage, int adapterPosition, int lastPage, LiveAllVideosAdapter adapter, int categoryId);
    }

    public interface OnPlayLive {

        void onPlayClicked(HomePageData data);

    }

    /**
     * Holds the thumbnail and the row container of one video row.
     */
    public class RecentVideosHolder extends RecyclerView.ViewHolder {
        public ImageView thumbImage;
        public RelativeLayout relativeLayout;
        public RecentVideosHolder(View v) {
            super(v);
            thumbImage = (ImageView) v.findViewById(R.id.recommend_thumb);
            relativeLayout= (RelativeLayout) v.findViewById(R.id.parent_recommendations);



        }
    }
}
