/*
 * Shows a paged grid of videos for one special category, whose id and title come from the
 * launching intent. onCreate sets up the grid and asks MoreVideoPresenter for page 1. The
 * presenter answers through onSplCatPresenterSuccess, which appends the page to recents and
 * records the next page and the last page. A scroll listener asks for the next page when the last
 * item comes fully into view, and isLoading keeps one page request in flight at a time. Both retry
 * handlers restart from page 1.
 */
package com.alvoro.home.view;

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

import com.facebook.shimmer.ShimmerFrameLayout;
import com.alvoro.R;
import com.alvoro.app.Utils;
import com.alvoro.home.presenter.ViewAllVideosAdapter;
import com.alvoro.model.HomePageData;
import com.alvoro.model.HomePageResponse;
import com.alvoro.model.ResponseStatus;
import com.alvoro.model.UserResponse;
import com.alvoro.model.VideoViewAllResponse;
import com.alvoro.morevideodetails.presenter.MoreVideoPresenter;
import com.alvoro.morevideodetails.view.IMoreVideoView;
import com.alvoro.views.GridSpaceItemDecoration;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

public class SpecialCategoryViewAllActivity extends AppCompatActivity implements
        IMoreVideoView, ViewAllVideosAdapter.LoadMoreListener {
    public String strTitle;
    @BindView(R.id.toolbar_title)
    public TextView toolbarTitle;
    @BindView(R.id.favourites_recycler)
    public RecyclerView favouriteRecycler;
    @BindView(R.id.no_internet_view)
    public View noInternet;
    @BindView(R.id.title_bar_back)
    public ImageView backIv;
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
     * Handed to the adapter at creation; it is only ever cleared or appended to here, and each
     * change is followed by notifyDataSetChanged.
     */
    public List<HomePageData> recents;
    public ViewAllVideosAdapter favouritesAdapter;
    /**
     * The next page to request: 1 at start and after a retry, then the server's current page plus
     * one.
     */
    public int currentPage = 1;
    /**
     * True while no page request is pending; the scroll listener sets it false before a request
     * and each success callback sets it true again.
     */
    public boolean isLoading = true;
    /**
     * Stays 0 until the first response, so no scroll-triggered request can fire before page 1
     * arrives, because currentPage 1 exceeds it.
     */
    public int lastPage;
    public String categoryId;

    public boolean canScroll;
    public MoreVideoPresenter moreVideoPresenter;
    public int videoId;
    public Activity hostActivity;
    public GridSpaceItemDecoration itemDecorator;
    public int spacingInPixels;

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A RESULT_OK from request 101 is passed back to this activity's caller as RESULT_OK.
        if (requestCode == 101 && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The theme is set before super.onCreate so it applies when the window and content view
        // are created.
        setAppTheme(R.style.AppThemeNoActionBar);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_view_all);
        ButterKnife.bind(this);
        recents = new ArrayList<>();
        strTitle = getIntent().getStringExtra("title");
        toolbarTitle.setText(strTitle);
        hostActivity = this;
        favouritesAdapter = new ViewAllVideosAdapter(getApplicationContext(), this, recents, "", this, null,false);
        int spanCount = Utils.setSpanCount(this);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, spanCount);
        spacingInPixels = getResources().getDimensionPixelSize(R.dimen.grid_layout_margin);
        itemDecorator = new GridSpaceItemDecoration(spanCount, spacingInPixels, true, 0);
        favouriteRecycler.addItemDecoration(itemDecorator);
        favouriteRecycler.setLayoutManager(gridLayoutManager);
        favouriteRecycler.setAdapter(favouritesAdapter);
        categoryId = getIntent().getStringExtra("category_id");
        moreVideoPresenter = new MoreVideoPresenter(this);
        // First page request; the shimmer placeholder runs until the response arrives.
        moreVideoPresenter.onGetSpecialCategoryVideos(this, categoryId, currentPage);
        mShimmer.startShimmer();
        favouriteRecycler.addOnScrollListener(onScrollListener);

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @OnClick(R.id.button_retry)
    public void retryApi() {
        errorMessage.setVisibility(View.GONE);
        // Resetting to page 1 makes the next success callback clear recents and start over.
        currentPage = 1;
        if (!recents.isEmpty()) {
            recents.clear();
            favouritesAdapter.notifyDataSetChanged();
        }
        moreVideoPresenter.onGetSpecialCategoryVideos(this, categoryId, currentPage);
    }

    @OnClick(R.id.retry_button)
    public void retryInternet() {
        noInternet.setVisibility(View.GONE);
        currentPage = 1;
        if (!recents.isEmpty()) {
            recents.clear();
            favouritesAdapter.notifyDataSetChanged();
        }
        // Same restart as retryApi, with the category id read again from the intent.
        moreVideoPresenter.onGetSpecialCategoryVideos(this, getIntent().getStringExtra("category_id"), currentPage);
    }

    @Override
    public void onFollowSuccessPresenter(String type) throws IOException {

    }

    @Override
    public void onUnfollowSuccessPresenter(String type) throws IOException {

    }



    @Override
    public void onLoadMore() {

    }

    @Override
    public void onPresenterSuccess(Boolean isSuccess, Response<VideoViewAllResponse> responses) throws IOException {

    }

    @Override
    public void onDeleteFromContinueWatchingSuccess(ResponseStatus responseStatus) {

    }

    @Override
    public void onSplCatPresenterSuccess(boolean isSuccess, Response<UserResponse> responses) {


        HomePageResponse userDetail = responses.body().getUserDetails().getSpecialCategoryVideos();
        mShimmer.stopShimmer();

        // Paging is re-enabled and both the footer loader and the shimmer are hidden whatever the
        // value of isSuccess.
        isLoading = true;
        loaderFavourite.setVisibility(View.GONE);
        mShimmer.stopShimmer();
        mShimmer.setVisibility(View.GONE);
        if (isSuccess) {
            // On page 1 the list is replaced rather than appended, so a retry does not duplicate
            // rows.
            if (currentPage == 1)
                recents.clear();
            // Example: a response with current page 2 and last page 5 sets currentPage to 3; after
            // page 5 arrives currentPage is 6, which exceeds lastPage and stops paging.
            currentPage = userDetail.getCurrentPage() + 1;
            lastPage = userDetail.getLastPage();
            int totalCount = userDetail.getTotal();
            recents.addAll(userDetail.getData());
            favouritesAdapter.getTotalCount(totalCount);
            favouritesAdapter.notifyDataSetChanged();
        }
    }


    /**
     * The cast to LinearLayoutManager holds because the GridLayoutManager set in onCreate extends
     * it.
     */
    private RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);

            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            // Fires when the last loaded item is fully visible, for example position 19 with 20
            // items loaded. With recents empty both sides can be -1, but lastPage 0 then blocks
            // the request.
            if (layoutManager != null && layoutManager.
                    findLastCompletelyVisibleItemPosition() == recents.size() - 1) {
                if (currentPage <= lastPage && isLoading) {
                    // Cleared before the call so further scroll events do not repeat the request
                    // until the success callback resets it.
                    isLoading = false;
                    loaderFavourite.setVisibility(View.VISIBLE);
                    moreVideoPresenter.onGetSpecialCategoryVideos(SpecialCategoryViewAllActivity.this,
                            getIntent().getStringExtra("category_id"), currentPage);
                }
            }
        }

        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }
    };

    public void setAppTheme(@StyleRes int StyleRes) {
        setTheme(StyleRes);
    }
}
