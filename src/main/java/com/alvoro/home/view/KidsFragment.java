/*
 * Fragment that builds a kids home screen in two steps. onViewCreated sets up the recycler and
 * presenters, starts the shimmer and requests the banner result; onSuccessLoadBanner hands the
 * user to loadResponse, which rebuilds the row lists with up to two kids rows, installs a new
 * MainRecyclerAdapter and then requests the landing result. onSendToModel appends the landing
 * categories to the same lists it gave that adapter and refreshes it. Pull-to-refresh and both
 * retry buttons repeat the banner request, while onLoadMore and onPresenterSuccess fetch and
 * deliver later pages of a single row.
 */
package com.alvoro.home.view;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ContextThemeWrapper;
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
import com.alvoro.R;
import com.alvoro.app.AppController;
import com.alvoro.app.Logger;
import com.alvoro.app.Utils;
import com.alvoro.home.model.HomeBannerResponse;
import com.alvoro.home.model.HomeCategoryInfo;
import com.alvoro.home.presenter.HomePresenter;
import com.alvoro.home.presenter.HomeVideosAdapter;
import com.alvoro.home.presenter.IHomePresenter;
import com.alvoro.home.presenter.MainRecyclerAdapter;
import com.alvoro.interfaces.FavouriteVideo;
import com.alvoro.model.HomePageData;
import com.alvoro.model.HomePageResponse;
import com.alvoro.model.ResponseStatus;
import com.alvoro.model.User;
import com.alvoro.model.UserResponse;
import com.alvoro.model.VideoViewAllResponse;
import com.alvoro.morevideodetails.presenter.MoreVideoPresenter;
import com.alvoro.morevideodetails.view.IMoreVideoView;
import com.alvoro.navigationdrawer.view.MainActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

/*
KidsFragment shows the kids banner, new videos and web series, followed by the landing page categories.
 */
public class KidsFragment extends Fragment implements IHomeView, FavouriteVideo, IMoreVideoView, HomeVideosAdapter.LoadMoreListener {
    //Interface callback for passing the notification count to MainActivity.
    public interface HomeFragmentToMainActivity {
        void onGetNotificationCount(int count);
    }

    /**
     * Copied from HomeBannerResponse in failureCases; a 403 there logs the user out.
     */
    public int statusCode;
    public RecyclerView.LayoutManager mainVideoLayout;
    //Model Instance as user
    public User getUser;
    @BindView(R.id.main_recycler)
    public RecyclerView mainHomeRecycler;
    @BindView(R.id.no_internet_view)
    public View noInternetAvailable;
    @BindView(R.id.error_message)
    public View apiErrorMessage;
    @BindView(R.id.swipe_home)
    public SwipeRefreshLayout swipeHome;
    //ShimmerLayout decalarations for Network loading Animation
    @BindView(R.id.shimmer)
    public ShimmerFrameLayout mShimmer;
    @BindView(R.id.shimmered)
    public ShimmerFrameLayout mShimmered;
    @BindView(R.id.notify)
    public RelativeLayout notificationLayout;
    @BindView(R.id.img_profile)
    public ImageView profileImage;
    @BindView(R.id.toolbar_layout)
    public RelativeLayout toolbarLayout;

