/*
 * Sends the paged transaction-list request and reports its outcome to an ITransactionResponse.
 * onGetTransactionList puts five filter and paging values into a form map and builds the Retrofit
 * call. It enqueues the call only when Utils.checkNetworkAndShowDialog passes; otherwise it
 * reports onInternetFailure. The offline, failure and response branches each end by dismissing the
 * LoadingProgressDialog created for the request.
 */
package com.alvoro.transactions.model;

import android.app.Activity;

import com.alvoro.R;
import com.alvoro.app.AppController;
import com.alvoro.app.Logger;
import com.alvoro.app.Utils;
import com.alvoro.model.TransactionResponse;
import com.alvoro.transactions.presenter.ITransactionResponse;
import com.alvoro.views.LoadingProgressDialog;

import java.io.IOException;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TransactionModel implements ITransactionModel {

    //define objects
    public ITransactionResponse presenter;

    public TransactionModel(ITransactionResponse presenter) {
        this.presenter = presenter;
    }

    /**
     * api call
     */
    @Override
    public void onGetTransactionList(final Activity activity, String filter, String intialRequest, String orderByFieldName, String page, String rowsPerPage) {
        //data post through map
        HashMap<String, String> map = new HashMap<>();
        // The service receives these keys spelled exactly as here, and page and rowsPerPage are
        // passed as strings.
        map.put("filter", filter);
        map.put("intialRequest", intialRequest);
        map.put("orderByFieldName", orderByFieldName);
        map.put("page", page);
        map.put("rowsPerPage", rowsPerPage);

        final LoadingProgressDialog progressDialog = new LoadingProgressDialog(activity, R.style.DialogThemeProgress, true);
        //create the request through the rest client
        Call<TransactionResponse> call = AppController.getRestClient().getVplayServices().postTransactionRequest(map);
        //call enqueue method for send a request to api
        if (Utils.checkNetworkAndShowDialog(activity)) {
            call.enqueue(new Callback<TransactionResponse>() {

                @Override
                public void onFailure(Call<TransactionResponse> call, Throwable t) {
                    presenter.onApiFailure(t.getMessage());
                    progressDialog.dismiss();
                }

                @Override
                public void onResponse(Call<TransactionResponse> call, Response<TransactionResponse> response) {

                    // A response without a body gives no presenter callback at all; only the
                    // dialog is dismissed.
                    if (response.body() != null) {
                        try {
                            presenter.onTransactionSuccess(true, response);

                        } catch (IOException e) {
                            Logger.logError(e);
                            // If the presenter throws IOException while handling success, the same
                            // request is reported again as a failure with the HTTP status message.
                            presenter.onApiFailure(response.message());
                        }
                    }
                    progressDialog.dismiss();
                }
            });
        } else {
            presenter.onInternetFailure(activity.getString(R.string.check_internet));
            progressDialog.dismiss();
        }
    }
}
