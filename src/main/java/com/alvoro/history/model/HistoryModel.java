/*
 * Sends the history screen's two network requests through Retrofit and reports each result back to
 * the presenter through the IHistoryResponse callback. One request fetches a page of the history
 * video list and the other removes one entry or the whole history. Both requests check
 * connectivity first and are sent only when a network is available. Callbacks arrive
 * asynchronously, so results reach the presenter some time after the calling method has returned.
 */
package com.alvoro.history.model;

import android.app.Activity;
import android.content.Context;

import com.alvoro.R;
import com.alvoro.app.AppController;
import com.alvoro.app.Logger;
import com.alvoro.app.Utils;
import com.alvoro.history.presenter.IHistoryResponse;
import com.alvoro.model.UserResponse;
import com.alvoro.model.VideoViewAllResponse;
import com.alvoro.views.LoadingProgressDialog;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Holds no state of its own besides the callback, so one instance can serve any number of
 * requests.
 */
public class HistoryModel implements IHistoryModel{

    /**
     * Receives every result. In this screen it is always the HistoryPresenter that created this
     * model.
     */
    public IHistoryResponse responseCallback;

    public HistoryModel(IHistoryResponse responseCallback) {
        this.responseCallback = responseCallback;
    }

    /**
     * Removal shows a modal progress dialog while the request runs. isClearAll is a Boolean that
     * gets unboxed, so passing null throws NullPointerException before any request is built.
     */
    @Override
    public void removeFromHistory(final Context context,final int position,final String videoId,final Boolean isClearAll){
        final Call<UserResponse> removeHistory;
        HashMap<String, String> hashMap = new HashMap<>();
        // The request always carries a video_id key, and isClearAll only decides which value goes
        // into it.
        if(isClearAll){
            hashMap.put("video_id","");
        }else{
            hashMap.put("video_id",videoId);
        }

        // Building the Call does not send anything; nothing goes out until enqueue runs, and
        // without a network it never does.
        removeHistory = AppController.getRestClient().getVplayServices().removeHistory(hashMap);

        final LoadingProgressDialog dialog = new LoadingProgressDialog(context, R.style.DialogThemeProgress,true);

        // Without a network the dialog is never shown and the presenter gets no callback, only a
        // short message.
        if (Utils.checkNetworkAndShowDialog(context)) {

            dialog.show();
            removeHistory.enqueue(new Callback<UserResponse>() {
                @Override
                public void onResponse(Call<UserResponse> call, Response<UserResponse> response) {
                    // Every HTTP response, including error status codes, goes here, and
                    // onSuccessApi tells the cases apart by whether the body is null.
                    onSuccessApi(context, response,dialog,position,videoId,isClearAll);
                }

                @Override
                public void onFailure(Call<UserResponse> call, Throwable t) {
                    // On a transport failure the dialog is closed, but the presenter is not told.
                    dialog.dismiss();
                }
            });

        }else {
            Logger.showShortMessage(context,context.getString(R.string.check_internet));
        }
    }

    /**
     * A non-null body is passed up with the original position, id and clear flag so the view can
     * update its list. A RuntimeException thrown by the view is caught and logged, so the dialog
     * below is still cancelled on every path.
     */
    private void onSuccessApi(Context context, Response<UserResponse> response, LoadingProgressDialog loadingProgressDialog, int position, String videoId, boolean isClear){
        if (response.body() != null){
            try {
                responseCallback.onRemoveFromListSuccess(true,position,response,videoId,isClear);
            }catch (RuntimeException e){
                Logger.logError(e);
            }
        }else{
            Utils.onSuccessError(context,response);
        }
        loadingProgressDialog.cancel();
    }

    /**
     * Fetches one page of the list named by type. Unlike removal, the missing-network case here is
     * reported to the presenter through onInternetFailure.
     */
    @Override
    public void onGetVideoType(final Activity activity, String type, int currentPage) {

        Call<VideoViewAllResponse> videoPlaylistResponseCall =
                AppController.getRestClient().getVplayServices().getAllVideos(type, String.valueOf(currentPage));

        if (Utils.checkNetworkAndShowDialog(activity)){
            videoPlaylistResponseCall.enqueue(new Callback<VideoViewAllResponse>() {
                @Override
                public void onResponse(Call<VideoViewAllResponse> call, Response<VideoViewAllResponse> response) {
                    if (response.body() != null){

                        // Exceptions thrown while the view applies the page are turned into an
                        // onApiFailure, so the screen shows its error state.
                        try {
                            responseCallback.onApiSuccess(true,response);
                        }catch (RuntimeException exception){
                            responseCallback.onApiFailure(activity.getString(R.string.something_went_wrong));
                            Logger.logError(exception);
                        }

                    }
                }

                @Override
                public void onFailure(Call<VideoViewAllResponse> call, Throwable t) {
                    responseCallback.onApiFailure(activity.getString(R.string.something_went_wrong));
                }
            });
        }else{
            responseCallback.onInternetFailure(activity.getString(R.string.check_internet));
        }

    }
}
