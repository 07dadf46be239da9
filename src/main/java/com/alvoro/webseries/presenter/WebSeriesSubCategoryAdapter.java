/*
 * Shows a vertical list of categories, each row holding a horizontal `RecyclerView` of videos with
 * its own `WebSeriesSubCategoryVideoAdapter`. `subCategoryVideoList` and `subCategoryInfos` are
 * read in parallel by row index. When a row's scroll listener asks for more items, the row
 * requests the next page through `loadMoreListener`, and the shared loading flag blocks further
 * requests. The caller then hands the result to `setLoadMoreData`, which advances the page and,
 * two seconds later, appends the videos and clears the loading flags. Each row's horizontal scroll
 * position is saved when the row is recycled and restored on bind.
 */
package com.alvoro.webseries.presenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alvoro.R;
import com.alvoro.model.HomePageData;
import com.alvoro.model.WebSeriesCategoryDetail;
import com.alvoro.subcategory.model.SubCategoryInfo;
import com.alvoro.views.SubCatHorizontalScrollListener;
import com.alvoro.webseries.view.WebSeriesViewAllActivity;

import java.util.ArrayList;
import java.util.List;

public class WebSeriesSubCategoryAdapter extends RecyclerView.Adapter<
        RecyclerView.ViewHolder> {

    public Activity activity;
    public final WebSeriesSubCategoryVideoAdapter.LoadMoreListener loadMoreListener;
    /**
     * One video list per row; the row count comes from this list, so `subCategoryInfos` needs an
     * entry at every index of it or binding throws.
     */
    public List<List> subCategoryVideoList;
    public List<SubCategoryInfo> subCategoryInfos = new ArrayList<>();
    /**
     * Shared by every inner recycler, so video item views can be reused across category rows.
     */
    public RecyclerView.RecycledViewPool viewPool;
    /**
     * Maps a row index to the first visible item of its inner list, recorded in `onViewRecycled`.
     */
    public SparseIntArray listPosition = new SparseIntArray();
    public final int isWebSeries;

    /**
     * One flag for the whole adapter: while any row is loading, `isLoading` is true for every row,
     * so no other row starts a request.
     */
    public boolean loading = false;

    public WebSeriesSubCategoryAdapter(Activity activity,
                                       WebSeriesSubCategoryVideoAdapter.LoadMoreListener loadMoreListener,
                                       List<List> subCategoryVideoList,
                                       int isWebSeries) {
        this.activity = activity;
        this.loadMoreListener = loadMoreListener;
        this.subCategoryVideoList = subCategoryVideoList;
        this.isWebSeries = isWebSeries;
        this.viewPool = new RecyclerView.RecycledViewPool();
    }

    /**
     * Bind reads this list at the same index as `subCategoryVideoList`, so it must be set before
     * rows are bound.
     */
    public void setSubCategoryInfos(List<SubCategoryInfo> subCategoryInfos) {
        this.subCategoryInfos = subCategoryInfos;
    }

    @NonNull
    @Override
    public CategoryHolder onCreateViewHolder(@NonNull ViewGroup parent,
                                             int viewType) {
        View view = LayoutInflater.from(activity).inflate(
                R.layout.activity_movies_category, parent, false);
        return new CategoryHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder,
                                 int position) {

        CategoryHolder viewHolder = (WebSeriesSubCategoryAdapter.CategoryHolder) holder;
        List subVideoList = subCategoryVideoList.get(position);
        final SubCategoryInfo subCategoryInfo = subCategoryInfos.get(position);

        viewHolder.newName.setText(subCategoryInfo.getCategoryTitle());
        viewHolder.setData(subVideoList);

        // Rows never recycled default to 0 and start at their first item; a saved -1 (nothing was
        // visible) fails the check and leaves the scroll alone.
        int scrollPosition = listPosition.get(position, 0);
        if (scrollPosition >= 0) {
            viewHolder.layoutManager.scrollToPositionWithOffset(scrollPosition, 0);
        }

        // The button appears at a total of 4 or more; a category with 3 items hides it.
        if (subCategoryInfo.getTotalData() >= 4) {
            viewHolder.moreVideos.setVisibility(View.VISIBLE);
        } else {
            viewHolder.moreVideos.setVisibility(View.GONE);
        }

        viewHolder.moreVideos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent allVideoIntent = new Intent(activity, WebSeriesViewAllActivity.class);
                allVideoIntent.putExtra("title", subCategoryInfo.getCategoryTitle());
                allVideoIntent.putExtra("subCatType", subCategoryInfo.getSubCategoryType());
                allVideoIntent.putExtra("subCatId", subCategoryInfo.getSubCategoryId());
                allVideoIntent.putExtra("type", subCategoryInfo.getCategoryType());
                // Request code 101 routes the view-all screen's result back to this activity's
                // `onActivityResult`.
                activity.startActivityForResult(allVideoIntent, 101);

            }
        });

        final CategoryHolder categoryHolder = (CategoryHolder) holder;
        // Clearing first keeps one listener per recycled holder; otherwise each bind would add
        // another, and a single scroll could fire several loads.
        categoryHolder.videosRecycler.clearOnScrollListeners();
        categoryHolder.videosRecycler
                .addOnScrollListener(new SubCatHorizontalScrollListener(categoryHolder.layoutManager) {

            @Override
            public boolean isLastPage() {
                SubCategoryInfo subCategoryInfo = subCategoryInfos.get(holder.getAdapterPosition());
                // This is the last page when the loaded count equals the server total; for
                // example, 20 loaded of 20 stops further requests.
                return subCategoryInfo.getTotalData() == subCategoryVideoList
                        .get(holder.getAdapterPosition()).size();
            }

            @Override
            public boolean isLoading() {
                return loading;
            }

            @Override
            public void loadMoreItems() {
                // Read now: the next section's notifyDataSetChanged leaves it -1 until relayout.
                final int row = holder.getAdapterPosition();
                SubCategoryInfo subCategoryInfo = subCategoryInfos.get(row);
                if (subCategoryInfo != null) {
                    // Both flags are set before the request so the listener does not fire again
                    // meanwhile, and the video adapter draws its last position as the loader.
                    categoryHolder.videoAdapter.setLoading(true);
                    loading = true;
                    // Posting defers the notify and the request until after the current scroll
                    // callback, because `RecyclerView` rejects adapter notifications while it is
                    // scrolling or computing a layout.
                    categoryHolder.videosRecycler
                            .post(new Runnable() {
                        public void run() {

                            categoryHolder.videoAdapter.notifyDataSetChanged();

                            // The row index and this video adapter go out with the request so the
                            // result can be passed back to `setLoadMoreData` for the same row.
                            loadMoreListener.onLoadMore(subCategoryInfo.getCategoryType(),
                                    subCategoryInfo.getCurrentPage(), row,
                                    subCategoryInfo.getLastPage(), subCategoryInfo.getSubCategoryType()
                                    , subCategoryInfo.getSubCategoryId(), categoryHolder.videoAdapter);

                        }
                    });
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return subCategoryVideoList.size();
    }

    public class CategoryHolder extends RecyclerView.ViewHolder {
        public TextView newName;
        public RecyclerView videosRecycler;
        public LinearLayoutManager layoutManager;
        public ImageView moreVideos;
        public WebSeriesSubCategoryVideoAdapter videoAdapter;

        public CategoryHolder(View itemView) {
            super(itemView);
            newName = itemView.findViewById(R.id.new_name);
            videosRecycler = itemView.findViewById(R.id.videos_recycler);
            layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL,
                    false);
            moreVideos = itemView.findViewById(R.id.more_videos);
            videoAdapter = new WebSeriesSubCategoryVideoAdapter(activity, isWebSeries);
            videosRecycler.setLayoutManager(layoutManager);
            videosRecycler.setRecycledViewPool(viewPool);
            videosRecycler.setHasFixedSize(true);
            videosRecycler.setNestedScrollingEnabled(false);
            videosRecycler.setAdapter(videoAdapter);
        }

        public void setData(List<HomePageData> mVideoList) {
            videoAdapter.homeVideoList = mVideoList;
            videoAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        int position = holder.getAdapterPosition();
        // Saved so the next bind of this row scrolls back to the same first item.
        int scrollPosition = ((CategoryHolder) holder).layoutManager
                .findFirstVisibleItemPosition();
        listPosition.put(position, scrollPosition);
        super.onViewRecycled(holder);
    }

    public void setLoadMoreData(final WebSeriesCategoryDetail mLoadMore, final int position, final WebSeriesSubCategoryVideoAdapter videoAdapter) {
        SubCategoryInfo subCategoryInfo = this.subCategoryInfos.get(position);
        if (subCategoryInfo != null) {
            // The stored page becomes the returned page plus one; a response for page 2 makes the
            // next request ask for page 3.
            subCategoryInfo.setCurrentPage(mLoadMore.getCurrentPage() + 1);
        }
        // A `Handler` built with no looper uses the calling thread's looper, so this method must
        // be called on a looper thread such as the main thread.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                // Cleared only now, with the data appended, so the last-page check is current.
                loading = false;
                videoAdapter.setLoading(false);
                // This is the same list object the row handed to its video adapter in `setData`,
                // so appending here and notifying shows the new items; the list must be mutable.
                subCategoryVideoList.get(position).addAll(mLoadMore.getData());
                if (!subCategoryVideoList.isEmpty()) {
                    videoAdapter.notifyDataSetChanged();
                }
            }
        }, 2000);
    }

}
