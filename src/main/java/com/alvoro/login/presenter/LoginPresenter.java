/*
 * Sits between the login screen and LoginModel: user actions are forwarded unchanged to the model,
 * and the model's results come back through this same object and are passed on to the view. The
 * constructor creates the model with itself as the response receiver, so each presenter owns
 * exactly one model for its lifetime. IOExceptions declared by the view's result methods are
 * caught and logged here, so they never reach the model's network callbacks.
 */
package com.alvoro.login.presenter;

import android.app.Activity;
import android.widget.TextView;

import com.alvoro.app.Logger;
import com.alvoro.login.model.ILoginModel;
import com.alvoro.login.model.LoginModel;
import com.alvoro.login.view.ILoginView;
import com.alvoro.model.UserResponse;

import java.io.IOException;

import retrofit2.Response;

public class LoginPresenter implements ILoginPresenter, ILoginResponsePresenter {

    public ILoginView iLoginView;
    public ILoginModel user;

    public LoginPresenter(ILoginView iLoginView) {
        this.iLoginView = iLoginView;
        this.user = new LoginModel(this);
    }

    @Override
    public void onLogin(Activity context, String userName, String password, TextView etUserName, TextView editPassword, String crypt) {
        // The int returned by the model is ignored.
        user.onCheckUserDetailValidity(context, userName, password, etUserName, editPassword,crypt);
    }

    @Override
    public void onSocialLogin(Activity loginActivity, String socialLoginEmail, String social_login_type, String social_login_Id,
                              String social_login_access_token, String social_login_profile_picture, String userName) {
        user.onSocialLogin(loginActivity,socialLoginEmail,social_login_type,social_login_Id,
                social_login_access_token,social_login_profile_picture,userName);
    }



    @Override
    public void onLogout(Activity loginActivity) {
        user.onLogoutApi(loginActivity);
    }

    @Override
    public void onLoginFailure(String message) {
        try {
            iLoginView.onFailurePresenter(message);
        } catch (IOException e) {
            Logger.logError(e);
        }
    }

    @Override
    public void onLoginSuccess(boolean isLogin, Response<UserResponse> response) {
        try {
            iLoginView.onSuccessPresenter(isLogin, response);
        } catch (IOException e) {
            Logger.logError(e);
        }
    }

    @Override
    public void dismissProgress() {
        // The model calls this on each ending path of a login attempt; the view's own null and
        // isShowing check makes extra calls do nothing.
        iLoginView.dismissProgress();
    }

}
