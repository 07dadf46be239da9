/*
 * Callbacks through which HistoryModel reports request outcomes; HistoryPresenter implements them
 * and relays them to the view.
 */
package com.alvoro.history.presenter;

import com.alvoro.model.UserResponse;
import com.alvoro.model.VideoViewAllResponse;

import retrofit2.Response;

public interface IHistoryResponse {
    void onApiSuccess(Boolean isUpdated, Response<VideoViewAllResponse> response);

    void onApiFailure(String failureError);

    void onInternetFailure(String failureError);

    /**
     * Reports success for both single removal and clear-all, and isClearAll tells them apart.
     */
    void onRemoveFromListSuccess(Boolean isUpdated, int position, Response<UserResponse> response, String videoId, Boolean isClearAll);

}
