/*
 * Holds one video's status and view counts from JSON, keyed by the string "video_id".
 */
package com.alvoro.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TvodData {

    @SerializedName("status")
    @Expose
    public String status;

    /**
     * Both counts are primitive ints, so a missing key reads as 0.
     */
    @SerializedName("global_view_count")
    @Expose
    public int globalViewCount;

    @SerializedName("view_count")
    @Expose
    public int viewCount;

    @SerializedName("video_id")
    @Expose
    public String videoId;

    public int getGlobalViewCount() {
        return globalViewCount;
    }
    public String getStatus() {
        return status;
    }

    public String getVideoId() {
        return videoId;
    }

    public int getViewCount() {
        return viewCount;
    }
}
