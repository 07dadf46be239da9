/*
 * Lays out a vertical list of radio categories, each a title over a horizontal RadioListAdapter
 * row. Row i takes its items from dataChild[i], its title from homePageResponses[i] and its paging
 * data from homeCategoryInfoList[i], so the three lists must stay index-aligned. When a row
 * scrolls near its end, the scroll listener raises the loading flags and posts onLoadMore to the
 * owner. The owner returns the page through setLoadMoreData, which advances the page, appends
 * after 2 s and clears the flag. Horizontal offsets are saved in onViewRecycled and restored on
 * the next bind through listPosition.
 */
package com.alvoro.subcategory.presenter;

import android.app.Activity;
import android.os.Handler;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alvoro.R;
import com.alvoro.home.model.HomeCategoryInfo;
import com.alvoro.home.presenter.HomeVideosAdapter;
import com.alvoro.model.HomePageData;
import com.alvoro.model.HomePageResponse;
import com.alvoro.views.SubCatHorizontalScrollListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

public class RadioRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final List<HomeCategoryInfo> homeCategoryInfoList;
    public List<HomePageResponse> homePageResponses;
    public final ArrayList<String> typeApiValues;
    /**
     * Called for each row's load-more request; the owner fetches the page and answers through
     * setLoadMoreData.
     */
    public final RadioListAdapter.LoadMoreListener loadMoreListener;
    public HomeVideosAdapter childRecyclerAdapter;
    /**
     * Maps a row index to the first visible card index in that row; rows not yet saved read as 0.
     */
    public SparseIntArray listPosition = new SparseIntArray();
    public Activity context;
    public Timer timer;
    public boolean timerStarted;
    public RecyclerView.RecycledViewPool viewPool;
 /**
  * Replaced in the constructor by the caller's list, so clearData and appends change the caller's
  * data.
  */
 public List<List> dataChild = new ArrayList<>();
    public int currentpage = 0, totalpage = 6;
 /**
  * One flag for all rows: while any row is loading, every row's listener reports loading and
  * waits.
  */
 public boolean isLoading = false;

    public RadioRecyclerAdapter(Activity context, List<HomePageResponse> homePageResponses, ArrayList<String> typeApiValues, RadioListAdapter.LoadMoreListener loadMoreListener, List<List> dataChild, List<HomeCategoryInfo> homeCategoryInfoList) {
        this.context = context;
        this.homePageResponses = homePageResponses;
        this.typeApiValues = typeApiValues;
        this.loadMoreListener = loadMoreListener;
        this.dataChild = dataChild;
        this.homeCategoryInfoList = homeCategoryInfoList;

    }

    /**
     * Empties the caller's list without notifying, so the view keeps the old rows until the owner
     * refreshes it.
     */
    public void clearData() {
        dataChild.clear();
    }

    @Override
    public int getItemCount() {
        return dataChild.size();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        RecentVideosHolder videoHolder = (RecentVideosHolder) holder;
        List singleItem = dataChild.get(videoHolder.getAdapterPosition());
        // Empty rows set only the name and the empty list before returning.
        if (singleItem.isEmpty()) {
            videoHolder.nameText.setText(homePageResponses.get(position).getRadioCategoryName());
            videoHolder.setData(singleItem,videoHolder.getAdapterPosition());
            return;
        }

        videoHolder.nameText.setText(homePageResponses.get(position).getRadioCategoryName());
        videoHolder.setData(singleItem,videoHolder.getAdapterPosition());
        // A saved -1 (no visible card when the row was recycled) fails the check, so the row keeps
        // its default start.
        int itemPosition = listPosition.get(position, 0);
        if (itemPosition >= 0) {
            videoHolder.layoutManager.scrollToPositionWithOffset(itemPosition, 0);
        }

        // A new listener is added on every bind, after listeners from earlier binds of this holder
        // are removed.
        videoHolder.videosRecycler.clearOnScrollListeners();
        videoHolder.videosRecycler.addOnScrollListener(new SubCatHorizontalScrollListener(videoHolder.layoutManager) {
            @Override
            public void loadMoreItems() {
                final HomeCategoryInfo info = homeCategoryInfoList.get(videoHolder.getAdapterPosition());
                if (info != null) {
                   // setLoading(true) alone shows nothing; the posted notifyDataSetChanged rebinds
                   // the row so the loader can appear.
                   videoHolder. adapter.setLoading(true);
                    RadioRecyclerAdapter.this.isLoading = true;

                    // Posting runs the notify and the request after the scroll callback returns,
                    // since RecyclerView objects to data-change notifications made during scroll
                    // or layout.
                    videoHolder. videosRecycler.post(new Runnable() {
                                                         @Override
                                                         public void run() {
                                                            videoHolder. adapter.notifyDataSetChanged();
                                                             loadMoreListener.onLoadMore(info.getCategoryType(), info.getCurrentPage(), videoHolder.getAdapterPosition(), info.getLastPage(), videoHolder.adapter);
                                                         }
                                                     }
                    );
                }
            }

            @Override
            public boolean isLastPage() {
                // Compares loaded items with the reported total, so 20 of 20 stops further
                // requests; it uses the position captured at this bind.
                return homeCategoryInfoList.get(position).getTotalData() == dataChild.get(position).size();
            }

            @Override
            public boolean isLoading() {
                return RadioRecyclerAdapter.this.isLoading;
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;

        view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_parent_home, parent, false);
        return new RecentVideosHolder(view);
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        // Saves the row's first visible index before the holder is reused for another row.
        int position = holder.getAdapterPosition();
        RecentVideosHolder recentHolder = (RecentVideosHolder) holder;
        int itemPosition = recentHolder.layoutManager.findFirstVisibleItemPosition();
        listPosition.put(position, itemPosition);
        super.onViewRecycled(holder);
    }

    /**
     * The next page becomes the response page + 1, so a page 2 reply sets 3. Appending waits
     * 2000 ms, and the loading flag clears when the items are appended.
     */
    public void setLoadMoreData(final HomePageResponse homePageResponse, final int position, final HomeVideosAdapter adapter) {
        final HomeCategoryInfo info = homeCategoryInfoList.get(position);
        if (info != null) {
            info.setCurrentPage(homePageResponse.getCurrentPage() + 1);
        }
        // The no-argument Handler binds to the calling thread's looper, so this must be called on
        // a looper thread such as the main thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                isLoading = false;
                adapter.setLoading(false);
                // Guards against rows removed during the 2 s wait, for example by clearData.
                if (position >= dataChild.size()) {
                    return;
                }
                dataChild.get(position).addAll(homePageResponse.getData());
                if (!dataChild.isEmpty()) {
                    adapter.notifyDataSetChanged();
                }

            }
        },2000);

    }

    public class RecentVideosHolder extends RecyclerView.ViewHolder {

        public TextView nameText;
        public RecyclerView videosRecycler;
        public ProgressBar progressBar;
        public RelativeLayout mainLayout;
        public RadioListAdapter adapter;
        public LinearLayoutManager layoutManager;

        public RecentVideosHolder(View itemView) {
            super(itemView);
            nameText =  itemView.findViewById(R.id.new_name);
            videosRecycler = itemView.findViewById(R.id.new_videos_recycler);
            progressBar = itemView.findViewById(R.id.itemProgressbar);
            mainLayout = itemView.findViewById(R.id.main_layout);
            // Each row holder owns its own horizontal layout manager and RadioListAdapter, created
            // once and reused across binds.
            layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);

            adapter = new RadioListAdapter(context,false);
            // Starts the new adapter at page 1 with loading off.
            adapter.clear();
            videosRecycler.setLayoutManager(layoutManager);
            // The viewPool field is shared by all rows, so child card views can move between rows.
            videosRecycler.setRecycledViewPool(viewPool);
            videosRecycler.setHasFixedSize(true);
            videosRecycler.setNestedScrollingEnabled(false);
            videosRecycler.setAdapter(adapter);


        }
        /**
         * Hands over the list reference and row index; the child redraws at once.
         */
        public void setData(List<HomePageData> homeVideoList,int adapterposition) {
            adapter.notifyAdapter(homeVideoList,adapterposition);
        }
    }
}
