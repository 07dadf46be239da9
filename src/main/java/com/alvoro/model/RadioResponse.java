/*
 * Adds the parsed response object, a HomePageResponse, to the ResponseStatus fields this class
 * inherits.
 */
package com.alvoro.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RadioResponse extends ResponseStatus {

    @SerializedName("response")
    @Expose
    public HomePageResponse userDetails;

    public HomePageResponse getUserDetails() {
        return userDetails;
    }

}
