/*
 * Gson model holding the total watcher count from totalWebRTCWatchersCount, which reads 0 when
 * that key is absent.
 */
package com.alvoro.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LiveCountResponse {
    @SerializedName("totalWebRTCWatchersCount")
    @Expose
    public int totalWatchCount;

    public int getTotalWatchCount() {
        return totalWatchCount;
    }
}
