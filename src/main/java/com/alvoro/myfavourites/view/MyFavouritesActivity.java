/*
 * Fragment that shows the user's favourite videos in a paged grid. On view creation it builds the
 * adapter over its own list, creates the presenter and requests page 1. onPresenterSuccess then
 * appends the page, records the next and last page, and re-enables loading. Scrolling to the
 * bottom requests the next page while currentPage is at most lastPage and no request is pending.
 * The retry buttons, and a detail-page result saying favourites changed, clear the list and start
 * again from page 1. A removal goes from the adapter callback through the presenter and model,
 * then returns to onRemoveFavouriteSuccess.
 */
package com.alvoro.myfavourites.view;

import android.content.Context;
import android.content.Intent;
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
import com.alvoro.app.Constants;
import com.alvoro.app.Utils;
import com.alvoro.model.Data;
import com.alvoro.model.User;
import com.alvoro.model.UserResponse;
import com.alvoro.myfavourites.presenter.MyFavouritesAdapter;
import com.alvoro.myfavourites.presenter.MyFavouritesPresenter;
import com.alvoro.navigationdrawer.view.MainActivity;
import com.alvoro.views.GridSpaceItemDecoration;

import java.io.IOException;
import java.util.ArrayList;

import retrofit2.Response;

public class MyFavouritesActivity extends Fragment implements IFavouritesView, MyFavouritesAdapter.RemoveFavourite , MyFavouritesAdapter.LoadMoreListener {
    @BindView(R.id.favourites_recycler)
    public RecyclerView favouriteRecycler;
    @BindView(R.id.shimmer)
    public ShimmerFrameLayout mShimmer;
    @BindView(R.id.no_internet_view)
    public View noInternet;
    @BindView(R.id.empty_layout)
    public View emptyView;
    @BindView(R.id.empty_message)
    public TextView emptyMessage;
    @BindView(R.id.nest_scrollview)
    public NestedScrollView scrollViewFavourite;
    @BindView(R.id.progress_loader)
    public ProgressBar loaderFavourite;
    @BindView(R.id.error_message)
    public View errorMessage;

