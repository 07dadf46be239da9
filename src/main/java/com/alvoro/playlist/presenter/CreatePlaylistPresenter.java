/*
 * Sits between the playlist screen and PlaylistModel. Requests from the view go down to the model,
 * and the model's results come back here and are passed on to the matching view method. The class
 * builds its own PlaylistModel with itself as the receiver, so a single instance acts as both the
 * request presenter and the response presenter. The dimDialog flag, fixed at construction, is
 * passed as showDialog to every model call.
 */
package com.alvoro.playlist.presenter;

import android.app.Activity;

import com.alvoro.app.Logger;
import com.alvoro.model.UserResponse;
import com.alvoro.playlist.model.IPlaylistModel;
import com.alvoro.playlist.model.PlaylistModel;
import com.alvoro.playlist.view.ICreatePlaylistView;

import java.io.IOException;

import retrofit2.Response;

public class CreatePlaylistPresenter implements ICreatePlaylistResponsePresenter , ICreatePlaylistPresenter {

    public ICreatePlaylistView iPlaylistView;
    public boolean dimDialog;
    public IPlaylistModel playlistModel;

    public CreatePlaylistPresenter(ICreatePlaylistView iPlaylistView, boolean dimBg) {
        this.iPlaylistView = iPlaylistView;
        // The model only stores this reference; callbacks begin only after a request has been
        // made.
        this.playlistModel = new PlaylistModel(this);
        // This flag feeds the showDialog argument of every model call; in the save and remove
        // paths, true turns progress-dialog dimming off.
        this.dimDialog = dimBg;
    }

    @Override
    public void getSavedPlayList(Activity activity, int playlistId, String userId) {
        // Nothing is returned here; the result reaches the view later through onSuccessGetPlaylist
        // or a failure callback.
        playlistModel.getSavedPlayList(activity, playlistId, userId, dimDialog);
    }

    @Override
    public void getVideosPlaylist(Activity activity, int playlistId, String userId) {
        playlistModel.getVideosFromPlayList(activity, playlistId, userId, dimDialog);
    }

    @Override
    public void onApiFailure(String error) {
        iPlaylistView.onApiFailure(error);
    }

    @Override
    public void onCreatePlayList(Activity activity, String playlistTitle, String videoId, String playlistId, boolean isCreate) {
        playlistModel.savePlayList(activity, playlistTitle, videoId, playlistId, isCreate, dimDialog);
    }

    @Override
    public void onFailureResponse(String error) {
        iPlaylistView.onFailureResponse(error);
    }

    @Override
    public void onInternetFailure(String errorMsg) {
        iPlaylistView.onInternetFailure(errorMsg);
    }

    @Override
    public void onSuccessCreatePlaylist(boolean success, Response<UserResponse> response, boolean create) {
        // The view's success methods declare IOException; here it is logged and swallowed, so the
        // view gets no failure callback for it.
        try {
            iPlaylistView.onSuccessCreatePlayList(success, response, create);
        } catch (IOException e) {
            Logger.logError(e);
        }
    }

    @Override
    public void onSuccessDeletePlaylist(boolean success, Response<UserResponse> response) {
        try {
            iPlaylistView.onSuccessRemovePlaylist(success, response);
        } catch (IOException e) {
            Logger.logError(e);
        }
    }

    @Override
    public void onSuccessGetPlaylist(boolean success, Response<UserResponse> response) {
        try {
            iPlaylistView.onSuccessGetPlayList(success, response);
        } catch (IOException e) {
            Logger.logError(e);
        }
    }

    @Override
    public void onSuccessGetVideos(boolean success, Response<UserResponse> response) {
        try {
            iPlaylistView.onSuccessGetVideosPlayList(success, response);
        } catch (IOException e) {
            Logger.logError(e);
        }
    }

    @Override
    public void onSuccessRemoveVideoPlaylist(boolean success, Response<UserResponse> response) {
        try {
            iPlaylistView.onSuccessRemoveVideo(success, response);
        } catch (IOException e) {
            Logger.logError(e);
        }
    }

    @Override
    public void removePlaylist(Activity activity, String playListId) {
        playlistModel.removePlayList(activity, playListId, dimDialog);
    }

    @Override
    public void removeVideosPlaylist(Activity activity, String playListId, String videoId) {
        playlistModel.removeVideosFromPlayList(activity, playListId, videoId, dimDialog);
    }
}
