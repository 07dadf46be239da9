/*
 * Sends sub-category, banner, paging and radio requests through the shared Retrofit client and
 * reports every outcome to the presenter passed in at construction. Each method first checks
 * connectivity; when offline it reports onInternetFailure with the check_internet string and sends
 * nothing. Otherwise the call is enqueued asynchronously. A non-null body goes to a presenter
 * success callback, while a null body or a transport failure goes to onApiFailure, and most
 * methods also hand a null-body response to a Utils error helper. If a success callback throws,
 * the exception is logged, and in every path except load-more it becomes onApiFailure.
 */
package com.alvoro.subcategory.model;

import android.content.Context;

import androidx.annotation.NonNull;

import com.alvoro.R;
import com.alvoro.app.AppController;
import com.alvoro.app.Logger;
import com.alvoro.app.Utils;
import com.alvoro.model.RadioResponse;
import com.alvoro.model.UserResponse;
import com.alvoro.subcategory.presenter.ISubCategoryResponsePresenter;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * call web services using retrofit
 */
public class SubCategoryApiModel implements ISubCategoryApiModel {


    /**
     * object of Subcategory response interface to communicate with presenter
     */
    public ISubCategoryResponsePresenter subCategoryPresenter;

    /**
     * Every callback below dereferences this presenter, so it must not be null.
     */
    public SubCategoryApiModel(ISubCategoryResponsePresenter subCategoryPresenter) {
        this.subCategoryPresenter = subCategoryPresenter;
    }

    /**
     * call subcategory list
     *
     * @param context    activity context
     * @param categoryId category id
     */
    @Override
    public void onGetSubcategoryList(Context context, String categoryId, String categoryListType, String fetchHomeData) {
        // A false result means no request is made and only the offline callback fires.
        if (Utils.checkNetworkAndShowDialog(context)) {
            Call<UserResponse> call = AppController.getRestClient().getVplayServices().getSubCategoryList(categoryId, categoryListType, fetchHomeData);
            // enqueue returns at once; on Android, Retrofit delivers onResponse and onFailure on
            // the main thread.
            call.enqueue(new Callback<UserResponse>() {
                @Override
                public void onResponse(@NonNull Call<UserResponse> call, @NonNull Response<UserResponse> response) {
                    // Retrofit's body() is null for unsuccessful HTTP statuses, so error responses
                    // take the else branch.
                    if (response.body() != null) {
                        try {
                            // fetchHomeData is passed through unchanged so the presenter's shared
                            // onApiSuccess can tell which request produced the response.
                            subCategoryPresenter.onApiSuccess(true, response, fetchHomeData);
                        } catch (Exception e) {
                            // A presenter exception, such as during parsing, is reported as a
                            // failure carrying the HTTP status message.
                            Logger.logError(e);
                            subCategoryPresenter.onApiFailure(response.message());
                        }
                    } else {
                        subCategoryPresenter.onApiFailure(response.message());
                        Utils.onSuccessError(context, response);
                    }


                }

                @Override
                public void onFailure(@NonNull Call<UserResponse> call, @NonNull Throwable t) {
                    // t.getMessage() can be null, so the presenter may receive a null failure
                    // message.
                    subCategoryPresenter.onApiFailure(t.getMessage());
                }
            });
        } else {
            // No request is issued; the presenter gets only the localized offline text.
            subCategoryPresenter.onInternetFailure(context.getString(R.string.check_internet));
        }
    }

    /**
     * call subcategory banner image api
     *
     * @param context    activity context
     * @param categoryId category id of subcategory
     */
    @Override
    public void onGetBannerImage(final Context context, String categoryId) {
        if (Utils.checkNetworkAndShowDialog(context)) {
            Call<UserResponse> call = AppController.getRestClient().getVplayServices().getCategoryBanner(categoryId);
            call.enqueue(new Callback<UserResponse>() {
                @Override
                public void onResponse(@NonNull Call<UserResponse> call, @NonNull Response<UserResponse> response) {
                    if (response.body() != null) {
                        try {
                            // Banner results use their own success callback but share onApiFailure
                            // with the list requests.
                            subCategoryPresenter.onSuccessBanner(true, response);
                        } catch (Exception e) {
                            Logger.logError(e);
                            subCategoryPresenter.onApiFailure(response.message());
                        }
                    } else {
                        subCategoryPresenter.onApiFailure(response.message());
                        Utils.onSuccessError(context, response);
                    }


                }

                @Override
                public void onFailure(@NonNull Call<UserResponse> call, @NonNull Throwable t) {
                    subCategoryPresenter.onApiFailure(t.getMessage());
                }
            });
        } else {
            subCategoryPresenter.onInternetFailure(context.getString(R.string.check_internet));
        }
    }

