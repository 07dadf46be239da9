package com.alvoro.interfaces;

/**
 * This is the @Interface which is used for like and dislike videos
 */

public interface FavouriteVideo {

    /**
     * Reports the favourite state for the item at the given position.
     */
    void favouriteOrUnfavouriteVideos(int position, boolean isVideoFavourite);
}
