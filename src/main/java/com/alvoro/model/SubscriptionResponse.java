/*
 * Adds the "response" array of PaymentData to the fields inherited from ResponseStatus.
 * getSubscriptionList returns that list.
 */
package com.alvoro.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SubscriptionResponse extends ResponseStatus {
    @SerializedName("response")
    @Expose
    public List<PaymentData> paymentDataList;
    public List<PaymentData> getSubscriptionList() {
        return paymentDataList;
    }
}