    /**
     * load more videos when scroll
     * for Genre Also
     *
     * @param context           activity context
     * @param categoryId        category id
     * @param subCategory       subcategoryId
     * @param currentPage       item page number
     * @param subcategoryLength sub category length
     */
    @Override
    public void getVideosLoadMore(final Context context, String categoryId, String subCategory, String subcategoryLength, int currentPage, String screenInfo) {
        if (Utils.checkNetworkAndShowDialog(context)) {

            Call<UserResponse> call;

            // subcategoryLength must not be null. An empty value selects getMoreVideos; anything
            // else selects getMoreVideosGenre, which also sends the length. For example,
            // currentPage 3 with "" calls getMoreVideos(categoryId, "3", subCategory, screenInfo).
            if (subcategoryLength.isEmpty()) {
                call = AppController.getRestClient().getVplayServices().getMoreVideos(categoryId, String.valueOf(currentPage), subCategory, screenInfo);
            } else {
                call = AppController.getRestClient().getVplayServices().getMoreVideosGenre(categoryId, String.valueOf(currentPage), subcategoryLength, subCategory, screenInfo);
            }


            // The call object is the same type from either endpoint, so one callback serves both.
            call.enqueue(new Callback<UserResponse>() {

                @Override
                public void onFailure(@NonNull Call<UserResponse> call,
                                      @NonNull Throwable throwable) {
                    subCategoryPresenter.onApiFailure(throwable.getMessage());
                }

                @Override
                public void onResponse(@NonNull Call<UserResponse> call,
                                       @NonNull Response<UserResponse> response) {
                    if (response.body() != null) {
                        try {
                            // An exception here is only logged, and the presenter receives no
                            // failure callback, unlike in the other methods.
                            subCategoryPresenter.onApiSucessLoadMore(true, response);
                        } catch (Exception e) {
                            Logger.logError(e);
                        }

                    } else {
                        // This path uses onSuccessErrorHome instead of onSuccessError, and calls
                        // it before notifying the presenter.
                        Utils.onSuccessErrorHome(context, response);
                        subCategoryPresenter.onApiFailure(response.message());

                    }
                }
            });

        } else {
            subCategoryPresenter.onInternetFailure(context.getString(R.string.check_internet));
        }

    }

    /**
     * call Radio subcategory list
     *
     * @param context activity context
     */
    @Override
    public void onGetRadioSubcategoryList(Context context) {
        if (Utils.checkNetworkAndShowDialog(context)) {
            Call<UserResponse> call = AppController.getRestClient().getVplayServices().getRadioSubCategoryList();
            call.enqueue(new Callback<UserResponse>() {
                @Override
                public void onResponse(@NonNull Call<UserResponse> call, @NonNull Response<UserResponse> response) {
                    if (response.body() != null) {
                        try {
                            // "radio" takes the place of fetchHomeData so the shared onApiSuccess
                            // can tell radio results apart from category lists.
                            subCategoryPresenter.onApiSuccess(true, response, "radio");
                        } catch (Exception e) {
                            Logger.logError(e);
                            subCategoryPresenter.onApiFailure(response.message());
                        }
                    } else {
                        subCategoryPresenter.onApiFailure(response.message());
                        Utils.onSuccessError(context, response);
                    }


                }

                @Override
                public void onFailure(@NonNull Call<UserResponse> call, @NonNull Throwable t) {
                    subCategoryPresenter.onApiFailure(t.getMessage());
                }
            });
        } else {
            subCategoryPresenter.onInternetFailure(context.getString(R.string.check_internet));
        }
    }

    /**
     * call all radio list
     *
     * @param context activity context
     */
    @Override
    public void onGetAllRadioList(Context context, int currentPage) {
        if (Utils.checkNetworkAndShowDialog(context)) {
            // This request returns RadioResponse rather than UserResponse and sends the page as an
            // int.
            Call<RadioResponse> call = AppController.getRestClient().getVplayServices().getAllRadioList(currentPage);
            call.enqueue(new Callback<RadioResponse>() {
                @Override
                public void onResponse(@NonNull Call<RadioResponse> call, @NonNull Response<RadioResponse> response) {
                    if (response.body() != null) {
                        try {
                            subCategoryPresenter.onApiSuccessAllRadio(true, response);
                        } catch (Exception e) {
                            Logger.logError(e);
                            subCategoryPresenter.onApiFailure(response.message());
                        }
                    } else {
                        // Unlike the other methods, a null body here is not also passed to a Utils
                        // error helper.
                        subCategoryPresenter.onApiFailure(response.message());
                    }

                }

                @Override
                public void onFailure(@NonNull Call<RadioResponse> call, @NonNull Throwable t) {
                    subCategoryPresenter.onApiFailure(t.getMessage());
                }
            });
        } else {
            subCategoryPresenter.onInternetFailure(context.getString(R.string.check_internet));
        }
    }

}
