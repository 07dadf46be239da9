/*
 * Runs the live channels screen as an activity: a horizontal strip of categories, a banner video
 * with a favourite toggle, and a content area that shows either every category as its own row or a
 * grid of one category or of the favourites. onCreate requests the categories and the banner. Once
 * categories arrive, onSuccess asks for the first page of all-channel rows, and onSucessAllVideos
 * chains the following pages. Selecting a category or the favourites switches to the grid, which
 * onSuccessGetVideo fills. The isLoading, isFavClicked and page fields are shared between these
 * callbacks and the scroll listener. Playback either opens a player fragment above the content or,
 * when a cast device is available, goes through a dialog that replaces or extends the shared cast
 * queue.
 */
package com.alvoro.livevideos.view;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.mediarouter.media.MediaRouter;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alsavio.CastPlayer;
import com.alsavio.PlayerFragment;
import com.alsavio.PlayerFragmentLive;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.MediaQueueItem;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.common.images.WebImage;
import com.alvoro.R;
import com.alvoro.app.AppController;
import com.alvoro.app.Logger;
import com.alvoro.app.Utils;
import com.alvoro.favouriteapi.presenter.FavouritePresenter;
import com.alvoro.favouriteapi.view.IFavouriteView;
import com.alvoro.home.model.HomeCategoryInfo;
import com.alvoro.livevideos.presenter.LiveAllVideosAdapter;
import com.alvoro.livevideos.presenter.LiveCategoryAdapter;
import com.alvoro.livevideos.presenter.LivePresenter;
import com.alvoro.livevideos.presenter.LiveRecyclerAdapter;
import com.alvoro.livevideos.presenter.LiveVideosAdapter;
import com.alvoro.livevideos.presenter.UpcomingLiveVideosAdapter;
import com.alvoro.model.HomeCategory;
import com.alvoro.model.HomePageData;
import com.alvoro.model.HomePageResponse;
import com.alvoro.model.SubtitleList;
import com.alvoro.model.User;
import com.alvoro.model.UserResponse;
import com.alvoro.views.GridSpaceItemDecoration;
import com.alvoro.views.LoadingProgressDialog;
import com.roughike.bottombar.BottomBar;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

/**
 * Acts as the view for both presenters and as the listener for every adapter, so each network
 * result and each row or tile event comes back to a method here.
 */
public class LiveVideosFragment extends AppCompatActivity implements ILiveView, LiveVideosAdapter.LoadMoreListener, LiveVideosAdapter.OnPlayClicked, UpcomingLiveVideosAdapter.LoadMoreListener, PlayerFragment.SeekPercentageUpddateListener, LiveCategoryAdapter.OnCategorySelected, LiveAllVideosAdapter.OnPlayLive, IFavouriteView, LiveAllVideosAdapter.LoadMoreListener {
    @BindView(R.id.rl_parent)
    public RelativeLayout parentLayout;
    @BindView(R.id.progress_loader)
    public ProgressBar progressBar;

    @BindView(R.id.toolbar_title)
    public TextView toolbarTitle;
    @BindView(R.id.title_bar_back)
    public ImageView backIv;
    @BindView(R.id.empty_message)
    public TextView emptyMessage;
    /**
     * Set when an item is sent to the cast device and cleared when the receiver gets
     * "cast_media_played".
     */
    public boolean isMediaPlayed;
    /**
     * Row of the all-channel list whose load-more request is in flight, stored so
     * onSuccessLoadMore can hand the page back to that row.
     */
    public int adapterPosition;
    /**
     * Guards both scroll branches, so each bottom-of-page event starts at most one request until a
     * success or failure callback clears it.
     */
    public boolean isLoading = false;
    public LivePresenter livePresenter;
    /**
     * Next page of all-channel rows to request once page 1 has been handled, and the page sent
     * with the next all-channel call.
     */
    public int currentPage = 1;
    /**
     * Next page of the category or favourites grid, taken from the server's current page plus one.
     */
    public int currentPageCat = 1;
    /**
     * Page limit for the all-channel rows, read from the live category count in each all-channel
     * response.
     */
    public int categoryCount;


    public LinearLayoutManager liveVideoLayout;
    public RecyclerView.LayoutManager mainVideoLayout;
    public LiveRecyclerAdapter recyclerViewAdapter;
    /**
     * homeCategoryModels, homeCategoryInfoList, allVideoResponses and categoryTypes are parallel
     * lists: entry i of each describes the same category row.
     */
    public List<List> homeCategoryModels = new ArrayList<>();
    public List<HomeCategoryInfo> homeCategoryInfoList = new ArrayList<>();
    public ArrayList<String> categoryTypes;

    public List<HomePageResponse> allVideoResponses;
    @BindView(R.id.live_videos_recycler)
    public RecyclerView liveVideosRecycler;

    @BindView(R.id.live_categories_recycler)
    public RecyclerView categoryRecycler;

    @BindView(R.id.live_all_videos_recycler)
    public RecyclerView liveAllVideosRecycler;

    @BindView(R.id.new_videos_top)
    public RelativeLayout categoryHeading;
    @BindView(R.id.category_name)
    public TextView categoryName;

    @BindView(R.id.no_internet_view)
    public View noInternet;
    @BindView(R.id.more_videos)
    public ImageView seeAllBtn;
    /**
     * Id of the last category picked in the strip, sent again on grid page requests and to the
     * view-all screen.
     */
    public int favCategoryId;
    public String selectedCatName;

