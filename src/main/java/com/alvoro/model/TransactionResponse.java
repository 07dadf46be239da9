/*
 * Extends ResponseStatus with the "data" object, which Gson reads as a CategoryModel.
 */
package com.alvoro.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TransactionResponse extends ResponseStatus {
    @SerializedName("data")
    @Expose
    public CategoryModel transactionData;

    public CategoryModel getTransactionData() {
        return transactionData;
    }
}
