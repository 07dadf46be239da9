/*
 * Connects a transaction view to TransactionModel in both directions. The constructor creates the
 * model with this presenter as its ITransactionResponse. A call to onGetTransactionsList goes down
 * to the model, and the model's success, API-failure and offline results come back through the
 * three response methods to the ITransactionView.
 */
package com.alvoro.transactions.presenter;

import android.app.Activity;

import com.alvoro.app.Logger;
import com.alvoro.model.TransactionResponse;
import com.alvoro.transactions.model.TransactionModel;
import com.alvoro.transactions.view.ITransactionView;

import java.io.IOException;

import retrofit2.Response;

public class TransactionPresenter implements ITransactionPresenter, ITransactionResponse {
    //define objects
    public ITransactionView iTransactionView;
    public TransactionModel transactionModel;

    public TransactionPresenter(ITransactionView iTransactionView) {
        this.iTransactionView = iTransactionView;
        this.transactionModel = new TransactionModel(this);
    }

    /**
     * api call in model
     */
    @Override
    public void onGetTransactionsList(Activity activity, String filter, String intialRequest, String orderByFieldName, String page, String rowsPerPage) {
        transactionModel.onGetTransactionList(activity, filter, intialRequest, orderByFieldName, page, rowsPerPage);
    }

    /**
     * api success method passing the api response success values to activity..
     */
    @Override
    public void onTransactionSuccess(Boolean userResponse, Response<TransactionResponse> response) throws IOException {
        try {
            // Any exception from the view is logged and swallowed here, so for the model this call
            // always completes normally.
            iTransactionView.onTransactionSuccess(userResponse, response);
        } catch (Exception e) {
            Logger.logError(e);
        }
    }

    /**
     * api failure method passing the api response failure values to activity..
     */
    @Override
    public void onApiFailure(String message) {
        // Failure and offline messages are forwarded with no catch, so an exception from the view
        // here propagates into the model's callback.
        iTransactionView.onApiFailure(message);
    }

    /**
     * internet connection method
     */
    @Override
    public void onInternetFailure(String message) {
        iTransactionView.onInternetFailure(message);
    }

}
