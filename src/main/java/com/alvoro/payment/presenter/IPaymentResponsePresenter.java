/*
 * Callbacks through which the model delivers each card request's Retrofit response, plus a message
 * string when connectivity is lacking or a request fails.
 */
package com.alvoro.payment.presenter;

import com.alvoro.model.UserResponse;

import retrofit2.Response;

public interface IPaymentResponsePresenter {

    void getCardListResponse(boolean b, Response<UserResponse> response);

    void deleteCardListResponse(boolean b, Response<UserResponse> response);

    void addCardListResponse(boolean b, Response<UserResponse> response);

    void onInternetFailure(String toString);
}
