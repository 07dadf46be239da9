/*
 * Callbacks the subscription model uses to report back: plan list, subscription check and
 * subscribe responses, the last with the tapped row position, plus failure messages.
 */
package com.alvoro.subscription.presenter;

import com.alvoro.model.SubscriptionResponse;
import com.alvoro.model.UserResponse;

import retrofit2.Response;

/**ISubscriptionResponse callback*/
public interface ISubscriptionResponsePresenter {
    void apiResponse(Response<SubscriptionResponse> response);
    void onSuccessCheckSubscriptionApi(Response<UserResponse> response);
    void onSuccessSubscriptionPresenter(Response<UserResponse> response, int position);
    void onApiFailure(String message);
    void onInternetFailure(String message);

}
