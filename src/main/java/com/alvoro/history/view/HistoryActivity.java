/*
 * Fragment that shows the user's watch history as a paged grid. It asks HistoryPresenter for pages
 * and fetches the next page when the scroll view reaches its exact bottom. Results arrive through
 * the IHistoryActivity callbacks, which update the list shared with HistoryAdapter, the shimmer
 * placeholder, the bottom loader and the empty, error and no-internet views. The two retry buttons
 * reset paging to page 1 and reload from scratch. Removal results either clear everything or
 * reload the list from the first page.
 */
package com.alvoro.history.view;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.alvoro.R;
import com.alvoro.app.Utils;
import com.alvoro.history.presenter.HistoryAdapter;
import com.alvoro.history.presenter.HistoryPresenter;
import com.alvoro.model.HomePageData;
import com.alvoro.model.HomePageResponse;
import com.alvoro.model.UserResponse;
import com.alvoro.model.VideoViewAllResponse;
import com.alvoro.navigationdrawer.view.MainActivity;
import com.alvoro.views.GridSpaceItemDecoration;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

public class HistoryActivity extends Fragment implements IHistoryActivity, HistoryAdapter.LoadMoreListener, HistoryAdapter.RemoveVideo {

    @BindView(R.id.history_recycler)
    public RecyclerView historyRecycler;
    @BindView(R.id.empty_layout)
    public View emptyView;
    @BindView(R.id.no_internet_view)
    public View noInternet;
    @BindView(R.id.empty_message)
    public TextView emptyMessage;
    @BindView(R.id.progress_loader)
    public ProgressBar loader;
    @BindView(R.id.nest_scrollview)
    public NestedScrollView nestedScrollView;
    @BindView(R.id.shimmer)
    public ShimmerFrameLayout mShimmer;
    @BindView(R.id.error_message)
    public View errorMessage;

    public HistoryAdapter adapter;
    public List<HomePageData> videos;

    public HistoryPresenter presenter;
    /**
     * Acts as a gate for scroll paging. It is true when a next-page request may start, cleared
     * when one is sent and set again when a page arrives; the constructor starts it as true.
     */
    public boolean isLoading;
    /**
     * Next page to request. Each successful response sets it to the server's current page plus
     * one.
     */
    public int currentPage = 1;
    /**
     * Last page the server reported. It stays 0 until the first page arrives, so scroll paging
     * cannot start before then, because currentPage 1 is greater than 0.
     */
    public int lastPage;
    public Context context;
    public String type;
    

    public HistoryActivity() {
        isLoading = true;
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_history, container, false);
        // Fills the @BindView fields and wires the retry clicks; onViewCreated relies on this
        // having run first.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        context = getActivity();
        MainActivity.Companion.showToolbar().setVisibility(View.VISIBLE);
        MainActivity.Companion.gettoolbartext().setText(R.string.history);
        MainActivity.Companion.showbackarrow().setVisibility(View.VISIBLE);
        // Must exist before the adapter is built, because the adapter keeps this same list
        // instance.
        videos = new ArrayList<>();
        type = context.getString(R.string.recent);
        presenter = new HistoryPresenter(this);

