package com.alvoro.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Wraps the episode that follows the current one.
 */
public class EpidsodeVideo {

    @SerializedName("next_episode")
    @Expose
    public NextEpisodeDetails episodeVideos;

    public NextEpisodeDetails getEpisodeVideos() {
        return episodeVideos;
    }
}
