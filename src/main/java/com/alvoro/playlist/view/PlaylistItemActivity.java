/*
 * Fragment that shows the user's own playlists with paging, rename and delete. onViewCreated
 * builds the adapter over a shared list and asks the presenter for page 1. Further pages are
 * requested when the NestedScrollView reaches its bottom or when the adapter's load-more item is
 * clicked, and every reply lands in onSuccessGetPlayList, which appends rows and advances
 * currentPage and lastPage. A rename, either retry button or a returning activity result clears
 * the list and starts again at page 1, and the isLoading flag stops scroll events from sending a
 * second request while one is pending.
 */
package com.alvoro.playlist.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.alvoro.R;
import com.alvoro.app.Constants;
import com.alvoro.app.Logger;
import com.alvoro.model.PlaylistData;
import com.alvoro.model.UserResponse;
import com.alvoro.navigationdrawer.view.MainActivity;
import com.alvoro.playlist.presenter.CreatePlaylistPresenter;
import com.alvoro.playlist.presenter.UserPlayListAdapter;
import com.alvoro.views.LoadingProgressDialog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

public class PlaylistItemActivity extends Fragment implements UserPlayListAdapter.LoadMoreListener, UserPlayListAdapter.PlayListEdit, ICreatePlaylistView {
    @BindView(R.id.shimmer)
    public ShimmerFrameLayout mShimmer;
    /**
     * Next page to request; set from each reply to the server's current page plus one.
     */
    public int currentPage = 1;
    public int lastPage;
    public List<PlaylistData> playlists;
    public CreatePlaylistPresenter createPlaylistPresenter;
    public UserPlayListAdapter playlistAdapter;
    /**
     * False while a page request from a scroll, a rename, a retry or a reload is pending, so scroll
     * events at the bottom send no second request. It is reset on each reply and on each failure.
     */
    public boolean isLoading = true;
    @BindView(R.id.empty_layout)
    public View emptyView;
    @BindView(R.id.no_internet_view)
    public View noInternet;
    @BindView(R.id.empty_message)
    public TextView emptyMessage;
    @BindView(R.id.playlist_recycler)
    public RecyclerView playlist;
    @BindView(R.id.parent_layout)
    public RelativeLayout parentLayout;
    @BindView(R.id.nest_scrollview)
    public NestedScrollView scrollViewNested;
    @BindView(R.id.progress_loader)
    public ProgressBar loader;
    @BindView(R.id.error_message)
    public View errorMessage;
    /**
     * Row index of the playlist whose deletion is pending; set in onPlaylistRemoved and read when
     * the reply arrives, so it holds one pending deletion at a time.
     */
    public int positionAdapter;
    /**
     * Replaced by onLoadMoreClick each time it runs; the reply and failure callbacks dismiss
     * whichever instance it holds.
     */
    public LoadingProgressDialog loadingProgressDialog;
    public Dialog dialog;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_playlist_child, container, false);
        // Fills the @BindView fields and connects the retry click handlers through
        // PlaylistItemActivity_ViewBinding.
        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The same toolbar setup is repeated in onResume so it is restored when this fragment
        // comes back to the front.
        MainActivity.Companion.showToolbar().setVisibility(View.VISIBLE);
        MainActivity.Companion.gettoolbartext().setText(R.string.my_playlist);
        MainActivity.Companion.showbackarrow().setVisibility(View.VISIBLE);
        createPlaylistPresenter = new CreatePlaylistPresenter(this, false);

        playlists = new ArrayList<>();
        playlistAdapter = new UserPlayListAdapter(getActivity(), playlists, this, this);
        playlist.setAdapter(playlistAdapter);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        playlist.setLayoutManager(mLayoutManager);
        currentPage = 1;
        // Created here so the callbacks have an instance to dismiss before any load-more has made
        // one; the first load shows the shimmer instead.
        loadingProgressDialog = new LoadingProgressDialog(getActivity(), R.style.DialogThemeProgress, true);
        mShimmer.startShimmer();
        // The video id is empty here, unlike in DialogPlayList, which passes its own video.
        createPlaylistPresenter.getSavedPlayList(getActivity(), 1, "");

        // Load the next page once the scroll view reaches its bottom
        scrollViewNested.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // The last child of the scroll view is the scrolled content.
                View view1 = scrollViewNested.getChildAt(scrollViewNested.getChildCount() - 1);

                // Example: content bottom 2400, view height 800 and scrollY 1600 give diff 0, the
                // exact bottom; any other value does nothing.
                int diff = (view1.getBottom() - (scrollViewNested.getHeight() + scrollViewNested
                        .getScrollY()));
                if (diff == 0) {
                    // isLoading goes false before the request, so further scroll events at the
                    // bottom skip until a reply or failure sets it back to true.
                    if (currentPage <= lastPage && isLoading) {
                        isLoading = false;
                        loader.setVisibility(View.VISIBLE);
                        createPlaylistPresenter.getSavedPlayList(getActivity(), currentPage, "");
                    }
                }
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        MainActivity.Companion.showToolbar().setVisibility(View.VISIBLE);
        MainActivity.Companion.gettoolbartext().setText(R.string.my_playlist);
        MainActivity.Companion.showbackarrow().setVisibility(View.VISIBLE);
    }

    @Override
    public void onInternetFailure(String failureMsg) {
        // Shows the no-internet panel; its retry button runs retryInternet.
        noInternet.setVisibility(View.VISIBLE);
        mShimmer.stopShimmer();
        loader.setVisibility(View.GONE);
        isLoading = true;
    }

    @Override
    public void onApiFailure(String msg) {
        mShimmer.stopShimmer();
        // Shows the error panel; its retry button runs retryApi.
        errorMessage.setVisibility(View.VISIBLE);
        loadingProgressDialog.dismiss();
        loader.setVisibility(View.GONE);
        isLoading = true;
    }

    @Override
    public void onFailureResponse(String msg) {
        loadingProgressDialog.dismiss();
    }

    @Override
    public void onSuccessCreatePlayList(boolean response, Response<UserResponse> responseBody, boolean editMode) throws IOException {
        if (response) {
            Logger.showShortMessage(getActivity(), responseBody.body().getMessage());
            if (editMode) {
                // In this fragment only onPlayListRename sends true as the last flag, and it
                // stores the rename dialog first, so dialog is set here.
                dialog.dismiss();
                playlists.clear();
                playlistAdapter.notifyDataSetChanged();
                currentPage = 1;
                isLoading = false;
                // Reloads from page 1 so the new title appears; isLoading is false so scrolling
                // requests no page until this reply arrives.
                createPlaylistPresenter.getSavedPlayList(getActivity(), currentPage, "");
            }
        }
    }

    @Override
    public void onSuccessGetPlayList(boolean response, Response<UserResponse> responseBody) throws IOException {
        // currentPage still holds the requested page at this point, so only the page-1 reply stops
        // the shimmer, while every reply hides it.
        if(currentPage == 1){
            mShimmer.stopShimmer();
        }
        mShimmer.setVisibility(View.GONE);
        loader.setVisibility(View.GONE);
        loadingProgressDialog.dismiss();
        // Reset before the result is checked, so a failed reply also lets scrolling load pages
        // again.
        isLoading = true;
        if (response) {
            if (responseBody.body().getUserDetails().getMyPlaylist() != null) {
                int total = responseBody.body().getUserDetails().getMyPlaylist().getTotal();
                // Same arithmetic as in the dialog: a reply for page 2 of 3 sets currentPage to 3
                // and lastPage to 3.
                currentPage = responseBody.body().getUserDetails().getMyPlaylist().getCurrentPage() + 1;
                lastPage = responseBody.body().getUserDetails().getMyPlaylist().getLastPage();
                playlistAdapter.getTotalCount(total);
                playlists.addAll(responseBody.body().getUserDetails().getMyPlaylist().getData());
                playlistAdapter.notifyDataSetChanged();
                if (!playlists.isEmpty()) {
                    emptyView.setVisibility(View.GONE);
                    playlistAdapter.notifyDataSetChanged();

                } else {
                    // Shown when the list is still empty after appending this page.
                    emptyView.setVisibility(View.VISIBLE);
                    emptyMessage.setText(R.string.no_playlists);
                }
            }

        }
    }

    @Override
    public void onSuccessGetVideosPlayList(boolean response, Response<UserResponse> responseBody) throws IOException {
    }

    @Override
    public void onSuccessRemoveVideo(boolean response, Response<UserResponse> responseBody) throws IOException {
    }

    @Override
    public void onSuccessRemovePlaylist(boolean response, Response<UserResponse> responseBody) throws IOException {
        if (!response) {
            return;
        }
        Logger.showShortMessage(getActivity(), responseBody.body().getMessage());
        // Example: deleting row 2 of 5 leaves 4 rows, and the adapter rebinds rows from index 2
        // onward so their positions match.
        playlists.remove(positionAdapter);
        playlistAdapter.notifyItemRemoved(positionAdapter);
        playlistAdapter.notifyItemRangeChanged(positionAdapter, playlists.size());
        if(playlists.isEmpty()){
            emptyView.setVisibility(View.VISIBLE);
            emptyMessage.setText(R.string.no_playlists);

        }

    }

    @Override
    public void onLoadMoreClick() {
        // Unlike the scroll listener, this path does not check isLoading; it shows a new progress
        // dialog that the reply dismisses.
        if (currentPage <= lastPage) {
            loadingProgressDialog = new LoadingProgressDialog(getActivity(), R.style.DialogThemeProgress, true);
            loadingProgressDialog.showProgress();
            createPlaylistPresenter.getSavedPlayList(getActivity(), currentPage, "");

        }
    }

    @Override
    public void onPlayListRename(String name, String playListId, Dialog dialog) {
        // Stores the rename dialog so onSuccessCreatePlayList can close it, then sends the new
        // name with an empty video id and the playlist id; the flag true makes the reply reload
        // the list.
        this.dialog = dialog;
        createPlaylistPresenter.onCreatePlayList(getActivity(), name, "", playListId, true);
    }

    @Override
    public void onPlaylistRemoved(String playListId, int positionAdapter) {
        // Stores the row index so onSuccessRemovePlaylist knows which row to drop once the server
        // confirms.
        this.positionAdapter = positionAdapter;
        createPlaylistPresenter.removePlaylist(getActivity(), playListId);

    }

    @OnClick(R.id.button_retry)
    public void retryApi() {
        // Hides the error panel and starts again from page 1 with an empty list.
        errorMessage.setVisibility(View.GONE);
        playlists.clear();
        playlistAdapter.notifyDataSetChanged();
        currentPage = 1;
        isLoading = false;
        createPlaylistPresenter.getSavedPlayList(getActivity(), 1, "");

    }

    @OnClick(R.id.retry_button)
    public void retryInternet() {
        noInternet.setVisibility(View.GONE);
        playlists.clear();
        playlistAdapter.notifyDataSetChanged();
        // currentPage is not reset here, but page 1 is requested explicitly and the reply sets
        // currentPage from the server's page.
        isLoading = false;
        createPlaylistPresenter.getSavedPlayList(getActivity(), 1, "");

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After a login result or RESULT_OK, the list is emptied and reloaded from page 1.
        if (resultCode == Constants.LOGIN_SET_RESULT || resultCode == Activity.RESULT_OK) {
            if(!playlists.isEmpty()){
                playlists.clear();
                playlistAdapter.notifyDataSetChanged();
                }
            currentPage = 1;
            isLoading = false;
            createPlaylistPresenter.getSavedPlayList(getActivity(), currentPage, "");
        }
    }
}
