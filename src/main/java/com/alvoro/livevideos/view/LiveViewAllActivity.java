/*
 * Shows a paged grid of live videos, either the user's favourite live videos or the current ones
 * depending on the "isFav" extra, and opens the player for a tapped item. onCreate reads the id,
 * slug and isFav extras, builds the grid and adapter over the recents list, and asks LivePresenter
 * for page 1. The presenter answers through the ILiveView callbacks, chiefly onSuccessGetVideo,
 * which appends the page and advances currentPage. Scrolling to the last item requests the next
 * page, with isLoading acting as a gate that a scroll-started request closes and that
 * onSuccessGetVideo, onApiFailure and onInternetFailure reopen. The two retry buttons restart from
 * page 1.
 */
package com.alvoro.livevideos.view;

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

import com.alsavio.PlayerActivity;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.alvoro.R;
import com.alvoro.app.AppController;
import com.alvoro.app.Utils;
import com.alvoro.livevideos.presenter.LivePresenter;
import com.alvoro.livevideos.presenter.LiveVideosAdapter;
import com.alvoro.model.HomePageData;
import com.alvoro.model.HomePageResponse;
import com.alvoro.model.User;
import com.alvoro.model.UserResponse;
import com.alvoro.morevideodetails.presenter.MoreVideoPresenter;
import com.alvoro.views.GridSpaceItemDecoration;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

public class LiveViewAllActivity extends AppCompatActivity implements ILiveView, LiveVideosAdapter.OnPlayClicked {

