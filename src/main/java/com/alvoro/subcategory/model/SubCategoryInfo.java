/*
 * Holds paging counters and identifying strings for one sub-category list. Every field is set once
 * in the constructor except currentPage, which setCurrentPage can change. The fields are public,
 * so the getters are not the only way to read or write them.
 */
package com.alvoro.subcategory.model;

/**
 * Getset for binders info for subcategory
 */
public class SubCategoryInfo {
    /**
     * Values are stored as given; nothing checks that currentPage stays within lastPage or that
     * totalData is non-negative.
     */
    public int totalData, currentPage, lastPage;
    public String categoryType, subCategoryId, subCategoryType,categoryTitle;

    public SubCategoryInfo(int totalData, int currentPage, int lastPage, String categoryType,
                           String subCategoryId, String subCategoryType, String categoryTitle) {
        this.totalData = totalData;
        this.currentPage = currentPage;
        this.lastPage = lastPage;
        this.categoryType = categoryType;
        this.subCategoryId = subCategoryId;
        this.subCategoryType = subCategoryType;
        this.categoryTitle=categoryTitle;
    }

    public int getTotalData() {
        return totalData;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public int getLastPage() {
        return lastPage;
    }

    public String getSubCategoryId() {
        return subCategoryId;
    }

    public String getCategoryType() {
        return categoryType;
    }

    public String getSubCategoryType() {
        return subCategoryType;
    }

    public String getCategoryTitle() {
        return categoryTitle;
    }

    /**
     * The only setter, so the page position is the one value meant to change after construction.
     */
    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }
}
