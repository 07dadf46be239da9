/*
 * Extends ResponseStatus with one TvodData read from "response".
 */
package com.alvoro.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TvodResponse extends ResponseStatus{

    @SerializedName("response")
    @Expose
    public TvodData tvodData;


    public TvodData getTvodData() {
        return tvodData;
    }
}
