package com.alvoro.interfaces;

/**
 * This is the @Interface which is used for like and dislike videos on home screen
 */

public interface FavouriteVideoHome {
    /**
     * Same as FavouriteVideo, with an extra mainPosition passed to the handler.
     */
    void favouriteOrUnfavouriteVideos(int position, boolean isVideoFavourite, int mainPosition);
}
