/*
 * Runs the three card REST calls asynchronously with Retrofit and reports their results to the
 * IPaymentResponsePresenter given to the constructor. Each call first checks connectivity through
 * Utils, shows a LoadingProgressDialog while the request is in flight, and closes it in both
 * onResponse and onFailure. A response with a body goes to the presenter's matching callback, and
 * one without a body goes to Utils.onSuccessError instead. Offline handling differs per call:
 * listing and adding notify the presenter, while deleting only shows a short message.
 */
package com.alvoro.payment.model;

import android.app.Activity;

import com.alvoro.R;
import com.alvoro.app.AppController;
import com.alvoro.app.Logger;
import com.alvoro.app.Utils;
import com.alvoro.model.UserResponse;
import com.alvoro.payment.presenter.IPaymentResponsePresenter;
import com.alvoro.views.LoadingProgressDialog;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PaymentModel implements IPaymentModel {

    /**
     * Receives the results of all three calls; it is assigned once, in the constructor.
     */
    public IPaymentResponsePresenter iPaymentResponsePresenter;

    public PaymentModel(IPaymentResponsePresenter presenter) {
        this.iPaymentResponsePresenter = presenter;
    }

    @Override
    public void deleteCardApi(Activity activity, int id) {
        // Created before the network check, but in this method it is only shown and dismissed on
        // the online path.
        LoadingProgressDialog progressDialog = new LoadingProgressDialog(activity, R.style.DialogThemeProgress, true);
        if (Utils.checkNetworkAndShowDialog(activity)) {

            progressDialog.showProgress();
            AppController.getRestClient().getVplayServices().deleteCard(id).enqueue(new Callback<UserResponse>() {
                @Override
                public void onResponse(Call<UserResponse> call, Response<UserResponse> response) {
                    if (response.body() != null) {
                        // Errors thrown by the presenter or view are caught and logged so that the
                        // dismiss below still runs.
                        try {
                            iPaymentResponsePresenter.deleteCardListResponse(true, response);
                        } catch (RuntimeException e) {
                            Logger.logError(e);
                        }
                    } else {
                        // Retrofit leaves the body null for a non-success status or an empty
                        // payload; such responses are handed to Utils.onSuccessError with the
                        // activity.
                        Utils.onSuccessError(activity, response);
                    }
                    progressDialog.dismiss();
                }

                @Override
                public void onFailure(Call<UserResponse> call, Throwable t) {
                    // Transport failures only close the dialog; neither the presenter nor the user
                    // is told.
                    progressDialog.dismiss();
                }
            });

        } else {
            // When offline, a delete only shows a short message, and the presenter gets no
            // onInternetFailure call.
            Logger.showShortMessage(activity, activity.getString(R.string.check_internet));
        }

    }

    @Override
    public void getCardListApi(Activity activity) {
        LoadingProgressDialog progressDialog = new LoadingProgressDialog(activity, R.style.DialogThemeProgress, true);
        if (Utils.checkNetworkAndShowDialog(activity)) {

            progressDialog.showProgress();
            AppController.getRestClient().getVplayServices().getCardList().enqueue(new Callback<UserResponse>() {
                @Override
                public void onResponse(Call<UserResponse> call, Response<UserResponse> response) {
                    if (response.body() != null) {
                        try {
                            iPaymentResponsePresenter.getCardListResponse(true, response);
                        } catch (RuntimeException e) {
                            Logger.logError(e);
                        }
                    } else {
                        Utils.onSuccessError(activity, response);
                    }
                    progressDialog.dismiss();
                }

                @Override
                public void onFailure(Call<UserResponse> call, Throwable t) {
                    progressDialog.dismiss();
                }
            });

        } else {
            // Unlike deleteCardApi, the offline case here is reported to the presenter.
            iPaymentResponsePresenter.onInternetFailure(activity.getString(R.string.check_internet));
            progressDialog.dismiss();
        }
    }

    @Override
    public void sentPaymentApiRequest(Activity activity, String name, String card_number, String cvv, String exDate) {

        HashMap<String, String> requestMap = new HashMap<>();

        // These stay empty strings, and are sent as such, when exDate is empty.
        String month = "";
        String year = "";

        // Expiry date is given as month/year
        if (!exDate.equals("")) {
            // Precondition: exDate is non-null and, when not empty, holds two integers around a
            // slash. "07/25" gives month "7" and year "25" because parseInt drops the leading
            // zero. A value with no slash throws ArrayIndexOutOfBoundsException, and a non-number
            // throws NumberFormatException.
            String[] parts = exDate.split("/");
            month = String.valueOf(Integer.parseInt(parts[0]));
            year = String.valueOf(Integer.parseInt(parts[1]));
        }

        // Removes every run of whitespace, so "4111 1111 1111 1111" is sent as "4111111111111111".
        card_number = card_number.replaceAll("\\s+", "");

        requestMap.put("name", name);
        requestMap.put("card_number", card_number);
        requestMap.put("cvv", cvv);
        requestMap.put("month", month);
        requestMap.put("year", year);
        // Every request built here is sent with the type "credit".
        requestMap.put("type", "credit");

        LoadingProgressDialog loadingProgressDialog = new LoadingProgressDialog(activity, R.style.DialogThemeProgress, true);
        if (Utils.checkNetworkAndShowDialog(activity)) {

            loadingProgressDialog.showProgress();
            AppController.getRestClient().getVplayServices().postPaymentRequest(requestMap).enqueue(new Callback<UserResponse>() {
                @Override
                public void onResponse(Call<UserResponse> call, Response<UserResponse> response) {
                    if (response.body() != null) {
                        iPaymentResponsePresenter.addCardListResponse(true, response);
                    } else {
                        Utils.onSuccessError(activity, response);
                    }
                    loadingProgressDialog.cancel();
                }

                @Override
                public void onFailure(Call<UserResponse> call, Throwable t) {
                    loadingProgressDialog.cancel();
                    // PaymentActivity, the only sender of this request, shows nothing in
                    // onInternetFailure, so the message is shown here.
                    Logger.showShortMessage(activity, activity.getString(R.string.check_internet));
                    // Transport failures are reported with the same check_internet text as the
                    // offline branch below.
                    iPaymentResponsePresenter.onInternetFailure(activity.getString(R.string.check_internet));
                }
            });

        } else {
            iPaymentResponsePresenter.onInternetFailure(activity.getString(R.string.check_internet));
            loadingProgressDialog.dismiss();
        }

    }

}
