/*
 * Shows a paginated grid of web series for one listing chosen by the launching intent: either all
 * web series from the home screen, one subcategory, or one genre. onCreate reads the intent
 * extras, builds the grid and asks WebSeriesDetailPresenter for the first page with a mode code of
 * "0", "1" or "2". The presenter answers through onLoadMoreCategorySuccess, which appends to the
 * recents list backing the adapter and records the next and last page numbers. A scroll listener
 * asks for the next page when the last item is fully visible, and both retry handlers restart from
 * page 1.
 */
package com.alvoro.webseries.view;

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
import com.alvoro.app.AppController;
import com.alvoro.app.Utils;
import com.alvoro.model.HomePageData;
import com.alvoro.model.HomePageResponse;
import com.alvoro.model.User;
import com.alvoro.model.UserResponse;
import com.alvoro.model.VideoViewAllResponse;
import com.alvoro.model.WebSeriesCategoryDetail;
import com.alvoro.views.GridSpaceItemDecoration;
import com.alvoro.webseries.presenter.WebSeriesDetailPresenter;
import com.alvoro.webseries.presenter.WebSeriesViewAllAdapter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

public class WebSeriesViewAllActivity extends AppCompatActivity implements IWebseriesDetailView, WebSeriesViewAllAdapter.LoadMoreListener {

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
    @BindView(R.id.title_bar_back)
    public ImageView backIv;
    @BindView(R.id.shimmer)
    public ShimmerFrameLayout mShimmer;
    public boolean canScroll;
    public GridSpaceItemDecoration itemDecorator;
    public String subCatId, subCatType, isWebSeries, strTitle;
    public WebSeriesViewAllAdapter favouritesAdapter;
    public boolean isFromHome;
    public List<HomePageData> recents;
    public WebSeriesDetailPresenter iSubCategoryPresenter;
    public Activity hostActivity;
    /**
     * Next page to request; starts at 1 and is then set to one past the page the server last
     * returned, so a reply for page 2 leaves it at 3.
     */
    public int currentPage = 1;
    public String type;
    /**
     * True while no page request is in flight: cleared just before a scroll-triggered request and
     * set again in onLoadMoreCategorySuccess, so repeated onScrolled calls send one request per
     * page.
     */
    public boolean isLoading = true;
    /**
     * Last page number reported by the server; it stays 0 until the first reply, so the scroll
     * listener's currentPage <= lastPage test (1 <= 0) blocks requests before then.
     */
    public int lastPage;

    public String locale = "";

    public int spacingInPixels;

