package com.alvoro.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One page of videos (a home row, a category row, history, related). Besides the paging
 * counters it carries the row's category, so a row can ask for its next page on its own.
 * Missing int keys read as 0.
 */
public class HomePageResponse {

    @SerializedName("data")
    @Expose
    public List<HomePageData> data;

    @SerializedName("total")
    @Expose
    public int total;

    @SerializedName("current_page")
    @Expose
    public int currentPage;

    @SerializedName("last_page")
    @Expose
    public int lastPage;

    @SerializedName("category_type")
    @Expose
    public String categoryType;

    @SerializedName("category_name")
    @Expose
    public String categoryName;

    @SerializedName("category_id")
    @Expose
    public int categoryId;

    @SerializedName("category_slug")
    @Expose
    public String categorySlug;

    @SerializedName("radio_category_name")
    @Expose
    public String radioCategoryName;

    public List<HomePageData> getData() {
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

    public String getCategoryType() {
        return categoryType;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public int getCategoryId() {
        return categoryId;
    }

    /**
     * The misspelt name is the one the callers use.
     */
    public String getCatgeorySlug() {
        return categorySlug;
    }

    public String getRadioCategoryName() {
        return radioCategoryName;
    }
}
