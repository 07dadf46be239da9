package com.alvoro.transactions.presenter;

import com.alvoro.model.TransactionResponse;

import java.io.IOException;

import retrofit2.Response;

/**
 * Model callbacks. Nothing is called for an empty body. onApiFailure follows a success call that
 * throws IOException.
 */
public interface ITransactionResponse {
    /*
         api success method passing the api response success values to activity..
        */
    void onTransactionSuccess(Boolean userResponse, Response<TransactionResponse> response) throws IOException;

    /*
     api failure method passing the api response failure values to activity..
    */
    void onApiFailure(String message);

    /*
      internet failure method passing the api failure values to activity
     */
    void onInternetFailure(String internetConnection);
}
