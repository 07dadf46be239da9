/*
 * Fetches one numbered page of the category list from the REST service and reports the outcome to
 * the presenter callback it was built with. The network is checked first; when offline, the call
 * is never enqueued and onInternetFailure receives a localized message. An enqueued call answers
 * on Retrofit's callback: a body goes to onSuccessModel with true, a missing body goes to
 * Utils.onSuccessError, and a transport failure becomes a generic onApiFailure message.
 */
package com.alvoro.categories.model;

import android.app.Activity;

import com.alvoro.R;
import com.alvoro.app.AppController;
import com.alvoro.app.Logger;
import com.alvoro.app.Utils;
import com.alvoro.categories.presenter.ICategoriesResponsePresenter;
import com.alvoro.model.UserResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CategoriesModel implements ICategoriesModel {

    public ICategoriesResponsePresenter categoriesResponsePresenter;

    public CategoriesModel(ICategoriesResponsePresenter categoriesResponsePresenter) {
        this.categoriesResponsePresenter = categoriesResponsePresenter;
    }

    @Override
    public void getCategoriesListApi(final Activity activity, final int page) {

        Call<UserResponse> apiCall;

        // Building the Call sends nothing, because Retrofit only runs a call once it is enqueued
        // or executed.
        apiCall = AppController.getRestClient().getVplayServices().getCategoriesList(page);

        if (Utils.checkNetConnection(activity)) {
            apiCall.enqueue(new Callback<UserResponse>() {
                @Override
                public void onResponse(Call<UserResponse> call, Response<UserResponse> response) {

                    // Retrofit leaves body() null for unsuccessful HTTP codes, so this branch
                    // separates usable data from error responses.
                    if (response.body() != null) {
                        try {
                            // A RuntimeException thrown further along the presenter/view chain is
                            // logged here rather than escaping the callback. An example is a null
                            // nested object dereferenced in the fragment.
                            categoriesResponsePresenter.onSuccessModel(true, response);
                        } catch (RuntimeException e) {
                            Logger.logError(e);
                        }
                    } else {
                        Utils.onSuccessError(activity, response);
                    }
                }

                @Override
                public void onFailure(Call<UserResponse> call, Throwable t) {
                    // The Throwable is not passed on; the view only ever receives the generic
                    // string.
                    categoriesResponsePresenter.onApiFailure(activity.getString(R.string.something_went_wrong));
                }
            });
        } else {
            categoriesResponsePresenter.onInternetFailure(activity.getString(R.string.check_internet));
        }
    }


}
