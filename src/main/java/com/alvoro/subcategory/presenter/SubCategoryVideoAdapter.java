/*
 * Feeds a RecyclerView of sub category videos from homeVideoList, drawing each item as a thumbnail
 * card and, while loading is set, drawing the last position as a tinted progress spinner.
 * getItemViewType picks the row kind, onCreateViewHolder inflates the matching layout, and
 * onBindViewHolder fills it. Tapping a card goes through openVideoDetail and onTransition to start
 * DetailPageActivity for a result. The progressBar field is shared between the loader bind and
 * setLoading, which hides it once paging ends. homeVideoList must be assigned by the caller before
 * the adapter is attached, since every count and bind reads it.
 */
package com.alvoro.subcategory.presenter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.alvoro.R;
import com.alvoro.app.Utils;
import com.alvoro.detailpage.view.DetailPageActivity;
import com.alvoro.home.presenter.PaginationViewHolder;
import com.alvoro.model.HomePageData;

import java.util.List;

/**
 * Adapter for the sub category video list, with a loader item while paging
 */

public class SubCategoryVideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public List<HomePageData> homeVideoList;
    public Activity activity;
    /**
     * Selects the title source: 1 takes the title of the first web series name entry, and any
     * other value takes the item's own title.
     */
    public int listType;
    /**
     * Spinner of the most recently bound loader row, kept so setLoading(false) can hide it.
     */
    public ProgressBar progressBar;
    /**
     * When true, getItemViewType renders the last position as the loader row; it is changed from
     * outside through setLoading.
     */
    public boolean loading;
    /**
     * View type codes returned by getItemViewType and switched on in onCreateViewHolder.
     */
    public static final int LOADER_VIEW = 1;
    public static final int BINDING_VIEW = 2;

    public SubCategoryVideoAdapter(Activity activity, int listType) {
        this.activity = activity;
        this.listType = listType;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Loader rows use the shared pagination layout; every other view type falls through to the
        // video card.
        if (viewType == LOADER_VIEW) {
            View v1 = LayoutInflater.from(parent.getContext()).inflate(R.layout.pagination_layout, parent, false);
            return new PaginationViewHolder(v1);
        }
        View v1 = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_video, parent, false);
        return new SubCategoryVideoAdapter.CategoryViewHolder(v1);
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof CategoryViewHolder) {
            CategoryViewHolder categoryHolder = (CategoryViewHolder) holder;
            // Forces each card to the full display width, whatever width the layout declares.
            holder.itemView.getLayoutParams().width = Utils.getDisplayWidth(activity);
            // Only a premium flag of exactly 1 shows the label; 0 or any other value hides it.
            // Both branches are needed because recycled holders keep their last visibility.
            if (homeVideoList.get(position).getIsPremium() == 1) {
                categoryHolder.isPremiumText.setVisibility(View.VISIBLE);
            } else {
                categoryHolder.isPremiumText.setVisibility(View.GONE);
            }
            Utils.glideLoadImage(activity, homeVideoList.get(position).getThumbnailImage(), categoryHolder.thumbVideoImage);
            // The listener reads the position at click time in onTransition rather than capturing
            // position, so it stays correct after items move.
            categoryHolder.parentLayoutRecommendations.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openVideoDetail((CategoryViewHolder) holder);
                }
            });

            // Empty or null years clear the text so a recycled card does not show the previous
            // item's year; non-empty years are prefixed with U+200E, the Unicode left-to-right
            // mark.
            if (!TextUtils.isEmpty(homeVideoList.get(position).getReleaseYear()))
                ((CategoryViewHolder) holder).releaseYear.setText("\u200E" + homeVideoList.get(position).getReleaseYear());
            else
                ((CategoryViewHolder) holder).releaseYear.setText("");

            ((CategoryViewHolder) holder).videoTitle.setVisibility(View.VISIBLE);
            // For listType 1 the title comes from element 0 of getWebSeriesName, so that list must
            // be non-empty for every item.
            if (listType == 1) {
                ((CategoryViewHolder) holder).videoTitle.setText(homeVideoList.get(position).getWebSeriesName().get(0).getTitle());
            } else {
                ((CategoryViewHolder) holder).videoTitle.setText(homeVideoList.get(position).getTitle());
            }
        } else {
            PaginationViewHolder paginationViewHolder = (PaginationViewHolder) holder;
            // Remembering this spinner lets setLoading hide it later without finding the row
            // again.
            progressBar = paginationViewHolder.progressBar;
            paginationViewHolder.progressBar.setVisibility(View.VISIBLE);
            // Tints the indeterminate animation with colorPrimary using SRC_IN.
            paginationViewHolder.progressBar.getIndeterminateDrawable().setColorFilter(ContextCompat.getColor(activity, R.color.colorPrimary), PorterDuff.Mode.SRC_IN);
        }
    }

    private void openVideoDetail(SubCategoryVideoAdapter.CategoryViewHolder holder) {
        onTransition(holder);
    }

    @Override
    public int getItemCount() {
        return homeVideoList.size();
    }

    private void onTransition(SubCategoryVideoAdapter.CategoryViewHolder holder) {
        // A holder that was removed or not yet laid out reports NO_POSITION, and returning early
        // avoids a list lookup at index -1.
        if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) return;
        Intent intent = new Intent(activity, DetailPageActivity.class);
        // The id is sent twice: as-is under the video_id string resource key, and as a String
        // under the literal key video_id. The poster image goes under the bitmap_images resource
        // key.
        intent.putExtra(activity.getResources().getString(R.string.video_id), homeVideoList.get(holder.getAdapterPosition()).getId());
        intent.putExtra("url", homeVideoList.get(holder.getAdapterPosition()).getHlsPlaylistUrl());
        intent.putExtra(activity.getResources().getString(R.string.bitmap_images), homeVideoList.get(holder.getAdapterPosition()).getPosterImage());
        intent.putExtra("video_id", String.valueOf(homeVideoList.get(holder.getAdapterPosition()).getId()));
        // Started for a result with request code 101, the same code
        // CategoryViewAllActivity.onActivityResult checks.
        activity.startActivityForResult(intent, 101);
    }

    @Override
    public int getItemViewType(int position) {
        // Only the last position can be the loader, and only while loading is true. For example,
        // with 10 items and loading on, position 9 gives 9 + 1 == 10 and returns LOADER_VIEW,
        // while positions 0 to 8 stay BINDING_VIEW.
        return (position + 1 == (homeVideoList.size()) && isLoading()) ? LOADER_VIEW : BINDING_VIEW;
    }

    public boolean isLoading() {
        return loading;
    }

    public class CategoryViewHolder extends RecyclerView.ViewHolder {
        public TextView videoTitle;
        public ImageView thumbVideoImage, moreOptions;
        public RelativeLayout parentLayoutRecommendations;
        public TextView videoDate;
        public TextView duration;
        public TextView isPremiumText;
        public TextView releaseYear;

        public CategoryViewHolder(View view) {
            super(view);
            thumbVideoImage = view.findViewById(R.id.recommend_thumb);
            parentLayoutRecommendations = view.findViewById(R.id.parent_recommendations);
            videoTitle = view.findViewById(R.id.video_title);
            videoDate = view.findViewById(R.id.video_date);
            duration = view.findViewById(R.id.duration);
            moreOptions = view.findViewById(R.id.list_more);
            isPremiumText = view.findViewById(R.id.premium_text);
            releaseYear = view.findViewById(R.id.video_releaseyr);
        }
    }

    /**
     * Turning loading off hides the remembered spinner straight away; turning it on only changes
     * what getItemViewType returns.
     */
    public void setLoading(boolean loading) {
        this.loading = loading;
        if (!loading) {
            progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Callback for requesting another page, given the page and category parameters along with the
     * adapter instance itself.
     */
    public interface LoadMoreListener {
        void onLoadMore(String type, int page, int catType, int id, String title, String isWebSereis, SubCategoryVideoAdapter adapter);
    }
}
