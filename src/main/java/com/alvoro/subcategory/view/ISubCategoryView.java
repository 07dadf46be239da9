/*
 * Callbacks a sub category screen implements to receive what SubcategoryPresenter relays: paged
 * videos, radio lists, category lists, banners and failures.
 */
package com.alvoro.subcategory.view;

import com.alvoro.model.RadioResponse;
import com.alvoro.model.UserResponse;

import java.io.IOException;

import retrofit2.Response;

public interface ISubCategoryView {
    /**
     * May throw IOException; the presenter catches and logs it.
     */
    void onApiLoadMoreSuccess(boolean status, Response<UserResponse> response) throws IOException;

    void onApiFailure(String string);

    void onInternetFailure(String string);

    void onApiResultAllRadio(boolean status, Response<RadioResponse> response);

    void onApiResult(boolean status, Response<UserResponse> response, String baseTypeIndicator);

    void onLoadBanner(boolean status, Response<UserResponse> response);
}
