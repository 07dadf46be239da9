/*
 * Lays out a vertical list of sub-category sections, each with a title, a more-videos button and a
 * horizontal SubCategoryVideoAdapter. Section i takes its cards from subCategoryVideoList[i] and
 * its metadata from subCategoryInfos[i], which setSubCategoryInfos must fill before binding. Near
 * a section's end, the scroll listener sets loadingMore and posts onLoadMore to the owner. The
 * owner hands the page back through setLoadMoreData, which appends it after 2000 ms. Scroll
 * offsets are kept per section in listPosition across recycling, and all section recyclers share
 * one view pool.
 */
package com.alvoro.subcategory.presenter;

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
import com.alvoro.model.HomePageResponse;
import com.alvoro.subcategory.model.SubCategoryInfo;
import com.alvoro.subcategory.view.CategoryViewAllActivity;
import com.alvoro.views.SubCatHorizontalScrollListener;

import java.util.ArrayList;
import java.util.List;

public class SubCategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public List<SubCategoryInfo> subCategoryInfos = new ArrayList<>();
    public Activity activity;
    public final SubCategoryVideoAdapter.LoadMoreListener loadMoreListener;
    /**
     * The caller's list, with one inner list per section; getItemCount follows its size.
     */
    public List<List> subCategoryVideoList;
    public SparseIntArray listPosition = new SparseIntArray();
    public boolean loadingMore = false;
    /**
     * Passed to every section's child adapter and sent on to the view-all screen as a string
     * extra.
     */
    public final int isWebSeries;

    /**
     * Created once here and given to every section's recycler, so card views are reused across
     * sections.
     */
    public RecyclerView.RecycledViewPool viewPool;

    public SubCategoryAdapter(Activity activity, SubCategoryVideoAdapter.LoadMoreListener loadMoreListener, List<List> subCategoryVideoList, int isWebSeries) {
        this.activity = activity;
        this.loadMoreListener = loadMoreListener;
        this.subCategoryVideoList = subCategoryVideoList;
        this.isWebSeries = isWebSeries;
        viewPool = new RecyclerView.RecycledViewPool();

    }

    @NonNull
    @Override
    public CategoryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        view = LayoutInflater.from(activity).inflate(R.layout.activity_movies_category, parent, false);
        return new CategoryViewHolder(view);
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        // Keeps the section's first visible card index so a later bind can scroll back to it.
        int position = holder.getAdapterPosition();
        CategoryViewHolder categoryHolder = (CategoryViewHolder) holder;
        int itemPosition = categoryHolder.layoutManager.findFirstVisibleItemPosition();
        listPosition.put(position, itemPosition);
        super.onViewRecycled(holder);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        CategoryViewHolder categoryHolder = (CategoryViewHolder) holder;
        List singleItem = subCategoryVideoList.get(position);
        final SubCategoryInfo subCategoryInfo = subCategoryInfos.get(position);
        categoryHolder.nameText.setText(subCategoryInfo.getCategoryTitle());
        categoryHolder.setData(singleItem);
        // A section never recycled reads 0; a saved -1 from a row with no visible cards skips the
        // scroll.
        int itemPosition = listPosition.get(position, 0);
        if (itemPosition >= 0) {
            categoryHolder.layoutManager.scrollToPositionWithOffset(itemPosition, 0);
        }

        // The more button shows only with 4 or more items in total, so a section of 3 hides it.
        if (subCategoryInfo.getTotalData() >= 4) {
            categoryHolder.moreVideos.setVisibility(View.VISIBLE);
        } else {
            categoryHolder.moreVideos.setVisibility(View.GONE);
        }

        categoryHolder.moreVideos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Carries the section's title, sub-category type, id and category type to the
                // view-all screen; isWebSeries 1 is sent as the String "1", and 101 is the request
                // code.
                Intent nextScreen = new Intent(activity, CategoryViewAllActivity.class);
                nextScreen.putExtra("title", subCategoryInfo.getCategoryTitle());
                nextScreen.putExtra("subCatType", subCategoryInfo.getSubCategoryType());
                nextScreen.putExtra("subCatId", subCategoryInfo.getSubCategoryId());
                nextScreen.putExtra("type", subCategoryInfo.getCategoryType());
                nextScreen.putExtra("isWebSeries", String.valueOf(isWebSeries));
                activity.startActivityForResult(nextScreen, 101);
            }
        });

        // Listeners from earlier binds of this holder are removed before the new one is added.
        categoryHolder.videosRecycler.clearOnScrollListeners();
        categoryHolder.videosRecycler.addOnScrollListener(new SubCatHorizontalScrollListener(categoryHolder.layoutManager) {
            @Override
            public void loadMoreItems() {
                // Read now: the next section's notifyDataSetChanged leaves it -1 until relayout.
                final int row = holder.getAdapterPosition();
                final SubCategoryInfo info = subCategoryInfos.get(row);
                if (info != null) {
                    // Marking the child as loading and then rebinding it in the post lets its
                    // loader row show.
                    categoryHolder.videoAdapter.setLoading(true);
                    // One flag for every section: a load in any section stops all sections from
                    // requesting until setLoadMoreData clears it.
                    loadingMore = true;

                    // The post keeps the notify out of the scroll callback, since RecyclerView
                    // objects to data changes made during scroll or layout.
                    categoryHolder.videosRecycler.post(new Runnable() {
                                                           @Override
                                                           public void run() {
                                                               categoryHolder.videoAdapter.notifyDataSetChanged();
                                                               loadMoreListener.onLoadMore(info.getCategoryType(),

                                                                       info.getCurrentPage(), row,
                                                                       info.getLastPage(), info.getSubCategoryType(), info.getSubCategoryId(), categoryHolder.videoAdapter);
                                                           }
                                                       }
                    );
                }
            }

            @Override
            public boolean isLastPage() {
                // True once loaded items equal the total, e.g. 12 of 12; it uses the position
                // captured at this bind.
                return subCategoryInfos.get(position).getTotalData() == subCategoryVideoList.get(position).size();
            }

            @Override
            public boolean isLoading() {
                return loadingMore;
            }
        });
    }

    @Override
    public int getItemCount() {
        return subCategoryVideoList.size();
    }

    /**
     * Replaces the metadata list without notifying; it must cover every index of
     * subCategoryVideoList before the next bind.
     */
    public void setSubCategoryInfos(List<SubCategoryInfo> subCategoryInfos) {
        this.subCategoryInfos = subCategoryInfos;
    }

    /**
     * Sets the next page to the response page + 1, so page 3 becomes 4. The items are
     * appended after 2000 ms, and the flag clears once they are.
     */
    public void setLoadMoreData(final HomePageResponse homePageResponse, final int position, final SubCategoryVideoAdapter adapter) {
        final SubCategoryInfo info = subCategoryInfos.get(position);
        if (info != null) {
            info.setCurrentPage(homePageResponse.getCurrentPage() + 1);
        }
        // The no-argument Handler uses the calling thread's looper, so call this on the main
        // thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                adapter.setLoading(false);
                // The inner list is the same object the child adapter holds through setData, so
                // appending here is enough for its notify to show the new cards.
                subCategoryVideoList.get(position).addAll(homePageResponse.getData());
                loadingMore = false;
                if (!subCategoryVideoList.isEmpty()) {
                    adapter.notifyDataSetChanged();
                }

            }
        }, 2000);
    }

    public class CategoryViewHolder extends RecyclerView.ViewHolder {

        public TextView nameText;
        public RecyclerView videosRecycler;
        public SubCategoryVideoAdapter videoAdapter;
        public LinearLayoutManager layoutManager;
        public ImageView moreVideos;

        /**
         * Each section holder builds its own layout manager and video adapter once; later binds
         * only swap data.
         */
        public CategoryViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.new_name);
            videosRecycler = itemView.findViewById(R.id.videos_recycler);
            moreVideos = itemView.findViewById(R.id.more_videos);
            layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);

            videoAdapter = new SubCategoryVideoAdapter(activity, isWebSeries);
            videosRecycler.setLayoutManager(layoutManager);
            videosRecycler.setRecycledViewPool(viewPool);
            videosRecycler.setHasFixedSize(true);
            videosRecycler.setNestedScrollingEnabled(false);
            videosRecycler.setAdapter(videoAdapter);

        }

        /**
         * Assigns the list reference straight into the child, with no copy, and redraws it.
         */
        public void setData(List<HomePageData> homeVideoList) {

            videoAdapter.homeVideoList = homeVideoList;
            videoAdapter.notifyDataSetChanged();

        }
    }
}