    /**
     * The status passed to the last loadResponse; anything other than "Success" (case-insensitive)
     * goes to failureCases.
     */
    public String status;
    public IHomePresenter homePresenter;
    public MoreVideoPresenter myFavouritesPresenter;
    /**
     * categoryTypes, homeCategoryModels, homeCategoryInfoList and homePageResponses are parallel:
     * index i in each describes the same row, so rows are always added to all four together.
     */
    public ArrayList<String> categoryTypes;
    public List<List> homeCategoryModels = new ArrayList<>();
    public List<HomeCategoryInfo> homeCategoryInfoList = new ArrayList<>();
    /**
     * adapter and adapterPosition record the row of the latest onLoadMore; onPresenterSuccess
     * delivers the page there, so a newer request overwrites an older one.
     */
    public HomeVideosAdapter adapter;
    public MainRecyclerAdapter recyclerViewAdapter;
    public List<HomePageResponse> homePageResponses;
    public int adapterPosition;
    /**
     * Set in onAttach and used in onSendToModel to read the subscribed-plan string resource.
     */
    public Activity activity;
    /**
     * On a "home_api" local broadcast, builds the screen from the values stored in
     * HomeBannerResponse if no user has been loaded yet.
     */
    public BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (getUser == null) {
                loadResponse(HomeBannerResponse.getUser(), HomeBannerResponse.getStatus());
            }
        }
    };

    /**
     * Refreshed from the "language" preference by loadLocale, with "en" as the default.
     */
    public String languageCode = "";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any failure during setup is printed, and the fragment continues without the hidden
        // action bar or the receiver.
        try {
            AppCompatActivity appCompatActivity = (AppCompatActivity) requireActivity();
            ActionBar actionBar = appCompatActivity.getSupportActionBar();
            if (actionBar != null) {
                actionBar.hide();
                actionBar.setShowHideAnimationEnabled(false);
            }

            // Registered in onCreate and unregistered in onDestroy, so the receiver stays active
            // while the view is destroyed and recreated.
            LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mMessageReceiver,
                    new IntentFilter("home_api"));
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            // Every branch inflates the same layout and binds it; only the theme differs, and the
            // catch falls back to the light theme so a failed theme check still returns a bound
            // view.
            if (Utils.isDarkThemeEnabled()) {
                ContextThemeWrapper contextThemeWrapper = new ContextThemeWrapper(getActivity(), R.style.AppThemeDark);
                LayoutInflater localInflater = inflater.cloneInContext(contextThemeWrapper);
                View view = localInflater.inflate(R.layout.home, container, false);
                ButterKnife.bind(this, view);
                return view;
            } else {
                ContextThemeWrapper contextThemeWrapper = new ContextThemeWrapper(getActivity(), R.style.AppTheme);
                LayoutInflater localInflater = inflater.cloneInContext(contextThemeWrapper);
                View view = localInflater.inflate(R.layout.home, container, false);
                ButterKnife.bind(this, view);
                return view;
            }
        } catch (Exception e) {
            ContextThemeWrapper contextThemeWrapper = new ContextThemeWrapper(getActivity(), R.style.AppTheme);
            LayoutInflater localInflater = inflater.cloneInContext(contextThemeWrapper);
            View view = localInflater.inflate(R.layout.home, container, false);
            ButterKnife.bind(this, view);
            e.printStackTrace();
            return view;
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        try {
            // The layout manager and both presenters are created before the first request, because
            // its callbacks use the recycler and homePresenter.
            mainVideoLayout = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
            mainHomeRecycler.setLayoutManager(mainVideoLayout);
            homePresenter = new HomePresenter(this);
            myFavouritesPresenter = new MoreVideoPresenter(this);

            swipeHome.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // Refreshing repeats the banner request; loadResponse clears the spinner with
                    // setRefreshing(false).
                    homePresenter.onGetBannerResult(getActivity(), true);
                }
            });
            Utils.profileUpdate(getActivity(), AppController.getStringPreference("profile_picture", ""), profileImage);
            profileImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Tapping the profile image switches the bottom navigation to the menu tab
                    // rather than navigating from here.
                    MainActivity.Companion.getBottomNavigationView().setSelectedItemId(R.id.nav_graph_menu);
                }
            });

            notificationLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Navigation.findNavController(view).navigate(R.id.action_my_notifications);
                }
            });
            // This shimmer is stopped and hidden by loadResponse or by either failure callback.
            mShimmer.startShimmer();
            homePresenter.onGetBannerResult(getActivity(), true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof Activity) {
            activity = (Activity) context;
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        // loadLocale runs first so that changeLocale applies the language currently stored in
        // preferences.
        loadLocale();
        Utils.changeLocale(languageCode, getContext(), getActivity());
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The locale is applied again on each resume, so a language changed on another screen
        // takes effect when the user comes back.
        loadLocale();
        Utils.changeLocale(languageCode, getContext(), getActivity());
    }

    private void loadLocale() {
        languageCode = AppController.getStringPreference("language", "en");
    }

    @Override
    public void onInternetFailure(String error) {
        //This method would be called only if any failure on internet connectivity occurs.
        mShimmer.stopShimmer();
        mShimmer.setVisibility(View.GONE);
        noInternetAvailable.setVisibility(View.VISIBLE);
    }

    @Override
    public void onApiFailure(String error, Response<UserResponse> response) {
        //This method would be called only if any failure on consuming API occurs.
        mShimmer.stopShimmer();
        mShimmer.setVisibility(View.GONE);
        apiErrorMessage.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.retry_button)
    public void retryInternet() {
        // The shimmer is shown again and the no-internet view hidden before the banner is
        // requested again; retryApi does the same but hides the API error view.
        mShimmer.setVisibility(View.VISIBLE);
        mShimmer.startShimmer();
        noInternetAvailable.setVisibility(View.GONE);
        homePresenter.onGetBannerResult(getActivity(), true);
    }

    @OnClick(R.id.button_retry)
    public void retryApi() {
        mShimmer.setVisibility(View.VISIBLE);
        mShimmer.startShimmer();
        apiErrorMessage.setVisibility(View.GONE);
        homePresenter.onGetBannerResult(getActivity(), true);
    }

    //Shows the matching error view for a failed response and logs out on 403.
    private void failureCases(String status) {
        // A null status shows no error view. "InternetFailure" (case-insensitive) shows the
        // offline view; any other status shows the API error.
        if (status != null) {
            if ("InternetFailure".equalsIgnoreCase(status))
                onInternetFailure(status);
            else {
                onApiFailure(status, null);
                // The code is read from HomeBannerResponse, not derived from the status string.
                statusCode = HomeBannerResponse.getStatusCode();
                if (statusCode == 403) {
                    Utils.logOut(getActivity());
                }
            }
        }
    }


    @Override
    public void favouriteOrUnfavouriteVideos(int position, boolean favouriteOrUnfavourite) {
        // The presenter reports the result through onFavouriteSuccess, which only shows the
        // message.
        homePresenter.addToFavouriteApiRequest(getActivity(), position, favouriteOrUnfavourite);
    }

    @Override
    public void onFavouriteSuccess(String message, boolean favouriteOrUnfavourite, int adapterPosition) {
        Logger.showShortMessage(getActivity(), message);
    }

    @Override
    public void onSendToModel(boolean success, UserResponse userResponse) {
        try {
            // The second shimmer, started when the banner arrived, is stopped once landing results
            // come back.
            mShimmered.stopShimmer();
            mShimmered.setVisibility(View.GONE);
            User user = userResponse.getUserDetails();
            List<HomePageResponse> responseList = user.getHomePageDataVideos();
            if (responseList != null) {
                // The landing categories are appended after the kids rows that loadResponse built.
                // A category with no data adds no row, so titles, types and videos stay in step.
                for (int position = 0; position < responseList.size(); position++) {
                    // A landing category needs a non-empty data list, while the kids rows in
                    // loadResponse are checked by total; for example, three categories with the
                    // second empty grow two kids rows to four rows.
                    if (user.getHomePageDataVideos().get(position).getData().size() >= 1) {
                        homePageResponses.add(user.getHomePageDataVideos().get(position));
                        categoryTypes.add(user.getHomePageDataVideos().get(position).getCategoryType());
                        homeCategoryModels.add(user.getHomePageDataVideos().get(position).getData());
                        // currentPage + 1 is stored as the next page to fetch: with server page 1
                        // and lastPage 3 the info holds 2, and onLoadMore requests page 2.
                        HomeCategoryInfo homeCategory = new HomeCategoryInfo(user.getHomePageDataVideos().get(position).getTotal(),
                                user.getHomePageDataVideos().get(position).getCurrentPage() + 1,
                                user.getHomePageDataVideos().get(position).getLastPage(),
                                user.getHomePageDataVideos().get(position).getCategoryName(), user.getHomePageDataVideos().get(position).getCategoryType());
                        homeCategoryInfoList.add(homeCategory);
                    }
                }
            }
            // The subscription is stored, and the adapter is notified with its timer cleared, only
            // inside this statistics branch.
            if (user.getStatistics() != null) {
                if (user.getStatistics().getSubscribedPlan() != null) {
                    String result = user.getStatistics().getSubscribedPlan().getName();
                    AppController.storeStringPreferences(activity.getString(R.string.subscribed_plan), result);
                    if (user.getStatistics().getSubscribedPlan() != null) {
                        AppController.storeIntegerPreference("is_subscribed", 1);
                    } else {
                        AppController.storeIntegerPreference("is_subscribed", 0);
                    }
                    // The "subscribed" broadcast is sent after the preferences are written, so
                    // receivers read the new plan.
                    LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(new Intent("subscribed"));
                }
                recyclerViewAdapter.notifyDataSetChanged();
                recyclerViewAdapter.clearTimer();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSpecialCategorySuccess(boolean success, UserResponse response) {

    }

    @Override
    public void onSuccessLoadWebSeries(boolean success, UserResponse response) {

    }

    @Override
    public void onSuccessLoadBanner(boolean success, UserResponse response) {
        try {
            // If anything here throws, for example a null response, MainActivity is started again
            // as long as the fragment is still attached.
            getUser = response.getUserDetails();
            mShimmered.setVisibility(View.VISIBLE);
            mShimmered.startShimmer();
            loadResponse(getUser, "Success");
        } catch (Exception e) {
            if (getActivity() != null) {
                Logger.logError(e);
                startActivity(new Intent(getActivity(), MainActivity.class));
            }
        }
    }

    @Override
    public void onFollowSuccess(String message, int position) {

    }

    @Override
    public void onUnFollowSuccess(String message, int position) {

    }

    @Override
    public void onDeleteFromContinueWatchingSuccess(ResponseStatus response) {

    }

    @Override
    public void onLoadMore(String categoryType, int currentPage, int adapterPosition, int lastPage, HomeVideosAdapter adapter) {
        this.adapterPosition = adapterPosition;
        this.adapter = adapter;
        // A page beyond the last one is not requested: with lastPage 3, a call for page 4 is
        // ignored.
        if (currentPage <= lastPage) {
            myFavouritesPresenter.onGetVideos(getActivity(), categoryType, currentPage);
        }
    }


    @Override
    public void onPresenterSuccess(Boolean success, Response<VideoViewAllResponse> response) throws IOException {
        // The fetched page is handed to the recycler adapter together with the row adapter and
        // position saved by onLoadMore.
        HomePageResponse videoResponse = response.body().getUserDetails();
        recyclerViewAdapter.setLoadMoreData(videoResponse, adapterPosition, adapter);
    }

    @Override
    public void onUnfollowSuccessPresenter(String message) throws IOException {

    }

    @Override
    public void onFollowSuccessPresenter(String message) throws IOException {

    }

    @Override
    public void onSplCatPresenterSuccess(boolean success, Response<UserResponse> response) {

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Shows the action bar again after onCreate hid it, so screens shown after this fragment
        // keep their bar.
        AppCompatActivity appCompatActivity = (AppCompatActivity) requireActivity();
        ActionBar actionBar = appCompatActivity.getSupportActionBar();
        if (actionBar != null) {
            actionBar.show();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Paired with the registration in onCreate.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mMessageReceiver);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Called from onSuccessLoadBanner with the fresh user and from the broadcast receiver with
     * HomeBannerResponse's stored values.
     */
    public void loadResponse(User user, String status) {
        try {
            //This method is responsible for loading Data from Model to UI,
            // after successful execution of the web service.
            mShimmer.stopShimmer();
            // The loading shimmer and the refresh spinner are cleared whether the load succeeded
            // or failed.
            mShimmer.setVisibility(View.GONE);
            swipeHome.setRefreshing(false);
            getUser = user;
            this.status = status;
            if (getUser != null && "Success".equalsIgnoreCase(status)) {
                // The shared row lists are cleared before rebuilding, so a refresh does not
                // duplicate rows; homePageResponses and categoryTypes are replaced with new lists
                // instead.
                homeCategoryModels.clear();
                homeCategoryInfoList.clear();
                if (null != recyclerViewAdapter) {
                    recyclerViewAdapter.clearData();
                    recyclerViewAdapter.notifyDataSetChanged();
                }
                homePageResponses = new ArrayList<>();
                categoryTypes = new ArrayList<>();
                // The banner data goes to the adapter on its own and is not one of the parallel
                // rows.
                List<HomePageData> homeBanner = getUser.getKidsBanner().getData();

                // The kids rows come first: new videos, then web series. A row, with its response,
                // type, model and info, is added only when its total is at least 1, so the
                // parallel lists hold 0 to 2 kids rows.
                if (getUser.getKidsNewVideos().getTotal() >= 1) {
                    homePageResponses.add(getUser.getKidsNewVideos());
                    categoryTypes.add(getUser.getKidsNewVideos().getCategoryType());
                    HomeCategoryInfo homeCategory = new HomeCategoryInfo(getUser.getKidsNewVideos().getTotal(),
                            getUser.getKidsNewVideos().getCurrentPage() + 1,
                            getUser.getKidsNewVideos().getLastPage(), getUser.getKidsNewVideos().getCategoryName(), getUser.getKidsNewVideos().getCategoryType());
                    homeCategoryInfoList.add(homeCategory);
                    homeCategoryModels.add(getUser.getKidsNewVideos().getData());
                }
                if (getUser.getKidsWebSeries().getTotal() >= 1) {
                    homePageResponses.add(getUser.getKidsWebSeries());
                    categoryTypes.add(getUser.getKidsWebSeries().getCategoryType());
                    HomeCategoryInfo homeCategory = new HomeCategoryInfo(getUser.getKidsWebSeries().getTotal(),
                            getUser.getKidsWebSeries().getCurrentPage() + 1,
                            getUser.getKidsWebSeries().getLastPage(), getUser.getKidsWebSeries().getCategoryName(), getUser.getKidsWebSeries().getCategoryType());
                    homeCategoryInfoList.add(homeCategory);
                    homeCategoryModels.add(getUser.getKidsWebSeries().getData());
                }

                // A new adapter is created on every successful load over the freshly built lists,
                // replacing the one cleared above.
                recyclerViewAdapter = new MainRecyclerAdapter(getActivity(), KidsFragment.this, homePageResponses, this, categoryTypes, this, null, homeBanner, homeCategoryModels, homeCategoryInfoList, true);
                mainHomeRecycler.setAdapter(recyclerViewAdapter);
                recyclerViewAdapter.notifyDataSetChanged();
                mShimmered.startShimmer();
                // The landing request is made last, so onSendToModel appends its categories after
                // the kids rows.
                homePresenter.onGetLandingResult(getActivity(), true);
            } else {
                failureCases(this.status);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
