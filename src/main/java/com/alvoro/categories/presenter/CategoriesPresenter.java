/*
 * Passes requests and results between the category view and the model. A view request for a page
 * is forwarded to a CategoriesModel that the presenter creates with itself as callback. The
 * model's three outcomes are handed straight back to the view.
 */
package com.alvoro.categories.presenter;

import android.app.Activity;

import com.alvoro.app.Logger;
import com.alvoro.categories.model.CategoriesModel;
import com.alvoro.categories.view.ICategoriesView;
import com.alvoro.model.UserResponse;

import java.io.IOException;

import retrofit2.Response;

/**
 * This class makes communication between CategoriesFragment(View) and CategoriesModel(Model)
 */
public class CategoriesPresenter implements ICategoriesPresenter, ICategoriesResponsePresenter {

    public CategoriesModel categoriesModel;
    public ICategoriesView categoriesView;

    public CategoriesPresenter(ICategoriesView categoriesView) {
        this.categoriesView = categoriesView;
        // The model keeps this presenter as its callback, so the constructor wires both directions
        // before any request is made.
        categoriesModel = new CategoriesModel(this);
    }

    @Override
    public void getCategoryDetails(Activity activity, int page) {
        categoriesModel.getCategoriesListApi(activity, page);
    }

    @Override
    public void onSuccessModel(boolean isApiSuccess, Response<UserResponse> response) {
        try {
            // The IOException declared by the view is caught and logged here, so it never reaches
            // the network callback.
            categoriesView.onSuccessPresenter(isApiSuccess, response);
        } catch (IOException e) {
            Logger.logError(e);
        }
    }

    @Override
    public void onApiFailure(String failureString) {
        categoriesView.onApiFailure(failureString);
    }

    @Override
    public void onInternetFailure(String internetMsg) {
        categoriesView.onInternetFailure(internetMsg);
    }
}
