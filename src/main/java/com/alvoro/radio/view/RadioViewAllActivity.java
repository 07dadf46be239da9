/*
 * Shows a paged grid of live radio items for the category or favourites list described by the
 * intent extras id, slug, title and isFav. onCreate binds views, attaches a LiveRadioAdapter over
 * the recents list and asks RadioPresenter for page 1; results return through the IRadioView
 * callbacks, of which only onSuccessGetVideo and the failure callbacks act. Each success appends a
 * page and advances currentPage; page 2 is fetched straight after page 1, and later pages when the
 * last item is fully visible while scrolling. Failures hide the loaders and show an error or
 * no-internet view, and the retry methods reload from page 1.
 */
package com.alvoro.radio.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StyleRes;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alsavio.PlayerActivityRadio;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.alvoro.R;
import com.alvoro.app.Utils;
import com.alvoro.model.HomePageData;
import com.alvoro.model.HomePageResponse;
import com.alvoro.model.User;
import com.alvoro.model.UserResponse;
import com.alvoro.morevideodetails.presenter.MoreVideoPresenter;
import com.alvoro.radio.presenter.LiveRadioAdapter;
import com.alvoro.radio.presenter.RadioPresenter;
import com.alvoro.views.GridSpaceItemDecoration;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

public class RadioViewAllActivity extends AppCompatActivity implements IRadioView, LiveRadioAdapter.OnPlayClicked {
    @BindView(R.id.favourites_recycler)
    public RecyclerView favouriteRecycler;
    @BindView(R.id.toolbar_title)
    public TextView toolbarTitle;
    @BindView(R.id.no_internet_view)
    public View noInternet;

    @BindView(R.id.empty_layout)
    public View emptyView;
    @BindView(R.id.empty_message)
    public TextView emptyMessage;
    @BindView(R.id.progress_loader)
    public ProgressBar loaderFavourite;

    @BindView(R.id.error_message)
    public View errorMessage;
    @BindView(R.id.shimmer)
    public ShimmerFrameLayout mShimmer;
    /**
     * Next page to request, not the last one received; a response for page n sets it to n + 1.
     */
    public int currentPage = 1;
    /**
     * Gate for the scroll listener: true means it may send a request, and it is set false while a
     * scroll or second-page request is outstanding.
     */
    public boolean isLoading = true;

    @BindView(R.id.title_bar_back)
    public ImageView backIv;

    /**
     * Passed to favouritesAdapter; cleared and appended in place, followed by notifyDataSetChanged
     * on the adapter.
     */
    public List<HomePageData> recents;
    public LiveRadioAdapter favouritesAdapter;
    public MoreVideoPresenter moreVideoPresenter;
    public GridSpaceItemDecoration itemDecorator;
    public int spacingInPixels;
    /**
     * Starts at 0, so the scroll listener cannot load anything until a response has set it.
     */
    public int lastPage;
    public Activity currentActivity;
    public String strTitle;
    public int videoId;
    public boolean canScroll;
    public RadioPresenter livePresenter;


