/*
 * Connects the history view to HistoryModel. Calls from the view are forwarded to the model
 * unchanged. The model's results come back through IHistoryResponse and are passed on to the view.
 * IOExceptions that the view's callbacks declare are logged and go no further.
 */
package com.alvoro.history.presenter;

import android.app.Activity;
import android.content.Context;

import com.alvoro.app.Logger;
import com.alvoro.history.model.HistoryModel;
import com.alvoro.history.view.IHistoryActivity;
import com.alvoro.model.UserResponse;
import com.alvoro.model.VideoViewAllResponse;

import java.io.IOException;

import retrofit2.Response;

public class HistoryPresenter implements IHistoryPresenter, IHistoryResponse {

    public HistoryModel historyModel;
    public IHistoryActivity historyActivity;

    public HistoryPresenter(IHistoryActivity historyActivity) {
        this.historyActivity = historyActivity;
        // Passing this as the callback sends the model's asynchronous results back to this
        // presenter.
        historyModel = new HistoryModel(this);
    }

    @Override
    public void onGetVideos(Activity activity, String type, int currentPage) {
        historyModel.onGetVideoType(activity,type,currentPage);
    }

    @Override
    public void onRemoveFromHistoryList(Context context, int position, String videoId, Boolean isClearAll) {
        historyModel.removeFromHistory(context,position,videoId,isClearAll);
    }

    /**
     * An IOException from the view is only logged, so the screen gets no failure callback for it.
     */
    @Override
    public void onApiSuccess(Boolean isUpdated, Response<VideoViewAllResponse> response) {
        try {
            historyActivity.onPresenterSuccess(isUpdated, response);
        } catch (IOException e) {
            Logger.logError(e);
        }
    }

    @Override
    public void onApiFailure(String failureError) {
        historyActivity.onApiFailure(failureError);
    }

    @Override
    public void onInternetFailure(String failureError) {
        historyActivity.onInternetFailure(failureError);
    }

    /**
     * Forwards the original position, id and clear flag so the view can tell a single removal from
     * a full clear.
     */
    @Override
    public void onRemoveFromListSuccess(Boolean isUpdated, int position, Response<UserResponse> response, String videoId, Boolean isClearAll) {
        try {
            historyActivity.onRemoveHistorySuccess(isUpdated,position,response,videoId,isClearAll);
        } catch (IOException e) {
            Logger.logError(e);
        }
    }
}
