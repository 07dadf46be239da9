/*
 * Wraps one page of a paged playlist listing: the playlist items in data plus page numbers, item
 * range, counts and URLs for the first, last, next and previous pages. The fields carry no
 * @Expose, unlike NotificationSetting or Profile, so a Gson instance set to use only @Expose
 * fields would skip them all.
 */
package com.alvoro.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Playlist {

    /**
     * Primitive int fields stay 0 when their key is missing, so 0 cannot be told apart from an
     * absent value.
     */
    @SerializedName("current_page")
    public int playlistCurrentPage;
    @SerializedName("data")
    public List<PlaylistData> playlistData;
    @SerializedName("first_page_url")
    public String playlistFirstPageUrl;
    @SerializedName("from")
    public int playlistFrom;
    @SerializedName("last_page")
    public int playlistLastPage;
    @SerializedName("last_page_url")
    public String playlistLastPageUrl;
    /**
     * The page URLs are strings that stay null when absent or sent as null, so test for null
     * before using one to request a page.
     */
    @SerializedName("next_page_url")
    public String playlistNextPageUrl;
    @SerializedName("path")
    public String playlistPath;
    @SerializedName("per_page")
    public int playlistPerPage;
    @SerializedName("prev_page_url")
    public String playlistPrevPageUrl;
    @SerializedName("to")
    public int playlistTo;
    @SerializedName("total")
    public int playlistTotal;

    public int getCurrentPage() {
        return playlistCurrentPage;
    }

    public List<PlaylistData> getData() {
        return playlistData;
    }

    public String getFirstPageUrl() {
        return playlistFirstPageUrl;
    }


    public int getFrom() {
        return playlistFrom;
    }


    public int getLastPage() {
        return playlistLastPage;
    }

    public String getLastPageUrl() {
        return playlistLastPageUrl;
    }

    public String getNextPageUrl() {
        return playlistNextPageUrl;
    }


    public String getPath() {
        return playlistPath;
    }


    public int getPerPage() {
        return playlistPerPage;
    }


    public String getPrevPageUrl() {
        return playlistPrevPageUrl;
    }

    public int getTo() {
        return playlistTo;
    }

    public int getTotal() {
        return playlistTotal;
    }

}
