/*
 * Gson model for the parental-PIN check; it adds the integer "response" field to ResponseStatus.
 */
package com.alvoro.detailpage.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.alvoro.model.ResponseStatus;

public class ParentalResponse extends ResponseStatus {

    @SerializedName("response")
    @Expose
    public int userDetails;

    public int getUserDetails() {
        return userDetails;
    }
}
