/*
 * Declares the playlist-list presenter operations: paging through playlists, loading one saved
 * playlist, and following or unfollowing a user at a list position.
 */
package com.alvoro.playlist.presenter;

import android.app.Activity;

public interface IPlaylistPresenter {

    void getPlayList(Activity activity, String token, int page);
    void getSavedPlayList(Activity activity, int playlistId);
    void onFollow(Activity activity, int userId, int position);
    void onUnFollow(Activity activity , int userId, int position);
}
