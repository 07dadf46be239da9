/*
 * Holds one playlist entry from a listing: string ids for the playlist and its owner, name, slug,
 * poster image, creation time, a video count and three integer flags. With no @Expose and no
 * setters, values come only from Gson's field mapping or from direct writes to the public fields.
 */
package com.alvoro.model;

import com.google.gson.annotations.SerializedName;

public class PlaylistData {

    /**
     * The flags are ints, not booleans; an absent key leaves 0, which reads the same as an
     * explicit 0.
     */
    @SerializedName("is_active")
    public int playlistIsActive;
    @SerializedName("is_added")
    public int playlistIsAdded;
    @SerializedName("is_admin")
    public int playlistIsAdmin;
    @SerializedName("created_at")
    public String playlistCreatedAt;
    @SerializedName("_id")
    public String playlistId;
    @SerializedName("user_id")
    public String playlistUserId;
    @SerializedName("name")
    public String playlistName;
    @SerializedName("slug")
    public String playlistSlug;
    @SerializedName("video_count")
    public int playlistVideoCount;
    @SerializedName("poster_image")
    public String playlistPosterImage;

    public String getCreatedAt() {
        return playlistCreatedAt;
    }

    public String getId() {
        return playlistId;
    }

    public int getIsActive() {
        return playlistIsActive;
    }

    public int getIsAdded() {
        return playlistIsAdded;
    }

    public int getIsAdmin() {
        return playlistIsAdmin;
    }

    public String getName() {
        return playlistName;
    }


    public String getPosterImage() {
        return playlistPosterImage;
    }


    public String getSlug() {
        return playlistSlug;
    }


    public String getUserId() {
        return playlistUserId;
    }


    public int getVideoCount() {
        return playlistVideoCount;
    }


}
