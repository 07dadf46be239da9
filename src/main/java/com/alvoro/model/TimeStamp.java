/*
 * One point in time read from JSON: a Long "time" and its "title" text.
 */
package com.alvoro.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TimeStamp {

    /**
     * Boxed Long, so a missing key gives null rather than 0.
     */
    @SerializedName("time")
    @Expose
    public Long time;

    @SerializedName("title")
    @Expose
    public String timeStampValue;

    public Long getTime() {
        return time;
    }

    public String getTimeStamp() {
        return timeStampValue;
    }
}
