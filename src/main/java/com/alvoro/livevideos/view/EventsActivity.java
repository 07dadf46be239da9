/*
 * Shows a vertical list of live events fetched through LivePresenter. A shimmer placeholder runs
 * until the first answer, and an empty message appears when no events come back. onCreate applies
 * the saved language, binds the views and asks the presenter for the first page, which comes back
 * through the ILiveView callbacks. onSuccess builds a fresh list and adapter, and scrolling to the
 * last row pulls the next pages through onLoadMore and onSuccessLoadMore. isLoading keeps page
 * requests from overlapping and is cleared by onSuccessLoadMore and by each failure callback.
 */
package com.alvoro.livevideos.view;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.alvoro.R;
import com.alvoro.app.AppController;
import com.alvoro.app.Logger;
import com.alvoro.app.Utils;
import com.alvoro.livevideos.presenter.EventVideosAdapter;
import com.alvoro.livevideos.presenter.LivePresenter;
import com.alvoro.livevideos.presenter.LiveVideosAdapter;
import com.alvoro.model.HomePageData;
import com.alvoro.model.HomePageResponse;
import com.alvoro.model.User;
import com.alvoro.model.UserResponse;
import com.alvoro.views.LoadingProgressDialog;
import com.roughike.bottombar.BottomBar;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Locale;

import retrofit2.Response;


/**
 * Acts as its own LoadMoreListener, and the scroll listener set up in onCreate also calls
 * onLoadMore directly.
 */
public class EventsActivity extends AppCompatActivity implements ILiveView, LiveVideosAdapter.LoadMoreListener {

    @BindView(R.id.title_bar_back)
    public ImageView backIv;
    @BindView(R.id.rl_parent)
    public RelativeLayout parentLayout;
    @BindView(R.id.toolbar_title)
    public TextView toolbarTitle;
    @BindView(R.id.events_recycler)
    public RecyclerView liveVideosRecycler;
    @BindView(R.id.empty_message)
    public TextView emptyMessage;
    @BindView(R.id.no_internet_view)
    public View noInternet;
    @BindView(R.id.shimmer)
    public ShimmerFrameLayout mShimmer;

    public EventVideosAdapter liveVideosAdapter;

    public RecyclerView.LayoutManager mainVideoLayout;

    public static RelativeLayout toolbarLayout;
    public static BottomBar bottomBarLayout;


    public ArrayList<HomePageData> liveVideosList;
    public LoadingProgressDialog loadingProgressDialog;

    public LivePresenter livePresenter;

    /**
     * Holds the next page to request, not the last page received: each response sets it to its own
     * page plus one, so page 2 of 5 leaves currentPage 3 and lastPage 5.
     */
    public int currentPage = 1;
    /**
     * Stays 0 until the first response, so before then onLoadMore finds 1 greater than 0 and sends
     * nothing.
     */
    public int lastPage;
    public boolean isLoading;

    public String language = "";

    /**
     * Falls back to "en" when no language preference has been saved.
     */
    private void loadLocale() {
        language = AppController.getStringPreference("language", "en");
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadLocale();
        // Runs before setContentView, so any locale it applies is already in place when the layout
        // and title string are loaded.
        Utils.changeLocale(language, getApplicationContext(), EventsActivity.this);

        setContentView(R.layout.activity_events);

        // Every view field is null until this call, so nothing above it may touch them.
        ButterKnife.bind(this);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);

        toolbarTitle.setText(getString(R.string.is_cat_events));

        livePresenter = new LivePresenter(this);

        loadingProgressDialog = new LoadingProgressDialog(this, R.style.DialogThemeProgress, true);

        mShimmer.startShimmer();
        // The list created just below only serves scroll checks until the first answer, because
        // onSuccess replaces it.
        livePresenter.getLiveEvents(this);

        liveVideosList = new ArrayList<>();

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        // Vertical and not reversed, so the last adapter position is the bottom row that the
        // scroll check compares against.
        mainVideoLayout = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        liveVideosRecycler.setLayoutManager(mainVideoLayout);


        liveVideosRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {

                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {

                super.onScrolled(recyclerView, dx, dy);
                // The last loaded row fully shown asks for the next page, once at a time.
                if (!isLoading && ((LinearLayoutManager) mainVideoLayout).findLastCompletelyVisibleItemPosition() == liveVideosList.size() - 1) {
                    onLoadMore();
                }
            }
        });
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        // Applies the saved language again before the superclass handles the new configuration.
        loadLocale();
        Utils.changeLocale(language, getApplicationContext(), EventsActivity.this);

        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onDestroy() {
        // Taking the rows off the list stops their countdowns.
        liveVideosRecycler.setAdapter(null);
        super.onDestroy();
    }

    @OnClick(R.id.retry_button)
    public void retryInternet() {
        noInternet.setVisibility(View.GONE);
    }

    @Override
    public void onBackPressed() {
        // Also reached from the toolbar back icon through the binding's click listener.
        finish();
    }

    /**
     * Expects a body holding user details and an events page. It ignores isLoadMore and always
     * starts over from the returned page.
     */
    @Override
    public void onSuccess(boolean isLoadMore, Response<UserResponse> response) {
        UserResponse userDet = response.body();
        User userDetails = userDet.getUserDetails();

        mShimmer.stopShimmer();
        mShimmer.setVisibility(View.GONE);

        // A new list rather than a cleared one; onSuccessLoadMore later appends to this same
        // object before notifying the adapter built from it.
        liveVideosList = new ArrayList<>();
        liveVideosList.addAll(userDetails.getEventsLive().getData());
        // Example: first answer is page 1 of 3, so currentPage becomes 2 and lastPage 3.
        currentPage = userDetails.getEventsLive().getCurrentPage() + 1;
        lastPage = userDetails.getEventsLive().getLastPage();

        loadLocale();

        // Resources in the saved language, used for the empty message
        Configuration config = getResources().getConfiguration();
        config.locale = new Locale(language);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);

        Resources resources = new Resources(getAssets(), dm, config);


        // With no events, no adapter is created and only the localized message is shown.
        if (liveVideosList.isEmpty()) {
            liveVideosRecycler.setVisibility(View.GONE);
            emptyMessage.setVisibility(View.VISIBLE);
            emptyMessage.setText(resources.getString(R.string.no_events_have_been_schedule));
        } else {
            // The server time from the same response goes with the list, and the total count is
            // passed right after.
            liveVideosAdapter = new EventVideosAdapter(this, liveVideosList, userDetails.getServerTime());
            liveVideosAdapter.getTotalCount(userDetails.getEventsLive().getTotal());

            liveVideosRecycler.setAdapter(liveVideosAdapter);
            emptyMessage.setVisibility(View.GONE);
            liveVideosRecycler.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onSuccessBannerData(boolean isLoadMore, Response<UserResponse> response) {

    }

    @Override
    public void onSucessAllVideos(boolean isLoadMore, Response<UserResponse> response) {

    }

    @Override
    public void onSuccessGetVideo(boolean isLoadMore, Response<UserResponse> response) {

    }

    /**
     * Clears isLoading so a later scroll can ask for the page again, then reveals the no-internet
     * view that retryInternet hides.
     */
    @Override
    public void onInternetFailure(String errorMsg) {
        isLoading = false;
        loadingProgressDialog.dismiss();
        noInternet.setVisibility(View.VISIBLE);
    }

    @Override
    public void onApiFailure(String errorMsg) {
        isLoading = false;
        loadingProgressDialog.dismiss();
    }

    /**
     * Shows the message as a short toast and keeps any loaded rows on screen.
     */
    @Override
    public void onFailure(String errorMsg) {
        isLoading = false;
        Logger.showShortMessage(getApplicationContext(), errorMsg);
    }

    /**
     * Appends the new page and advances the counters. Example: page 2 of 3 makes currentPage 3;
     * after page 3 it becomes 4, which exceeds lastPage, so onLoadMore stops asking.
     */
    @Override
    public void onSuccessLoadMore(boolean isLoadMore, Response<UserResponse> response) throws IOException {
        HomePageResponse page = response.body().getUserDetails().getEventsLive();
        liveVideosList.addAll(page.getData());
        currentPage = page.getCurrentPage() + 1;
        lastPage = page.getLastPage();
        isLoading = false;
        liveVideosAdapter.notifyDataSetChanged();
    }

    @Override
    public void onLoadMore() {
        // Requests only while pages remain, which also holds off any request before the first
        // answer has set lastPage.
        if (currentPage <= lastPage) {
            // Set before the request so that scroll events arriving meanwhile do not send the same
            // page again.
            isLoading = true;
            livePresenter.onLiveLoadMore(this, currentPage);
        }

    }
}
