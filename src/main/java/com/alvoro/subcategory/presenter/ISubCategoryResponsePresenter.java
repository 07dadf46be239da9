/*
 * Declares the callbacks through which a presenter reports back: success with user or radio
 * responses, load-more and banner success, and API or connectivity failures given as strings.
 */
package com.alvoro.subcategory.presenter;

import com.alvoro.model.RadioResponse;
import com.alvoro.model.UserResponse;

import retrofit2.Response;

public interface ISubCategoryResponsePresenter {

  void onApiSuccess(boolean isreceived, Response<UserResponse> response, String any);
  void onApiSucessLoadMore(boolean isreceived, Response<UserResponse> response);
  void onApiFailure(String failure);
  void onInternetFailure(String failure);
  void onApiSuccessAllRadio(boolean isreceived, Response<RadioResponse> response);

  void onSuccessBanner(boolean isreceived, Response<UserResponse> response);

}
