/*
 * Holds the webseries_detail object of a JSON response, which Gson maps into a VideoDetails read
 * through the getter.
 */
package com.alvoro.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class WebseriesDetail {

    @SerializedName("webseries_detail")
    @Expose
    public VideoDetails webseries;


    public VideoDetails getWebseriesDetail() {
        return webseries;
    }



}
