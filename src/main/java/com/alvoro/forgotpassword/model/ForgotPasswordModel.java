/*
 * Validates an email address and posts a password-reset request for it, reporting the server's
 * answer to a presenter. getEmailId runs two checks in order, emptiness then format; each shows a
 * toast and stops the flow when it fails. Only then is the call built and enqueued. A progress
 * dialog covers the request and is cancelled in both callback paths.
 */
package com.alvoro.forgotpassword.model;

import android.content.Context;
import android.text.TextUtils;
import android.util.Patterns;

import com.alvoro.R;
import com.alvoro.app.AppController;
import com.alvoro.app.Logger;
import com.alvoro.app.Utils;
import com.alvoro.forgotpassword.presenter.IForgotPasswordResponsePresenter;
import com.alvoro.model.UserResponse;
import com.alvoro.server.VplayServices;
import com.alvoro.views.LoadingProgressDialog;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ForgotPasswordModel implements IForgotPasswordModel {
    public IForgotPasswordResponsePresenter forgotPasswordResponsePresenter;

    public ForgotPasswordModel(IForgotPasswordResponsePresenter iForgotPasswordResponsePresenter) {
        this.forgotPasswordResponsePresenter = iForgotPasswordResponsePresenter;
    }

    @Override
    public void getEmailId(Context context, String emailId) {
        if (isEmailNotEmpty(emailId, context)) {
            if (isEmailValid(emailId, context)) {
                callForgotPasswordApi(context, emailId);
            }
        }
    }

    private boolean isEmailNotEmpty(String email, Context context) {
        if (TextUtils.isEmpty(email)) {
            Logger.showShortMessage(context, context.getString(R.string.email_id));
            return false;
        }
        return true;
    }

    private boolean isEmailValid(String email, Context context) {
        if (Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            return true;
        } else {
            Logger.showShortMessage(context, context.getString(R.string.valid_email_id));
            return false;
        }
    }

    private void callForgotPasswordApi(Context context, String emailId) {
        HashMap<String, String> map = new HashMap<>();
        // The address is sent as a single "email" field.
        map.put("email", emailId);
        VplayServices apiInterface = AppController.getRestClient().getVplayServices();
        Call<UserResponse> call = apiInterface.forgotPassword(map);
        final LoadingProgressDialog progressDialog = new LoadingProgressDialog(context, R.style.DialogThemeProgress, true);
        // When offline the dialog is never shown and the call is never enqueued; only the
        // no-connection toast appears.
        if (Utils.checkNetworkAndShowDialog(context)) {
            progressDialog.showProgress();
            call.enqueue(new Callback<UserResponse>() {
                @Override
                public void onResponse(Call<UserResponse> call, Response<UserResponse> response) {
                    // Only responses with a body reach the presenter, always with true; non-2xx
                    // responses, whose body Retrofit leaves null, go to Utils.onSuccessError.
                    if (null != response.body()) {
                        try {
                            forgotPasswordResponsePresenter.onSuccessResponse(true, response);
                        } catch (RuntimeException e) {
                            Logger.logError(e);
                        }
                    } else {
                        Utils.onSuccessError(context, response);
                    }
                    // Runs after either branch, so the dialog is dismissed whether or not a body
                    // arrived.
                    progressDialog.cancel();
                }

                @Override
                public void onFailure(Call<UserResponse> call, Throwable t) {
                    // A transport failure only dismisses the dialog; no message is shown to the
                    // user.
                    progressDialog.cancel();
                }
            });

        } else {
            Logger.showShortMessage(context, context.getString(R.string.check_internet));
        }
    }
}
