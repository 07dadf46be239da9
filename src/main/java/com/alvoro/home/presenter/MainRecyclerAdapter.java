/*
 * Builds a vertical home feed whose first row is a banner pager and whose every later row is a
 * titled horizontal strip of videos. Row n (n ≥ 1) reads its items from dataChild[n-1], its title
 * and total from homePageResponses[n-1], its type string from typeApiValues[n-1] and its paging
 * state from homeCategoryInfoList[n-1], so these lists must stay index-aligned. When a strip's
 * scroll listener calls loadMore, the adapter raises a shared isLoading flag and posts a request
 * to the LoadMoreListener. The caller hands the page back through setLoadMoreData, which appends
 * it after 2000 ms and clears the flag. Horizontal offsets of recycled rows are saved in
 * listPosition and restored on the next bind.
 */
package com.alvoro.home.presenter;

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

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import support.outline.view.util.ItemViewInflater;

import com.github.demono.AutoScrollViewPager;
import com.alvoro.R;
import com.alvoro.app.Utils;
import com.alvoro.home.model.HomeCategoryInfo;
import com.alvoro.home.view.SpecialCategoryViewAllActivity;
import com.alvoro.home.view.ViewAllActivity;
import com.alvoro.interfaces.FavouriteVideo;
import com.alvoro.model.HomePageData;
import com.alvoro.model.HomePageResponse;
import com.alvoro.views.SubCatHorizontalScrollListener;
import com.alvoro.webseries.view.WebSeriesViewAllActivity;
import com.rd.PageIndicatorView;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class MainRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final int TYPE_BANNER = 0;
    public static final int TYPE_CATEGORY = 1;
    public Activity context;
    public Fragment fragment;
    public final List<HomePageData> bannerData;
    public RecyclerView.RecycledViewPool viewPool;
    public final ArrayList<String> typeApiValues;
    public final HomeVideosAdapter.LoadMoreListener loadMoreListener;
    public final HomeVideosAdapter.RemoveFromContinueWatchingListener removeFromContinueWatchingCallbackListener;
    public final boolean isFromKids;
    public List<HomePageResponse> homePageResponses;
    public HomeVideosAdapter childRecyclerAdapter;
    /**
     * One item list per category row; its size plus one for the banner is the item count. The
     * constructor replaces this initial list with the caller's own, and clearData and
     * setLoadMoreData change it in place.
     */
    public List<List> dataChild = new ArrayList<>();
    public final FavouriteVideo favouriteVideo;
    public Timer timer;
    /**
     * Maps an adapter position to the first visible horizontal item saved when that row was
     * recycled; positions never saved read as 0 in onBindViewHolder.
     */
    public SparseIntArray listPosition = new SparseIntArray();
    public final List<HomeCategoryInfo> homeCategoryInfoList;
    /**
     * Page counter for the timer-driven swipe in setAutoSwipe; it wraps to 0 once it reaches
     * totalpage.
     */
    public int currentpage = 0;
    /**
     * Reset to the banner count on each banner bind, so the starting value only holds until the
     * first bind.
     */
    public int totalpage = 6;
    /**
     * Guards setAutoSwipe so only one Timer is scheduled until clearTimer resets it.
     */
    public boolean timerStarted;
    /**
     * Shared by every row: while one strip waits for a page, the isLoading() of every row's scroll
     * listener returns true, until setLoadMoreData clears it.
     */
    public boolean isLoading = false;

    /**
     * All lists are kept by reference, so the caller's later changes show through here; the caller
     * must notify the adapter itself.
     */
    public MainRecyclerAdapter(Activity context, Fragment fragment, List<HomePageResponse> homePageResponses,
                               FavouriteVideo favouriteVideo,
                               ArrayList<String> typeApiValues, HomeVideosAdapter.LoadMoreListener loadMoreListener,
                               HomeVideosAdapter.RemoveFromContinueWatchingListener removeFromContinueWatchingListener,
                               List<HomePageData> bannerData, List<List> dataChild, List<HomeCategoryInfo> homeCategoryInfoList, boolean isFromKids) {
        this.context = context;
        this.fragment = fragment;
        this.homePageResponses = homePageResponses;
        this.favouriteVideo = favouriteVideo;
        this.typeApiValues = typeApiValues;
        this.loadMoreListener = loadMoreListener;
        this.removeFromContinueWatchingCallbackListener = removeFromContinueWatchingListener;
        this.bannerData = bannerData;
        this.dataChild = dataChild;
        this.homeCategoryInfoList = homeCategoryInfoList;
        this.isFromKids = isFromKids;
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is the banner. E.g. three category lists give four rows, and rows 1..3 read
        // list index 0..2.
        if (position == 0) {
            return TYPE_BANNER;
        } else {
            return TYPE_CATEGORY;
        }

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_BANNER) {
            View itemView = ItemViewInflater.inflate(parent, R.layout.item_banner, parent, false);
            return new BannerViewHolder(itemView);
        } else {
            {
                View itemView = ItemViewInflater.inflate(parent, R.layout.item_parent_home, parent, false);
                return new RecentVideosHolder(itemView);

            }
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // An exception during binding, e.g. an index out of range when the parallel lists differ
        // in length, is printed and the row is left as far as it got.
        try {
            if (holder instanceof BannerViewHolder) {
                // With no banner items the pager is hidden; the empty-text view is hidden in both
                // branches.
                if (bannerData.isEmpty()) {
                    ((BannerViewHolder) holder).bannerEmptyText.setVisibility(View.GONE);
                    ((BannerViewHolder) holder).viewPager.setVisibility(View.GONE);
                } else {
                    ((BannerViewHolder) holder).bannerEmptyText.setVisibility(View.GONE);
                    ((BannerViewHolder) holder).viewPager.setVisibility(View.VISIBLE);

                    // Local count used only for the offscreen limit below; e.g. 5 banners keep up
                    // to 5 pages on each side of the current one attached.
                    int totalpage = bannerData.size();

                    // A new BannerAdapter is made on each bind; the page listener below forwards
                    // page selection to this instance.
                    BannerAdapter bannerAdapter = new BannerAdapter(context, bannerData, ((BannerViewHolder) holder).viewPager, "");
                    // Remove the listener from an earlier bind first, otherwise each rebind would
                    // stack one more listener on the same pager.
                    if (((BannerViewHolder) holder).pageChangeListener != null) {
                        ((BannerViewHolder) holder).viewPager.removeOnPageChangeListener(((BannerViewHolder) holder).pageChangeListener);
                    }
                    ((BannerViewHolder) holder).pageChangeListener = new ViewPager.OnPageChangeListener() {
                        @Override
                        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                        }

                        @Override
                        public void onPageSelected(int position) {
                            bannerAdapter.setPosition(position);
                        }

                        @Override
                        public void onPageScrollStateChanged(int state) {

                        }
                    };
                    ((BannerViewHolder) holder).viewPager.addOnPageChangeListener(((BannerViewHolder) holder).pageChangeListener);
                    ((BannerViewHolder) holder).viewPager.setAdapter(bannerAdapter);
                    // The height is a screen fraction passed to Utils.getViewpagerHeight: 0.6 on
                    // phones and 0.35 on tablets, chosen by the isTablet boolean resource.
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    double bannerRatio = 0.6;
                    if (!context.getResources().getBoolean(R.bool.isTablet))
                        params.height = Utils.getViewpagerHeight(context, bannerRatio);
                    else
                        params.height = Utils.getViewpagerHeight(context, 0.35);
                    ((BannerViewHolder) holder).viewPager.setLayoutParams(params);


                    // Keeps the field in step with the banner count for the timer-driven swipe.
                    this.totalpage = bannerData.size();
                    ((BannerViewHolder) holder).viewPager.startAutoScroll();

                    ((BannerViewHolder) holder).viewPager.setOffscreenPageLimit(totalpage);
                }
            } else {
                RecentVideosHolder recentVideosHolder = (RecentVideosHolder) holder;
                // Category rows are offset by one for the banner, so adapter position 3 reads
                // dataChild index 2.
                List list = dataChild.get(recentVideosHolder.getAdapterPosition() - 1);
                // Drop the previous bind's scroll listener so a recycled holder only pages the
                // category it now shows.
                if (recentVideosHolder.scrollListener != null) {
                    recentVideosHolder.videosRecycler.removeOnScrollListener(recentVideosHolder.scrollListener);
                }
                // An empty category clears the title, hides the view-all button and returns before
                // any scroll listener is attached, so an empty row never requests more.
                if (list.isEmpty()) {
                    recentVideosHolder.titleText.setText("");
                    recentVideosHolder.setData(list, recentVideosHolder.getAdapterPosition() - 1);
                    recentVideosHolder.moreVideos.setVisibility(View.GONE);
                    recentVideosHolder.moreVideos.setOnClickListener(null);
                    return;
                }
                // special-category rows are titled with the radio category name and all others
                // with the plain category name; typeApiValues may be null.
                if (typeApiValues != null && typeApiValues.get(position - 1) != null
                        && typeApiValues.get(position - 1).equals("special-category"))
                    recentVideosHolder.titleText.setText(homePageResponses.get(position - 1).getRadioCategoryName());
                else
                    recentVideosHolder.titleText.setText(homePageResponses.get(position - 1).getCategoryName());
                String headerName = "header Name : " + recentVideosHolder.titleText.getText();
                recentVideosHolder.setData(list, recentVideosHolder.getAdapterPosition() - 1);

                // Restores the offset saved in onViewRecycled; a saved -1 (nothing was visible) is
                // skipped by the check.
                int indexPosition = listPosition.get(position, 0);
                if (indexPosition >= 0) {
                    recentVideosHolder.layoutManager.scrollToPositionWithOffset(indexPosition, 0);
                }
                // The view-all button shows only when the server total is at least 4; e.g. a total
                // of 3 hides it.
                if (homePageResponses.get(position - 1).getTotal() >= 4) {
                    ((RecentVideosHolder) holder).moreVideos.setVisibility(View.VISIBLE);
                } else {
                    ((RecentVideosHolder) holder).moreVideos.setVisibility(View.GONE);
                }
                ((RecentVideosHolder) holder).moreVideos.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // There are three destinations by type. web-series and special-category
                        // screens start from the Activity; every other type starts from the
                        // Fragment, so request 101 returns to the Fragment's onActivityResult.
                        Intent viewAllIntent = null;
                        if (typeApiValues != null && typeApiValues.get(position - 1) != null
                                && typeApiValues.get(position - 1).equals("web-series")) {

                            viewAllIntent = new Intent(context, WebSeriesViewAllActivity.class);
                            viewAllIntent.putExtra("title", homePageResponses.get(position - 1).getCategoryName());
                            viewAllIntent.putExtra("isFromHome", true);
                        } else if (typeApiValues != null && typeApiValues.get(position - 1) != null
                                && typeApiValues.get(position - 1).equals("special-category")) {
                            viewAllIntent = new Intent(context, SpecialCategoryViewAllActivity.class);
                            viewAllIntent.putExtra("title", homePageResponses.get(position - 1).getRadioCategoryName());
                            viewAllIntent.putExtra("category_id", String.valueOf(homePageResponses.get(position - 1).getCategoryId()));
                        } else {
                            viewAllIntent = new Intent(context, ViewAllActivity.class);
                            viewAllIntent.putExtra("title", homePageResponses.get(position - 1).getCategoryName());
                            viewAllIntent.putExtra("type", typeApiValues != null ? typeApiValues.get(position - 1) : null);
                            viewAllIntent.putExtra("isFromKids", isFromKids);
                            fragment.startActivityForResult(viewAllIntent, 101);
                            return;
                        }
                        context.startActivityForResult(viewAllIntent, 101);
                    }
                });

                // Rebuilt on every bind; it captures this holder and the bind-time position.
                recentVideosHolder.scrollListener = new SubCatHorizontalScrollListener(recentVideosHolder.layoutManager) {
                    @Override
                    public void loadMore() {
                        // Read now: by the time the posted request runs, a refresh of Home's list
                        // may have left the row without a position (-1) until its next layout.
                        int categoryPosition = recentVideosHolder.getAdapterPosition() - 1;
                        // web-series and special-category rows never page from here; only other
                        // types start a load.
                        HomeCategoryInfo categoryInfoInner = homeCategoryInfoList.get(categoryPosition);
                        if (categoryInfoInner != null && !categoryInfoInner.getCategoryType().equals("web-series")
                                && !categoryInfoInner.getCategoryType().equals("special-category")) {
                            // Shows the strip's loader and raises the shared flag before posting,
                            // so further scroll callbacks already see isLoading true.
                            recentVideosHolder.videosAdapter.setLoading(true);
                            MainRecyclerAdapter.this.isLoading = true;
                            // Posting moves the notify and the request out of the scroll callback,
                            // where RecyclerView does not accept adapter changes.
                            recentVideosHolder.videosRecycler.post(new Runnable() {
                                public void run() {
                                    recentVideosHolder.videosAdapter.notifyDataSetChanged();
                                    // Sends the page number as currently stored; setLoadMoreData
                                    // later stores the response's page plus one.
                                    loadMoreListener.onLoadMore(categoryInfoInner.getCategoryType(), categoryInfoInner.getCurrentPage(),
                                            categoryPosition, categoryInfoInner.getLastPage(),
                                            recentVideosHolder.videosAdapter);
                                }
                            });
                        }
                    }

                    @Override
                    public boolean isLastPage() {
                        // The strip counts as fully loaded when the items held equal the server
                        // total, e.g. 20 of 20.
                        return homeCategoryInfoList.get(position - 1).getTotalData() ==
                                dataChild.get(position - 1).size();
                    }

                    @Override
                    public boolean isLoading() {
                        return MainRecyclerAdapter.this.isLoading;
                    }
                };
                recentVideosHolder.videosRecycler.addOnScrollListener(recentVideosHolder.scrollListener);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        if (holder instanceof RecentVideosHolder) {
            // remember the horizontal scroll position of this row
            int adapterPosition = holder.getAdapterPosition();
            // Keyed by the holder's adapter position, which is the key onBindViewHolder reads
            // back.
            int firstVisiblePosition = ((RecentVideosHolder) holder).layoutManager.findFirstVisibleItemPosition();
            listPosition.put(adapterPosition, firstVisiblePosition);
            super.onViewRecycled(holder);
        }
    }

    @Override
    public int getItemCount() {
        // One extra row for the banner, so an empty dataChild still yields one row.
        int itemCountt = dataChild.size() + 1;
        return itemCountt;
    }

    /**
     * Schedules a Timer whose task posts to a Handler on the calling thread's Looper, so page
     * changes run on that thread. The first swipe comes after 500 ms, then one every 7000 ms.
     */
    private void setAutoSwipe(@NonNull BannerViewHolder bannerViewHolder) {
        if (!timerStarted) {
            final Handler handler = new Handler();
            final Runnable pageRunnable = new Runnable() {
                public void run() {
                    // Wraps around: with totalpage 4 the pages go 0, 1, 2, 3, 0, and so on.
                    if (currentpage >= totalpage) {
                        currentpage = 0;

                    }
                    // false jumps to the page without the smooth-scroll animation.
                    bannerViewHolder.viewPager.setCurrentItem(currentpage, false);
                    currentpage++;
                }
            };
            timer = new Timer();
            timerStarted = true;
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    handler.post(pageRunnable);
                }
            }, 500, 7000);
        }
    }

    /**
     * Cancels the swipe timer and lets setAutoSwipe schedule a new one; it does nothing when no
     * timer was ever created.
     */
    public void clearTimer() {
        if (timer != null) {
            timer.cancel();
            timer.purge();
            timerStarted = false;
        }
    }

    /**
     * Empties the shared list in place, so the caller's reference sees it too; the adapter is not
     * notified here.
     */
    public void clearData() {
        dataChild.clear();
    }


    /**
     * Keeps the page listener from its last bind so the next bind can remove it before adding a
     * new one.
     */
    public class BannerViewHolder extends RecyclerView.ViewHolder {
        public PageIndicatorView pageIndicator;
        public AutoScrollViewPager viewPager;
        public TextView bannerEmptyText;
        public ViewPager.OnPageChangeListener pageChangeListener;

        public BannerViewHolder(@NonNull View itemView) {
            super(itemView);
            viewPager = itemView.findViewById(R.id.view_pager);
            pageIndicator = itemView.findViewById(R.id.pageIndicatorView);
            bannerEmptyText = itemView.findViewById(R.id.banner_empty_text);
        }
    }

    /**
     * Each row owns one horizontal LinearLayoutManager and one HomeVideosAdapter, created once per
     * holder and reused across binds. It also passes remove clicks from its strip on to the
     * listener given to the outer adapter.
     */
    public class RecentVideosHolder extends RecyclerView.ViewHolder implements HomeVideosAdapter.RemoveFromContinueWatchingListener {
        public LinearLayoutManager layoutManager;
        public TextView titleText;
        public RecyclerView videosRecycler;
        public HomeVideosAdapter videosAdapter;
        public RelativeLayout mainLayout;
        public ImageView moreVideos;
        public ProgressBar progressBar;
        public RecyclerView.OnScrollListener scrollListener;

        public RecentVideosHolder(@NonNull View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.new_name);
            videosRecycler = itemView.findViewById(R.id.new_videos_recycler);
            progressBar = itemView.findViewById(R.id.itemProgressbar);
            mainLayout = itemView.findViewById(R.id.main_layout);
            layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
            moreVideos = itemView.findViewById(R.id.more_videos);
            videosAdapter = new HomeVideosAdapter(context, isFromKids, this);
            videosAdapter.clear();

            videosRecycler.setLayoutManager(layoutManager);
            videosRecycler.setRecycledViewPool(viewPool);
            videosRecycler.setHasFixedSize(true);
            videosRecycler.setNestedScrollingEnabled(false);
            videosRecycler.setAdapter(videosAdapter);
        }


        @Override
        public void onRemoveClick(int videoPosition, int videoId, HomeVideosAdapter adapter) {
            // Forwards this holder's own strip adapter instead of the adapter argument it
            // received.
            removeFromContinueWatchingCallbackListener.onRemoveClick(videoPosition, videoId, videosAdapter);
        }


        /**
         * Hands the row's items, its category index and the shared type list to the strip adapter.
         */
        public void setData(List<HomePageData> data, int position) {
            for (int index = 0; index < data.size(); index++) {
                data.get(index).getId();
            }

            videosAdapter.notifyAdapter(data, position, typeApiValues);
        }
    }

    /**
     * Called once a page for category index position (0-based, like dataChild) arrives. It stores
     * the next page number at once; e.g. a response for page 2 sets currentPage to 3.
     */
    public void setLoadMoreData(HomePageResponse recent, int position, HomeVideosAdapter adapter) {
        HomeCategoryInfo homeCategoryInfo = homeCategoryInfoList.get(position);
        if (homeCategoryInfo != null) {
            int loadingPageNumber = recent.getCurrentPage() + 1;
            homeCategoryInfo.setCurrentPage(loadingPageNumber);
        }
        // The shared flag clears, the loader hides and the new items appear 2000 ms later, on a
        // Handler for the calling thread's Looper.

        new Handler().postDelayed(new Runnable() {
            public void run() {
                isLoading = false;
                adapter.setLoading(false);
                // Returns early if the list shrank during the delay, e.g. after clearData; the
                // flag and the loader are already cleared by then.
                if (position >= dataChild.size()) {
                    return;
                }
                // Appends into the same list object that the bind passed to setData for this row.
                dataChild.get(position).addAll(recent.getData());

                if (!dataChild.isEmpty()) {
                    adapter.notifyDataSetChanged();
                }
            }
        }, 2000);


    }

}