    public FrameLayout transactionLayout;
    @BindView(R.id.poster_image)
    public ImageView posterImage;
    @BindView(R.id.video_top_layout)
    public FrameLayout videoTopLayout;

    /*Bottom bar*/
    public static BottomBar bottomBarLayout;
    public static RelativeLayout toolbarLayout;

    @BindView(R.id.play_button)
    public ImageView playButton;
    @BindView(R.id.tv_route)
    public TextView routeName;
    @BindView(R.id.cast_available_rl)
    public RelativeLayout castAvailableLayout;
    @BindView(R.id.favorite_channel)
    public TextView favoriteChannel;
    @BindView(R.id.nest_scrollview)
    public NestedScrollView nestedScrollView;
    @BindView(R.id.shimmer)
    public ShimmerFrameLayout mShimmer;


    public boolean isFullScreen;
    public GridLayoutManager gridLayoutManager;
    public LiveVideosAdapter liveVideosAdapter;
    public LiveCategoryAdapter liveCategoryAdapter;
    public ArrayList<HomePageData> liveVideosList;
    public LoadingProgressDialog loadingProgressDialog;
    public LiveAllVideosAdapter liveAllVideosAdapter;
    /**
     * Player fragment currently placed in the transaction container, or null before any local
     * playback.
     */
    public Fragment playerFrag;
    @BindView(R.id.add_favorite_button)
    public TextView btnAddToFav;
    public HomePageData currentVideo;
    public FavouritePresenter favouritePresenter;
    /**
     * Queue list held by AppController, so the receiver and the queue dialog change the same list
     * the application sees.
     */
    public List<MediaQueueItem> queueItems;
    /**
     * 0 or 1, mirroring the favourite flag of currentVideo; it decides whether the favourite
     * button adds or removes.
     */
    public int isFavourite = 0;
    /**
     * Id of the video whose favourite state is shown; it also tags cast items and is saved when a
     * cast session ends.
     */
    public int videoId;
    public boolean isFavClicked;
    public int lastPage;
    public int lastPageCat;
    public int favSelectedPosition;
    public List<HomeCategory> homeCategories;
    public String language = "";

    public String mediaRouteName;
    public MediaRouter mediaRouter;
    public CastPlayer castPlayer;
    public CastContext mCastContext;
    public CastBroadcastReceiverDetail castReceiver;


    /**
     * Turns application cast broadcasts into UI changes: a play button for local playback or a
     * banner naming the cast route.
     */
    public class CastBroadcastReceiverDetail extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {


            // Both actions are registered on this one receiver, so the action string picks the
            // branch.
            if (intent.getAction().equalsIgnoreCase("cast_session")) {


                // A missing "cast_value" extra counts as true, so the cast banner is shown by
                // default.
                if (intent.getBooleanExtra("cast_value", true)) {
                    playButton.setVisibility(View.GONE);
                    castAvailableLayout.setVisibility(View.VISIBLE);
                    // mediaRouteName is filled only when the queue dialog sends media, so before
                    // that the label ends with "null".
                    routeName.setText(getString(R.string.play_text) + " " + mediaRouteName);


                } else {
                    playButton.setVisibility(View.VISIBLE);
                    castAvailableLayout.setVisibility(View.GONE);
                    // When the session ends, the video id and the cast position are stored under
                    // both time keys, and the shared queue is emptied so the next cast starts
                    // fresh.
                    AppController.storeIntegerPreference("lastViewedVideoId", videoId);

                    if (castPlayer != null) {
                        AppController.storeLongPreference("castPlayerTime", castPlayer.getCurrentPosition());
                        AppController.storeLongPreference("resumeTime", castPlayer.getCurrentPosition());
                    }
                    queueItems.clear();
                }
            } else if (intent.getAction().equalsIgnoreCase("cast_media_played")) {
                playButton.setVisibility(View.VISIBLE);
                castAvailableLayout.setVisibility(View.GONE);
                isMediaPlayed = false;

            }
        }
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The stored language is read and passed to Utils.changeLocale before setContentView, so
        // the layout is inflated after any locale change it makes.
        super.onCreate(savedInstanceState);
        loadLocale();
        Utils.changeLocale(language, getApplicationContext(),this);
        setContentView(R.layout.fragment_live);
        // Binding must follow setContentView; before it, every @BindView field is null.
        ButterKnife.bind(this);
        mCastContext = ((AppController) getApplication()).getmCastContext();
        mediaRouter = MediaRouter.getInstance(LiveVideosFragment.this);
        castPlayer = ((AppController) getApplication()).getCastPlayer();


        /*Receive cast session and playback updates from the application*/
        castReceiver = new CastBroadcastReceiverDetail();
        // Both cast actions go to the same receiver, which onDestroy unregisters.
        IntentFilter filtera = new IntentFilter("cast_session");
        registerReceiver(castReceiver, filtera);

        IntentFilter filtera1 = new IntentFilter("cast_media_played");
        registerReceiver(castReceiver, filtera1);
        queueItems = ((AppController) getApplication()).getQueueItems();


