/*
 * Shows one playlist's videos in a grid and pages through them from the server. onViewCreated
 * reads the playlistId and playlistName arguments, builds the grid and a PlaylistDetailAdapter
 * over the shared playlistVideos list, and asks CreatePlaylistPresenter for page 1. The presenter
 * answers through onSuccessGetVideosPlayList, which appends the page and records the next page and
 * the last page. Scrolling to the bottom of the NestedScrollView requests further pages, gated by
 * isLoading. Removals and favourite changes go to the presenters with a position or id saved in a
 * field, and the matching success callback applies the change to the list or the adapter.
 */
package com.alvoro.playlistdetailpage.view;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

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
import com.alvoro.app.Logger;
import com.alvoro.app.Utils;
import com.alvoro.interfaces.FavouriteVideo;
import com.alvoro.model.PlaylistVideoData;
import com.alvoro.model.ResponseStatus;
import com.alvoro.model.UserResponse;
import com.alvoro.model.VideoViewAllResponse;
import com.alvoro.morevideodetails.presenter.MoreVideoPresenter;
import com.alvoro.morevideodetails.view.IMoreVideoView;
import com.alvoro.navigationdrawer.view.MainActivity;
import com.alvoro.playlist.presenter.CreatePlaylistPresenter;
import com.alvoro.playlist.view.ICreatePlaylistView;
import com.alvoro.playlistdetailpage.presenter.PlaylistDetailAdapter;
import com.alvoro.views.GridSpaceItemDecoration;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

