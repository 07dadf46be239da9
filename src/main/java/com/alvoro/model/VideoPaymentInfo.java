/*
 * Carries a video's purchase state from JSON: user and global view counts as Integers that can be
 * null, a bought flag as a raw int, and a transaction id.
 */
package com.alvoro.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class VideoPaymentInfo {

    @Expose
    @SerializedName("user_view_count")
    public Integer userViewCount;

    @Expose
    @SerializedName("global_view_count")
    public Integer globalViewCount;

    @Expose
    @SerializedName("is_bought")
    public int isVideoBought;

    public Integer getGlobalViewCount() {
        return globalViewCount;
    }

    @SerializedName("transaction_id")
    public
    String transactionId;
    public String getTransactionId() {
        return transactionId;
    }
    public Integer getUserViewCount() {
        return userViewCount;
    }
    public int isVideoBought() {
        return isVideoBought;
    }
}
