/*
 * Maps the status keys "error", "statusCode" and "message" of a JSON reply onto public fields
 * through Gson; @Expose lets a Gson that reads only exposed fields fill them.
 */
package com.alvoro.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The fields every reply of the server carries; each response type extends it.
 */
public class ResponseStatus {

    @SerializedName("error")
    @Expose
    public boolean error;

    /**
     * A reply without statusCode leaves this boxed field null, while error then stays false.
     */
    @SerializedName("statusCode")
    @Expose
    public Integer statusCode;

    @SerializedName("message")
    @Expose
    public String message;

    public boolean getError() {
        return error;
    }

    public void setError(boolean error) {
        this.error = error;
    }

    public Integer getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(Integer statusCode) {
        this.statusCode = statusCode;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
