/*
 * Shows a dialog listing the user's playlists for one video so that video can be added to or
 * removed from each playlist, with paging and a second pop-up for creating a playlist. onCreate
 * builds the list over a shared ArrayList and asks the CreatePlaylistPresenter for page 1. The
 * presenter answers through the ICreatePlaylistView callbacks, which append rows and advance
 * currentPage and lastPage. The adapter's callbacks (videoAdded, videoRemoved, onLoadMore) send
 * further presenter requests. The loadingProgressDialog field is replaced on each reload or
 * load-more, and page replies and all three failure callbacks dismiss whichever instance it holds
 * at that moment.
 */
package com.alvoro.playlist.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alvoro.R;
import com.alvoro.app.AppController;
import com.alvoro.app.Logger;
import com.alvoro.app.Utils;
import com.alvoro.home.presenter.PlaylistAdapter;
import com.alvoro.model.PlaylistData;
import com.alvoro.model.UserResponse;
import com.alvoro.playlist.presenter.CreatePlaylistPresenter;
import com.alvoro.views.LoadingProgressDialog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

public class DialogPlayList extends Dialog implements ICreatePlaylistView, View.OnClickListener, PlaylistAdapter.UpdatePlaylist, PlaylistAdapter.LoadMoreListener {
    public Context context;
    public Activity activity;
    /**
     * The video that every add and remove request from this dialog refers to.
     */
    public final String videoId;
    /**
     * Next page to request; starts at 1 and is set from each page reply to the server's current
     * page plus one.
     */
    public int currentPage = 1;
    /**
     * Last page reported by the most recent page reply; onLoadMore stops requesting once
     * currentPage passes it.
     */
    public int lastPage;
    public String locale = "";
    public CreatePlaylistPresenter createPlaylistPresenter;
    public List<PlaylistData> playlists;
    public RelativeLayout mainLayout;
    public PlaylistAdapter adapter;
    public LoadingProgressDialog loadingProgressDialog;
    /**
     * Kept in a field so onSuccessCreatePlayList can close the pop-up once the server confirms the
     * new playlist.
     */
    public Dialog dialogCreatePopUp;

    public DialogPlayList(@NonNull Context context, Activity activity, String videoId, LoadingProgressDialog loadingProgressDialog) {
        super(context);
        this.context = context;
        this.activity = activity;
        this.videoId = videoId;
        this.loadingProgressDialog = loadingProgressDialog;
    }

    /**
     * Falls back to "en" when no language is stored; onCreate runs this before setContentView, so
     * the layout is inflated after Utils.changeLocale has run.
     */
    private void loadLocale() {
        String storedLocale = AppController.getStringPreference("language", "en");
        this.locale = storedLocale;
    }