    public MyFavouritesPresenter myFavouritesPresenter;
    public MyFavouritesAdapter favouritesAdapter;
    /**
     * Gate for scroll paging that marks a request in flight: a scroll-triggered load clears it,
     * and every success or failure callback sets it again.
     */
    public boolean isLoading = true;
    public ArrayList<Data> recents;
    /**
     * Next page to request. Each success sets it to the server's current page plus one; for
     * example, it becomes 3 after page 2 loads.
     */
    public int currentPage = 1;
    public String strTitle;
    /**
     * Last page reported by the server. It is zero until the first page arrives, and since
     * currentPage 1 is then above it, scroll paging stays blocked until then.
     */
    public int lastPage;

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Uses the same request code the adapter passes when opening the detail page; on result
        // code IS_FAVORITES_UPDATED the list reloads from page 1.
        if (requestCode == Constants.MY_FAVOURITES_REQUEST_CODE && resultCode == Constants.IS_FAVORITES_UPDATED) {
            currentPage = 1;
            // The list is cleared in place because the adapter holds this same list object.
            if (!recents.isEmpty()) {
                recents.clear();
                if (favouritesAdapter != null)
                    favouritesAdapter.notifyDataSetChanged();
            }
            mShimmer.setVisibility(View.VISIBLE);
            mShimmer.startShimmer();
            // The shimmer shows while page 1 reloads; onPresenterSuccess or a failure callback
            // hides it again.
            myFavouritesPresenter.onGetFavouriteList(getActivity(), currentPage);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_favourites, container, false);
        // Bind views
        ButterKnife.bind(this,view);
        return view ;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The list must exist before the adapter is built, because the adapter keeps this
        // reference and every later page is added to it.
        recents = new ArrayList<>();
        MainActivity.Companion.showToolbar().setVisibility(View.VISIBLE);
        MainActivity.Companion.gettoolbartext().setText(R.string.my_favourite);
        MainActivity.Companion.showbackarrow().setVisibility(View.VISIBLE);
        favouritesAdapter = new MyFavouritesAdapter(getContext(), getActivity(), recents, this,this);
        // The column count from Utils.setSpanCount is used by both the grid manager and the
        // spacing decoration, so the gaps line up with the columns.
        int spanCount = (Utils.setSpanCount(getActivity()));
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), spanCount);
        int spacing = getResources().getDimensionPixelSize(R.dimen.grid_layout_margin);
        favouriteRecycler.addItemDecoration(new GridSpaceItemDecoration(spanCount, spacing, true, 0));

        favouriteRecycler.setLayoutManager(gridLayoutManager);
        favouriteRecycler.setAdapter(favouritesAdapter);
        myFavouritesPresenter = new MyFavouritesPresenter(this);
        mShimmer.startShimmer();
        myFavouritesPresenter.onGetFavouriteList(getActivity(),currentPage);
        scrollViewFavourite.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (view1, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            // The scroll view's last child is its content, and diff is how far that content's
            // bottom lies below the visible bottom edge. For example, a content bottom of 2400
            // with height 800 and scrollY 1600 gives 0, which means fully scrolled.
            View view11 = scrollViewFavourite.getChildAt(scrollViewFavourite.getChildCount() - 1);
            int diff = (view11.getBottom() - (scrollViewFavourite.getHeight() + scrollViewFavourite.getScrollY()));
            // Paging fires only at the exact bottom, while pages remain and no request is pending.
            // isLoading is cleared first so further scroll events do not start duplicate requests.
            if (diff == 0 && currentPage <= lastPage && isLoading) {
                isLoading = false;
                loaderFavourite.setVisibility(View.VISIBLE);
                myFavouritesPresenter.onGetFavouriteList(getActivity(), currentPage);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The toolbar settings from onViewCreated are applied again here, so the title and back
        // arrow show whenever the fragment resumes.
        MainActivity.Companion.showToolbar().setVisibility(View.VISIBLE);
        MainActivity.Companion.gettoolbartext().setText(R.string.my_favourite);
        MainActivity.Companion.showbackarrow().setVisibility(View.VISIBLE);
    }


    @Override
    public void onPresenterSuccess(Boolean success, Response<UserResponse> response) {
        // The model calls this only when the response body is non-null.
        User userDetails = response.body().getUserDetails();
        int userResponse = userDetails.getTotalValue();
        // Page state is updated before the success flag is checked.
        currentPage = userDetails.getCurrentPage() + 1;
        lastPage = userDetails.getLastPage();
        isLoading = true;
        loaderFavourite.setVisibility(View.GONE);
        mShimmer.stopShimmer();

        mShimmer.setVisibility(View.GONE);
        if(success){
            // Load data to adapter
            recents.addAll(userDetails.getData());
            // An empty list after appending means no favourites have been loaded, so the
            // empty-state message replaces the grid.
            if (recents.isEmpty()) {
                emptyView.setVisibility(View.VISIBLE);
                favouriteRecycler.setVisibility(View.GONE);
                emptyMessage.setText(R.string.no_favourite_text);
            } else {
                emptyView.setVisibility(View.GONE);
                favouriteRecycler.setVisibility(View.VISIBLE);
                favouritesAdapter.getTotalCount(userResponse);
                favouritesAdapter.notifyDataSetChanged();
            }

        }


    }

    @Override
    public void onInternetFailure(String message) {
        isLoading = true;
        loaderFavourite.setVisibility(View.GONE);
        mShimmer.stopShimmer();
        mShimmer.setVisibility(View.GONE);
        // Only the no-internet view is shown; its retry button calls retryInternet.
        noInternet.setVisibility(View.VISIBLE);
    }

    @Override
    public void onApiFailure(String message) {
        isLoading = true;
        loaderFavourite.setVisibility(View.GONE);
        mShimmer.stopShimmer();
        mShimmer.setVisibility(View.GONE);
        // Only the error view is shown; its retry button calls retryApi.
        errorMessage.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.retry_button)
    public void retryInternet() {
        noInternet.setVisibility(View.GONE);
        // A retry restarts from page 1 and clears the shared list, so the reloaded first page is
        // not appended after old rows.
        currentPage = 1;
        if (!recents.isEmpty()) {
            recents.clear();
            favouritesAdapter.notifyDataSetChanged();
        }
        myFavouritesPresenter.onGetFavouriteList(getActivity(),currentPage);
    }
    @OnClick(R.id.button_retry)
    public void retryApi() {
        errorMessage.setVisibility(View.GONE);
        currentPage = 1;
        if (!recents.isEmpty()) {
            recents.clear();
            favouritesAdapter.notifyDataSetChanged();
        }
        myFavouritesPresenter.onGetFavouriteList(getActivity(),currentPage);
    }

    @Override
    public void onRemoveFavouriteSuccess(Boolean success, int adapterPosition, Response<UserResponse> response, int videoId) throws IOException {

        if(success){

            // The row is removed from the shared list first. The adapter is then told about the
            // removal and about the shift of every later row, so those rows rebind at their new
            // positions.
            recents.remove(adapterPosition);
            favouritesAdapter.notifyItemRemoved(adapterPosition);
            favouritesAdapter.notifyItemRangeChanged(adapterPosition,recents.size());
            // Passes the same list back and lowers the adapter's stored total by one.
            favouritesAdapter.afterRemoveAdapter(recents);
        if (recents.isEmpty()) {
            emptyView.setVisibility(View.VISIBLE);
            favouriteRecycler.setVisibility(View.GONE);
            emptyMessage.setText(R.string.no_favourite_text);
            }

        }

    }

    @Override
    public void onStop() {
        super.onStop();
    }


    @Override
    public void removeFavouriteFromList(Context context, int adapterPosition, int videoId) {
        // Forwards a removal request from the adapter through the presenter to the model.
        myFavouritesPresenter.onRemoveFromFavouriteList(context,adapterPosition,videoId);
    }

    @Override
    public void onLoadMore() {
        // Requests the next page only while currentPage is at most lastPage, the same bound the
        // scroll listener uses.
        if(currentPage <=lastPage)
        myFavouritesPresenter.onGetFavouriteList(getActivity(),currentPage);

    }
}
