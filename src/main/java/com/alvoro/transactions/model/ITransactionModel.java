/*
 * Contract for requesting one page of transactions, tied to an Activity for dialogs and strings.
 */
package com.alvoro.transactions.model;

import android.app.Activity;

public interface ITransactionModel {
    void onGetTransactionList(Activity activity, String filter, String intialRequest, String orderByFieldName, String page, String rowsPerPage);
}
