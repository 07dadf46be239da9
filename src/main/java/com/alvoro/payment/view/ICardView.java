/*
 * Callbacks through which PaymentPresenter reports card list, add-card and delete-card responses,
 * or a network failure, to a screen.
 */
package com.alvoro.payment.view;

import com.alvoro.model.UserResponse;

import java.io.IOException;

import retrofit2.Response;

public interface ICardView {
    void onSuccessGetCardList(boolean success, Response<UserResponse> response) throws IOException;

    void onSuccessAddCard(boolean success, Response<UserResponse> response) throws IOException;

    void onSuccessDeleteCard(boolean success, Response<UserResponse> response) throws IOException;

    void onInternetFailure(String message);
}
