/*
 * Builds a vertical list of category rows, each with a title, a more button and its own horizontal
 * RecyclerView fed by a LiveAllVideosAdapter. dataChild, homePageResponses and
 * homeCategoryInfoList are read at the same index, so they must stay parallel, and dataChild gives
 * the row count. Horizontal paging takes two steps: the row's scroll listener asks
 * loadMoreListener for the next page, and the caller hands the result back through
 * setLoadMoreData, which advances the page counter and appends the items. listPosition remembers
 * each row's first visible item so the scroll offset can be restored on rebind.
 */
package com.alvoro.livevideos.presenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import common.view.layout.helper.ItemViewInflater;

import com.alvoro.R;
import com.alvoro.home.model.HomeCategoryInfo;
import com.alvoro.livevideos.view.LiveViewAllActivity;
import com.alvoro.model.HomePageData;
import com.alvoro.model.HomePageResponse;
import com.alvoro.views.SubCatHorizontalScrollListener;

import java.util.ArrayList;
import java.util.List;

public class LiveRecyclerAdapter extends RecyclerView.Adapter<LiveRecyclerAdapter.RecentVideosHolder> {
    public Activity context;
    public List<HomePageResponse> homePageResponses;
    public final ArrayList<String> typeApiValues;
    public final List<HomeCategoryInfo> homeCategoryInfoList;
    public List<List> dataChild = new ArrayList<>();
    public RecyclerView.RecycledViewPool viewPool;
    public LiveAllVideosAdapter childRecyclerAdapter;
    /**
     * Maps a row index to its first visible child index; onViewRecycled writes it and
     * onBindViewHolder reads it.
     */
    public SparseIntArray listPosition = new SparseIntArray();
    public final LiveAllVideosAdapter.LoadMoreListener loadMoreListener;
    /**
     * One flag is shared by every row, so while any row is fetching, isLoading() reports true to
     * the scroll listeners of all rows.
     */
    public boolean isLoading = false;
    public LiveAllVideosAdapter.OnPlayLive playListener;

    public LiveRecyclerAdapter(Activity context, List<HomePageResponse> pageResponses, ArrayList<String> typeApiValues
            , List<List> dataChild, List<HomeCategoryInfo> list, LiveAllVideosAdapter.OnPlayLive playLive, LiveAllVideosAdapter.LoadMoreListener loadMoreListener){
        this.context = context;
        this.homePageResponses = pageResponses;
        this.typeApiValues = typeApiValues;
        this.loadMoreListener = loadMoreListener;
        this.dataChild = dataChild;
        this.homeCategoryInfoList = list;
        this.playListener = playLive;
    }

    /**
     * dataChild is the same list object passed to the constructor, so this also empties the
     * caller's list.
     */
    public void clearData (){
        dataChild.clear();
    }

