/*
 * Connects a card screen to PaymentModel in both directions: view requests are forwarded unchanged
 * to the model, and the model's results are relayed to ICardView. The model is created in the
 * constructor with this presenter as its callback, so the two hold references to each other. The
 * view's result callbacks declare IOException, which is caught and logged here so it never reaches
 * the Retrofit callback.
 */
package com.alvoro.payment.presenter;

import android.app.Activity;

import com.alvoro.app.Logger;
import com.alvoro.model.UserResponse;
import com.alvoro.payment.model.IPaymentModel;
import com.alvoro.payment.model.PaymentModel;
import com.alvoro.payment.view.ICardView;

import java.io.IOException;

import retrofit2.Response;

public class PaymentPresenter implements IPaymentPresenter,IPaymentResponsePresenter {

    public ICardView cardView;
    public IPaymentModel iPaymentModel;

    public PaymentPresenter(ICardView cardView) {
        this.cardView = cardView;
        iPaymentModel = new PaymentModel(this);
    }

    @Override
    public void sendPaymentDatas(Activity activity, String name, String card_number, String cvv, String date) {
        iPaymentModel.sentPaymentApiRequest(activity,name, card_number, cvv, date);
    }

    @Override
    public void getCardList(Activity activity) {
        iPaymentModel.getCardListApi(activity);
    }

    @Override
    public void deleteCard(Activity activity, int id) {
        iPaymentModel.deleteCardApi(activity,id);
    }

    /**
     * PaymentModel always passes true here, and the flag goes to the view untouched.
     */
    @Override
    public void getCardListResponse(boolean success, Response<UserResponse> response) {
        try {
            cardView.onSuccessGetCardList(success, response);
        } catch (IOException e) {
            Logger.logError(e);
        }
    }

    @Override
    public void deleteCardListResponse(boolean success, Response<UserResponse> response) {
        try {
            cardView.onSuccessDeleteCard(success, response);
        } catch (IOException e) {
            Logger.logError(e);
        }
    }

    @Override
    public void addCardListResponse(boolean success, Response<UserResponse> response) {
        try {
            cardView.onSuccessAddCard(success, response);
        } catch (IOException e) {
            Logger.logError(e);
        }
    }

    /**
     * Not wrapped like the other callbacks; the message goes straight to the view.
     */
    @Override
    public void onInternetFailure(String s) {
        cardView.onInternetFailure(s);
    }


}
