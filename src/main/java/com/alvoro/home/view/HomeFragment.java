/*
 * Runs the home screen: a vertical list of video rows built up by a chain of presenter callbacks,
 * plus a header with two category tabs and a live tab. onViewCreated requests the banner. Its
 * success reaches loadResponse, which resets the row lists, creates MainRecyclerAdapter and
 * requests web series. That callback requests the landing sections (recent, then playlist), and
 * scrolling to the bottom later pages in special categories. Each row is appended to four
 * index-aligned lists the adapter reads, and load-more and remove requests record their adapter
 * and position in fields that the matching success callback reads back.
 */
package com.alvoro.home.view;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.alvoro.R;
import com.alvoro.app.AppController;
import com.alvoro.app.Constants;
import com.alvoro.app.Logger;
import com.alvoro.app.Utils;
import com.alvoro.categories.presenter.CategoriesPresenter;
import com.alvoro.categories.view.ICategoriesView;
import com.alvoro.home.model.HomeBannerResponse;
import com.alvoro.home.model.HomeCategoryInfo;
import com.alvoro.home.presenter.HomePresenter;
import com.alvoro.home.presenter.HomeVideosAdapter;
import com.alvoro.home.presenter.IHomePresenter;
import com.alvoro.home.presenter.MainRecyclerAdapter;
import com.alvoro.interfaces.FavouriteVideo;
import com.alvoro.livevideos.view.LiveVideosFragment;
import com.alvoro.model.CategoryModel;
import com.alvoro.model.HomeCategory;
import com.alvoro.model.HomePageData;
import com.alvoro.model.HomePageResponse;
import com.alvoro.model.ResponseStatus;
import com.alvoro.model.User;
import com.alvoro.model.UserResponse;
import com.alvoro.model.VideoViewAllResponse;
import com.alvoro.morevideodetails.presenter.MoreVideoPresenter;
import com.alvoro.morevideodetails.view.IMoreVideoView;
import com.alvoro.navigationdrawer.view.MainActivity;
import com.alvoro.views.LoadingProgressDialog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

/**
 * Displays the banners and video categories of the home screen.
 */
