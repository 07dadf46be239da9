/*
 * Callbacks through which the model hands request outcomes back: a list result, an API error
 * message, an offline message, or a purchase result.
 */
package com.alvoro.purchasevideo.presenter;

import com.alvoro.model.TransactionResponse;
import com.alvoro.model.UserResponse;

import retrofit2.Response;

public interface IPurchaseVideoResponsePresenter {

    void onPurchaseVideoListSuccess(boolean isUpdate, Response<TransactionResponse> response);

    void onApiFailure(String error);

    void onInternetFailure(String message);

    void onSuccessPurchaseVideoPresenter(Response<UserResponse> response);
}
