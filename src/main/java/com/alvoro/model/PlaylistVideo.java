/*
 * Wraps one page of the videos inside a playlist, using the same paging layout as Playlist but
 * holding PlaylistVideoData items. Unlike Playlist, every field also has a setter, so a page can
 * be built or changed in code, not only read from JSON. Getters and setters pass values through
 * unchanged, with no checks between them.
 */
package com.alvoro.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PlaylistVideo {

    /**
     * Each paging number is a primitive int, so a missing key reads as 0 and no null check is
     * needed.
     */
    @SerializedName("current_page")
    public int currentPagePlaylist;
    /**
     * Holds the page's items in JSON order and stays null when data is absent, so check it before
     * iterating.
     */
    @SerializedName("data")
    public List<PlaylistVideoData> dataPlaylist;
    @SerializedName("first_page_url")
    public String firstPageUrlPlaylist;
    @SerializedName("from")
    public int fromPlaylist;
    @SerializedName("last_page")
    public int lastPagePlaylist;
    @SerializedName("last_page_url")
    public String lastPageUrlPlaylist;
    /**
     * A null or absent next_page_url reaches callers as null.
     */
    @SerializedName("next_page_url")
    public String nextPageUrlPlaylist;
    @SerializedName("path")
    public String pathPlaylist;
    @SerializedName("per_page")
    public int perPagePlaylist;
    @SerializedName("prev_page_url")
    public String prevPageUrlPlaylist;
    @SerializedName("to")
    public int toPlaylist;
    @SerializedName("total")
    public int totalPlaylist;

    public int getCurrentPage() {
        return currentPagePlaylist;
    }

    public List<PlaylistVideoData> getData() {
        return dataPlaylist;
    }


    public String getFirstPageUrl() {
        return firstPageUrlPlaylist;
    }


    public int getFrom() {
        return fromPlaylist;
    }


    public int getLastPage() {
        return lastPagePlaylist;
    }


    public String getLastPageUrl() {
        return lastPageUrlPlaylist;
    }


    public String getNextPageUrl() {
        return nextPageUrlPlaylist;
    }


    public String getPath() {
        return pathPlaylist;
    }


    public int getPerPage() {
        return perPagePlaylist;
    }


    public String getPrevPageUrl() {
        return prevPageUrlPlaylist;
    }


    public int getTo() {
        return toPlaylist;
    }


    public int getTotal() {
        return totalPlaylist;
    }


    /**
     * Setters store the argument as given; nothing keeps currentPage, lastPage, from, to, perPage
     * and total consistent with each other or with the size of data.
     */
    public void setCurrentPage(int currentPagePlaylist) {
        this.currentPagePlaylist = currentPagePlaylist;
    }


    /**
     * Stores the list reference itself, so later changes to the caller's list show through
     * getData.
     */
    public void setData(List<PlaylistVideoData> dataPlaylist) {
        this.dataPlaylist = dataPlaylist;
    }


    public void setFirstPageUrl(String firstPageUrlPlaylist) {
        this.firstPageUrlPlaylist = firstPageUrlPlaylist;
    }


    public void setFrom(int fromPlaylist) {
        this.fromPlaylist = fromPlaylist;
    }


    public void setLastPage(int lastPagePlaylist) {
        this.lastPagePlaylist = lastPagePlaylist;
    }


    public void setLastPageUrl(String lastPageUrlPlaylist) {
        this.lastPageUrlPlaylist = lastPageUrlPlaylist;
    }


    public void setNextPageUrl(String nextPageUrlPlaylist) {
        this.nextPageUrlPlaylist = nextPageUrlPlaylist;
    }


    public void setPath(String pathPlaylist) {
        this.pathPlaylist = pathPlaylist;
    }


    public void setPerPage(int perPagePlaylist) {
        this.perPagePlaylist = perPagePlaylist;
    }


    public void setPrevPageUrl(String prevPageUrlPlaylist) {
        this.prevPageUrlPlaylist = prevPageUrlPlaylist;
    }


    public void setTo(int toPlaylist) {
        this.toPlaylist = toPlaylist;
    }


    /**
     * Setting total does not resize or touch data.
     */
    public void setTotal(int totalPlaylist) {
        this.totalPlaylist = totalPlaylist;
    }

}
