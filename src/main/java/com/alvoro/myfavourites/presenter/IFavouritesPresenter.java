/*
 * Requests the view makes of the presenter: load a page of favourites, or remove the favourite at
 * a list position.
 */
package com.alvoro.myfavourites.presenter;

import android.app.Activity;
import android.content.Context;

public interface IFavouritesPresenter {
    public void onGetFavouriteList(Activity activity,int currentPage);
    public void onRemoveFromFavouriteList(Context context, int adapterPosition, int videoId);

}