public class HomeFragment extends Fragment
        implements IHomeView,
        FavouriteVideo,
        IMoreVideoView,
        HomeVideosAdapter.LoadMoreListener, ICategoriesView, HomeVideosAdapter.RemoveFromContinueWatchingListener {
    @BindView(R.id.toolbar_layout)
    public RelativeLayout toolbarLayout;
    /**
     * Placeholder shimmer for the first banner load. loadResponse and the failure handlers hide
     * it, and the retry handlers show it again.
     */
    @BindView(R.id.shimmer)
    public ShimmerFrameLayout mShimmer;
    /**
     * Second shimmer, started once the first rows appear, while web series and landing sections
     * are still being fetched; onSuccessLoadWebSeries and onSendToModel stop and hide it.
     */
    @BindView(R.id.shimmered)
    public ShimmerFrameLayout mShimmered;
    @BindView(R.id.main_recycler)
    public RecyclerView mainHomeRecycler;
    @BindView(R.id.img_profile)
    public ImageView profileImage;
    /**
     * Shown by onInternetFailure and hidden again by retryInternet.
     */
    @BindView(R.id.no_internet_view)
    public View noInternetAvailable;
    @BindView(R.id.swipe_home)
    public SwipeRefreshLayout swipeHome;
    /**
     * Shown by onApiFailure and hidden again by retryApi.
     */
    @BindView(R.id.error_message)
    public View apiErrorMessage;
    @BindView(R.id.notify)
    public RelativeLayout notificationLayout;
    public RecyclerView.LayoutManager mainVideoLayout;
    /**
     * Made visible only by a successful loadResponse.
     */
    @BindView(R.id.category_header)
    public ConstraintLayout catgeoryHeader;
    /**
     * tvOne and tvTwo take the titles of the first two entries of categoryList, and their click
     * handlers read those same two entries.
     */
    @BindView(R.id.tv_one)
    public TextView tvOne;
    @BindView(R.id.tv_two)
    public TextView tvTwo;
    @BindView(R.id.tv_three)
    public TextView tvThree;
    /**
     * Parallel to categoryTypes, one entry per home section that has videos. Both lists are handed
     * to MainRecyclerAdapter, so later appends show only after notifyDataSetChanged.
     */
    public List<HomePageResponse> homePageResponses;
    /**
     * adapterOnRemovingItem is written by onRemoveClick and read by
     * onDeleteFromContinueWatchingSuccess; adapter is written by onLoadMore and read by
     * onPresenterSuccess, so each success is applied to whatever the latest request recorded.
     */
    public HomeVideosAdapter adapterOnRemovingItem,adapter;
    /**
     * adapterPosition is the row index from onLoadMore handed to setLoadMoreData;
     * adapterItemPosition is the item index from onRemoveClick handed to
     * notifyDeleteItemFromAdapter.
     */
    public int adapterPosition,adapterItemPosition;
    public ArrayList<String> categoryTypes;
    /**
     * The three presenters are null until onViewCreated assigns them, so no request can be made
     * before that point.
     */
    public IHomePresenter homePresenter;
    public MoreVideoPresenter myFavouritesPresenter;
    /**
     * Set by onSuccessLoadBanner and by loadResponse, even when the load failed; the broadcast
     * receiver acts only while it is null.
     */
    public User getUser;
    public MainRecyclerAdapter recyclerViewAdapter;
    public Activity activity;
    /**
     * Built in onCreate from the activity that onAttach stored.
     */
    public LoadingProgressDialog progressDialog;
    /**
     * status is the last value passed to loadResponse; statusCode is copied from
     * HomeBannerResponse in failureCases, where 403 logs the user out.
     */
    public String status;
    public int statusCode;
    /**
     * Created empty in onViewCreated and appended to by onSuccessPresenter.
     */
    public ArrayList<HomeCategory> categoryList;
    public CategoriesPresenter categoriesPresenter;
    public AppBarLayout appbarLayout;

    /**
     * Parallel to homeCategoryInfoList: index i here holds the video list for info i. A pair is
     * added only when a section's total is at least 1, as are homePageResponses and categoryTypes.
     */
    public List<List> homeCategoryModels = new ArrayList<>();
    public List<HomeCategoryInfo> homeCategoryInfoList = new ArrayList<>();
    /**
     * Loads the home data delivered with the "home_api" broadcast when none is loaded yet.
     */
    public BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // HomeBannerResponse supplies the user and status statically here, so a home already
            // loaded through the banner request is not rebuilt by a later broadcast.
            if (getUser == null) {
                loadResponse(HomeBannerResponse.getUser(),
                        HomeBannerResponse.getStatus());
            }
        }
    };

    public int currentScrollPosition = 0;
    /**
     * Gate for the bottom-of-list trigger: false while a special-category page is in flight or
     * after the last page, true when another page may be requested.
     */
    public boolean isSpecialCatLoading = true;
    /**
     * Next special-category page to request; starting it and categoryCount at 1 lets the first
     * scroll to the bottom request page 1.
     */
    public int splCurrentPage = 1;
    /**
     * Page count from the latest special-category response; the scroll listener requests only
     * pages from 1 to this value.
     */
    public int categoryCount = 1;

    //Notify Count
    public interface HomeFragmentToMainActivity {
        /**
         * Single callback that carries a notification count as an int.
         */
        void onGetNotificationCount(int i);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode,
                                 @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result 102 only refreshes the profile image from the stored preference. RESULT_OK
        // restarts banner loading. REFRESH_HOME_RESULT_CODE shows progress and resets paging
        // through reloadHome.
        if (requestCode == 101 && resultCode == 102) {
            Utils.profileUpdate(getActivity(),
                    AppController.getStringPreference("profile_picture", ""), profileImage);
        }
        if (requestCode == 101 && resultCode == Activity.RESULT_OK) {
            mShimmer.startShimmer();
            homePresenter.onGetBannerResult(getActivity(), false);
        }
        if (requestCode == 101 && resultCode == Constants.REFRESH_HOME_RESULT_CODE) {
            // The dialog is shown only while attached; hideProgress dismisses it once the banner
            // success or a failure arrives.
            if (progressDialog != null && isAdded()) {
                progressDialog.showProgress();
            }
            reloadHome();
        }

    }

    //Response failure cases

    private void failureCases(String status) {
        // A null status shows neither error view, though loadResponse has already hidden the
        // shimmer.
        if (status != null) {
            // Matched without regard to case, so "internetfailure" also shows the no-internet
            // view.
            if ("InternetFailure".equalsIgnoreCase(status)) {
                onInternetFailure(status);
            } else {
                onApiFailure(status, null);
                // The code comes from the static HomeBannerResponse, not from the status string
                // passed in.
                statusCode = HomeBannerResponse.getStatusCode();
                if (statusCode == 403) {
                    Utils.logOut(getActivity());
                }
            }
        }
    }

    @Override
    public void favouriteOrUnfavouriteVideos(int id, boolean isFavourite) {
        // The outcome returns through onFavouriteSuccess, which shows the server message.
        homePresenter.addToFavouriteApiRequest(getActivity(), id, isFavourite);
    }

    @OnClick(R.id.tv_three)
    public void gotoLive() {
        // Starts LiveVideosFragment through an Intent as a new screen, not as a navigation
        // destination.
        startActivity(new Intent(getActivity(), LiveVideosFragment.class));
    }


    @OnClick(R.id.tv_one)
    public void gotoCategoryOne() {
        // Needs categoryList to hold at least one entry, which only onSuccessPresenter adds.
        Bundle bundle = new Bundle();
        bundle.putString("type", String.valueOf(categoryList.get(0).getId()));
        bundle.putString("slug", String.valueOf(categoryList.get(0).getSlug()));
        bundle.putString("title", categoryList.get(0).getTitle());
        // Example: getIsWebSeries 1 navigates to action_webseries with type, slug and title only;
        // 0 also puts isWebSeries "0" and navigates to action_movies.
        if (categoryList.get(0).getIsWebSeries() == 1) {
            Navigation.findNavController(getView()).navigate(R.id.action_webseries, bundle);
        } else {
            bundle.putString("isWebSeries", String.valueOf(categoryList.get(0).getIsWebSeries()));
            Navigation.findNavController(getView()).navigate(R.id.action_movies, bundle);
        }
    }

    @OnClick(R.id.tv_two)
    public void gotoCategoryTwo() {
        // Same routing as gotoCategoryOne, but for the second entry, so categoryList needs at
        // least two entries.
        Bundle bundle = new Bundle();
        bundle.putString("type", String.valueOf(categoryList.get(1).getId()));
        bundle.putString("title", categoryList.get(1).getTitle());
        bundle.putString("slug", String.valueOf(categoryList.get(1).getSlug()));
        if (categoryList.get(1).getIsWebSeries() == 1) {
            Navigation.findNavController(getView()).navigate(R.id.action_webseries, bundle);
        } else {
            bundle.putString("isWebSeries", String.valueOf(categoryList.get(1).getIsWebSeries()));
            Navigation.findNavController(getView()).navigate(R.id.action_movies, bundle);
        }
    }


    /**
     * Reload Home Data's
     */
    public void reloadHome() {
        // Resets special-category paging to page 1 so the rebuilt list requests those pages again.
        // The adapter exists only once loadResponse has created it.
        mShimmer.startShimmer();
        mainHomeRecycler.scrollTo(0, 0);
        if (recyclerViewAdapter != null) {
            // Clears the old adapter's timer before the list is rebuilt; the new rows come back
            // through onSuccessLoadBanner and loadResponse, which replace the adapter.
            recyclerViewAdapter.clearTimer();
        }
        isSpecialCatLoading = true;
        splCurrentPage = 1;
        categoryCount = 1;
        homePresenter.onGetBannerResult(getActivity(), false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Paging fields are reset here as in reloadHome, so a recreated view starts special
        // categories again from page 1.
        if (recyclerViewAdapter != null) {
            recyclerViewAdapter.clearTimer();
        }
        currentScrollPosition = 0;
        isSpecialCatLoading = true;
        splCurrentPage = 1;
        categoryCount = 1;
    }

    /**
     * Load Response To UI.
     */
    public void loadResponse(User getUser, String status) {
        // The shimmer and the pull-to-refresh spinner stop on both success and failure.
        mShimmer.stopShimmer();
        mShimmer.setVisibility(View.GONE);
        swipeHome.setRefreshing(false);
        // Stored before the status check, so a failed load still overwrites the previous user and
        // status.
        this.getUser = getUser;
        this.status = status;
        if (getUser != null && "Success".equalsIgnoreCase(status)) {
            // Two lists are cleared in place and two are replaced with new objects; the old
            // adapter is cleared and notified first so it drops rows before the new adapter takes
            // over.
            homeCategoryModels.clear();
            homeCategoryInfoList.clear();
            if (recyclerViewAdapter != null) {
                recyclerViewAdapter.clearData();
                recyclerViewAdapter.notifyDataSetChanged();
            }
            homePageResponses = new ArrayList<>();
            categoryTypes = new ArrayList<>();
            List<HomePageData> data = this.getUser.getBanner().getData();
            // New videos form the first row. HomeCategoryInfo stores the next page, so a response
            // on page 1 of 3 records 2 and 3.
            if (this.getUser.getNewVideos().getTotal() >= 1) {
                homePageResponses.add(this.getUser.getNewVideos());
                categoryTypes.add(this.getUser.getNewVideos().getCategoryType());
                HomeCategoryInfo homeCategoryInfo = new HomeCategoryInfo(
                        this.getUser.getNewVideos().getTotal(),
                        this.getUser.getNewVideos().getCurrentPage() + 1,
                        this.getUser.getNewVideos().getLastPage(),
                        this.getUser.getNewVideos().getCategoryName(),
                        this.getUser.getNewVideos().getCategoryType());

                homeCategoryInfoList.add(homeCategoryInfo);
                homeCategoryModels.add(this.getUser.getNewVideos().getData());
            }
            /**
             * Recycler View Initialization.
             */
            recyclerViewAdapter = new MainRecyclerAdapter(getActivity(),
                    this, homePageResponses,
                    this,
                    categoryTypes,
                    this,
                    this,
                    data,
                    homeCategoryModels, homeCategoryInfoList,
                    false);
            mainHomeRecycler.setAdapter(recyclerViewAdapter);
            mainHomeRecycler.setHasFixedSize(true);
            recyclerViewAdapter.notifyDataSetChanged();
            catgeoryHeader.setVisibility(View.VISIBLE);
            mShimmered.startShimmer();
            // Next link in the chain: the web-series response arrives in onSuccessLoadWebSeries.
            homePresenter.onGetWebSeriesResult(getActivity(), false);
        } else {
            failureCases(this.status);
        }
    }

    /**
     * Hide Loading Progress while API success or failure.
     */
    public void hideProgress() {
        // Dismisses only while attached.
        if ((progressDialog != null && isAdded())) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requireActivity throws if the fragment is not attached; the host's action bar is hidden
        // because the home layout has its own toolbar.
        ActionBar supportActionBar = ((AppCompatActivity) requireActivity()).getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.hide();
            supportActionBar.setShowHideAnimationEnabled(false);
        }
        // Registered here and unregistered in onDestroy, so the receiver outlives view recreation
        // but not the fragment.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(
                mMessageReceiver, new IntentFilter("home_api"));
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // activity was set by onAttach, which runs before onCreate.
        progressDialog = new LoadingProgressDialog(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        LayoutInflater requestedInflater;
        // Inflating through a cloned inflater applies the wrapped AppThemeNoActionBar theme to the
        // home layout without changing the host activity's theme.
        if (Utils.isDarkThemeEnabled()) {
            ContextThemeWrapper contextThemeWrapper = new ContextThemeWrapper(
                    getActivity(),
                    R.style.AppThemeNoActionBar);
            requestedInflater = inflater.cloneInContext(contextThemeWrapper);
        } else {
            ContextThemeWrapper contextThemeWrapper = new ContextThemeWrapper(
                    getActivity(),
                    R.style.AppThemeNoActionBar);
            requestedInflater = inflater.cloneInContext(contextThemeWrapper);
        }
        View v = requestedInflater.inflate(R.layout.home, container, false);
        // Binds the @BindView fields and @OnClick handlers to this view; none of them work before
        // this line.
        ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mMessageReceiver);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @OnClick(R.id.retry_api)
    public void retryApi() {
        // Unlike reloadHome, retry leaves the special-category paging fields as they are and only
        // restarts the banner request.
        mShimmer.setVisibility(View.VISIBLE);
        mShimmer.startShimmer();
        apiErrorMessage.setVisibility(View.GONE);
        homePresenter.onGetBannerResult(getActivity(), false);
    }

    @OnClick(R.id.retry)
    public void retryInternet() {
        // Same as retryApi, but hides the no-internet view instead of the API error view.
        mShimmer.setVisibility(View.VISIBLE);
        mShimmer.startShimmer();
        noInternetAvailable.setVisibility(View.GONE);
        homePresenter.onGetBannerResult(getActivity(), false);
    }


    /**
     * Sets up the views, listeners and presenters and starts loading the home data.
     *
     * @param view               Home
     * @param savedInstanceState saved state
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        appbarLayout = view.findViewById(R.id.app_bar);
        appbarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Offset 0 means the app bar is fully expanded: it stays transparent there and
                // takes header_bg once scrolled.
                if (verticalOffset == 0) {
                    HomeFragment.this.appbarLayout.setBackgroundColor(getResources().getColor(android.R.color.transparent));
                } else {
                    HomeFragment.this.appbarLayout.setBackgroundColor(getResources().getColor(R.color.header_bg));
                }
            }
        });

        mainHomeRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // canScrollVertically(1) is false only when the list cannot scroll further down,
                // that is, at the bottom.
                if (!recyclerView.canScrollVertically(1)) {
                    if (newState == RecyclerView.SCROLL_STATE_IDLE && isSpecialCatLoading) {
                        // Trace: count 3 gives requests for pages 1, 2 and 3, each on a later
                        // bottom scroll, and after page 3 the gate stays false. The flag is
                        // cleared before the request so repeated idle events cannot send the same
                        // page twice.
                        if (splCurrentPage >= 1 && splCurrentPage <= categoryCount) {
                            isSpecialCatLoading = false;
                            homePresenter.onGetSpecialCategory(getActivity(),
                                    splCurrentPage);
                        }
                    }
                }
            }
        });


        // Created before getCategoryDetails is called below, so onSuccessPresenter has a list to
        // append to.
        categoryList = new ArrayList<>();
        //Main Recycler Layout
        mainVideoLayout = new LinearLayoutManager(getActivity(),
                LinearLayoutManager.VERTICAL,
                false);
        mainHomeRecycler.setLayoutManager(mainVideoLayout);

        //Home Presenter
        homePresenter = new HomePresenter(this);
        categoriesPresenter = new CategoriesPresenter(this);
        myFavouritesPresenter = new MoreVideoPresenter(this);

        //Pull Down To Refresh Page
        swipeHome.setOnRefreshListener(() -> reloadHome());

        //Main User profile load
        Utils.profileUpdate(getActivity(), AppController.getStringPreference("profile_picture", ""), profileImage);

        //User Profile
        profileImage.setOnClickListener(v ->
                MainActivity.Companion.getBottomNavigationView()
                        .setSelectedItemId(R.id.nav_graph_menu)
        );

        notificationLayout.setOnClickListener(view1 -> {
            Navigation.findNavController(view1).navigate(R.id.action_my_notifications);
        });

        // Two independent requests: the banner chain fills the rows, and category page 1 fills the
        // header tabs through onSuccessPresenter.
        mShimmer.startShimmer();
        homePresenter.onGetBannerResult(getActivity(), false);
        categoriesPresenter.getCategoryDetails(getActivity(), 1);
    }

    @Override
    public void onApiFailure(String message) {
    }

    @Override
    public void onApiFailure(String message, Response<UserResponse> response) {
        // Shows the error view with a retry button; the response argument is not read.
        hideProgress();
        mShimmer.stopShimmer();
        mShimmer.setVisibility(View.GONE);
        apiErrorMessage.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Only Activity contexts are stored; activity is later used for the progress dialog and
        // the live label.
        if (context instanceof Activity) {
            this.activity = (Activity) context;
        }
    }

    /**
     * Method to load banner list for Home
     *
     * @param response response the response got from server.
     */
    @Override
    public void onSuccessLoadBanner(boolean isSuccess, UserResponse response) {

        // A null response or missing details throws inside this block, which is caught below.
        try {
            getUser = response.getUserDetails();
            mShimmered.setVisibility(View.VISIBLE);
            mShimmered.startShimmer();
            hideProgress();
            loadResponse(getUser, "Success");
        } catch (Exception e) {
            // When attached, the error is logged and MainActivity is started again; when detached,
            // the method just returns.
            if (getActivity() != null) {
                Logger.logError(e);
                startActivity(new Intent(getActivity(), MainActivity.class));
                return;
            }
            return;
        }
    }

    @Override
    public void onSuccessLoadWebSeries(boolean isSuccess, UserResponse response) {
        // Stops the second shimmer before the web-series row is appended.
        mShimmered.stopShimmer();
        mShimmered.setVisibility(View.GONE);
        User user = response.getUserDetails();
        // The web-series section is a row only when it has at least one item, so titles, types
        // and videos stay at the same index.
        if (user.getAllWebSeriesHomePage().getTotal() >= 1) {
            homePageResponses.add(user.getAllWebSeriesHomePage());
            categoryTypes.add("web-series");
            HomeCategoryInfo homeCategoryInfo = new HomeCategoryInfo(
                    user.getAllWebSeriesHomePage().getTotal(),
                    user.getAllWebSeriesHomePage().getCurrentPage() + 1,
                    user.getAllWebSeriesHomePage().getLastPage(),
                    user.getAllWebSeriesHomePage().getCategoryName(),
                    "web-series");

            homeCategoryInfoList.add(homeCategoryInfo);
            homeCategoryModels.add(user.getAllWebSeriesHomePage().getData());
        }
        // The adapter from loadResponse is assumed to exist here, since this callback follows its
        // creation.
        recyclerViewAdapter.notifyDataSetChanged();
        // Next link in the chain: the landing response arrives in onSendToModel.
        homePresenter.onGetLandingResult(getActivity(), false);
    }

    @Override
    public void onSendToModel(boolean isSuccess, UserResponse response) {
        // Last link of the chain started by loadResponse.
        mShimmered.stopShimmer();
        mShimmered.setVisibility(View.GONE);
        User user = response.getUserDetails();
        // Each section is a row only when it has items, so titles, types and videos stay at the
        // same index. The section order is recent, then playlist.
        if (user.getRecent().getTotal() >= 1) {
            homePageResponses.add(user.getRecent());
            categoryTypes.add(user.getRecent().getCategoryType());
            HomeCategoryInfo homeCategoryInfo = new HomeCategoryInfo(
                    user.getRecent().getTotal(),
                    user.getRecent().getCurrentPage() + 1,
                    user.getRecent().getLastPage(),
                    user.getRecent().getCategoryName(),
                    user.getRecent().getCategoryType());

            homeCategoryInfoList.add(homeCategoryInfo);
            homeCategoryModels.add(user.getRecent().getData());
        }

        if (user.getHomePlaylist().getTotal() >= 1) {
            homePageResponses.add(user.getHomePlaylist());
            categoryTypes.add(user.getHomePlaylist().getCategoryType());
            HomeCategoryInfo homeCategoryInfo = new HomeCategoryInfo(
                    user.getHomePlaylist().getTotal(),
                    user.getHomePlaylist().getCurrentPage() + 1,
                    user.getHomePlaylist().getLastPage(),
                    user.getHomePlaylist().getCategoryName(),
                    user.getHomePlaylist().getCategoryType());

            homeCategoryInfoList.add(homeCategoryInfo);
            homeCategoryModels.add(user.getHomePlaylist().getData());
        }

        recyclerViewAdapter.notifyDataSetChanged();
        // The adapter timer is cleared after the landing rows are added.
        recyclerViewAdapter.clearTimer();
    }

    @Override
    public void onSpecialCategorySuccess(boolean isSuccess, UserResponse response) {

        User user = response.getUserDetails();
        // Trace: count 2 with splCurrentPage 1 gives page 2 and reopens the gate; a later response
        // with count 2 and page 2 closes it for good.
        categoryCount = user.getSplCatgeoryCount();
        if (splCurrentPage < categoryCount) {
            splCurrentPage++;
            isSpecialCatLoading = true;
        } else {
            isSpecialCatLoading = false;
        }
        List<HomePageResponse> getSpecialCategories = user.getSplCategoryHomePage();
        // A null list adds no rows and skips the notify, but the paging update above still
        // applies.
        if (getSpecialCategories != null) {
            for (int i = 0; i < getSpecialCategories.size(); i++) {
                if (user.getSplCategoryHomePage().get(i).getTotal() >= 1) {
                    homePageResponses.add(user.getSplCategoryHomePage().get(i));
                    categoryTypes.add("special-category");
                    HomeCategoryInfo homeCategoryInfo = new HomeCategoryInfo(
                            user.getSplCategoryHomePage().get(i).getTotal(),
                            user.getSplCategoryHomePage().get(i).getCurrentPage() + 1,
                            user.getSplCategoryHomePage().get(i).getLastPage(),
                            user.getSplCategoryHomePage().get(i).getCategoryName(),
                            "special-category");

                    homeCategoryInfoList.add(homeCategoryInfo);
                    homeCategoryModels.add(user.getSplCategoryHomePage().get(i).getData());
                }
            }
            // A single notify covers every row appended in this loop.
            recyclerViewAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onSplCatPresenterSuccess(boolean isSuccess, Response<UserResponse> response) {

    }

    @Override
    public void onSuccessPresenter(boolean isSuccess, Response<UserResponse> response) throws IOException {
        // Appends rather than replaces, so a second call adds more entries while the tabs keep
        // reading indexes 0 and 1.
        CategoryModel categoryModel = response.body().getUserDetails().getCategoryModel();
        categoryList.addAll(categoryModel.getData());
        // Needs at least two categories from the response.
        tvOne.setText(categoryList.get(0).getTitle());
        tvTwo.setText(categoryList.get(1).getTitle());
        // The third tab always shows the live label from resources.
        tvThree.setText(activity.getString(R.string.live));

    }

    @Override
    public void onFollowSuccess(String message, int UserID) {

    }

    @Override
    public void onUnFollowSuccess(String message, int UserID) {

    }

    @Override
    public void onFollowSuccessPresenter(String message) throws IOException {

    }

    @Override
    public void onUnfollowSuccessPresenter(String message) throws IOException {

    }

    @Override
    public void onInternetFailure(String message) {
        // Mirrors onApiFailure, but shows the no-internet view, which retryInternet hides again.
        mShimmer.stopShimmer();
        hideProgress();
        mShimmer.setVisibility(View.GONE);
        noInternetAvailable.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPresenterSuccess(Boolean aBoolean, Response<VideoViewAllResponse> response) throws IOException {
        // The page is merged into the row recorded by the most recent onLoadMore, through the
        // adapter it recorded.
        HomePageResponse user = response.body().getUserDetails();
        recyclerViewAdapter.setLoadMoreData(user, adapterPosition, adapter);

    }

    @Override
    public void onFavouriteSuccess(String message, boolean isFavourite, int videoId) {
        // Shows the server message as a short toast; no local list is changed here.
        Logger.showShortMessage(getActivity(), message);

    }

    @Override
    public void onLoadMore(String type, int currentPosition, int position, int lastPage, HomeVideosAdapter adapterPresenter) {
        // Recorded before the request so onPresenterSuccess knows which row and adapter receive
        // the page.
        adapterPosition = position;
        adapter = adapterPresenter;
        // Example: currentPosition 5 with lastPage 4 sends no request, so paging within a row
        // stops after its last page.
        if (currentPosition <= lastPage) {
            myFavouritesPresenter.onGetVideos(getActivity(), type, currentPosition);
        }

    }

    @Override
    public void onDeleteFromContinueWatchingSuccess(ResponseStatus responseStatus) {

        // Shows the server message, then removes the item recorded by onRemoveClick from that
        // row's adapter.
        Toast.makeText(getActivity(), responseStatus.getMessage(), Toast.LENGTH_LONG).show();
        adapterOnRemovingItem.notifyDeleteItemFromAdapter(adapterItemPosition);
    }

    @Override
    public void onRemoveClick(int position, int id, HomeVideosAdapter adapter) {
        // Recorded before the request, because the success callback receives only the response
        // status.
        adapterOnRemovingItem = adapter;
        adapterItemPosition = position;
        homePresenter.onDeleteFromContinueWatching(getActivity(), id);
    }

}