    /**
     * For request code 101 with RESULT_OK, reports RESULT_OK to this activity's own caller in
     * turn.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 101 && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The theme is set before super.onCreate and setContentView so the layout is inflated with
        // it.
        setAppTheme(R.style.AppThemeNoActionBar);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_view_all);
        // Must follow setContentView, since the bound ids are looked up in that layout.
        ButterKnife.bind(this);
        recents = new ArrayList<>();
        Intent intent = getIntent();
        strTitle = intent.getStringExtra("title");
        toolbarTitle.setText(strTitle);
        currentActivity = this;

        favouritesAdapter = new LiveRadioAdapter(this, recents, this);
        livePresenter = new RadioPresenter(this);
        // First request, for page 1 with an empty slug; missing id and isFav extras default to 0
        // and false.
        livePresenter.onLiveResult(this, intent.getIntExtra("id", 0), "", currentPage, intent.getBooleanExtra("isFav", false));
        // The same column count drives the layout manager and the spacing decoration, so gaps
        // match the columns.
        int mRows = Utils.setSpanCountRadio(this);
        GridLayoutManager mLayoutManager = new GridLayoutManager(this, mRows);
        spacingInPixels = getResources().getDimensionPixelSize(R.dimen.grid_layout_margin);
        itemDecorator = new GridSpaceItemDecoration(mRows, spacingInPixels, true, 0);
        favouriteRecycler.addItemDecoration(itemDecorator);
        favouriteRecycler.setLayoutManager(mLayoutManager);
        favouriteRecycler.setAdapter(favouritesAdapter);
        // Placeholder animation runs until the first response or a failure hides it.
        mShimmer.startShimmer();
        favouriteRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The cast holds because GridLayoutManager extends LinearLayoutManager.
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // Fires when the last loaded item is fully shown, e.g. position 19 with 20 items;
                // the currentPage <= lastPage check stops loading after the final page, e.g.
                // currentPage 4 against lastPage 3.
                if (layoutManager != null && layoutManager.findLastCompletelyVisibleItemPosition() == recents.size() - 1) {
                    // Clearing isLoading before the request stops further scroll events from
                    // sending more requests until onSuccessGetVideo or a failure sets it back.
                    if (currentPage <= lastPage && isLoading) {
                        isLoading = false;
                        loaderFavourite.setVisibility(View.VISIBLE);
                        // Later requests pass the slug extra from the intent.
                        livePresenter.onLiveResult(RadioViewAllActivity.this, intent.getIntExtra("id", 0), intent.getStringExtra("slug"), currentPage, intent.getBooleanExtra("isFav", false));
                    }
                }
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onSuccess(boolean isSuccess, Response<UserResponse> response) {

    }

    @Override
    public void onSuccessBannerData(boolean isSuccess, Response<UserResponse> response) {

    }

    @Override
    public void onSuccessGetVideo(boolean isSuccess, Response<UserResponse> response) {
        User userDetails = response.body().getUserDetails();
        HomePageResponse homePageResponse;
        // isFav picks which part of the user details holds this page.
        if(getIntent().getBooleanExtra("isFav", false)) {
            homePageResponse = userDetails.getFavRadioLive();
        } else {
            homePageResponse = userDetails.getCurrentLiveRadios();
        }

        mShimmer.stopShimmer();
        // Reopens the scroll gate, whether or not the request succeeded.
        isLoading = true;
        loaderFavourite.setVisibility(View.GONE);
        mShimmer.stopShimmer();
        mShimmer.setVisibility(View.GONE);
        // When isSuccess is false only the loaders are hidden; the list, empty and error views are
        // left as they were.
        if (isSuccess) {
            // Page 1 replaces whatever is listed; later pages are appended.
            if (currentPage == 1) {
                recents.clear();
            }
            // E.g. a response for page 1 sets currentPage to 2, which triggers the request below;
            // a response for page 2 sets it to 3, so that request runs only once.
            currentPage = (homePageResponse.getCurrentPage() + 1);
            lastPage = homePageResponse.getLastPage();
            int total = homePageResponse.getTotal();
            recents.addAll(homePageResponse.getData());
            // The empty view shows only when the combined list, not just this page, has no items.
            if (recents.isEmpty()) {
                emptyView.setVisibility(View.VISIBLE);
                favouriteRecycler.setVisibility(View.GONE);
            } else {
                emptyView.setVisibility(View.GONE);
                favouriteRecycler.setVisibility(View.VISIBLE);
                favouritesAdapter.getTotalCount(total);
                favouritesAdapter.notifyDataSetChanged();
                // Once the first page has arrived, page 2 is requested at once instead of waiting
                // for a scroll; marked as loading, so a scroll does not request it a second time.
                if (currentPage == 2) {
                    isLoading = false;
                    livePresenter.onLiveResult(this,getIntent().getIntExtra("id", 0), getIntent().getStringExtra("slug"), currentPage, getIntent().getBooleanExtra("isFav", false));
                }
            }
        }
    }

    @Override
    public void onSucessAllVideos(boolean isSuccess, Response<UserResponse> response) {

    }

    @Override
    public void onSuccessLoadMore(boolean isSuccess, Response<UserResponse> response) throws IOException {

    }

    @Override
    public void onDetailClick() {

    }

    @Override
    public void onFailure(String message) {
        // General and API failures are handled alike: loaders stop and the error view is shown.
        stopLoading();
        errorMessage.setVisibility(View.VISIBLE);
    }

    @Override
    public void onApiFailure(String message) {
        stopLoading();
        errorMessage.setVisibility(View.VISIBLE);
    }

    @Override
    public void onInternetFailure(String message) {
        // Shows the no-internet view instead of the error view; retryInternet, bound to
        // retry_button, hides it again.
        stopLoading();
        noInternet.setVisibility(View.VISIBLE);
    }

    /**
     * Sets isLoading back to true so the same currentPage can be requested again by scrolling, and
     * hides the spinner and shimmer.
     */
    private void stopLoading() {
        isLoading = true;
        loaderFavourite.setVisibility(View.GONE);
        mShimmer.stopShimmer();
        mShimmer.setVisibility(View.GONE);
    }

    public void setAppTheme(@StyleRes int appTheme) {
        setTheme(appTheme);
    }

    /**
     * Adapter callback for an item: opens the radio player with the item's stream URL, id, title,
     * image, description and favourite flag, marked as live.
     */
    @Override
    public void onPlayLive(int position, HomePageData pageData) {
        Intent intent = new Intent(this, PlayerActivityRadio.class);
        intent.putExtra("uri", pageData.getHlsPlaylistUrl());
        intent.putExtra("isLive", true);
        intent.putExtra("videoId", pageData.getId());
        intent.putExtra("videoTitle", pageData.getTitle());
        intent.putExtra("imageUrl", pageData.getThumbnailImage());
        intent.putExtra("videoDesc", pageData.getDescription());
        intent.putExtra("isFavourite", pageData.getIsFavourite());
        startActivity(intent);
    }

    /**
     * Restarts from page 1: the no-internet view is hidden and any listed items are cleared before
     * the request, so the response fills an empty list.
     */
    @OnClick(R.id.retry_button)
    public void retryInternet() {
        noInternet.setVisibility(View.GONE);
        currentPage = 1;
        if (!recents.isEmpty()) {
            recents.clear();
            favouritesAdapter.notifyDataSetChanged();
        }
            livePresenter.onLiveResult(this, getIntent().getIntExtra("id", 0), getIntent().getStringExtra("slug"), currentPage, getIntent().getBooleanExtra("isFav", false));
    }

    /**
     * Same restart from page 1 as retryInternet, but hides the error view instead.
     */
    @OnClick(R.id.button_retry)
    public void retryApi() {
        errorMessage.setVisibility(View.GONE);
        currentPage = 1;
        if (!recents.isEmpty()) {
            recents.clear();
            favouritesAdapter.notifyDataSetChanged();
        }
        livePresenter.onLiveResult(this, getIntent().getIntExtra("id", 0), getIntent().getStringExtra("slug"), currentPage, getIntent().getBooleanExtra("isFav", false));
    }

}
