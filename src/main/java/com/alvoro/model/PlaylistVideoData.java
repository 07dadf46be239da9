/*
 * Links a playlist to one video: its own string id, the playlist and video ids as strings, an
 * active flag, creation time, and the full video record nested under video. Every field has a
 * getter and setter that pass values through unchanged.
 */
package com.alvoro.model;

import com.google.gson.annotations.SerializedName;

public class PlaylistVideoData {

    @SerializedName("created_at")
    public String createdAt;
    @SerializedName("_id")
    public String id;
    @SerializedName("is_active")
    public int isActive;
    @SerializedName("playlist_id")
    public String playlistId;
    @SerializedName("video_id")
    public String videoId;
    /**
     * Parsed as a nested HomePageDataPlaylist object; it stays null when the key is missing, even
     * if videoId is set.
     */
    @SerializedName("video")
    public HomePageDataPlaylist video;

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getIsActive() {
        return isActive;
    }

    public void setIsActive(int isActive) {
        this.isActive = isActive;
    }

    public String getPlaylistId() {
        return playlistId;
    }

    public void setPlaylistId(String playlistId) {
        this.playlistId = playlistId;
    }

    public HomePageDataPlaylist getVideo() {
        return video;
    }

    public void setVideo(HomePageDataPlaylist video) {
        this.video = video;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

}
