/*
 * Declares the calls a presenter must serve for the sub-category screen: radio lists, paged
 * sub-category lists, per-row load-more pages, banner images and radio sub-category lists.
 */
package com.alvoro.subcategory.presenter;

import android.content.Context;

public interface ISubCategoryPresenter {

    void getAllRadioList(Context context, int Types);

    void getSubCategoryList(Context context, String radioTypes, String radioCategoryName, String pageNumber);

    void getVideosLoadMore(Context context, String radioName, String radioType, String currentPage,int pageNumber, String adapterPosition);

    void getBannerImage(Context context,String radioName);

    void getRadioSubcatList(Context context);

}
