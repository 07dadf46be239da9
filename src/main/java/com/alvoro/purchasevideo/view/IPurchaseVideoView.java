/*
 * Lists the callbacks a purchased-video screen receives: a loaded page of purchases, network or
 * API failures, and a purchase result.
 */
package com.alvoro.purchasevideo.view;

import com.alvoro.model.TransactionResponse;
import com.alvoro.model.UserResponse;

import retrofit2.Response;

public interface IPurchaseVideoView {
    void onPurchaseVideoListPresenterSuccess(boolean isPaginated, Response<TransactionResponse> response);

    void onInternetFailure(String message);

    void onApiFailure(String message);

    void purchaseVideoSuccess(Response<UserResponse> _callback);


}
