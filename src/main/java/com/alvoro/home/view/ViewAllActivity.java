/*
 * Shows a paged grid of videos of one type, chosen by the "type" intent extra, and lets
 * continue-watching entries be removed. MoreVideoPresenter loads pages through onGetVideos and
 * answers in onPresenterSuccess, which fills recents, the list given to the adapter, and records
 * the next page and the last page. The scroll listener asks for more when the last row is fully
 * visible, and isLoading allows one request at a time. A removal travels from the adapter's
 * onRemoveClick to the presenter and returns in onDeleteFromContinueWatchingSuccess, which drops
 * the row.
 */
package com.alvoro.home.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StyleRes;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alsavio.audioplayer.ui.BaseActivity;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.alvoro.R;
import com.alvoro.app.Constants;
import com.alvoro.app.Utils;
import com.alvoro.home.presenter.HomeVideosAdapter;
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

public class ViewAllActivity extends BaseActivity implements IMoreVideoView, ViewAllVideosAdapter.LoadMoreListener, HomeVideosAdapter.RemoveFromContinueWatchingListener {
    public String strTitle;
    /**
     * Read from the intent with a default of false and passed to the adapter.
     */
    public boolean isFromKids;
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
    public List<HomePageData> recents;
    public ViewAllVideosAdapter favouritesAdapter;
    /**
     * Next page to request; onPresenterSuccess sets it to the server's current page plus one, and
     * a retry resets it to 1.
     */
    public int currentPage = 1;
    /**
     * True while no page request is pending, false from a scroll-triggered request until its
     * reply.
     */
    public boolean isLoading = true;
    /**
     * Remains 0 until the first reply, which keeps the scroll listener from requesting anything
     * before then.
     */
    public int lastPage;

