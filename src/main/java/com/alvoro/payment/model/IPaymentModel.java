/*
 * Contract for the network calls that add a payment card, list saved cards and delete one.
 */
package com.alvoro.payment.model;

import android.app.Activity;

public interface IPaymentModel {

    void sentPaymentApiRequest(Activity activity,String name,String card_number, String cvv, String exDate);

    void getCardListApi(Activity activity);

    void deleteCardApi(Activity activity, int id);

}