    @BindView(R.id.favourites_recycler)
    public RecyclerView favouriteRecycler;
    @BindView(R.id.toolbar_title)
    public TextView toolbarTitle;
    @BindView(R.id.no_internet_view)
    public View noInternet;
    @BindView(R.id.title_bar_back)
    public ImageView backIv;
    @BindView(R.id.empty_layout)
    public View emptyView;
    @BindView(R.id.empty_message)
    public TextView emptyMessage;
    @BindView(R.id.error_message)
    public View errorMessage;
    @BindView(R.id.progress_loader)
    public ProgressBar loaderFavourite;
    @BindView(R.id.shimmer)
    public ShimmerFrameLayout mShimmer;
    public GridSpaceItemDecoration itemDecorator;
    public int videoId;
    public MoreVideoPresenter moreVideoPresenter;
    public LiveVideosAdapter favouritesAdapter;
    public Activity hostActivity;
    /**
     * The list handed to the adapter at creation; it is only ever cleared and appended in place,
     * each time followed by notifyDataSetChanged.
     */
    public List<HomePageData> recents;
    /**
     * Next page to request: it starts at 1, is set to the response's page plus one after each
     * success, and is set back to 1 by the retry handlers.
     */
    public int currentPage = 1;
    /**
     * Last page reported by the server. It stays 0 until the first success, so before then the
     * scroll check currentPage <= lastPage (1 <= 0) blocks any extra request.
     */
    public int lastPage;
    /**
     * True means a new page may be requested; the scroll listener sets it false when it starts
     * one, and the result callbacks set it back to true.
     */
    public boolean isLoading = true;
    public boolean canScroll;
    public LivePresenter livePresenter;
    public int spacingInPixels;
    public String strTitle;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The theme is applied before super.onCreate and setContentView so that the inflated views
        // pick it up.
        setAppTheme(R.style.AppThemeNoActionBar);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_view_all);
        // Binding must follow setContentView because it looks the views up in the inflated layout;
        // LiveViewAllActivity_ViewBinding fills the @BindView fields and wires the click handlers.
        ButterKnife.bind(this);
        recents = new ArrayList<>();
        Intent intent = getIntent();
        strTitle = intent.getStringExtra("title");

        toolbarTitle.setText(strTitle);
        hostActivity = LiveViewAllActivity.this;

        boolean isTablet = getResources().getBoolean(R.bool.isTablet);
        favouritesAdapter = new LiveVideosAdapter(LiveViewAllActivity.this, recents, this, isTablet);
        livePresenter = new LivePresenter(this);
        // First page request. The intent extras fall back to id 0, a null slug and isFav false
        // when absent.
        livePresenter.onLiveResult(this, intent.getIntExtra("id", 0), intent.getStringExtra("slug"), currentPage, intent.getBooleanExtra("isFav", false));
        int spanCount = Utils.setSpanCountLive(LiveViewAllActivity.this);
        // The same span count drives both the grid and the spacing decoration, so the gaps line up
        // with the columns.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(LiveViewAllActivity.this, spanCount);
        spacingInPixels = getResources().getDimensionPixelSize(R.dimen.grid_layout_margin);
        itemDecorator = new GridSpaceItemDecoration(spanCount, spacingInPixels, true, 0);
        favouriteRecycler.addItemDecoration(itemDecorator);
        favouriteRecycler.setLayoutManager(gridLayoutManager);
        favouriteRecycler.setAdapter(favouritesAdapter);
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
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                if (layoutManager != null) {
                    // Matches when the last item of recents is fully in view. With an empty list
                    // both sides are -1, so it can match then too, and the page check below
                    // decides.
                    if (layoutManager.findLastCompletelyVisibleItemPosition() == recents.size() - 1) {
                        // Example: after page 1 of 3 arrives, currentPage is 2 and lastPage is 3,
                        // so reaching the bottom loads page 2. After page 3, currentPage is 4, and
                        // 4 <= 3 fails, which ends paging.
                        if (currentPage <= lastPage && isLoading) {
                            // Closing the gate first keeps further scroll events during the
                            // request from sending the same page again.
                            isLoading = false;
                            loaderFavourite.setVisibility(View.VISIBLE);
                            livePresenter.onLiveResult(LiveViewAllActivity.this,
                                    intent.getIntExtra("id", 0), intent.getStringExtra("slug"), currentPage, intent.getBooleanExtra("isFav", false));
                        }
                    }
                }
            }
        });
    }

    /**
     * Assigning internet retry button
     */
    @OnClick(R.id.retry_button)
    public void retryInternet() {
        noInternet.setVisibility(View.GONE);
        // Resets paging to page 1 and empties the grid so that the reload starts from scratch;
        // isLoading and lastPage are left as they are.
        currentPage = 1;
        if (!recents.isEmpty()) {
            recents.clear();
            favouritesAdapter.notifyDataSetChanged();
        }
        Intent intent = getIntent();
        livePresenter.onLiveResult(LiveViewAllActivity.this,
                intent.getIntExtra("id", 0), intent.getStringExtra("slug"), currentPage, intent.getBooleanExtra("isFav", false));
    }

    @OnClick(R.id.button_retry)
    public void retryApi() {
        // Same reset as retryInternet, except that it hides the error view rather than the
        // no-internet view.
        errorMessage.setVisibility(View.GONE);
        currentPage = 1;
        if (!recents.isEmpty()) {
            recents.clear();
            favouritesAdapter.notifyDataSetChanged();
        }
        Intent intent = getIntent();
        livePresenter.onLiveResult(LiveViewAllActivity.this,
                intent.getIntExtra("id", 0), intent.getStringExtra("slug"), currentPage, intent.getBooleanExtra("isFav", false));
    }

    @Override
    public void onSucessAllVideos(boolean isLoadMore, Response<UserResponse> response) {
    }

    @Override
    public void onApiFailure(String message) {
        // Reopens paging so the next scroll to the bottom asks for the same page again, since
        // currentPage was not advanced.
        isLoading = true;
        loaderFavourite.setVisibility(View.GONE);
    }

    @Override
    public void onDetailClick() {
    }

    @Override
    public void onFailure(String message) {
    }

    @Override
    public void onInternetFailure(String message) {
        isLoading = true;
        loaderFavourite.setVisibility(View.GONE);
    }

    @Override
    public void onSuccess(boolean isFailuremsg, Response<UserResponse> response) {
    }

    @Override
    public void onSuccessBannerData(boolean isFailuremsg, Response<UserResponse> response) {
    }

    @Override
    public void onSuccessGetVideo(boolean isFailuremsg, Response<UserResponse> response) {
        // Picks favourites or current live videos by the same isFav extra that was sent with the
        // request.
        User user = response.body().getUserDetails();
        HomePageResponse livedata;
        if (getIntent().getBooleanExtra("isFav", false)){
            livedata = user.getFavVideosLive();
        }else{
            livedata = user.getCurrentLiveVideos();
        }
        mShimmer.stopShimmer();
        // Reopens paging and hides the bottom loader and the first-load shimmer, whether or not
        // the flag below is set.
        isLoading = true;
        loaderFavourite.setVisibility(View.GONE);
        mShimmer.stopShimmer();
        mShimmer.setVisibility(View.GONE);
        // Only a true flag updates the list. With false, the grid keeps its old contents and only
        // the loaders are hidden.
        if (isFailuremsg) {
            if (currentPage == 1) {
                // A page-1 result replaces the list rather than extending it.
                recents.clear();
            }
            // Example: a response reporting current page 2 sets currentPage to 3, which is the
            // page the next scroll will ask for.
            currentPage = livedata.getCurrentPage() + 1;
            lastPage = livedata.getLastPage();
            int totalPage = livedata.getTotal();
            recents.addAll(livedata.getData());

            // Checked after appending, so the empty view shows only when the whole list is empty,
            // not merely this page.
            if (recents.isEmpty()) {
                emptyView.setVisibility(View.VISIBLE);
                favouriteRecycler.setVisibility(View.GONE);
            } else {
                emptyView.setVisibility(View.GONE);
                favouriteRecycler.setVisibility(View.VISIBLE);
                // Hands the response's total to the adapter before the refresh.
                favouritesAdapter.getTotalCount(totalPage);
                favouritesAdapter.notifyDataSetChanged();
            }
        }

    }


    @Override
    public void onSuccessLoadMore(boolean isFailuremsg, Response<UserResponse> response) throws IOException {
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPlayLive(int adapterPosition, HomePageData moreItem) {
        // the player's live chat is the room of this video
        AppController.storeStringPreferences("video_id", String.valueOf(moreItem.getId()));
        // Opens PlayerActivity for the tapped item, with isLive set and uri carrying the item's
        // HLS playlist, plus its id, title, poster and description.
        Intent intent = new Intent(LiveViewAllActivity.this, PlayerActivity.class);
        intent.putExtra("uri", moreItem.getHlsPlaylistUrl());
        intent.putExtra("isLive", true);
        intent.putExtra("videoId", moreItem.getId());
        intent.putExtra("videoTitle", moreItem.getTitle());
        intent.putExtra("imageUrl", moreItem.getPosterImage());
        intent.putExtra("videoDesc", moreItem.getDescription());
        intent.putExtra("adsUrl", "");
        startActivity(intent);
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes a RESULT_OK for request code 101 on to whatever started this screen; all other
        // results are dropped.
        if (requestCode==101 && resultCode== RESULT_OK){
            setResult(RESULT_OK);
        }
    }

    /**
     * Wraps setTheme so that onCreate can apply its theme before super.onCreate.
     */
    public void setAppTheme(@StyleRes int themeRes) {
        setTheme(themeRes);
    }

}
