/*
 * Holds a status code and a Long read from the JSON key "title". Both are boxed, so either one is
 * null when its key is missing.
 */
package com.alvoro.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TimeStampResponse {

    @SerializedName("statusCode")
    @Expose
    public Integer statusCode;

    @SerializedName("title")
    @Expose
    public Long timeStamp;

    public Integer getStatusCode() {
        return statusCode;
    }

    public Long getTimeStamp() {
        return timeStamp;
    }
}
