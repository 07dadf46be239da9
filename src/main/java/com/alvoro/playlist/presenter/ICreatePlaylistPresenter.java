/*
 * Declares the requests a playlist view can make: load a saved playlist or its videos, create or
 * rename a playlist, and remove a playlist or some of its videos.
 */
package com.alvoro.playlist.presenter;

import android.app.Activity;

public interface ICreatePlaylistPresenter {

    void removePlaylist(Activity activity, String playListId);
    void removeVideosPlaylist(Activity activity, String playListId, String videoId);
    void getVideosPlaylist(Activity activity, int playlistId, String userId);
    void getSavedPlayList(Activity activity, int page, String userId);
    void onCreatePlayList(Activity activity, String playlistTitle, String videoId, String playListId, boolean isCreate);
}
