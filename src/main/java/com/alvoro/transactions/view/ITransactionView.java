/*
 * Callbacks the transaction screen receives from its presenter: a failure message, an offline
 * message, or a successful response.
 */
package com.alvoro.transactions.view;

import com.alvoro.model.TransactionResponse;

import retrofit2.Response;

public interface ITransactionView {
    void onApiFailure(String msg);

    void onInternetFailure(String internetFailError);

    void onTransactionSuccess(Boolean shouldAppend, Response<TransactionResponse> response);
}
