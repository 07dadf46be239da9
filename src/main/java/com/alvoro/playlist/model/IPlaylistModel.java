/*
 * Declares the playlist operations that a presenter drives: fetch a saved playlist or its videos,
 * save (create or rename) a playlist, and remove a playlist or some of its videos.
 */
package com.alvoro.playlist.model;

import android.app.Activity;

public interface IPlaylistModel {

    void getSavedPlayList(Activity activity, int playListId, String userId, boolean showDialog);
    void getVideosFromPlayList(Activity activity, int playListId, String userId, boolean showDialog);
    void savePlayList(Activity activity, String playListTitle, String videoIds, String playListId, boolean create, boolean showDialog);
    void removePlayList(Activity activity, String playListId, boolean showDialog);
    void removeVideosFromPlayList(Activity activity, String playListId, String videoIds, boolean showDialog);

}
