/*
 * Lists the requests the subscription view sends its presenter: check the user's subscription,
 * fetch plans, and submit a chosen plan.
 */
package com.alvoro.subscription.presenter;

import android.app.Activity;

import java.util.HashMap;

/**ISubscription Presenter callback*/
public interface ISubscriptionPresenter {
    void checkSubscription(Activity activity);
    void getSubscriptionList(Activity activity);
    void putSubscriptionData(Activity activity, Integer plan_id, Integer payment_Method_Id, int position, HashMap<String, String> params);
}