public class PlaylistDetailActivity extends Fragment implements ICreatePlaylistView, PlaylistDetailAdapter.LoadMoreListener, FavouriteVideo, IMoreVideoView,
    PlaylistDetailAdapter.RemovePlaylistVideo {

    @BindView(R.id.playlist_recycler)
    public RecyclerView playListRecyler;
    @BindView(R.id.empty_layout)
    public View emptyView;
    @BindView(R.id.no_internet_view)
    public View noInternet;
    @BindView(R.id.nest_scrollview)
    public NestedScrollView scrollViewPlaylist;
    @BindView(R.id.progress_loader)
    public ProgressBar loaderPlaylist;
    @BindView(R.id.shimmer)
    public ShimmerFrameLayout mShimmer;
    @BindView(R.id.error_message)
    public View errorMessage;

    public PlaylistDetailAdapter playlistAdapter;
    /**
     * Next page to request; set to the server's current page plus one after each successful load,
     * and back to 1 on either retry.
     */
    public int currentPage = 1;
    /**
     * Set to false while a scroll-triggered page request is in flight so that repeated bottom hits
     * send no duplicate requests; set back to true when a page arrives.
     */
    public boolean isLoading = true;
    public List<PlaylistVideoData> playlistVideos;
    public CreatePlaylistPresenter createPlaylistPresenter;
    /**
     * Index saved by onRemoveVideoFromPlaylist and read back by onSuccessRemoveVideo to know which
     * item the server removed.
     */
    public int adapterPosition;
    public String playlistId;
    /**
     * Stays 0 until the first page arrives, so the check currentPage 1 <= 0 fails and scrolling
     * cannot request pages before then.
     */
    public int lastPage;
    /**
     * Id saved before a follow or unfollow request and handed to the adapter in the matching
     * success callback.
     */
    public int isFavouriteVideoId;
    public MoreVideoPresenter myFavouritesPresenter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_playlist_detailpage, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        int noOfColumns = Utils.setSpanCount(getActivity());
        MainActivity.Companion.showToolbar().setVisibility(View.VISIBLE);
        MainActivity.Companion.showbackarrow().setVisibility(View.VISIBLE);
        // Requires arguments holding playlistName and playlistId; getArguments() is dereferenced
        // with no null check.
        MainActivity.Companion.gettoolbartext().setText(getArguments().getString("playlistName"));
        myFavouritesPresenter = new MoreVideoPresenter(this);
        playlistVideos = new ArrayList<>();
        playlistId = getArguments().getString("playlistId");
        createPlaylistPresenter = new CreatePlaylistPresenter(this, false);
        GridLayoutManager wrapContentGridLayoutManager = new GridLayoutManager(getActivity(), noOfColumns);
        int spacing = getResources().getDimensionPixelSize(R.dimen.grid_layout_margin);
        playListRecyler.addItemDecoration(new GridSpaceItemDecoration(noOfColumns, spacing, true, 0));
        playListRecyler.setLayoutManager(wrapContentGridLayoutManager);
        mShimmer.startShimmer();
        // The adapter gets the same list instance, so later addAll, remove and clear calls on
        // playlistVideos change what it shows once it is notified.
        playlistAdapter = new PlaylistDetailAdapter(getActivity(), playlistVideos, this, this, this, getArguments().getString("playlistName"));
        playListRecyler.setAdapter(playlistAdapter);
        createPlaylistPresenter.getVideosPlaylist(getActivity(), currentPage, playlistId);
        // Load the next page once the scroll view reaches its bottom
        scrollViewPlaylist.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // diff is 0 only when the last child's bottom edge equals the visible bottom,
                // which happens at the very end of scrolling. For example, a content bottom of
                // 2400, a view height of 800 and a scrollY of 1600 give 2400 - (800 + 1600) = 0.
                View contentView = scrollViewPlaylist.getChildAt(scrollViewPlaylist.getChildCount() - 1);
                int diff = (contentView.getBottom() - (scrollViewPlaylist.getHeight() + scrollViewPlaylist.getScrollY()));
                if (diff == 0) {
                    // With currentPage 3 and lastPage 3 the final page is still fetched. Once it
                    // arrives, currentPage becomes 4 and this check stops further requests.
                    if (currentPage <= lastPage && isLoading) {
                        isLoading = false;
                        loaderPlaylist.setVisibility(View.VISIBLE);
                        createPlaylistPresenter.getVideosPlaylist(getActivity(), currentPage, playlistId);
                    }
                }
            }
        });
    }

    @OnClick(R.id.button_retry)
    public void retryApi() {
        errorMessage.setVisibility(View.GONE);
        // The page is reset to 1 and the list emptied before refetching, because a successful
        // response appends to the list instead of replacing it.
        currentPage = 1;
        playlistVideos.clear();
        playlistAdapter.notifyDataSetChanged();
        createPlaylistPresenter.getVideosPlaylist(getActivity(), currentPage, playlistId);
    }

    @Override
    public void onSuccessGetVideosPlayList(boolean success, Response<UserResponse> response) throws IOException {
        if (success) {
            mShimmer.stopShimmer();
            mShimmer.setVisibility(View.GONE);
            // Only a successful response is handled; when success is false nothing on screen
            // changes and isLoading stays as it was.
            int totalCount = response.body().getUserDetails().getPlaylistVideos().getTotal();
            currentPage = response.body().getUserDetails().getPlaylistVideos().getCurrentPage() + 1;
            lastPage = response.body().getUserDetails().getPlaylistVideos().getLastPage();
            playlistAdapter.getTotalCount(totalCount);
            loaderPlaylist.setVisibility(View.GONE);
            isLoading = true;
            playlistVideos.addAll(response.body().getUserDetails().getPlaylistVideos().getData());
            playlistAdapter.notifyDataSetChanged();
            // The empty check runs after appending, so the empty state shows only when the whole
            // list has no items, not just this page.
            if (playlistVideos.isEmpty()) {
                emptyView.setVisibility(View.VISIBLE);
                playListRecyler.setVisibility(View.GONE);
            } else {
                emptyView.setVisibility(View.GONE);
                playListRecyler.setVisibility(View.VISIBLE);
                playlistAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onSuccessRemoveVideo(boolean success, Response<UserResponse> response) throws IOException {
        if (success) {
            Logger.showShortMessage(getActivity(), response.body().getMessage());
            // Removes the item at the saved position from the shared list, then tells the adapter
            // to animate the removal and rebind the items that moved up.
            playlistVideos.remove(adapterPosition);
            playlistAdapter.notifyItemRemoved(adapterPosition);
            playlistAdapter.notifyItemRangeChanged(adapterPosition, playlistVideos.size());
            if (playlistVideos.isEmpty()) {
                emptyView.setVisibility(View.VISIBLE);
                playListRecyler.setVisibility(View.GONE);
            }
            // Sets the host activity's result to OK so that whoever started it can see the
            // playlist changed.
            getActivity().setResult(Activity.RESULT_OK);
           
        }
    }

    @Override
    public void onInternetFailure(String errorMessage) {
        // Shows the no-internet view; its retry button calls retryInternet.
        noInternet.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.retry_button)
    public void retryInternet() {
        noInternet.setVisibility(View.GONE);
        currentPage = 1;
        playlistVideos.clear();
        playlistAdapter.notifyDataSetChanged();
        createPlaylistPresenter.getVideosPlaylist(getActivity(), currentPage, playlistId);
    }

    @Override
    public void onApiFailure(String message) {
        // Shows the error view; its retry button calls retryApi.
        errorMessage.setVisibility(View.VISIBLE);
    }

    @Override
    public void onSuccessCreatePlayList(boolean success, Response<UserResponse> response, boolean isAdded) throws IOException {

    }

    @Override
    public void onSuccessRemovePlaylist(boolean success, Response<UserResponse> response) throws IOException {

    }

    @Override
    public void onSuccessGetPlayList(boolean success, Response<UserResponse> response) throws IOException {

    }

    @Override
    public void onLoadMore() {
        // Requests the next page only while pages remain; this path changes neither isLoading nor
        // the loader.
        if (currentPage <= lastPage) {
            createPlaylistPresenter.getVideosPlaylist(getActivity(), currentPage, playlistId);
        }
    }


    @Override
    public void onRemoveVideoFromPlaylist(String playlistVideoId, String playlistName, int adapterPosition) {
        // The position is saved before the request because onSuccessRemoveVideo receives only the
        // response.
        this.adapterPosition = adapterPosition;
        createPlaylistPresenter.removeVideosPlaylist(getActivity(), playlistVideoId, playlistName);
    }

    @Override
    public void favouriteOrUnfavouriteVideos(int videoId, boolean isFavourite) {
        this.isFavouriteVideoId = videoId;
        // When isFavourite is true the video is followed, otherwise it is unfollowed; the
        // presenter answers through onFollowSuccessPresenter or onUnfollowSuccessPresenter.
        if (isFavourite) {
            myFavouritesPresenter.followVideo(getActivity(), videoId);
        } else {
            myFavouritesPresenter.unfollowVideo(getActivity(), videoId);
        }
    }

    @Override
    public void onFollowSuccessPresenter(String message) throws IOException {
        // Passes the saved id to the adapter and rebinds every item.
        playlistAdapter.addToFavouriteVideo(isFavouriteVideoId);
        playlistAdapter.notifyDataSetChanged();
    }

    @Override
    public void onUnfollowSuccessPresenter(String message) throws IOException {
        playlistAdapter.removeFromFavouriteVideo(isFavouriteVideoId);
        playlistAdapter.notifyDataSetChanged();
    }

    @Override
    public void onPresenterSuccess(Boolean videoUrl, Response<VideoViewAllResponse> videoViewAllResponseResponse) throws IOException {

    }

    @Override
    public void onSplCatPresenterSuccess(boolean success, Response<UserResponse> data) {

    }

    @Override
    public void onDeleteFromContinueWatchingSuccess(ResponseStatus responseStatus) {

    }

    @Override
    public void onFailureResponse(String errorMessage) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-applies the host activity's toolbar, back arrow and title on each resume, for example
        // after returning from the detail screen the adapter starts.
        MainActivity.Companion.showToolbar().setVisibility(View.VISIBLE);
        MainActivity.Companion.showbackarrow().setVisibility(View.VISIBLE);
        MainActivity.Companion.gettoolbartext().setText(getArguments().getString("playlistName"));
    }
   
}