        // Portrait is locked until onPlayLive allows sensor rotation for a playing video.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        toolbarTitle.setText(getString(R.string.live));
        transactionLayout = (FrameLayout) findViewById(R.id.transaction);
        Display display = getWindowManager().getDefaultDisplay();
        FrameLayout frameLayout = (FrameLayout) findViewById(R.id.video_top_layout);
        // The video area is 55% of the screen width high, about 16:9. For example, a 1080 px wide
        // display gives (int)(1080 * 0.55) = 594 px.
        int height = (int) (display.getWidth() * 0.55);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) frameLayout.getLayoutParams();
        params.height = height;
        frameLayout.setLayoutParams(params);
        // The fragment container gets the same height, so the player added by addFragment covers
        // exactly the poster area.
        RelativeLayout.LayoutParams layouttransactionParam = (RelativeLayout.LayoutParams) transactionLayout.getLayoutParams();
        layouttransactionParam.height = height;
        transactionLayout.setLayoutParams(layouttransactionParam);
        allVideoResponses = new ArrayList<>();
        categoryTypes = new ArrayList<>();
        liveVideosList = new ArrayList<>();
        // Presenters and the dialog are created before the first requests, because their callbacks
        // use them.
        livePresenter = new LivePresenter(this);
        favouritePresenter = new FavouritePresenter(this);
        loadingProgressDialog = new LoadingProgressDialog(this, R.style.DialogThemeProgress, true);

        mShimmer.startShimmer();
        // Only categories and the banner are requested here; the all-channel rows are requested
        // from onSuccess once the category strip exists.
        livePresenter.getAllLiveCategories(this);
        livePresenter.getBannerData(this);

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        homeCategories = new ArrayList<>();

        // The grid uses the live column count for both the layout manager and the spacing
        // decoration, so the gaps match the columns.
        int cols = Utils.setSpanCountLive(this);
        gridLayoutManager = new GridLayoutManager(this, cols);
        int spanCount = cols;
        int spacing = getResources().getDimensionPixelSize(R.dimen.grid_layout_margin);

        liveVideosRecycler.addItemDecoration(new GridSpaceItemDecoration(spanCount, spacing, true, 0));
        liveVideosRecycler.setLayoutManager(gridLayoutManager);
        liveVideosRecycler.setFocusable(false);
        liveVideosRecycler.setHasFixedSize(true);
        boolean isTablet = getApplicationContext().getResources().getBoolean(R.bool.isTablet);

        // The adapter keeps liveVideosList, which onSuccessGetVideo clears and refills before
        // calling notifyDataSetChanged.
        liveVideosAdapter = new LiveVideosAdapter(this, liveVideosList, this, isTablet);
        liveVideosRecycler.setAdapter(liveVideosAdapter);

        nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {

                // remainingHeight is the distance from the viewport bottom to the content bottom.
                // For example, with content 3000 px tall, a viewport of 1800 px and scrollY 1200,
                // it is 3000 - (1200 + 1800) = 0, so the bottom has been reached.
                int totalHeight = nestedScrollView.getChildAt(nestedScrollView.getChildCount() - 1).getBottom();
                int scrollableHeight = nestedScrollView.getHeight();
                int currentScrollY = nestedScrollView.getScrollY();
                int remainingHeight = totalHeight - (currentScrollY + scrollableHeight);
                // The visible list decides which paging applies: all-channel rows or the grid of a
                // category or the favourites.
                if (liveAllVideosRecycler.getVisibility() == View.VISIBLE) {
                    if (remainingHeight == 0) {
                        // User has reached the bottom of the page
                        if (currentPage >= 5 && currentPage <= categoryCount) {
                            if (!isLoading) {
                                isLoading = true;
                                progressBar.setVisibility(View.VISIBLE);
                                livePresenter.getAllChannelVideos(LiveVideosFragment.this, currentPage);
                            }
                        }

                    }
                } else {
                    if (remainingHeight == 0) {
                        // The grid keeps loading while the next page does not pass the last page
                        // the server reported; isFavClicked makes the call read favourites.
                        if (currentPageCat <= lastPageCat) {
                            if (!isLoading) {
                                isLoading = true;
                                progressBar.setVisibility(View.VISIBLE);
                                livePresenter.onLiveResult(LiveVideosFragment.this, favCategoryId, categorySlug, currentPageCat, isFavClicked);
                            }
                        }
                    }

                }

            }
        });

        // Does nothing unless playerFrag has already been set.
        removePlayer();

    }
    @OnClick(R.id.favorite_channel)
    public void onClickFavouriteChannel() {
        favoriteChannel.setTextColor(getResources().getColor(R.color.colorPrimary));
        // isFavClicked must be set before the response arrives, because onSuccessGetVideo reads it
        // to pick the favourites section of the reply.
        isFavClicked = true;
        isLoading = true;
        livePresenter.onLiveResult(LiveVideosFragment.this, -1, "", 1, true);
        // Resetting to page 1 makes the next grid response clear the list and scroll to the top
        // instead of appending.
        currentPageCat = 1;
        selectedCatName = getString(R.string.favourite_channel);
        categorySlug = "";
        categoryHeading.setVisibility(View.GONE);
        liveVideosRecycler.setVisibility(View.GONE);
        mShimmer.setVisibility(View.VISIBLE);
        mShimmer.startShimmer();
        liveAllVideosRecycler.setVisibility(View.GONE);
        liveCategoryAdapter.resetSelection();
    }

    @Override
    public void onApiFailure(String body) {
        // A failed page lets the next scroll ask for it again.
        isLoading = false;
        progressBar.setVisibility(View.GONE);
        loadingProgressDialog.dismiss();

    }

    @Override
    public void onInternetFailure(String body) {
        // Does the same cleanup as onApiFailure and also shows the no-internet view, whose retry
        // button repeats the start-up requests.
        isLoading = false;
        progressBar.setVisibility(View.GONE);
        loadingProgressDialog.dismiss();

        noInternet.setVisibility(View.VISIBLE);

    }

    @Override
    public void onSucessAllVideos(boolean isSuccess, Response<UserResponse> mUserResponse) {
        User user = mUserResponse.body().getUserDetails();
        // The category count is read on every page, so a changed count moves the paging limit.
        categoryCount = mUserResponse.body().getUserDetails().getLiveCategoryCount();
        progressBar.setVisibility(View.GONE);
        mShimmer.setVisibility(View.GONE);
        mShimmer.stopShimmer();
        List<HomePageResponse> allVideos = user.getLiveAllVideos();
        // Page 1 rebuilds everything: the four parallel lists are cleared and a new adapter is
        // set, so rows from an earlier selection do not remain.
        if (currentPage == 1) {
            allVideoResponses.clear();
            categoryTypes.clear();
            homeCategoryModels.clear();
            homeCategoryInfoList.clear();
            if (recyclerViewAdapter != null) {

                recyclerViewAdapter.clearData();
                recyclerViewAdapter.notifyDataSetChanged();
            }

            if (allVideos != null) {
                for (int i = 0; i < allVideos.size(); i++) {

                    // Only categories with data get a row, in all four lists alike, so one index
                    // reads them in step.
                    if (user.getLiveAllVideos().get(i).getData().size() >= 1) {
                        allVideoResponses.add(user.getLiveAllVideos().get(i));
                        categoryTypes.add(user.getLiveAllVideos().get(i).getCategoryType());
                        homeCategoryModels.add(user.getLiveAllVideos().get(i).getData());
                        // Each row carries its own paging: the total, the next page (server page
                        // plus one), the last page, the name and the type, which the row's
                        // load-more later uses.
                        HomeCategoryInfo homeCategoryInfo = new HomeCategoryInfo(user.getLiveAllVideos().get(i).getTotal(), user.getLiveAllVideos().get(i).getCurrentPage() + 1, user.getLiveAllVideos().get(i).getLastPage(), user.getLiveAllVideos().get(i).getCategoryName(), user.getLiveAllVideos().get(i).getCategoryType());
                        homeCategoryInfoList.add(homeCategoryInfo);
                    }
                }


            }

            liveVideoLayout = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
            liveVideosRecycler.setVisibility(View.GONE);
            liveAllVideosRecycler.setVisibility(View.VISIBLE);
            liveAllVideosRecycler.setLayoutManager(liveVideoLayout);
            recyclerViewAdapter = new LiveRecyclerAdapter(this, allVideoResponses, categoryTypes, homeCategoryModels, homeCategoryInfoList, this, this);
            liveAllVideosRecycler.setAdapter(recyclerViewAdapter);
            // Page 1 does not clear isLoading; the next page is requested at once only when more
            // than one page exists.
            if (categoryCount > currentPage) {
                currentPage = currentPage + 1;
                livePresenter.getAllChannelVideos(LiveVideosFragment.this, currentPage);
            }
        } else {
            /*Append the categories of the next page*/
            if (allVideos != null) {
                for (int i = 0; i < allVideos.size(); i++) {

                    if (user.getLiveAllVideos().get(i).getData().size() >= 1) {
                        allVideoResponses.add(user.getLiveAllVideos().get(i));
                        categoryTypes.add(user.getLiveAllVideos().get(i).getCategoryType());
                        homeCategoryModels.add(user.getLiveAllVideos().get(i).getData());
                        HomeCategoryInfo homeCategoryInfo = new HomeCategoryInfo(user.getLiveAllVideos().get(i).getTotal(), user.getLiveAllVideos().get(i).getCurrentPage() + 1, user.getLiveAllVideos().get(i).getLastPage(), user.getLiveAllVideos().get(i).getCategoryName(), user.getLiveAllVideos().get(i).getCategoryType());
                        homeCategoryInfoList.add(homeCategoryInfo);
                    }
                }

            }

            // The lists are shared with the adapter, so notifying is enough to show the appended
            // rows.
            recyclerViewAdapter.notifyDataSetChanged();
            isLoading = false;
            currentPage++;
            if (categoryCount >= currentPage) {
                if (currentPage<5) {
                    livePresenter.getAllChannelVideos(LiveVideosFragment.this, currentPage);
                }
            }
        }


    }

    @Override
    public void onSuccessBannerData(boolean isSuccess, Response<UserResponse> mUserResponse) {
        User user = mUserResponse.body().getUserDetails();
        // The first banner video becomes currentVideo, which the play button and the favourite
        // button then act on.
        currentVideo = (HomePageData) user.getCurrentLiveBannerVideos().get(0);
        btnAddToFav.setVisibility(View.VISIBLE);
        setPosterImage(currentVideo);

    }

    @Override
    public void onSuccessLoadMore(boolean isSuccess, Response<UserResponse> mUserResponse) throws IOException {
        User user = mUserResponse.body().getUserDetails();
        HomePageResponse categoryDetails = user.getCurrentLiveVideos();
        // The page is routed back to the row that asked for it through the position and adapter
        // stored in onLoadMore.
        recyclerViewAdapter.setLoadMoreData(categoryDetails, adapterPosition, liveAllVideosAdapter);


    }

    @Override
    public void onLoadMore() {
        // Compares currentPage with lastPage before asking the presenter for another page.
        if (currentPage <= lastPage) {
            livePresenter.onLiveLoadMore(this, currentPage);
        }

    }

    @Override
    public void onLoadMore(String categorySlug, int currentPage, int adapterPosition, int lastPage, LiveAllVideosAdapter liveAllVideosAdapter, int categoryId) {
        // Stored before the request so the reply in onSuccessLoadMore reaches the right row.
        this.adapterPosition = adapterPosition;
        this.liveAllVideosAdapter = liveAllVideosAdapter;
        if (currentPage <= lastPage) {
            livePresenter.onLiveLoadMoreCategoryData(this, categoryId, categorySlug, currentPage, false);
        }


    }

    @Override
    public void onSuccessGetVideo(boolean isSuccess, Response<UserResponse> mUserResponse) {
        User user = mUserResponse.body().getUserDetails();

        favoriteChannel.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        mShimmer.setVisibility(View.GONE);
        mShimmer.stopShimmer();
        categoryHeading.setVisibility(View.VISIBLE);


        // Page 1 replaces the grid contents and returns to the top; later pages append.
        if (currentPageCat == 1) {
            liveVideosList.clear();
            liveVideosRecycler.smoothScrollToPosition(0);
        }
        HomePageResponse categoryDetails;
        int total;
        // The reply carries a separate favourites section, and isFavClicked picks it over the
        // category section.
        if (isFavClicked) {
            categoryDetails = user.getFavVideosLive();
            // Trace: server page 2 of 5 gives currentPageCat 3 and lastPageCat 5; the scroll
            // listener keeps loading until currentPageCat becomes 6.
            currentPageCat = user.getFavVideosLive().getCurrentPage() + 1;
            lastPageCat = user.getFavVideosLive().getLastPage();
            total = user.getFavVideosLive().getTotal();
        } else {
            categoryDetails = user.getCurrentLiveVideos();
            currentPageCat = user.getCurrentLiveVideos().getCurrentPage() + 1;
            lastPageCat = user.getCurrentLiveVideos().getLastPage();
            total = user.getCurrentLiveVideos().getTotal();
        }
        liveVideosList.addAll(categoryDetails.getData());
        categoryName.setText(selectedCatName);
        // See-all is offered only when the category has at least four videos in total.
        if (total>=4){
            seeAllBtn.setVisibility(View.VISIBLE);
        }else {
            seeAllBtn.setVisibility(View.GONE);
        }
        seeAllBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Favourites open the view-all screen with a flag only; a category also passes its
                // id and slug and waits for a result under request code 101.
                if (isFavClicked){

                    Intent intent = new Intent(LiveVideosFragment.this, LiveViewAllActivity.class);
                    intent.putExtra("title", "Favorite Channel");
                    intent.putExtra("isFav", true);
                    startActivity(intent);
                }else {
                    Intent intent = new Intent(LiveVideosFragment.this, LiveViewAllActivity.class);
                    intent.putExtra("title", selectedCatName);
                    intent.putExtra("id", favCategoryId);
                    intent.putExtra("slug", categorySlug);
                    startActivityForResult(intent,101);
                }
            }
        });
        isLoading = false;


        // An empty grid shows the no-favourites text, whichever source was requested, and hides
        // the grid.
        if (liveVideosList.isEmpty()) {
            emptyMessage.setVisibility(View.VISIBLE);
            emptyMessage.setText(getString(R.string.str_no_channel_added_to_fav));
            liveVideosRecycler.setVisibility(View.GONE);
        } else {
            emptyMessage.setVisibility(View.GONE);
            if (!liveVideosList.isEmpty()) {
                liveVideosRecycler.setVisibility(View.VISIBLE);
                liveAllVideosRecycler.setVisibility(View.GONE);
                liveVideosAdapter.notifyDataSetChanged();
                // Passes the server's total to the grid adapter along with the refreshed list.
                liveVideosAdapter.getTotalCount(total);
            } else {
                liveVideosRecycler.setVisibility(View.GONE);
            }
        }

    }


    public void setVideoPlayed(boolean isVideoPlayed) {
    }


    public boolean getIsFullScreen() {
        return isFullScreen;
    }

    @Override
    public void onBackPressed() {
        // Calls finish without super, so back closes the screen at once instead of first popping a
        // player fragment from the back stack.
        this.finish();

    }

    @Override
    public void checkForStopPlayer() {
    }

    @Override
    public void onDetailClick() {

        // Any open player is removed when a detail is opened.
        removePlayerTwice();
    }

    @Override
    public void onDestroy() {
        try {
            // While a session is live, the video id and the cast position are saved under the same
            // keys the receiver uses.
            if (castPlayer.isCastSessionAvailable()) {
                AppController.storeIntegerPreference("lastViewedVideoId", videoId);
                AppController.storeLongPreference("castPlayerTime", castPlayer.getCurrentPosition());
                AppController.storeLongPreference("resumeTime", castPlayer.getCurrentPosition());
            }
            if (castReceiver != null) {
                unregisterReceiver(castReceiver);
            }
        } catch (Exception e) {
            Logger.logError(e);
        }
        super.onDestroy();
    }

    public void removePlayer() {
        if (playerFrag != null) {

            FragmentManager fm = getSupportFragmentManager();
            // Removing the fragment and then popping the back stack also drops the entry that
            // addFragment added.
            fm.beginTransaction().remove(playerFrag).commit();
            fm.popBackStack();
        }
    }

    public void removePlayerTwice() {
        if (playerFrag != null) {

            FragmentManager fm = getSupportFragmentManager();
            fm.beginTransaction().remove(playerFrag).commit();
            fm.popBackStack();
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        // The language is applied again so that strings follow the saved language after the
        // configuration change.
        loadLocale();
        Utils.changeLocale(language, getApplicationContext(),this);

        try {
            // getAdapter returns null until categories have loaded; the catch keeps that case from
            // breaking the configuration change.
            liveAllVideosRecycler.getAdapter().notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onPlayClicked(HomePageData data) {
        // Grid tiles always pass position 0.
        onPlayLive(0, data);
    }

    @Override
    public void onPlayLive(int favSelectedPosition, HomePageData source) {
        currentVideo = source;
        this.favSelectedPosition = favSelectedPosition;
        // The played video's id is saved as a string preference before playback starts.
        AppController.storeStringPreferences("video_id", String.valueOf(source.getId()));

        // Sets videoId and isFavourite for the new video; the queue dialog depends on this to tag
        // cast items with the right id.
        setFavouriteStatus(currentVideo);
        ArrayList<SubtitleList> subtitleList = new ArrayList<>();
        // Rotation is unlocked only when the system auto-rotate setting is on (value 1); otherwise
        // the portrait lock from onCreate stays.
        if (android.provider.Settings.System.getInt(getContentResolver(), android.provider.Settings.System.ACCELEROMETER_ROTATION, 0) == 1) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        }

        // Any earlier player is removed first, so only one is ever placed in the container.
        removePlayer();
        if (((AppController) getApplication()).isCastAvailable()) {
            // With a cast device present, the video is offered to the cast queue and no local
            // player is created.
            showQueuePopUp(source.getPosterImage(), source.getTitle(), source.getHlsPlaylistUrl());

        } else {
            // The live player gets the HLS URL, id, title, poster, description, an empty subtitle
            // list and the shared queue, and is added over the poster area.
            playerFrag = PlayerFragmentLive.newInstance(source.getHlsPlaylistUrl(), "com.google.android.exoplayer.demo.action.VIEW", source.getId(), source.getTitle(), source.getPosterImage(), "", false, source.getDescription(), "", subtitleList, true, queueItems, "", false, "", false, false, parentLayout);

            addFragment(playerFrag);

        }

    }


    @Override
    public void updateSeekPercent(int playerPosition) {

    }

    @Override
    public void onFailure(String body) {
        Logger.showShortMessage(getApplicationContext(), body);

    }

    @Override
    public void onResume() {
        super.onResume();
        loadLocale();
        // The language is applied again on each resume, so a change made on another screen takes
        // effect here.
        Utils.changeLocale(language, getApplicationContext(),this);


    }


    @Override
    public void onSelectCategory(int categoryId, String categorySlug, String categoryName) {
        categoryHeading.setVisibility(View.GONE);
        isFavClicked = false;
        emptyMessage.setVisibility(View.GONE);
        favoriteChannel.setTextColor(getResources().getColor(R.color.dark_white));
        liveVideosRecycler.setVisibility(View.GONE);
        liveAllVideosRecycler.setVisibility(View.GONE);
        // Id -1 is the "all channels" entry that onSuccess adds to the strip; it reloads the
        // all-channel rows from page 1.
        if (categoryId == -1) {
            currentPage = 1;
            mShimmer.setVisibility(View.VISIBLE);
            mShimmer.startShimmer();
            isLoading = true;
            livePresenter.getAllChannelVideos(LiveVideosFragment.this, currentPage);

        } else {
            currentPage = 1;
            currentPageCat = 1;
            isLoading = true;
            livePresenter.onLiveResult(LiveVideosFragment.this, categoryId, categorySlug, 1, false);
            // Id, name and slug are kept for the scroll listener and the see-all button.
            favCategoryId = categoryId;
            selectedCatName = categoryName;
            this.categorySlug = categorySlug;
            mShimmer.setVisibility(View.VISIBLE);
            mShimmer.startShimmer();
        }
    }

    @OnClick(R.id.retry_button)
    public void retryInternet() {
        // Repeats the two start-up requests from onCreate.
        noInternet.setVisibility(View.GONE);
        livePresenter.getAllLiveCategories(this);
        livePresenter.getBannerData(this);
    }

    /**
     * Slug of the selected category; the favourites paths set it to an empty string.
     */
    public String categorySlug;

    public void addFragment(Fragment fragment) {
        // The player replaces the transaction container and is added to the back stack, the entry
        // that removePlayer pops.
        getSupportFragmentManager().beginTransaction().replace(R.id.transaction, fragment, getResources().getString(R.string.fragment)).setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE).addToBackStack(null).commit();
    }

    @OnClick(R.id.play_button)
    public void onPlayButtonCicked() {
        // Plays currentVideo, which is the banner video until a tile or row is played.
        onPlayLive(0, currentVideo);
    }

    @Override
    public void onSuccess(boolean isSuccess, Response<UserResponse> result) {

        mShimmer.stopShimmer();
        mShimmer.setVisibility(View.GONE);
        User user = result.body().getUserDetails();
        // An "all channels" entry with id -1 is placed first in the strip; onSelectCategory treats
        // that id as the all-channel view.
        HomeCategory allHomeCategory = new HomeCategory();
        allHomeCategory.setTitle(getString(R.string.str_all_channel));
        allHomeCategory.setId(-1);
        homeCategories.add(allHomeCategory);
        homeCategories.addAll(user.getLiveCategories());
        liveCategoryAdapter = new LiveCategoryAdapter(this, homeCategories, this);
        mainVideoLayout = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        categoryRecycler.setLayoutManager(mainVideoLayout);
        categoryRecycler.setAdapter(liveCategoryAdapter);
        // The all-channel rows are requested only now, starting at currentPage, which is 1 on a
        // fresh screen.
        livePresenter.getAllChannelVideos(LiveVideosFragment.this, currentPage);
        liveVideosRecycler.setVisibility(View.GONE);
        liveAllVideosRecycler.setVisibility(View.VISIBLE);
        favoriteChannel.setVisibility(View.VISIBLE);
    }

    private void setPosterImage(HomePageData source) {
        // Also updates the favourite button for the banner video.
        setFavouriteStatus(source);
        Utils.glideLoadImage(this, source.getPosterImage(), posterImage);


    }

    private void loadLocale() {
        // Falls back to "en" when no language has been stored.
        language = AppController.getStringPreference("language", "en");

    }


    @OnClick(R.id.add_favorite_button)
    public void favouriteOrUnfavouriteVideos() {
        // The request covers videoId, the video shown through setFavouriteStatus; the reply flips
        // isFavourite.
        if (isFavourite == 0) {
            favouritePresenter.addToFavouriteApiRequest(LiveVideosFragment.this, videoId);

        } else {
            favouritePresenter.removeFromFavouriteApiRequest(LiveVideosFragment.this, videoId);

        }
    }

    @Override
    public void onAddToFavouriteSuccess(boolean isFavourite, Response<UserResponse> mUserResponse, int favouriteCount) throws IOException {
        // The server message is shown, and the button and currentVideo are updated to match the
        // new state.
        Logger.showShortMessage(LiveVideosFragment.this, mUserResponse.body().getMessage());
        btnAddToFav.setText(getString(R.string.remove_from_favourite));
        currentVideo.setIsFavourite(1);
        // While favourites are shown, page 1 is reloaded so the grid reflects the change.
        if (isFavClicked) {
            livePresenter.onLiveResult(LiveVideosFragment.this, -1, "", 1, true);
            currentPageCat = 1;
            selectedCatName = getString(R.string.favourite_channel);
            categorySlug = "";
            categoryHeading.setVisibility(View.GONE);
            liveVideosRecycler.setVisibility(View.GONE);
            mShimmer.setVisibility(View.VISIBLE);
            mShimmer.startShimmer();
            liveAllVideosRecycler.setVisibility(View.GONE);
        }
        // Flipped so that the next tap sends the opposite request.
        this.isFavourite = 1;

    }

    @Override
    public void onRemoveFromFavouriteSuccess(boolean isFavourite, Response<UserResponse> mUserResponse, int favouriteCount) throws IOException {
        Logger.showShortMessage(LiveVideosFragment.this, mUserResponse.body().getMessage());
        btnAddToFav.setText(getString(R.string.add_to_favourite));
        currentVideo.setIsFavourite(0);
        if (isFavClicked) {
            livePresenter.onLiveResult(LiveVideosFragment.this, -1, "", 1, true);
            currentPageCat = 1;
            selectedCatName = getString(R.string.favourite_channel);
            categorySlug = "";
            categoryHeading.setVisibility(View.GONE);
            liveVideosRecycler.setVisibility(View.GONE);
            mShimmer.setVisibility(View.VISIBLE);
            mShimmer.startShimmer();
            liveAllVideosRecycler.setVisibility(View.GONE);
        }
        this.isFavourite = 0;
    }

    public void setFavouriteStatus(HomePageData homePageData) {
        // Copies the video's favourite flag and id into the fields the favourite button and the
        // cast queue use.
        isFavourite = homePageData.getIsFavourite();
        videoId = homePageData.getId();
        btnAddToFav.setText(getString((isFavourite == 0) ? R.string.add_to_favourite : R.string.remove_from_favourite));
    }

    private boolean checkVideoAddedToQueue(List<MediaQueueItem> queueItems) {

        boolean isQueueAdded = false;
        // Items are matched by the TRACK_NUMBER metadata that showQueuePopUp sets to videoId; an
        // empty queue gives false.
        for (int q = 0; q < queueItems.size(); q++) {
            if (videoId == queueItems.get(q).getMedia().getMetadata().getInt("com.google.android.gms.cast.metadata.TRACK_NUMBER")) {
                isQueueAdded = true;
                break;
            }
        }
        return isQueueAdded;
    }

    /**
     * Shows a dialog for the video just chosen: play replaces the cast queue with it, and
     * add-to-queue appends it. Both refuse a video whose id is already queued.
     */
    public void showQueuePopUp(String poster_image, String title, String hlsPlaylistUrl) {
        Dialog d = new Dialog(LiveVideosFragment.this);
        d.setContentView(R.layout.dialog_add_queue);

        ImageView wp = (ImageView) d.findViewById(R.id.image_popup);
        TextView t = (TextView) d.findViewById(R.id.title);
        ImageView btnplay = (ImageView) d.findViewById(R.id.play);
        ImageView add_to_queue = (ImageView) d.findViewById(R.id.add_to_queue);
        btnplay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The poster area is updated to the chosen video before casting.
                Utils.glideLoadImage(LiveVideosFragment.this, poster_image, posterImage);
                String mediaUrl = hlsPlaylistUrl;

                // The selected route's name feeds the "Playing in" label and the receiver's play
                // text.
                mediaRouteName = mediaRouter.getSelectedRoute().getName();
                queueItems = ((AppController) getApplication()).getQueueItems();
                boolean isQueueAdded = checkVideoAddedToQueue(queueItems);
                if (!isQueueAdded) {
                    MediaMetadata movieMetadata = new MediaMetadata(MediaMetadata.MEDIA_TYPE_MOVIE);
                    movieMetadata.putString("com.google.android.gms.cast.metadata.TITLE", title);
                    // The video id is stored as the track number so checkVideoAddedToQueue can
                    // spot duplicates later.
                    movieMetadata.putInt("com.google.android.gms.cast.metadata.TRACK_NUMBER", videoId);
                    if (poster_image != null && !poster_image.isEmpty()) {
                        movieMetadata.addImage(new WebImage(Uri.parse(poster_image)));
                    } else {
                        // Without a poster the blank image string resource is used, so the
                        // metadata always has an image.
                        movieMetadata.addImage(new WebImage(Uri.parse(getString(R.string.blank_image_url))));

                    }
                    // The stream is sent as buffered HLS, with the MPEG playlist content type.
                    MediaInfo mediaInfo = new MediaInfo.Builder(mediaUrl).setStreamType(MediaInfo.STREAM_TYPE_BUFFERED).setContentType("application/x-mpegURL").setMetadata(movieMetadata).build();
                    MediaQueueItem mediaItem = new MediaQueueItem.Builder(mediaInfo).build();
                    MediaQueueItem[] items = new MediaQueueItem[]{mediaItem};
                    // Play replaces the queue. For example, queue [A, B] plus play C becomes [C],
                    // and only C is loaded.
                    queueItems.clear();
                    queueItems.add(mediaItem);
                    AppController.getIntegerPreferences("lastViewedVideoId", -1);
                    isMediaPlayed = true;

                    castPlayer.loadItems(items, 0, 0L, 2);

                    castAvailableLayout.setVisibility(View.VISIBLE);
                    routeName.setText("Playing in " + mediaRouteName);
                    playButton.setVisibility(View.GONE);
                } else {
                    Logger.showShortMessage(getApplicationContext(), getString(R.string.queue_message));
                }
                d.dismiss();
            }
        });

        add_to_queue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.glideLoadImage(LiveVideosFragment.this, poster_image, posterImage);
                String mediaUrl = hlsPlaylistUrl;
                mediaRouteName = mediaRouter.getSelectedRoute().getName();
                queueItems = ((AppController) getApplication()).getQueueItems();
                boolean isQueueAdded = checkVideoAddedToQueue(queueItems);
                if (!isQueueAdded) {
                    MediaMetadata movieMetadata = new MediaMetadata(MediaMetadata.MEDIA_TYPE_MOVIE);
                    movieMetadata.putString("com.google.android.gms.cast.metadata.TITLE", title);
                    movieMetadata.putInt("com.google.android.gms.cast.metadata.TRACK_NUMBER", videoId);
                    if (poster_image != null && !poster_image.isEmpty()) {
                        movieMetadata.addImage(new WebImage(Uri.parse(poster_image)));
                    } else {
                        movieMetadata.addImage(new WebImage(Uri.parse(getString(R.string.blank_image_url))));

                    }


                    MediaInfo mediaInfo = new MediaInfo.Builder(mediaUrl).setStreamType(MediaInfo.STREAM_TYPE_BUFFERED).setContentType("application/x-mpegURL").setMetadata(movieMetadata).build();
                    MediaQueueItem mediaItem = new MediaQueueItem.Builder(mediaInfo).build();
                    // With an empty queue the item is loaded as new media; otherwise it is
                    // appended to the running queue. For example, [A] plus C becomes [A, C].
                    if (queueItems.size() == 0) {
                        MediaQueueItem[] mediaQueueItems = new MediaQueueItem[]{mediaItem};

                        castPlayer.loadItems(mediaQueueItems, 0, 0L, 2);
                        castAvailableLayout.setVisibility(View.VISIBLE);
                        routeName.setText("Playing in " + mediaRouteName);
                        playButton.setVisibility(View.GONE);
                        queueItems.clear();

                    } else {
                        castPlayer.addItems(new MediaQueueItem[]{mediaItem});
                    }

                    // In both cases the shared list ends with the new item, matching what was sent
                    // to the cast player.
                    queueItems.add(mediaItem);
                    AppController.getIntegerPreferences("lastViewedVideoId", -1);
                    isMediaPlayed = true;
                    Logger.showShortMessage(getApplicationContext(), getString(R.string.queue_added));
                } else {
                    Logger.showShortMessage(getApplicationContext(), getString(R.string.queue_already));
                }

                d.dismiss();
            }
        });


        String thumUrl = null;
        // The dialog thumbnail uses the same blank-image fallback as the cast metadata.
        if (poster_image == null || poster_image.isEmpty()) {
            thumUrl = getString(R.string.blank_image_url);
        } else {
            thumUrl = poster_image;

        }
        Utils.glideLoadImage(this, thumUrl, wp);

        t.setText(title);
        d.show();


    }


}
