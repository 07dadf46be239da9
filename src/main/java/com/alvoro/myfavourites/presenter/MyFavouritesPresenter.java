/*
 * Sits between the favourites fragment and the model. View requests go to a MyFavouritesModel
 * created with this presenter as its callback, and model results pass straight on to the view. The
 * view's success methods declare IOException, so those calls are wrapped and any IOException is
 * only logged. No state is kept beyond the two references.
 */
package com.alvoro.myfavourites.presenter;

import android.app.Activity;
import android.content.Context;

import com.alvoro.app.Logger;
import com.alvoro.model.UserResponse;
import com.alvoro.myfavourites.model.MyFavouritesModel;
import com.alvoro.myfavourites.view.IFavouritesView;

import java.io.IOException;

import retrofit2.Response;

public class MyFavouritesPresenter implements IFavouritesPresenter ,IFavouritesResponsePresenter {

    /**
     * Holds the favourites view, whatever its name suggests.
     */
    public IFavouritesView iSignUpView;
    public MyFavouritesModel myFavouritesModel;


    public MyFavouritesPresenter(IFavouritesView iFavouritesView) {
        this.iSignUpView = iFavouritesView;
        init();
    }

    private void init() {
        // Passing this makes the presenter the model's result callback, which closes the loop from
        // view to presenter to model and back.
        myFavouritesModel = new MyFavouritesModel(this);
    }

    @Override
    public void onGetFavouriteList(Activity activity,int currentPage) {
        myFavouritesModel.onGetFavourite(activity,currentPage);
    }

    @Override
    public void onApiSuccess(Boolean success, Response<UserResponse> response) {
        try {
            iSignUpView.onPresenterSuccess(success,response);
        } catch (IOException e) {
            Logger.logError(e);
        }
    }
    @Override
    public void onApiFailure(String message) {
        iSignUpView.onApiFailure(message);
    }
    @Override
    public void onInternetFailure(String message) {
        iSignUpView.onInternetFailure(message);
    }
    @Override
    public void onRemoveFromFavouriteList(Context context, int adapterPosition, int videoId) {
        myFavouritesModel.removeFromFavourite(context,adapterPosition,videoId);
    }

    @Override
    public void onRemoveFromListSuccess(Boolean success, int adapterPosition, Response<UserResponse> response, int videoId) {
        try {
            // The position and video id are the ones the removal was requested with, so the view
            // removes the matching row.
            iSignUpView.onRemoveFavouriteSuccess(success,adapterPosition,response,videoId);
        } catch (IOException e) {
            Logger.logError(e);
        }

    }
}