    public boolean canScroll;
    public MoreVideoPresenter moreVideoPresenter;
    public int videoId;
    public Activity hostActivity;
    public GridSpaceItemDecoration itemDecorator;
    public int spacingInPixels;
    /**
     * Position of the row whose removal is pending, stored by onRemoveClick and read by
     * onDeleteFromContinueWatchingSuccess.
     */
    public int adapterItemPosition;

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes a RESULT_OK from request 101 on to this activity's caller.
        if (requestCode==101 && resultCode==RESULT_OK) {
            setResult(RESULT_OK);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Setting the theme before super.onCreate lets it apply when the window and content view
        // are built.
        setAppTheme(R.style.AppThemeNoActionBar);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_view_all);
        moreVideoPresenter = new MoreVideoPresenter(this);
        String videoType = getIntent().getStringExtra("type");
        isFromKids = getIntent().getBooleanExtra("isFromKids",false);
        // Requests page 1 of the chosen type; the reply arrives through onPresenterSuccess.
        moreVideoPresenter.onGetVideos(this, videoType, currentPage);
        ButterKnife.bind(this);
        recents = new ArrayList<>();
        strTitle = getIntent().getStringExtra("title");
        toolbarTitle.setText(strTitle);
        hostActivity = this;
        // This activity serves as both the load-more listener and the continue-watching removal
        // listener.
        favouritesAdapter = new ViewAllVideosAdapter(getApplicationContext(), this, recents, getIntent().getStringExtra("type"), this, this,isFromKids);
        int spanCount = Utils.setSpanCount(this);
        videoId = getIntent().getIntExtra("videoId",0);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, spanCount);
        spacingInPixels = getResources().getDimensionPixelSize(R.dimen.grid_layout_margin);
        itemDecorator = new GridSpaceItemDecoration(spanCount, spacingInPixels, true, 0);
        favouriteRecycler.addItemDecoration(itemDecorator);
        favouriteRecycler.setLayoutManager(gridLayoutManager);
        favouriteRecycler.setAdapter(favouritesAdapter);

        mShimmer.startShimmer();
        favouriteRecycler.addOnScrollListener(onScrollListener);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @OnClick(R.id.retry_button)
    public void retryInternet() {
        noInternet.setVisibility(View.GONE);
        // Page 1 makes the next onPresenterSuccess clear recents before it adds rows.
        currentPage = 1;
        if (!recents.isEmpty()) {
            recents.clear();
            favouritesAdapter.notifyDataSetChanged();
        }
        moreVideoPresenter.onGetVideos(this, getIntent().getStringExtra("type"), currentPage);
    }

    @OnClick(R.id.button_retry)
    public void retryApi() {
        // Same restart as retryInternet, started from the API error view.
        errorMessage.setVisibility(View.GONE);
        currentPage = 1;
        if (!recents.isEmpty()) {
            recents.clear();
            favouritesAdapter.notifyDataSetChanged();
        }
        moreVideoPresenter.onGetVideos(this, getIntent().getStringExtra("type"), currentPage);
    }

    @Override
    public void onBackPressed() {
        // After a continue-watching removal, returns result code REFRESH_HOME_RESULT_CODE and
        // finishes instead of using the default back handling.
        if (favouritesAdapter.isRemoveIconClicked && favouritesAdapter.isContinueWatchingCategoryType()) {
            setResult(Constants.REFRESH_HOME_RESULT_CODE);
            finish();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onFollowSuccessPresenter(String strFollow) throws IOException {

    }

    @Override
    public void onUnfollowSuccessPresenter(String strUnfollow) throws IOException {

    }

    @Override
    public void onLoadMore() {
    }

    @Override
    public void onPresenterSuccess(Boolean isSuccess, Response<VideoViewAllResponse> responses) throws IOException {
        mShimmer.stopShimmer();
        HomePageResponse userDetail = responses.body().getUserDetails();

        // Paging is re-enabled and the loaders are hidden before isSuccess is checked, so after a
        // failed page currentPage is unchanged and scrolling can request it again.
        isLoading = true;
        loaderFavourite.setVisibility(View.GONE);
        mShimmer.setVisibility(View.GONE);
        if (isSuccess) {
            // Page 1 replaces the contents, which keeps a retry from duplicating rows.
            if (currentPage == 1)
                recents.clear();
            // Example: current page 1 with last page 3 sets currentPage to 2; once page 3 arrives
            // currentPage is 4, which exceeds lastPage and ends the scroll requests.
            currentPage = userDetail.getCurrentPage() + 1;
            lastPage = userDetail.getLastPage();
            int totalCount = userDetail.getTotal();
            recents.addAll(userDetail.getData());
            favouritesAdapter.getTotalCount(totalCount);
            favouritesAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The GridLayoutManager from onCreate extends LinearLayoutManager, so the cast below holds.
     */
    private RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);

            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            // Example: with 40 rows loaded it fires when position 39 is fully visible; a request
            // is made only if pages remain and none is pending.
            if (layoutManager != null && layoutManager.
                    findLastCompletelyVisibleItemPosition() == recents.size() - 1) {
                if (currentPage <= lastPage && isLoading) {
                    // Cleared before the call so further scroll events do not repeat the request
                    // until onPresenterSuccess sets it again.
                    isLoading = false;
                    loaderFavourite.setVisibility(View.VISIBLE);
                    moreVideoPresenter.onGetVideos(ViewAllActivity.this,
                            getIntent().getStringExtra("type"), currentPage);
                }
            }
        }

        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }
    };

    @Override
    public void onSplCatPresenterSuccess(boolean isSuccess, Response<UserResponse> responses) {

    }

    @Override
    public void onRemoveClick(int position, int videoId, HomeVideosAdapter adapter) {
        // The position is kept for the success callback, and only the video id goes to the
        // presenter.
        this.adapterItemPosition = position;
        moreVideoPresenter.onDeleteFromContinueWatching(this,videoId);
    }

    @Override
    public void onDeleteFromContinueWatchingSuccess(ResponseStatus responseStatus) {
        // Shows the server's message, then removes the row at the position stored by
        // onRemoveClick.
        Toast.makeText(this, responseStatus.getMessage(), Toast.LENGTH_LONG).show();
        favouritesAdapter.notifyDeleteItemFromAdapter(this.adapterItemPosition);
    }


    public void setAppTheme(@StyleRes int StyleRes) {
        setTheme(StyleRes);
    }
}
