/*
 * Entry points a view calls to add a card, fetch saved cards or delete one by id.
 */
package com.alvoro.payment.presenter;

import android.app.Activity;

public interface IPaymentPresenter {

    void sendPaymentDatas(Activity activity, String name, String card_number, String cvv, String date);

    void getCardList(Activity activity);

    void deleteCard(Activity activity, int id);

}
