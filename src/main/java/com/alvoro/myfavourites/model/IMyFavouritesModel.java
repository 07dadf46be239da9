/*
 * Contract for the data layer that loads one page of favourites or removes a single favourite by
 * video id.
 */
package com.alvoro.myfavourites.model;

import android.app.Activity;
import android.content.Context;

public interface IMyFavouritesModel {
    public void onGetFavourite(Activity activity, int currentPage);
    public void removeFromFavourite(Context context,int adapterPosition,int videoId);



}
