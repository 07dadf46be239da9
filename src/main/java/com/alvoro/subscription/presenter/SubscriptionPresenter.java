package com.alvoro.subscription.presenter;

import android.app.Activity;

import com.alvoro.model.SubscriptionResponse;
import com.alvoro.model.UserResponse;
import com.alvoro.subscription.model.ISubscriptionModel;
import com.alvoro.subscription.model.SubscriptionModel;
import com.alvoro.subscription.view.ISubscriptionView;
import com.alvoro.subscription.view.SubscriptionActivity;

import java.util.HashMap;

import retrofit2.Response;

/**Subscription presenter for handling communication with application logic and View interface for Subscription page*/
public class SubscriptionPresenter implements ISubscriptionPresenter, ISubscriptionResponsePresenter {
    public ISubscriptionView isubscriptionview;
    public ISubscriptionModel isubscriptionModel;
    public SubscriptionActivity subscriptionFragment;

    /**
     * Creates its own model with itself as the result receiver, so model callbacks come back here
     * and are forwarded to the view.
     */
    public SubscriptionPresenter(ISubscriptionView isubscriptionview) {
        this.isubscriptionview = isubscriptionview;
        this.subscriptionFragment= subscriptionFragment;
        isubscriptionModel = new SubscriptionModel(this);
    }

/**Get response from model callback*/
    @Override
    public void apiResponse(Response<SubscriptionResponse> response) {
        // The raw Retrofit response is passed on unchanged; the view does any parsing.
        isubscriptionview.getResponseMessage(response);
    }
    /**Check user subscription details callback*/
    @Override
    public void checkSubscription(Activity activity) {
        isubscriptionModel.checkSubscriptionApi(activity);
    }
    /**get Subscription List callback*/
    @Override
    public void getSubscriptionList(Activity activity) {
        isubscriptionModel.getSubscriptionListFromApi(activity);
    }
    /**On  Api Failure callback*/
    @Override
    public void onApiFailure(String message) {
        isubscriptionview.onApiFailure(message);
    }
    /**On  Internet Failure callback*/
    @Override
    public void onInternetFailure(String message) {
        isubscriptionview.onInternetFailure(message);
    }
    /**Check user subscription success callback*/
    @Override
    public void onSuccessCheckSubscriptionApi(Response<UserResponse> response) {
        isubscriptionview.checkSubscriptionSuccess(response);
    }
    /**On  Subscription success or failure response*/
    @Override
    public void onSuccessSubscriptionPresenter(Response<UserResponse> response, int position) {
        // position is the value given to putSubscriptionData, returned unchanged.
        isubscriptionview.subscriptionSuccess(response, position);
    }
    /**put user Subscribe Data by using retrofit*/
    @Override
    public void putSubscriptionData(Activity activity, Integer plan_id, Integer payment_Method_id, int position, HashMap<String, String> params) {
        // The model adds the plan and payment method ids to params, so the caller's map is changed
        // after this call.
        isubscriptionModel.putSubscriptionListApi( activity,  plan_id,payment_Method_id,position,  params);
    }
}
