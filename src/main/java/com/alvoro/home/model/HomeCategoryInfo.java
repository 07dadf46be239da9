/*
 * Carries paging and labelling data for one home category: total item count, current and last
 * page, title and type. Only currentPage has a setter, so callers can move through pages while the
 * other values stay as constructed.
 */
package com.alvoro.home.model;

public class HomeCategoryInfo {
    public int totalData;
    public int currentPage;
    public int lastPage;
    public String categoryType;
    public String subCategoryId, subCategoryType;
    public String categoryTitle;

    /**
     * Takes the title before the type, the reverse of the field order, so callers must pass
     * arguments in this order.
     */
    public HomeCategoryInfo(int totalData, int currentPage, int lastPage, String categoryTitle, String categoryType) {
        this.totalData = totalData;
        this.currentPage = currentPage;
        this.lastPage = lastPage;
        this.categoryType = categoryType;
        this.subCategoryId = subCategoryId;
        this.subCategoryType = subCategoryType;
        this.categoryTitle = categoryTitle;
    }

    public String getCategoryTitle() {
        return categoryTitle;
    }

    public String getCategoryType() {
        return categoryType;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public int getLastPage() {
        return lastPage;
    }

    public String getSubCategoryId() {
        return subCategoryId;
    }

    public String getSubCategoryType() {
        return subCategoryType;
    }

    public int getTotalData() {
        return totalData;
    }
}
