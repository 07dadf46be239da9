package com.alvoro.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A page of categories, also used for a page of transactions or purchased videos. total is an
 * Integer and stays null when the key is missing.
 */
public class CategoryModel {

    @SerializedName("data")
    @Expose
    public List<HomeCategory> data;

    @SerializedName("total")
    @Expose
    public Integer total;

    @SerializedName("current_page")
    @Expose
    public int currentPage;

    @SerializedName("last_page")
    @Expose
    public int lastPage;

    public List<HomeCategory> getData() {
        return data;
    }

    public Integer getTotal() {
        return total;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public int getLastPage() {
        return lastPage;
    }
}
