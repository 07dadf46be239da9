/*
 * Callbacks the presenter uses to hand request results and failures to the history screen.
 */
package com.alvoro.history.view;

import com.alvoro.model.UserResponse;
import com.alvoro.model.VideoViewAllResponse;

import java.io.IOException;

import retrofit2.Response;

public interface IHistoryActivity {

    /**
     * Declared to throw IOException; the presenter catches it and only logs it.
     */
    void onPresenterSuccess(Boolean isUpdated, Response<VideoViewAllResponse> response) throws IOException;

    void onApiFailure(String failureError);

    void onInternetFailure(String failureError);

    void onRemoveHistorySuccess(Boolean isUpdated, int position, Response<UserResponse> response, String videoId, Boolean isClearAll) throws IOException;

}
