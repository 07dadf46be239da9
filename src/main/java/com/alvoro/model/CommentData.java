/*
 * Gson fills a page of comments with the data list, the total count, and the current and last page
 * numbers; int keys missing from the response read as 0, and a missing list as null.
 */
package com.alvoro.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A page of a video's comments.
 */
public class CommentData {

    @SerializedName("data")
    @Expose
    public List<Data> data;

    @SerializedName("total")
    @Expose
    public int total;

    @SerializedName("current_page")
    @Expose
    public int currentPage;

    @SerializedName("last_page")
    @Expose
    public int lastPage;

    public List<Data> getData() {
        return data;
    }

    public int getTotal() {
        return total;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public int getLastPage() {
        return lastPage;
    }
}
