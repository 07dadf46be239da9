/*
 * Declares the network operations of the subscription screen: checking the user's subscription,
 * loading the plan list, and subscribing to a plan with a payment method.
 */
package com.alvoro.subscription.model;

import android.app.Activity;

import java.util.HashMap;

/**
ISubscription model callback*/
public interface ISubscriptionModel {
    void checkSubscriptionApi(Activity activity);
    void getSubscriptionListFromApi(Activity activity);
    void putSubscriptionListApi(Activity activity, Integer plan_id, Integer payment_Method_Id, int position, HashMap<String, String> params);
}
