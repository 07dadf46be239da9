package com.alvoro.subcategory.model;

import android.content.Context;

/**
 * Requests for subcategory, banner, paged video and radio data. Nothing is returned; every outcome
 * reaches the presenter through a callback.
 */
public interface ISubCategoryApiModel {

    /**
     * @param context    activity context
     * @param categoryId category id
     */
    void onGetSubcategoryList(Context context, String categoryId, String categoryListType, String fetchHomeData);

    /**
     * get SubCategory banner image
     *
     * @param context    activity context
     * @param categoryId category id of subcategory
     */
    void onGetBannerImage(Context context, String categoryId);

    /**
     * get subcategory videos for infinite scroll
     *
     * @param context           activity context
     * @param categoryId        category id
     * @param subCategory       subcategoryId
     * @param currentPage       item page number
     * @param subcategoryLength sub category length
     */
    void getVideosLoadMore(Context context, String categoryId, String subCategory, String subcategoryLength, int currentPage, String screenInfo);

    /**
     * Radio subcategory List
     *
     * @param context activity context
     */
    void onGetRadioSubcategoryList(Context context);

    /**
     * currentPage selects which page of the full radio list to fetch.
     */
    void onGetAllRadioList(Context context, int currentPage);
}