    @Override
    public RecentVideosHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = ItemViewInflater.inflate(parent, R.layout.item_parent_home,parent, false);
        return new RecentVideosHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecentVideosHolder holder, final int position) {
        holder.setIsRecyclable(false);
        final List dataList = dataChild.get(holder.getAdapterPosition());
        // Empty rows are left unbound: they get no title, no child data and no scroll listener.
        if (dataList.isEmpty()){
            return;
        }
        holder.titleText.setText(homePageResponses.get(position).getCategoryName());
        holder.setData(dataList,holder.getAdapterPosition());
        // Rows never recycled default to 0. findFirstVisibleItemPosition stores -1 when nothing is
        // visible, and the check below skips that value.
        int i = listPosition.get(position, 0);
        if (i >= 0) {
            ((LinearLayoutManager)holder.layoutManager).scrollToPositionWithOffset(i, 0);
        }
        // Removing the old listener keeps one listener per holder; without it each rebind would
        // add another, and a single scroll could request the same page several times.
        if (holder.scrollListener != null) {
            holder.recyclerView.removeOnScrollListener(holder.scrollListener);
        }
        holder.scrollListener = new SubCatHorizontalScrollListener(holder.layoutManager) {
            @Override
            public void loadMore() {
                HomeCategoryInfo homeCategoryInfo = homeCategoryInfoList.get(holder.getAdapterPosition());
                // Posting defers the adapter changes until after the current scroll callback,
                // because RecyclerView rejects adapter changes made while it is scrolling or
                // computing layout.
                holder.recyclerView.post(new Runnable() {
                    public void run() {
                        // setLoadMoreData advances currentPage, and once it passes lastPage the
                        // row stops requesting; for example, lastPage 3 with currentPage 4 fails
                        // this test.
                        if (homeCategoryInfo.getCurrentPage() <= homeCategoryInfo.getLastPage()) {
                            holder.childAdapter.setLoading(true);
                            isLoading = true;
                            holder.childAdapter.notifyDataSetChanged();
                            loadMoreListener.onLoadMore(homePageResponses.get(position).getCatgeorySlug(), homeCategoryInfo.getCurrentPage(), holder.getAdapterPosition(),
                                    homeCategoryInfo.getLastPage(), holder.childAdapter, homePageResponses.get(position).getCategoryId());

                        }
                    }
                });

            }

            @Override
            public boolean isLastPage() {
                // The row counts as finished when its loaded item count equals the category total,
                // for example 12 of 12.
                return homeCategoryInfoList.get(position).getTotalData() == dataChild.get(position).size();
            }

            @Override
            public boolean isLoading() {
                return isLoading;
            }
        };
        holder.recyclerView.addOnScrollListener(holder.scrollListener);

        // The more button appears only for categories with a total of at least 4 videos: a total
        // of 4 shows it and 3 hides it.
        if (homePageResponses.get(position).getTotal() >= 4) {
            holder.moreVideos.setVisibility(View.VISIBLE);
        } else {
            holder.moreVideos.setVisibility(View.GONE);
        }
        holder.moreVideos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the full category list with its title, id and slug, using request code 101
                // so the activity receives the result.
                Intent intent = new Intent(context, LiveViewAllActivity.class);
                intent.putExtra("title", homePageResponses.get(position).getCategoryName());
                intent.putExtra("id", homePageResponses.get(position).getCategoryId());
                intent.putExtra("slug",homePageResponses.get(position).getCatgeorySlug());
                ((Activity) context).startActivityForResult(intent,101);
            }
        });
    }
    @Override
    public int getItemCount() {
        return dataChild.size();
    }

    public class RecentVideosHolder extends RecyclerView.ViewHolder {
        public TextView titleText;
        public RecyclerView recyclerView;
        public ProgressBar progressBar;
        public RelativeLayout mainLayout;
        public LinearLayoutManager layoutManager;
        public ImageView moreVideos;
        public LiveAllVideosAdapter childAdapter;
        private RecyclerView.OnScrollListener scrollListener;
        public RecentVideosHolder(View itemView) {
            super(itemView);
            titleText = (TextView) itemView.findViewById(R.id.new_name);
            recyclerView = (RecyclerView) itemView.findViewById(R.id.new_videos_recycler);
            progressBar = (ProgressBar) itemView.findViewById(R.id.itemProgressbar);
            mainLayout = (RelativeLayout) itemView.findViewById(R.id.main_layout);

            // Each holder owns its own horizontal layout manager and child adapter, so rows keep
            // separate scroll and loading state.
            layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
            moreVideos = (ImageView) itemView.findViewById(R.id.more_videos);

            childAdapter = new LiveAllVideosAdapter(context, playListener);
            childAdapter.clear();
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setRecycledViewPool(viewPool);
            recyclerView.setHasFixedSize(true);
            recyclerView.setNestedScrollingEnabled(false);
            recyclerView.setAdapter(childAdapter);
        }

        public void setData(List<HomePageData> data, int position){
            childAdapter.notifyAdapter(data,position);
        }
    }

    @Override
    public void onViewRecycled(RecentVideosHolder holder) {
        // Saves where this row was scrolled so that onBindViewHolder can return to the same child
        // item when the row is shown again.
        int p = holder.getAdapterPosition();
        int k = (holder.layoutManager).findFirstVisibleItemPosition();
        listPosition.put(p, k);
        super.onViewRecycled(holder);
    }

    public void setLoadMoreData(final HomePageResponse response, final int position, final LiveAllVideosAdapter adapter) {
        // Sets the page to request next: a response for page 2 leaves currentPage at 3, which
        // loadMore sends on the following scroll.
        HomeCategoryInfo homeCategoryInfo = homeCategoryInfoList.get(position);
        if (homeCategoryInfo != null) {
            homeCategoryInfo.setCurrentPage(response.getCurrentPage() + 1);
        }
        // new Handler() binds to the calling thread's looper, so this must be called on a thread
        // that has one, normally the main thread; the items appear 2000 ms later.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                // Cleared only when the items are appended, so the last-page check is current.
                isLoading = false;
                adapter.setLoading(false);
                // The rows may have been cleared through clearData during the delay, and this
                // guard avoids indexing past the end.
                if (position >= dataChild.size()) {
                    return;
                }
                List<HomePageData> list1 = dataChild.get(position);
                list1.addAll(response.getData());
                if (!dataChild.isEmpty()) {
                    adapter.notifyDataSetChanged();
                }
            }
        }, 2000);
    }


}
