/*
 * Connects the sign-up view to a SignUpModel that the constructor creates with this presenter as
 * its callback. onLogin forwards the form to the model. The two response methods pass results on
 * to the view and log any IOException it throws instead of propagating it.
 */
package com.alvoro.signup.presenter;

import android.app.Activity;

import com.alvoro.app.Logger;
import com.alvoro.model.UserResponse;
import com.alvoro.signup.model.SignUpModel;
import com.alvoro.signup.view.ISignUpView;

import java.io.IOException;
import java.util.Map;

import retrofit2.Response;

public class SignUpPresenter implements ISignUpPresenter, ISignUpResponsePresenter {

    public ISignUpView iSignUpView;
    public SignUpModel userRegistrationDetails;

    public SignUpPresenter(ISignUpView signUpView) {
        this.iSignUpView = signUpView;
        // Passing this makes the presenter the model's response target, so results come back to
        // onRegisterSuccess.
        userRegistrationDetails = new SignUpModel(this);
    }

    @Override
    public void onLogin(Activity activity, Map<String, String> signUpMap) {
        userRegistrationDetails.onCheckUserValidity(activity, signUpMap);
    }

    @Override
    public void onRegisterFailure(String message) {
        try {
            iSignUpView.onSignupFailure(message);
        } catch (IOException exception) {
            Logger.logError(exception);
        }

    }

    @Override
    public void onRegisterSuccess(Boolean isValidUser, Response<UserResponse> register) {
        try {
            iSignUpView.onSignupPresenter(isValidUser, register);
        } catch (IOException exception) {
            Logger.logError(exception);
        }
    }
}
