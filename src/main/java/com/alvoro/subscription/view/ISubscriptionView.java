/*
 * Callbacks the subscription screen implements to receive Retrofit responses for the subscription
 * check and plan list, plus API or connectivity failure messages.
 */
package com.alvoro.subscription.view;

import com.alvoro.model.SubscriptionResponse;
import com.alvoro.model.UserResponse;

import retrofit2.Response;

public interface ISubscriptionView {

    void checkSubscriptionSuccess(Response<UserResponse> responseBody);

    void getResponseMessage(Response<SubscriptionResponse> responseBody);

    void subscriptionSuccess(Response<UserResponse> responseBody, int subId);

    void onApiFailure(String msg);

    void onInternetFailure(String msg);
}
