/*
 * Shows a paged grid of videos for a category or genre, fetched through SubcategoryPresenter and
 * drawn by ViewAllVideosAdapter over the shared recents list. onCreate reads title, type,
 * subCatType, subCatId and isWebSeries from the launching intent, sets up the grid and requests
 * page 1. Scrolling to the last item requests currentPage while it is within lastPage and no
 * request is in flight. onApiLoadMoreSuccess appends each page, advances currentPage and re-arms
 * isLoading, and both retry handlers restart from page 1. A RESULT_OK reply from the detail screen
 * is passed on to this activity's own caller.
 */
package com.alvoro.subcategory.view;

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
import com.alvoro.model.RadioResponse;
import com.alvoro.model.UserResponse;
import com.alvoro.model.VideoViewAllResponse;
import com.alvoro.subcategory.presenter.ISubCategoryPresenter;
import com.alvoro.subcategory.presenter.SubcategoryPresenter;
import com.alvoro.views.GridSpaceItemDecoration;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

public class CategoryViewAllActivity extends AppCompatActivity implements ViewAllVideosAdapter.LoadMoreListener, ISubCategoryView {

    @BindView(R.id.toolbar_title)
    public TextView toolbarTitle;
    @BindView(R.id.title_bar_back)
    public ImageView backIv;
    @BindView(R.id.favourites_recycler)
    public RecyclerView favouriteRecycler;
    @BindView(R.id.error_message)
    public View errorMessage;
    @BindView(R.id.no_internet_view)
    public View noInternet;
    @BindView(R.id.progress_loader)
    public ProgressBar loaderFavourite;
    @BindView(R.id.shimmer)
    public ShimmerFrameLayout mShimmer;
    @BindView(R.id.empty_layout)
    public View emptyView;
    @BindView(R.id.empty_message)
    public TextView emptyMessage;
    public ViewAllVideosAdapter favouritesAdapter;
    public List<HomePageData> recents;
    public boolean canScroll;
    public String isWebSeries;
    public ISubCategoryPresenter iSubCategoryPresenter;
    public Activity hostActivity;
    /**
     * currentPage is the next page to request, set from each response as its page plus one.
     * lastPage stays 0 until the first response, so scroll paging cannot start before page 1
     * arrives (1 <= 0 is false).
     */
    public int currentPage = 1, lastPage;
    /**
     * Acts as a gate that is true when no load-more request is pending; the scroll listener clears
     * it before requesting, and onApiLoadMoreSuccess sets it again.
     */
    public boolean isLoading = true;
    public GridSpaceItemDecoration itemDecorator;
    public int spacingInPixels;
    public String strTitle;
    public String subCatId;
    public String type,subCatType;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The theme is applied before super.onCreate so the window is built with it.
        setAppTheme(R.style.AppTheme);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_view_all);
        ButterKnife.bind(this);
        recents = new ArrayList<>();
        strTitle = getIntent().getStringExtra("title");
        toolbarTitle.setText(strTitle);
        hostActivity = this;
        iSubCategoryPresenter = new SubcategoryPresenter(this);
        // The adapter and this activity share the same recents list instance, so changing recents
        // and notifying is enough to update the grid.
        favouritesAdapter = new ViewAllVideosAdapter(getApplicationContext(), this, recents, "", this,null,false);
        final int spanCount = Utils.setSpanCount(this);
        subCatId=getIntent().getStringExtra("subCatId");
        type=getIntent().getStringExtra("type");
        subCatType=getIntent().getStringExtra("subCatType");
        isWebSeries=getIntent().getStringExtra("isWebSeries");

        GridLayoutManager layoutManager = new GridLayoutManager(this, spanCount);
        spacingInPixels = getResources().getDimensionPixelSize(R.dimen.grid_layout_margin);
        itemDecorator = new GridSpaceItemDecoration(spanCount, spacingInPixels, true, 0);
        favouriteRecycler.addItemDecoration(itemDecorator);
        favouriteRecycler.setLayoutManager(layoutManager);
        // Zero change duration makes item changes redraw without the change animation.
        favouriteRecycler.getItemAnimator().setChangeDuration(0);
        favouriteRecycler.setAdapter(favouritesAdapter);

        // For the genre type the request is sent with type, subCatType and subCatId. Otherwise the
        // arguments shift left: subCatType goes as the type, subCatId as the sub category type,
        // and the id is empty. The same branch is repeated in the scroll listener and in both
        // retry handlers.
        if (type.equals(getString(R.string.gener_text))) {
            iSubCategoryPresenter.getVideosLoadMore(hostActivity, type, subCatType, subCatId, currentPage,isWebSeries);
        }else {
            iSubCategoryPresenter.getVideosLoadMore(hostActivity, subCatType, subCatId, "", currentPage,isWebSeries);
        }

        mShimmer.startShimmer();
        favouriteRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The cast works because GridLayoutManager extends LinearLayoutManager.
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // Paging triggers only when the last item of recents is fully visible, the next
                // page does not exceed lastPage, and no request is outstanding. For example, after
                // page 2 of 3 loads, currentPage is 3 and lastPage is 3, so one more request is
                // allowed; after it, currentPage becomes 4 and paging stops.
                if (layoutManager != null && layoutManager.findLastCompletelyVisibleItemPosition() == recents.size() - 1) {
                    if (currentPage <= lastPage) {
                        if (isLoading) {
                            // Clearing the flag first stops repeated scroll events from sending
                            // duplicate requests for the same page.
                            isLoading = false;
                            loaderFavourite.setVisibility(View.VISIBLE);
                            if (type.equals(getString(R.string.gener_text))) {
                                iSubCategoryPresenter.getVideosLoadMore(hostActivity, type, subCatType, subCatId, currentPage,isWebSeries);
                            } else {
                                iSubCategoryPresenter.getVideosLoadMore(hostActivity, subCatType, subCatId, "", currentPage,isWebSeries);
                            }
                        }
                    }
                }
            }
        });
    }

    public void setAppTheme(@StyleRes int themeId) {
        setTheme(themeId);
    }


    @OnClick(R.id.retry_button)
    public void retryInternet() {
        noInternet.setVisibility(View.GONE);
        // Retry starts over from page 1 and empties the list, so the reloaded first page is not
        // appended to stale items.
        currentPage = 1;
        if (!recents.isEmpty()) {
            recents.clear();
            favouritesAdapter.notifyDataSetChanged();
        }
        if (type.equals(getString(R.string.gener_text))) {
            iSubCategoryPresenter.getVideosLoadMore(hostActivity, type, subCatType, subCatId, currentPage,isWebSeries);
        } else {
            iSubCategoryPresenter.getVideosLoadMore(hostActivity, subCatType, subCatId, "", currentPage,isWebSeries);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK reply to request 101 is forwarded as this activity's own result.
        if (requestCode == 101 && resultCode == Activity.RESULT_OK) {

            setResult(Activity.RESULT_OK);
        }
    }

    @OnClick(R.id.button_retry)
    public void retryApi() {
        errorMessage.setVisibility(View.GONE);
        // Same reset as retryInternet, triggered from the error view's retry button.
        currentPage = 1;
        if (!recents.isEmpty()) {
            recents.clear();
            favouritesAdapter.notifyDataSetChanged();
        }
        if (type.equals(getString(R.string.gener_text))) {
            iSubCategoryPresenter.getVideosLoadMore(hostActivity, type, subCatType, subCatId, currentPage,isWebSeries);
        } else {
            iSubCategoryPresenter.getVideosLoadMore(hostActivity, subCatType, subCatId, "", currentPage,isWebSeries);
        }
    }

    @Override
    public void onLoadMore() {
    }

    public void onPresenterSuccess(Boolean ishomeResolution, Response<VideoViewAllResponse> response) throws IOException {
    }

    @Override
    public void onApiLoadMoreSuccess(boolean status, Response<UserResponse> response) throws IOException {
        // The page data is read before the status check, so response.body() and its nested getters
        // must be non-null even when status is false.
        HomePageResponse responses = response.body().getUserDetails().getCategoryMoreVideos().getVideoList();
        mShimmer.stopShimmer();
        // Re-arming isLoading and hiding the loader and shimmer happen for any status, so a failed
        // page still lets the next scroll try again.
        isLoading = true;
        loaderFavourite.setVisibility(View.GONE);
        mShimmer.stopShimmer();
        mShimmer.setVisibility(View.GONE);
        if (status) {
            // On page 1 any existing items are dropped, so a first page replaces the list rather
            // than extending it.
            if (currentPage == 1) {
                recents.clear();
            }
            // The next page is derived from the server's page number; for example, a response for
            // page 2 sets currentPage to 3.
            currentPage = responses.getCurrentPage() + 1;
            lastPage = responses.getLastPage();
            int total = responses.getTotal();
            recents.addAll(responses.getData());
            // Passes the server's total item count to the adapter before the refresh.
            favouritesAdapter.getTotalCount(total);
            favouritesAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onApiResultAllRadio(boolean status, Response<RadioResponse> response) {

    }

    @Override
    public void onApiResult(boolean status, Response<UserResponse> response, String baseTypeIndicator) {
    }

    @Override
    public void onLoadBanner(boolean status, Response<UserResponse> response) {

    }

    @Override
    public void onApiFailure(String string) {

    }

    @Override
    public void onInternetFailure(String string) {

    }
}
