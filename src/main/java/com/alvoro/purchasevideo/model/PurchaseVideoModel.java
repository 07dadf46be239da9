/*
 * Runs the purchased-video requests through the shared Retrofit service and reports results to the
 * IPurchaseVideoResponsePresenter passed to the constructor. Each method packs its arguments into
 * a string map, enqueues the call asynchronously, and closes its progress dialog in each callback
 * path. The list request checks connectivity first and reports an offline state without sending
 * anything. The purchase request is sent without that check.
 */
package com.alvoro.purchasevideo.model;

import android.app.Activity;

import com.alvoro.R;
import com.alvoro.app.AppController;
import com.alvoro.app.Utils;
import com.alvoro.model.TransactionResponse;
import com.alvoro.model.UserResponse;
import com.alvoro.purchasevideo.presenter.IPurchaseVideoResponsePresenter;
import com.alvoro.views.LoadingProgressDialog;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PurchaseVideoModel implements IPurchaseVideoModel {

    public IPurchaseVideoResponsePresenter iPurchaseVideoResponsePresenter;


    public PurchaseVideoModel(IPurchaseVideoResponsePresenter iPurchaseVideoResponsePresenter) {
        this.iPurchaseVideoResponsePresenter = iPurchaseVideoResponsePresenter;

    }


    @Override
    public void getPurchaseVideoListFromApi(Activity activity,
                                            String filter,
                                            String intialRequest,
                                            String orderByFieldName, String page, String rowsPerPage) {
        // The arguments are sent as strings exactly as received; the keys name the request fields.
        HashMap<String, String> map = new HashMap<>();
        map.put("filter", filter);
        map.put("intialRequest", intialRequest);
        map.put("orderByFieldName", orderByFieldName);
        map.put("page", page);
        map.put("rowsPerPage", rowsPerPage);
        LoadingProgressDialog dialog = new LoadingProgressDialog(activity, R.style.DialogThemeProgress, true);

        Call<TransactionResponse> listCall = AppController.getRestClient().getVplayServices().getPurchaseVideoRecords(map);
        if (Utils.checkNetworkAndShowDialog(activity)) {
            listCall.enqueue(new Callback<TransactionResponse>() {
                @Override
                public void onResponse(Call<TransactionResponse> call, Response<TransactionResponse> response) {
                    // Retrofit leaves the body null for unsuccessful HTTP responses, so such a
                    // response reaches no presenter callback. isUpdate is always true from this
                    // path.
                    if (response.body() != null) {
                        iPurchaseVideoResponsePresenter.onPurchaseVideoListSuccess(true, response);
                    }
                    dialog.dismiss();
                }

                @Override
                public void onFailure(Call<TransactionResponse> call, Throwable t) {
                    iPurchaseVideoResponsePresenter.onApiFailure(t.getMessage());
                    dialog.dismiss();
                }
            });
        } else {
            // When offline, the call is never enqueued, and the presenter gets the localized
            // check_internet message.
            iPurchaseVideoResponsePresenter.onInternetFailure(activity.getString(R.string.check_internet));
            dialog.dismiss();
        }



    }

    @Override
    public void purchaseVideoApi(Activity activity,String id,String amount) {
        LoadingProgressDialog dialog = new LoadingProgressDialog(activity, R.style.DialogThemeProgress, true);
        dialog.showProgress();
        HashMap<String, String> map = new HashMap<>();
        // The id argument travels as the slug field and the amount as price.
        map.put("slug", id);
        map.put("price", amount);
        Call<UserResponse> listCall = AppController.getRestClient().getVplayServices().purchaseVideoPlan(map);
        listCall.enqueue(new Callback<UserResponse>() {
            @Override
            public void onResponse(Call<UserResponse> call, Response<UserResponse> response) {
                if (response.body() != null) {

                    iPurchaseVideoResponsePresenter.onSuccessPurchaseVideoPresenter(response);
                } else {
                    // A response with no body goes to Utils.onSuccessError together with the
                    // activity, not to the presenter.
                    Utils.onSuccessError(activity, response);
                }
                dialog.cancel();
            }

            // A network failure only cancels the dialog; the presenter is not called.
            @Override
            public void onFailure(Call<UserResponse> call, Throwable t) {

                dialog.cancel();
            }
        });
    }
}