    /**
     * Builds a new pop-up on each call; saving a non-empty title asks the presenter to create a
     * playlist holding this video, with an empty playlist id and true as the last flag, so the
     * reply reloads this dialog's list.
     */
    private void showCreatePopUp() {

        dialogCreatePopUp = new Dialog(activity, R.style.DialogPlaylist);
        dialogCreatePopUp.setContentView(R.layout.dialog_create_playlist);
        TextView cancel_tv = dialogCreatePopUp.findViewById(R.id.cancel_tv);
        TextView save_tv = dialogCreatePopUp.findViewById(R.id.save_tv);
        EditText editTitle = dialogCreatePopUp.findViewById(R.id.playlist_title);
        editTitle.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                // Posting runs the keyboard request later on the view's message queue rather than
                // inside the focus change callback itself.
                editTitle.post(new Runnable() {
                    @Override
                    public void run() {
                        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.showSoftInput(editTitle, InputMethodManager.SHOW_IMPLICIT);
                    }
                });
            }
        });
        // Focus is requested after the listener is attached so that this focus change reaches it
        // and opens the keyboard.
        editTitle.requestFocus();
        save_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty title only marks the field with an error and sends no request.
                if (editTitle.getText().toString().isEmpty()) {
                    editTitle.setError(activity.getString(R.string.enter_playlist_title));
                } else {
                    createPlaylistPresenter.onCreatePlayList(activity, editTitle.getText().toString(), videoId, "", true);
                }
            }
        });
        cancel_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogCreatePopUp.dismiss();
            }
        });
        dialogCreatePopUp.show();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView adds the layout.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (getWindow() != null)
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        loadLocale();
        Utils.changeLocale(locale, context, activity);
        setContentView(R.layout.add_to_playlist);

        createPlaylistPresenter = new CreatePlaylistPresenter(this, true);

        RecyclerView playlist = findViewById(R.id.recycler_list_playlist);
        Button btnCreatePlaylist = findViewById(R.id.btn_new_playlist);
        ImageView close = findViewById(R.id.close);
        mainLayout = findViewById(R.id.main_layout);

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        btnCreatePlaylist.setOnClickListener(this);
        // The adapter gets this same list instance, so replies change it in place and then notify
        // the adapter instead of replacing it.
        playlists = new ArrayList<>();

        adapter = new PlaylistAdapter(activity, playlists, this, this);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        playlist.setHasFixedSize(true);
        playlist.setLayoutManager(mLayoutManager);
        playlist.setAdapter(adapter);
        WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);

        // The reply arrives in onSuccessGetPlayList, which fills the list and sets up paging.
        createPlaylistPresenter.getSavedPlayList(activity, currentPage, videoId);
    }

    @Override
    public void onSuccessCreatePlayList(boolean response, Response<UserResponse> responseBody, boolean editMode) throws IOException {
        // Only a successful reply acts; with the flag false, as sent by videoAdded, it just shows
        // the server's message.
        if (response) {
            Logger.showShortMessage(activity, responseBody.body().getMessage());
            // The flag is true only for the create pop-up: close it, show this dialog again (it
            // was dismissed when the list came back empty), show a new progress dialog, empty the
            // list and request page 1 so the new playlist appears.
            if (editMode) {
                dialogCreatePopUp.dismiss();
                this.show();
                loadingProgressDialog = new LoadingProgressDialog(activity, R.style.DialogThemeProgress, false);
                loadingProgressDialog.setDimDialog(false);
                loadingProgressDialog.showProgress();
                playlists.clear();
                adapter.notifyDataSetChanged();
                currentPage = 1;
                createPlaylistPresenter.getSavedPlayList(activity, currentPage, videoId);
            }
        }
    }

    @Override
    public void onSuccessGetPlayList(boolean response, Response<UserResponse> responseBody) throws IOException {
        // A successful reply without a playlist block leaves the list unchanged, but the progress
        // dialog below is still dismissed.
        if (response && responseBody.body().getUserDetails().getMyPlaylist() != null) {
                int total = responseBody.body().getUserDetails().getMyPlaylist().getTotal();
                // Example: a reply for page 2 with last page 3 sets currentPage to 3, so one more
                // onLoadMore fetches page 3; that reply makes currentPage 4, which exceeds
                // lastPage and ends paging.
                currentPage = responseBody.body().getUserDetails().getMyPlaylist().getCurrentPage() + 1;
                lastPage = responseBody.body().getUserDetails().getMyPlaylist().getLastPage();

                adapter.getTotalCount(total);
                playlists.addAll(responseBody.body().getUserDetails().getMyPlaylist().getData());
                // An empty list after appending means the user has no playlists yet, so this
                // dialog closes and the create pop-up opens instead.
                if (!playlists.isEmpty()) {
                    mainLayout.setVisibility(View.VISIBLE);
                    adapter.notifyDataSetChanged();

                }else{
                    this.dismiss();
                    showCreatePopUp();
                }
        }
        // Runs whether or not the reply succeeded.
        loadingProgressDialog.dismiss();
    }

    @Override
    public void onSuccessGetVideosPlayList(boolean response, Response<UserResponse> responseBody) throws IOException {
    }

    @Override
    public void onSuccessRemoveVideo(boolean response, Response<UserResponse> responseBody) throws IOException {
        // Only the server's message is shown; the list itself is not changed here.
        if (response) {
            Logger.showShortMessage(activity, responseBody.body().getMessage());
        }
    }

    @Override
    public void onSuccessRemovePlaylist(boolean response, Response<UserResponse> responseBody) throws IOException {

    }

    @Override
    public void onInternetFailure(String failureMsg) {
        loadingProgressDialog.dismiss();
        Logger.showShortMessage(activity, failureMsg);
    }

    @Override
    public void onApiFailure(String msg) {
        loadingProgressDialog.dismiss();
        Logger.showShortMessage(activity, msg);
    }

    @Override
    public void onFailureResponse(String msg) {
        // Dismisses the progress dialog without showing a message, unlike the other two failure
        // callbacks.
        loadingProgressDialog.dismiss();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_new_playlist) {
            showCreatePopUp();
        }
    }

    @Override
    public void videoAdded(String id, String title) {
        // Adds this dialog's video to the playlist with the given id, passing false as the last
        // flag so the reply only shows a message and does not reload.
        createPlaylistPresenter.onCreatePlayList(activity, title, videoId, id, false);
    }

    @Override
    public void videoRemoved(String id) {
        // Removes this dialog's video from the playlist with the given id; the reply arrives in
        // onSuccessRemoveVideo.
        createPlaylistPresenter.removeVideosPlaylist(activity, videoId, id);
    }

    @Override
    public void onLoadMore() {
        // Requests a page only while pages remain, as in the example in onSuccessGetPlayList.
        if (currentPage <= lastPage) {
            loadingProgressDialog = new LoadingProgressDialog(activity, R.style.DialogThemeProgress, false);
            loadingProgressDialog.setDimDialog(false);
            loadingProgressDialog.showProgress();
            createPlaylistPresenter.getSavedPlayList(activity, currentPage, videoId);
        }
    }
}