        int numberColumn = Utils.setSpanCount(getActivity());
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), numberColumn);

        int spacingInPixels = getResources().getDimensionPixelSize(R.dimen.grid_layout_margin);
        historyRecycler.addItemDecoration(new GridSpaceItemDecoration(numberColumn, spacingInPixels, true, 0));
        historyRecycler.setLayoutManager(gridLayoutManager);

        mShimmer.startShimmer();
        adapter = new HistoryAdapter(getActivity(), context, videos, this, this);
        historyRecycler.setAdapter(adapter);

        // Each load of the view starts over at page 1, whatever value the field kept.
        currentPage=1;
        presenter.onGetVideos(getActivity(),type,currentPage);
        nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {

            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Bottom of the scroll content minus the bottom of the visible area. For example,
                // content bottom 3000, height 1200 and scrollY 1800 give 0, which means the end
                // has been reached.
                int scrollPosition = nestedScrollView.getChildAt(nestedScrollView.getChildCount() - 1).getBottom();
                int visibleHeight = nestedScrollView.getHeight();
                if (scrollPosition - (nestedScrollView.getScrollY() + visibleHeight) == 0) {
                    // Both checks are needed: the page must not be past lastPage, and no other
                    // page request may be in flight.
                    if (currentPage <= lastPage && isLoading) {
                        isLoading = false;
                        loader.setVisibility(View.VISIBLE);
                        presenter.onGetVideos(getActivity(), type, currentPage);
                    }
                }
            }
        });

    }

    /**
     * The toolbar is shared through MainActivity.Companion, so its title and back arrow are
     * reapplied each time this fragment resumes.
     */
    @Override
    public void onResume() {
        MainActivity.Companion.showToolbar().setVisibility(View.VISIBLE);
        MainActivity.Companion.gettoolbartext().setText(R.string.history);
        MainActivity.Companion.showbackarrow().setVisibility(View.VISIBLE);
        super.onResume();
    }


    @Override
    public void onPresenterSuccess(Boolean isUpdated, Response<VideoViewAllResponse> response) throws IOException {

        mShimmer.stopShimmer();
        mShimmer.setVisibility(View.GONE);

        // Re-arms scroll paging now that the pending request has answered.
        isLoading = true;
        HomePageResponse homePageResponse = response.body().getUserDetails();
        // The list is emptied here only when currentPage is 0; the reload paths clear it
        // themselves before requesting.
        if (currentPage == 0) {
            videos.clear();
        }
        int totalCount = homePageResponse.getTotal();
        // For example, a response for page 2 makes currentPage 3, and paging stops once
        // currentPage exceeds lastPage.
        currentPage = homePageResponse.getCurrentPage() + 1;
        lastPage = homePageResponse.getLastPage();
        adapter.getTotalCount(totalCount);

        loader.setVisibility(View.GONE);

        if (isUpdated) {
            videos.addAll(homePageResponse.getData());
            adapter.notifyDataSetChanged();
        }
        // Shows the empty-history message in place of the grid when there are no items left after
        // this page.
        if (videos.isEmpty()) {
            emptyView.setVisibility(View.VISIBLE);
            emptyMessage.setText(R.string.no_videos_history);
            historyRecycler.setVisibility(View.GONE);
        }
    }

    @Override
    public void onLoadMore() {
    }

    /**
     * Shows the error view, which stays visible until retryApi hides it.
     */
    @Override
    public void onApiFailure(String failureError) {
        mShimmer.stopShimmer();
        mShimmer.setVisibility(View.GONE);
        errorMessage.setVisibility(View.VISIBLE);
    }

    /**
     * Reloads from page 1 after a connectivity failure: it hides the no-internet view, clears the
     * grid and shows the shimmer placeholder.
     */
    @OnClick(R.id.retry_button)
    public void retryInternet(){
        noInternet.setVisibility(View.GONE);
        videos.clear();
        adapter.notifyDataSetChanged();
        mShimmer.startShimmer();
        mShimmer.setVisibility(View.VISIBLE);
        currentPage=1;
        presenter.onGetVideos(getActivity(),type,currentPage);
    }

    /**
     * isNotDeleteSingle carries the model's isClearAll flag. When it is true, the whole list is
     * cleared and the empty state is shown. When it is false, a non-empty list is cleared and
     * fetched again from page 1 so it matches the server, and an empty list just shows the empty
     * state.
     */
    @Override
    public void onRemoveHistorySuccess(Boolean isUpdated, int position, Response<UserResponse> response, String deletedVideoId, Boolean isNotDeleteSingle) throws IOException {
        if(isNotDeleteSingle){
            videos.clear();
            // Passes the same list instance back, which lowers the adapter's total by one.
            adapter.afterRemoveAdapter(videos);
            adapter.notifyDataSetChanged();
            if (videos.isEmpty()) {
                emptyView.setVisibility(View.VISIBLE);
                emptyMessage.setText(R.string.no_videos_history);
                historyRecycler.setVisibility(View.GONE);
            }
        }else{
            if (isUpdated) {
                if (videos.isEmpty()) {
                    emptyView.setVisibility(View.VISIBLE);
                    emptyMessage.setText(R.string.no_videos_history);
                    historyRecycler.setVisibility(View.GONE);
                }
                currentPage = 1;
                if(!videos.isEmpty()){
                    videos.clear();
                    adapter.notifyDataSetChanged();
                    presenter.onGetVideos(getActivity(),type,currentPage);
                }
            }
        }
    }

    @Override
    public void removeVideoFromList(Context context, int position, String videoId) {
        // Always a single removal, so isClearAll is false.
        presenter.onRemoveFromHistoryList(context,position,videoId,false);
    }

    @Override
    public void onInternetFailure(String failureError) {
        // Only shows the no-internet view; retryInternet hides it again.
        noInternet.setVisibility(View.VISIBLE);
    }

    /**
     * Reloads from page 1 after an API error: it hides the error view, clears the grid and
     * restarts the shimmer.
     */
    @OnClick(R.id.button_retry)
    public void retryApi(){
        mShimmer.startShimmer();
        mShimmer.setVisibility(View.VISIBLE);
        errorMessage.setVisibility(View.GONE);
        videos.clear();
        adapter.notifyDataSetChanged();
        currentPage = 1;
        presenter.onGetVideos(getActivity(), type, currentPage);
    }

}
