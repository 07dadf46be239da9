/*
 * Runs the subscription screen's three Retrofit calls and hands their results to the
 * ISubscriptionResponsePresenter given to the constructor. The check call and the list call first
 * test connectivity through Utils.checkNetworkAndShowDialog. When offline, they report the
 * check_internet string to the presenter instead of sending. The subscribe call skips that test
 * and shows a progress dialog until its response or failure arrives. Because the calls use
 * enqueue, the presenter is reached asynchronously, after each method has returned.
 */
package com.alvoro.subscription.model;

import android.app.Activity;

import com.alvoro.R;
import com.alvoro.app.AppController;
import com.alvoro.app.Logger;
import com.alvoro.app.Utils;
import com.alvoro.model.SubscriptionResponse;
import com.alvoro.model.UserResponse;
import com.alvoro.subscription.presenter.ISubscriptionResponsePresenter;
import com.alvoro.views.LoadingProgressDialog;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**SubscriptionModel for handling Application logic and communication with presenter for this subscription modules*/
public class SubscriptionModel implements ISubscriptionModel {
    /**
     * Receives every success result and every offline notice from the three calls.
     */
    public ISubscriptionResponsePresenter isubscriptionResponsePresenter;
    public SubscriptionModel(ISubscriptionResponsePresenter isubscriptionResponsePresenter) {
        this.isubscriptionResponsePresenter=  isubscriptionResponsePresenter;

    }
    /**Call api for  check user subscription details by using retrofit*/
    @Override
    public void checkSubscriptionApi(Activity activity) {
        // The call object is built even when offline; in that case it is simply never enqueued.
        Call<UserResponse> call = AppController.getRestClient().getVplayServices().checkUserSubscription();
        if(Utils.checkNetworkAndShowDialog(activity)){
            call.enqueue(new Callback<UserResponse>() {
                @Override
                public void onResponse(Call<UserResponse> call, Response<UserResponse> response) {
                    // A null body, as with a non-2xx status where Retrofit puts the payload in
                    // errorBody, goes to Utils.onSuccessError instead of the presenter.
                    if (response.body() != null) {
                        // Exceptions thrown by the presenter or view while handling the result are
                        // logged rather than escaping the callback.
                        try{
                            isubscriptionResponsePresenter.onSuccessCheckSubscriptionApi(response);
                        }catch (Exception e){
                            Logger.logError(e);
                        }
                    } else {
                        Utils.onSuccessError(activity, response);

                    }
                }

                @Override
                public void onFailure(Call<UserResponse> call, Throwable t) {
                    Logger.logErrorThrowable("subscription", t);
                }
            });
        }else{
            isubscriptionResponsePresenter.onInternetFailure(activity.getResources().getString(R.string.check_internet));
        }



    }
    /**Get SubscriptionList  by using retrofit*/
    @Override
    public void getSubscriptionListFromApi(Activity activity) {
        Call<SubscriptionResponse> call = AppController.getRestClient().getVplayServices().getSubscriptionList();
        if(Utils.checkNetworkAndShowDialog(activity)){
            call.enqueue(new Callback<SubscriptionResponse>() {

                @Override
                public void onResponse(Call<SubscriptionResponse> call, Response<SubscriptionResponse> response) {

                    // Only a non-null body is passed on; any other response ends here without
                    // reaching the presenter.
                    if (response.body() != null) {
                        try{
                            isubscriptionResponsePresenter.apiResponse( response);
                        }catch (Exception e){
                            Logger.logError(e);
                        }

                    }
                }

                @Override
                public void onFailure(Call<SubscriptionResponse> call, Throwable t) {

                }
            });
        }else{
            isubscriptionResponsePresenter.onInternetFailure(activity.getResources().getString(R.string.check_internet));
        }

    }

    /**put user Subscribe Data by using retrofit*/
    @Override
    public void putSubscriptionListApi(Activity activity, Integer plan_id, Integer payment_Method_id, int position, HashMap<String, String> params) {
        // Adds to the caller's map the plan and payment method ids as decimal text, under keys
        // read from string resources. A null Integer becomes the text "null", because
        // String.valueOf(Object) is used.
        params.put(activity.getString(R.string.subscription_plan_id),String.valueOf(plan_id));
        params.put(activity.getString(R.string.payment_method_id),String.valueOf(payment_Method_id));
        // The dialog is shown before the request is enqueued and is cancelled in both callbacks,
        // so it stays up for exactly this one request.
        final LoadingProgressDialog progressDialog = new LoadingProgressDialog(activity, R.style.DialogThemeProgress, true);
        progressDialog.showProgress();

        Call<UserResponse> call = AppController.getRestClient().getVplayServices().subscribePlan(params);
        // With no connectivity test here, an offline request ends in onFailure, which only closes
        // the dialog.
        call.enqueue(new Callback<UserResponse>() {

            @Override
            public void onResponse(Call<UserResponse> call, Response<UserResponse> response) {
                if (response.body() != null ) {
                            // The position is passed through unchanged so the view can match the
                            // result to the tapped plan row.
                            isubscriptionResponsePresenter.onSuccessSubscriptionPresenter(response, position);
                } else {
                    Utils.onSuccessError(activity, response);
                }
                // Runs after either the presenter or the error handler, so the dialog closes on
                // both branches.
                progressDialog.cancel();
            }
            @Override
            public void onFailure(Call<UserResponse> call, Throwable t) {
                progressDialog.cancel();
            }
        });
    }
}
