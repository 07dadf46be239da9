/*
 * Issues the favourites network calls and reports each outcome back through the presenter callback
 * given to the constructor. onGetFavourite requests one page: a non-null body goes to
 * onApiSuccess, a null body or transport failure goes to onApiFailure, and a failed connectivity
 * check goes to onInternetFailure. removeFromFavourite posts the video id and shows a progress
 * dialog while the call runs. A response is handed to onSuccessApi through the static
 * dispatchSuccessApi. Both calls are asynchronous, so results arrive later through callbacks, not
 * as return values.
 */
package com.alvoro.myfavourites.model;

import android.app.Activity;
import android.content.Context;

import com.alvoro.R;
import com.alvoro.app.AppController;
import com.alvoro.app.Logger;
import com.alvoro.app.Utils;
import com.alvoro.model.UserResponse;
import com.alvoro.myfavourites.presenter.IFavouritesResponsePresenter;
import com.alvoro.views.LoadingProgressDialog;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyFavouritesModel implements IMyFavouritesModel {
    public IFavouritesResponsePresenter iFavouritesResponsePresenter ;
    public MyFavouritesModel(IFavouritesResponsePresenter iFavouritesResponsePresenter) {
        this.iFavouritesResponsePresenter = iFavouritesResponsePresenter;
    }

    @Override
    public void onGetFavourite(Activity activity,int currentPage) {
        // The call object is built before the connectivity check, but it is enqueued only when the
        // check passes, so no request is sent while offline.
        Call<UserResponse> apiRequest = AppController.getRestClient().getVplayServices().getFavouriteList(currentPage);
        if(Utils.checkNetworkAndShowDialog(activity)) {
            apiRequest.enqueue(new Callback<UserResponse>() {
                @Override
                public void onResponse(Call<UserResponse> call, Response<UserResponse> response) {
                    // Success response
                    if (response.body() != null) {
                        // If the presenter or view throws a RuntimeException while handling the
                        // page, it is logged and turned into onApiFailure, so the screen leaves
                        // its loading state instead of crashing.
                        try {
                            iFavouritesResponsePresenter.onApiSuccess(true,response);

                        }
                        catch (RuntimeException e) {
                            Logger.logError(e);
                            iFavouritesResponsePresenter.onApiFailure(response.message());
                        }
                    } else {
                        // Error response
                        iFavouritesResponsePresenter.onApiFailure(response.message());
                        // A response with no body is reported two ways: the presenter gets the
                        // HTTP message, and Utils.onSuccessError gets the whole response.
                        Utils.onSuccessError(activity, response);
                    }
                }
                @Override
                public void onFailure(Call<UserResponse> call, Throwable t) {
                    // Transport errors such as timeouts pass the throwable's message to the
                    // presenter, and that message may be null.
                    iFavouritesResponsePresenter.onApiFailure(t.getMessage());
                }
            });
        }
        else {
            // No internet
            iFavouritesResponsePresenter.onInternetFailure(activity.getString(R.string.check_internet));
        }
    }
    @Override
    public void removeFromFavourite(Context context, int adapterPosition,int videoId) {
        HashMap<String, Integer> videoslug = new HashMap<>();
        // The request body is a one-entry map under the key video_slug, holding the numeric video
        // id.
        videoslug.put("video_slug",videoId);
        Call<UserResponse> removeFavouriteCall = AppController.getRestClient().getVplayServices().removeFavourite(videoslug);
        // The dialog is created on every call but shown only after the connectivity check passes.
        LoadingProgressDialog loadProgressDialog = new LoadingProgressDialog(context, R.style.DialogThemeProgress,true);
        if(Utils.checkNetworkAndShowDialog(context)) {
            loadProgressDialog.showProgress();
            removeFavouriteCall.enqueue(new Callback<UserResponse>() {
                @Override
                public void onResponse(Call<UserResponse> call, Response<UserResponse> response) {
                    // The response goes through the static helper with this instance; onSuccessApi
                    // cancels the dialog, and dismiss then runs on it as well.
                    dispatchSuccessApi(MyFavouritesModel.this, context, response, loadProgressDialog, adapterPosition, videoId);
                    loadProgressDialog.dismiss();
                }
                @Override
                public void onFailure(Call<UserResponse> call, Throwable t) {
                    // On a transport failure the dialog is dismissed and no presenter callback is
                    // made, so the list stays as it is.
                    loadProgressDialog.dismiss();
                }
            });
        }
        else {
            // An offline removal only shows a short message; the presenter is not notified.
            Logger.showShortMessage(context,context.getString(R.string.check_internet));
        }
    }
    private void onSuccessApi(Context context, Response<UserResponse> response, LoadingProgressDialog loadProgressDialog, int adapterPosition, int videoId) {
        // Only a non-null body counts as success. The adapter position and video id pass through
        // unchanged, so the view removes the same row it asked about.
        if(response.body()!=null){
            try {
                iFavouritesResponsePresenter.onRemoveFromListSuccess(true,adapterPosition,response,videoId);
            }catch (RuntimeException e){
                // An exception while updating the list is logged and swallowed, so the dialog is
                // still cancelled below.
                Logger.logError(e);
            }
        }else {
            Utils.onSuccessError(context,response);

        }
        loadProgressDialog.cancel();
    }
    /**
     * Static entry point that forwards to the private onSuccessApi of the given instance.
     */
    public static void dispatchSuccessApi(MyFavouritesModel myfavouritemodel, Context context, Response<UserResponse> response, LoadingProgressDialog loadProgressDialog, int adapterPosition, int videoId) {
        myfavouritemodel.onSuccessApi(context, response, loadProgressDialog, adapterPosition, videoId);
    }
}
