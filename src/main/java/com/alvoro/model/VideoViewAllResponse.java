/*
 * Extends ResponseStatus with a response object mapped to HomePageResponse, which getUserDetails
 * returns.
 */
package com.alvoro.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class VideoViewAllResponse extends ResponseStatus {


    @SerializedName("response")
    @Expose
    public HomePageResponse userDetails;

    public HomePageResponse getUserDetails() {
        return userDetails;
    }

}
