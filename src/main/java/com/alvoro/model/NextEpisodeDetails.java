/*
 * Gson model with one id; getNextEpisodeId boxes the int, so a missing id yields 0, never null.
 */
package com.alvoro.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class NextEpisodeDetails {
    @SerializedName("id")
    @Expose
    public int  nextEpisodeId;

    public Integer getNextEpisodeId() {
        return nextEpisodeId;
    }
}
