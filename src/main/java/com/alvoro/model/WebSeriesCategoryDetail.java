/*
 * Holds one page of a paged category listing as Gson reads it: page numbers, item range and
 * counts, URLs for the first, last, next and previous pages, the category name and the page's
 * HomePageData items. Each getter and setter simply reads or writes its field, and the Java names
 * add a Value suffix to most keys. No field carries @Expose, so a Gson built with
 * excludeFieldsWithoutExposeAnnotation fills none of them.
 */
package com.alvoro.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class WebSeriesCategoryDetail {

    @SerializedName("current_page")
    public int currentPage;

    /**
     * The items on this page. It is null when the data key is missing or JSON null.
     */
    @SerializedName("data")
    public List<HomePageData> data;

    @SerializedName("first_page_url")
    public String firstPageUrlValue;

    /**
     * from, to, per_page, last_page and total are all int, so an absent or null key reads as 0.
     */
    @SerializedName("from")
    public int fromValue;

    @SerializedName("last_page")
    public int lastPageValue;

    @SerializedName("last_page_url")
    public String lastPageUrlValue;

    /**
     * A String left null when next_page_url is absent or JSON null. Callers can test it for null
     * before asking for another page.
     */
    @SerializedName("next_page_url")
    public String nextPageUrlValue;

    @SerializedName("path")
    public String pathValue;

    @SerializedName("per_page")
    public int perPageValue;

    /**
     * Like nextPageUrlValue, null when prev_page_url is absent or JSON null.
     */
    @SerializedName("prev_page_url")
    public String prevPageUrlValue;

    @SerializedName("to")
    public int toValue;

    @SerializedName("total")
    public int totalValue;

    /**
     * Read by getCategoryName. There is no setter, so it changes only through deserialization or
     * direct field access.
     */
    @SerializedName("category_name")
    public String categoryName;

    public String getCategoryName() {
        return categoryName;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public List<HomePageData> getData() {
        return data;
    }

    public String getFirstPageUrl() {
        return firstPageUrlValue;
    }

    public int getFrom() {
        return fromValue;
    }

    public int getLastPage() {
        return lastPageValue;
    }

    public String getLastPageUrl() {
        return lastPageUrlValue;
    }

    public String getNextPageUrl() {
        return nextPageUrlValue;
    }

    public String getPath() {
        return pathValue;
    }

    public int getPerPage() {
        return perPageValue;
    }

    public String getPrevPageUrl() {
        return prevPageUrlValue;
    }

    public int getTo() {
        return toValue;
    }

    public int getTotal() {
        return totalValue;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public void setData(List<HomePageData> data) {
        this.data = data;
    }

    public void setFirstPageUrl(String firstPageUrlValue) {
        this.firstPageUrlValue = firstPageUrlValue;
    }

    public void setFrom(int fromValue) {
        this.fromValue = fromValue;
    }

    public void setLastPage(int lastPageValue) {
        this.lastPageValue = lastPageValue;
    }

    public void setLastPageUrl(String lastPageUrlValue) {
        this.lastPageUrlValue = lastPageUrlValue;
    }

    public void setNextPageUrl(String nextPageUrlValue) {
        this.nextPageUrlValue = nextPageUrlValue;
    }

    public void setPath(String pathValue) {
        this.pathValue = pathValue;
    }

    public void setPerPage(int perPageValue) {
        this.perPageValue = perPageValue;
    }

    public void setPrevPageUrl(String prevPageUrlValue) {
        this.prevPageUrlValue = prevPageUrlValue;
    }

    public void setTo(int toValue) {
        this.toValue = toValue;
    }

    public void setTotal(int totalValue) {
        this.totalValue = totalValue;
    }
}
