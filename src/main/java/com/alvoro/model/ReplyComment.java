/*
 * Wraps one page of reply items of type Data, with the same paging keys as the playlist pages.
 * Here from and to are strings, not ints, while the other counts stay ints; total is the only
 * value with a setter.
 */
package com.alvoro.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ReplyComment {

    @SerializedName("current_page")
    public int currentPageReply;
    @SerializedName("data")
    public List<Data> dataReply;
    @SerializedName("first_page_url")
    public String firstPageUrlReply;
    /**
     * Gson's string adapter takes a JSON number as its text, so a numeric from of 1 is stored as
     * "1"; compare it as a string or parse it first.
     */
    @SerializedName("from")
    public String fromReply;
    @SerializedName("last_page")
    public int lastPageReply;
    @SerializedName("last_page_url")
    public String lastPageUrlReply;
    @SerializedName("next_page_url")
    public String nextPageUrlReply;
    @SerializedName("path")
    public String pathReply;
    @SerializedName("per_page")
    public int perPageReply;
    @SerializedName("prev_page_url")
    public String prevPageUrlReply;
    @SerializedName("to")
    public String toReply;
    @SerializedName("total")
    public int totalReply;

    public int getCurrentPage() {
        return currentPageReply;
    }

    public List<Data> getData() {
        return dataReply;
    }


    public String getFirstPageUrl() {
        return firstPageUrlReply;
    }

    public String getFrom() {
        return fromReply;
    }

    public int getLastPage() {
        return lastPageReply;
    }

    public String getLastPageUrl() {
        return lastPageUrlReply;
    }


    public String getNextPageUrl() {
        return nextPageUrlReply;
    }


    public String getPath() {
        return pathReply;
    }


    public int getPerPage() {
        return perPageReply;
    }


    public String getPrevPageUrl() {
        return prevPageUrlReply;
    }


    public String getTo() {
        return toReply;
    }

    public int getTotal() {
        return totalReply;
    }

    /**
     * Changing total leaves dataReply and the other page fields as they were.
     */
    public void setTotal(int totalReply) {
        this.totalReply = totalReply;
    }


}
