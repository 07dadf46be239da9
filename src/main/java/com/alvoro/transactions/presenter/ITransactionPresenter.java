/*
 * Presenter entry for loading a transaction page; TransactionPresenter passes every argument
 * unchanged to TransactionModel.
 */
package com.alvoro.transactions.presenter;

import android.app.Activity;

public interface ITransactionPresenter {
    void onGetTransactionsList(Activity activity, String filter, String intialRequest, String orderByFieldName, String page, String rowsPerPage);
}
