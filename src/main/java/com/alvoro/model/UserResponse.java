/*
 * Wraps the User parsed from the JSON key response, alongside the status fields that
 * ResponseStatus declares.
 */
package com.alvoro.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UserResponse extends ResponseStatus {

    @SerializedName("response")
    @Expose
    public User userDetails;

    public User getUserDetails() {
        return userDetails;
    }
}