    private void loadLocale() {
        // Reads the saved language preference, falling back to "en" when none is stored; onCreate
        // applies it before inflating the layout.
        locale = AppController.getStringPreference("language", "en");

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes RESULT_OK on to whoever started this screen when the child result for request
        // code 101 reports success; other results leave this screen's result untouched.
        if (requestCode == 101 && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The theme is applied before super.onCreate so the window and the inflated views use it.
        setAppTheme(R.style.AppTheme);
        super.onCreate(savedInstanceState);
        loadLocale();
        // The locale is changed before setContentView so the layout is inflated with resources for
        // the chosen language.
        Utils.changeLocale(locale, getApplicationContext(), WebSeriesViewAllActivity.this);
        setContentView(R.layout.fragment_view_all);
        // Binding must come before toolbarTitle and favouriteRecycler are used below, since those
        // fields stay null until then.
        ButterKnife.bind(this);
        // The adapter is given this same list; later code mutates it in place and calls
        // notifyDataSetChanged rather than replacing it.
        recents = new ArrayList<>();
        strTitle = getIntent().getStringExtra("title");
        toolbarTitle.setText(strTitle);
        hostActivity = this;
        iSubCategoryPresenter = new WebSeriesDetailPresenter(this);
        // The adapter reads the type extra straight from the intent because the type field is only
        // assigned a few lines below.
        favouritesAdapter = new WebSeriesViewAllAdapter(getApplicationContext(), this, recents, getIntent().getStringExtra("type"), this);
        int columnCount = Utils.setSpanCount(this);
        subCatId = getIntent().getStringExtra("subCatId");
        type = getIntent().getStringExtra("type");
        subCatType = getIntent().getStringExtra("subCatType");
        isFromHome = getIntent().getBooleanExtra("isFromHome", false);

        final GridLayoutManager layoutManager = new GridLayoutManager(this, columnCount);
        spacingInPixels = getResources().getDimensionPixelSize(R.dimen.grid_layout_margin);
        // The same columnCount drives both the grid span and the spacing decoration, so the
        // gutters line up with the columns.
        itemDecorator = new GridSpaceItemDecoration(columnCount, spacingInPixels, true, 0);
        favouriteRecycler.addItemDecoration(itemDecorator);
        favouriteRecycler.setLayoutManager(layoutManager);
        favouriteRecycler.setAdapter(favouritesAdapter);

        // Mode code sent to the presenter: "0" for the home listing with the fixed "web-series"
        // type, "2" with subCatId when type equals the gener_text string, and "1" otherwise. The
        // scroll listener and both retry handlers repeat the same three-way choice.
        if (isFromHome) {
            iSubCategoryPresenter.onLoadMoreWebSeriesCategorySection(this, "web-series", currentPage, "0", "");
        } else {
            if (!type.equals(getString(R.string.gener_text))) {
                iSubCategoryPresenter.onLoadMoreWebSeriesCategorySection(this, subCatType, currentPage, "1", "");
            } else {
                iSubCategoryPresenter.onLoadMoreWebSeriesCategorySection(this, subCatType, currentPage, "2", subCatId);
            }
        }
        // The shimmer placeholder runs until the first reply, where onLoadMoreCategorySuccess
        // stops and hides it.
        mShimmer.startShimmer();

        favouriteRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The cast holds because GridLayoutManager extends LinearLayoutManager.
                LinearLayoutManager lm = (LinearLayoutManager) recyclerView.getLayoutManager();
                // Fires only when the last item in recents is completely on screen; with an empty
                // list the target index is -1, which equals the RecyclerView.NO_POSITION value the
                // layout manager returns.
                if (lm != null && lm.findLastCompletelyVisibleItemPosition() == recents.size() - 1) {
                    // Example: after a reply for page 1 of 3, currentPage is 2 and lastPage is 3,
                    // so reaching the end requests page 2. After page 3 arrives, currentPage
                    // becomes 4 and no further requests are sent.
                    if (currentPage <= lastPage && isLoading) // more pages remain and no request is pending
                    {
                        // Cleared before the call so scroll events arriving during the request do
                        // not send the same page again.
                        isLoading = false;
                        // The bottom progress bar marks loads after the first page; the shimmer
                        // covers the first.
                        loaderFavourite.setVisibility(View.VISIBLE);
                        if (isFromHome) {
                            iSubCategoryPresenter.onLoadMoreWebSeriesCategorySection(hostActivity, "web-series", currentPage, "0", "");
                        } else {
                            if (type.equals(getString(R.string.gener_text))) {
                                iSubCategoryPresenter.onLoadMoreWebSeriesCategorySection(hostActivity, subCatType, currentPage, "2", subCatId);
                            } else {
                                iSubCategoryPresenter.onLoadMoreWebSeriesCategorySection(hostActivity, subCatType, currentPage, "1", "");
                            }
                        }
                    }
                }
            }
        });
    }

    public void onPresenterSuccess(Boolean isSuccess, Response<VideoViewAllResponse> response) throws IOException {

    }

    @Override
    public void onApiFailure(String error) {

    }

    @Override
    public void onInternetFailure(String error) {

    }

    @OnClick(R.id.button_retry)
    public void retryApi() {
        // Hides the API error view and reloads from page 1, emptying the grid first so the first
        // reply starts a fresh list.
        errorMessage.setVisibility(View.GONE);
        currentPage = 1;
        if (!recents.isEmpty()) {
            recents.clear();
            favouritesAdapter.notifyDataSetChanged();
        }
        if (isFromHome) {
            iSubCategoryPresenter.onLoadMoreWebSeriesCategorySection(hostActivity, "web-series", currentPage, "0", "");
        } else {
            if (!type.equals(getString(R.string.gener_text))) {
                iSubCategoryPresenter.onLoadMoreWebSeriesCategorySection(this, subCatType, currentPage, "1", "");
            } else {
                iSubCategoryPresenter.onLoadMoreWebSeriesCategorySection(this, subCatType, currentPage, "2", subCatId);
            }
        }
    }

    @Override
    public void onLoadMore() {

    }

    @OnClick(R.id.retry_button)
    public void retryInternet() {
        // Same restart as retryApi, but starts from the no-internet view, which it hides.
        noInternet.setVisibility(View.GONE);
        currentPage = 1;
        if (!recents.isEmpty()) {
            recents.clear();
            favouritesAdapter.notifyDataSetChanged();
        }
        if (isFromHome) {
            iSubCategoryPresenter.onLoadMoreWebSeriesCategorySection(hostActivity, "web-series", currentPage, "0", "");
        } else {
            if (!type.equals(getString(R.string.gener_text))) {
                iSubCategoryPresenter.onLoadMoreWebSeriesCategorySection(this, subCatType, currentPage, "1", "");
            } else {
                iSubCategoryPresenter.onLoadMoreWebSeriesCategorySection(this, subCatType, currentPage, "2", subCatId);
            }
        }
    }

    /**
     * Thin wrapper over setTheme, called from onCreate before super.onCreate.
     */
    public void setAppTheme(@StyleRes int theme9) {
        setTheme(theme9);
    }

    @Override
    public void onWebSeriesCategorySuccess(Response<UserResponse> response, String type) {

    }

    @Override
    public void onWebSeriesDetailSuccess(Response<UserResponse> response) {

    }

    @Override
    public void onSeasonListSuccess(Response<UserResponse> response) {

    }

    @Override
    public void onLoadMoreCategorySuccess(Response<UserResponse> response, String type) {
        // The type tag mirrors the mode code sent with the request and selects where the page sits
        // in the response body: the home-page listing in this branch, otherwise the category list
        // for "1" or the more-web-series list.
        if (type == "0") {
            HomePageResponse homePageResponse = response.body().getUserDetails().getAllWebSeriesHomePage();
            mShimmer.stopShimmer();
            // Marks the request as finished so the scroll listener may ask for the next page.
            isLoading = true;
            loaderFavourite.setVisibility(View.GONE);
            mShimmer.stopShimmer();
            mShimmer.setVisibility(View.GONE);
            // currentPage is still 1 only on the first load or after a retry, so only then is the
            // list reset before appending.
            if (currentPage == 1) {
                recents.clear();
            }
            // Stores the page after the one returned (server page 2 gives 3), which the scroll
            // listener compares against lastPage.
            currentPage = homePageResponse.getCurrentPage() + 1;
            lastPage = homePageResponse.getLastPage();
            int total = homePageResponse.getTotal();
            recents.addAll(homePageResponse.getData());
            // Hands the server's total item count to the adapter before the refresh.
            favouritesAdapter.getTotalCount(total);
            favouritesAdapter.notifyDataSetChanged();
        } else {

            WebSeriesCategoryDetail webSeriesCategoryDetail;
            User user = response.body().getUserDetails();
            if (type == "1") {
                // For "1" the category response holds a list, and only its first element is used,
                // cast to WebSeriesCategoryDetail.
                webSeriesCategoryDetail = (WebSeriesCategoryDetail) user.getWebSeriesCategoryResponse().get(0);
            } else {
                webSeriesCategoryDetail = user.getMoreWebSeries().getSeriesList();
            }
            mShimmer.stopShimmer();
            isLoading = true;
            loaderFavourite.setVisibility(View.GONE);
            mShimmer.stopShimmer();
            mShimmer.setVisibility(View.GONE);
            // Same reset-then-append and page bookkeeping as the home branch, applied to the
            // category detail.
            if (currentPage == 1) {
                recents.clear();
            }
            currentPage = webSeriesCategoryDetail.getCurrentPage() + 1;
            lastPage = webSeriesCategoryDetail.getLastPage();
            int total = webSeriesCategoryDetail.getTotal();
            recents.addAll(webSeriesCategoryDetail.getData());
            favouritesAdapter.getTotalCount(total);
            favouritesAdapter.notifyDataSetChanged();
        }
    }

}
