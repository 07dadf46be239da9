/*
 * Sits between the forgot-password screen and ForgotPasswordModel. It checks the address itself
 * and reports problems through view callbacks, and it forwards only valid addresses to the model.
 * The model's results are passed to the view unchanged. The model is created in the constructor
 * with this presenter as its listener.
 */
package com.alvoro.forgotpassword.presenter;

import android.content.Context;
import android.util.Patterns;

import com.alvoro.forgotpassword.model.ForgotPasswordModel;
import com.alvoro.forgotpassword.model.IForgotPasswordModel;
import com.alvoro.forgotpassword.views.IForgotPasswordView;
import com.alvoro.model.UserResponse;

import retrofit2.Response;

public class ForgotPasswordPresenter implements IForgotPasswordPresenter, IForgotPasswordResponsePresenter {

    public IForgotPasswordView forgotPasswordView;
    public IForgotPasswordModel iForgotPasswordModel;

    public ForgotPasswordPresenter(IForgotPasswordView iForgotPasswordView) {
        this.forgotPasswordView = iForgotPasswordView;
        iForgotPasswordModel = new ForgotPasswordModel(this);
    }

    @Override
    public void getEmailId(Context context, String emailId) {
        // These checks mirror the model's, so when called from here the model's own toasts are not
        // reached; empty or malformed input ends at the view's error callbacks.
        if (emailId.isEmpty()) {
            forgotPasswordView.onEmailIdEmpty();
        } else if (!Patterns.EMAIL_ADDRESS.matcher(emailId).matches()) {
            forgotPasswordView.onInvalidEmailId();
        } else {
            iForgotPasswordModel.getEmailId(context, emailId);
        }
    }

    @Override
    public void onFailureResponse(String message) {
        forgotPasswordView.onFailure(message);
    }

    @Override
    public void onSuccessResponse(boolean response, Response<UserResponse> message) {
        forgotPasswordView.onSuccess(response, message);
    }
}
