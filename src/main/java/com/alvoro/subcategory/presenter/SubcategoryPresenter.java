/*
 * Relays sub category requests from an ISubCategoryView to a SubCategoryApiModel and relays the
 * model's results back to the view. The constructor hands the model this presenter as its callback
 * target. Each get method then forwards its arguments unchanged to the matching model call, and
 * each on callback forwards to the matching view method. No state is kept beyond the two
 * references.
 */
package com.alvoro.subcategory.presenter;

import android.content.Context;

import com.alvoro.app.Logger;
import com.alvoro.model.RadioResponse;
import com.alvoro.model.UserResponse;
import com.alvoro.subcategory.model.SubCategoryApiModel;
import com.alvoro.subcategory.view.ISubCategoryView;

import java.io.IOException;

import retrofit2.Response;

public class SubcategoryPresenter implements ISubCategoryPresenter, ISubCategoryResponsePresenter {
    public ISubCategoryView subCategoryView;
    public SubCategoryApiModel subCategoryApiModel;

    public SubcategoryPresenter(ISubCategoryView subCategoryView) {
        this.subCategoryView = subCategoryView;
        // The model receives this instance as its response presenter, so results come back through
        // the callbacks below.
        subCategoryApiModel = new SubCategoryApiModel(this);

    }

    @Override
    public void getSubCategoryList(Context context, String type, String subCatType, String subCatId) {
        subCategoryApiModel.onGetSubcategoryList(context, type, subCatType, subCatId);
    }

    @Override
    public void getAllRadioList(Context context, int catId) {
        subCategoryApiModel.onGetAllRadioList(context, catId);
    }

    @Override
    public void getRadioSubcatList(Context context) {
        subCategoryApiModel.onGetRadioSubcategoryList(context);
    }

    @Override
    public void getVideosLoadMore(Context context, String type, String subCatType, String subCatId, int currentPage, String isWebSeries) {
        // The page number and web series flag pass through untouched; paging state is tracked by
        // the caller.
        subCategoryApiModel.getVideosLoadMore(context, type, subCatType, subCatId, currentPage, isWebSeries);
    }

    @Override
    public void getBannerImage(Context context, String baseTypeIndicator) {
        subCategoryApiModel.onGetBannerImage(context, baseTypeIndicator);
    }

    @Override
    public void onApiSuccess(boolean status, Response<UserResponse> response, String baseTypeIndicator) {
        subCategoryView.onApiResult(status, response, baseTypeIndicator);
    }

    @Override
    public void onSuccessBanner(boolean status, Response<UserResponse> response) {
        subCategoryView.onLoadBanner(status, response);
    }

    @Override
    public void onApiSucessLoadMore(boolean status, Response<UserResponse> response) {
        // onApiLoadMoreSuccess declares IOException; it is caught and logged here, so this
        // callback itself throws nothing checked.
        try {
            subCategoryView.onApiLoadMoreSuccess(status, response);
        } catch (IOException e) {
            Logger.logError(e);
        }
    }

    @Override
    public void onApiSuccessAllRadio(boolean status, Response<RadioResponse> response) {
        subCategoryView.onApiResultAllRadio(status, response);
    }

    @Override
    public void onApiFailure(String string) {
        // Failure messages are passed through exactly as given.
        subCategoryView.onApiFailure(string);
    }

    @Override
    public void onInternetFailure(String string) {
        subCategoryView.onInternetFailure(string);
    }
}
