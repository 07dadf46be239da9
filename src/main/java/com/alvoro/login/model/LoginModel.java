/*
 * Builds a map of string request fields and sends it through the shared REST client's login or
 * logout call, then reports the result to the presenter passed at construction. Credential login
 * and social login both end in the private login method, and social login first copies its profile
 * values into fields that login reads. Which fields go into the request depends on the stored
 * social_login boolean preference, not on the arguments, so that preference decides whether social
 * values or the plain email are sent. Each ending path of a login attempt (response, failure or no
 * network) asks the presenter to dismiss its progress indicator.
 */
package com.alvoro.login.model;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Patterns;
import android.widget.TextView;

import com.alvoro.R;
import com.alvoro.app.AppController;
import com.alvoro.app.Logger;
import com.alvoro.app.Utils;
import com.alvoro.login.presenter.ILoginResponsePresenter;
import com.alvoro.model.UserResponse;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginModel implements ILoginModel {

    /**
     * Receives result and progress callbacks; set once by the constructor.
     */
    public ILoginResponsePresenter iLoginResponsePresenter;

    public LoginModel(ILoginResponsePresenter iLoginResponsePresenter) {

        this.iLoginResponsePresenter = iLoginResponsePresenter;
    }
    /**
     * Social profile values written by onSocialLogin and read later by login; loginType starts as
     * normal and only onSocialLogin changes it.
     */
    public String socialLoginAccess,socialLoginEmail,socialUserName,loginType = "normal",socialLoginId,socialLoginProfilePicture;

    @Override
    public int onCheckUserDetailValidity(Activity context, String userName, String password, TextView etUserName, TextView editPassword, String crypt) {
        // Forwards to login with the key as the request's random key and returns 1 at once, before
        // the asynchronous request finishes, so the value says nothing about the outcome.
        login(context,userName,password,crypt);
        return 1;
    }
    @Override
    public void onSocialLogin(Activity loginActivity,String socialLoginEmail,String social_login_type, String social_login_Id, String social_login_access_token, String social_login_profile_picture, String userName) {
        this.socialLoginAccess = social_login_access_token;
        this.socialUserName = userName;
        this.socialLoginEmail = socialLoginEmail;
        this.socialLoginId = social_login_Id;
        this.socialLoginProfilePicture = social_login_profile_picture;
        this.loginType = social_login_type;
        // Sends an empty password and empty key; the email argument reaches the request only when
        // the social_login preference is false, otherwise the stored socialLoginEmail field is
        // sent.
        login(loginActivity,socialLoginEmail,"","");
    }



    @Override
    public void onLogoutApi(final Activity loginActivity) {
        Map<String,String> data = new HashMap<>();
        // Sends the key the sign-in screen stored at login time, or an empty string if none was
        // stored.
        data.put("random_key",AppController.getStringPreference("random_key",""));
        data.put("acesstype","mobile");
        Call<UserResponse> call = AppController.getRestClient().getVplayServices().logout(data);
        // The call is built before the network check but only enqueued when the check passes.
        if (Utils.checkNetworkAndShowDialog(loginActivity)) {

            call.enqueue(new Callback<UserResponse>() {
                @Override
                public void onResponse(Call<UserResponse> call, Response<UserResponse> response) {
                    if(response.body()!=null){

                        try {

                            // A non-null logout body goes through the same onLoginSuccess callback
                            // as login, with isLogin true; runtime exceptions thrown by the
                            // receiver are logged instead of escaping the callback.
                            iLoginResponsePresenter.onLoginSuccess(true, response);
                        } catch (RuntimeException e) {
                            Logger.logError(e);
                        }
                    } else {
                        // Retrofit gives a null body for unsuccessful responses, and those are
                        // handed to the shared error helper.
                        Utils.onSuccessError(loginActivity, response);
                    }

                }

                @Override
                public void onFailure(Call<UserResponse> call, Throwable error) {
                    Logger.showShortMessage(loginActivity, loginActivity.getString(R.string.check_internet));
                }
            });
        } else {
            Logger.showShortMessage(loginActivity, loginActivity.getString(R.string.check_internet));
        }
    }
    /**
     * Returns true for non-empty input; otherwise focuses the field, shows the prompt and
     * dismisses progress so the indicator does not stay up after a rejected input.
     */
    private boolean checkUserName(String userName, Context context, TextView etUserName) {
        if (!TextUtils.isEmpty(userName)) {
            return true;
        } else {
            etUserName.requestFocus();
            etUserName.setError(context.getString(R.string.email_id));
            iLoginResponsePresenter.dismissProgress();
            return false;
        }
    }

    /**
     * Same pattern as checkUserName, but tests its password argument for emptiness and shows the
     * password prompt on the passed field.
     */
    private boolean checkEmailId(String password, Context context, TextView etUserName) {
        if (!TextUtils.isEmpty(password)) {
            return true;
        } else {
            etUserName.requestFocus();
            etUserName.setError(context.getString(R.string.password_please));
            iLoginResponsePresenter.dismissProgress();

            return false;
        }
    }

    /**
     * Rejects fewer than 6 characters: length 5 fails, 6 passes. A null argument would throw on
     * length(), so emptiness has to be checked first.
     */
    private boolean checkPasswordMinLengthValidation(String editPassword, Context context, TextView etUserName) {
        if (editPassword.length() <6) {
            etUserName.requestFocus();
            etUserName.setError(context.getString(R.string.password_min_length));
            iLoginResponsePresenter.dismissProgress();

            return false;
        } else {
            return true;
        }
    }

    /**
     * Matches against the platform email pattern; on mismatch the error is set on the passed
     * field.
     */
    private boolean checkValidEmailId(String emailId, Context context, TextView etUserName) {
        if (Patterns.EMAIL_ADDRESS.matcher(emailId).matches()) {
            return true;
        } else {
            etUserName.requestFocus();
            etUserName.setError(context.getString(R.string.valid_email_id));
            iLoginResponsePresenter.dismissProgress();

            return false;
        }
    }



    /**
     * Calling signIn api
     *
     * @param loginActivity loginActivity reference
     */
    private void login(final Activity loginActivity,String emailId,String password,String randorm_key) {
        Map<String, String> data = new HashMap<>();
        // Social requests send the stored profile fields and ignore emailId; credential requests
        // send only emailId.
        if(AppController.getBooleanPreference("social_login",false)){
            data.put("email", socialLoginEmail);
            data.put("name", socialUserName);
            data.put("token", socialLoginAccess);
            data.put("profile_picture",socialLoginProfilePicture);
            data.put("social_user_id",socialLoginId);
        }else {

            data.put("email", emailId);
        }
        // The fields from here on go into every request; password is empty for social login.
        data.put("password", password);
        data.put("login_type", loginType);
        data.put("acesstype","mobile");
        data.put("rondom_key",randorm_key);
        AppController.getStringPreference("mobile_device_id","0");
        // Falls back to "0" when no device id has been stored.
        data.put("device_token", AppController.getStringPreference("mobile_device_id","0"));
        data.put("device_type","Android");

        Call<UserResponse> signInCall = AppController.getRestClient().getVplayServices().login(data);
        // Without network the request is never enqueued, so progress is dismissed in this branch
        // as well.
        if (Utils.checkNetworkAndShowDialog(loginActivity)) {
            signInCall.enqueue(new Callback<UserResponse>() {
                @Override
                public void onResponse(Call<UserResponse> call, Response<UserResponse> response) {
                    // Dismissed before the body is inspected, so both the success and the error
                    // branch clear the indicator.
                    iLoginResponsePresenter.dismissProgress();
                    if (response.body() != null) {

                        try {

                            iLoginResponsePresenter.onLoginSuccess(true, response);
                        } catch (RuntimeException e) {
                            Logger.logError(e);
                        }
                    } else {
                        Utils.onSuccessError(loginActivity, response);
                    }

                }

                @Override
                public void onFailure(Call<UserResponse> call, Throwable error) {
                    iLoginResponsePresenter.dismissProgress();
                    Logger.showShortMessage(loginActivity, loginActivity.getString(R.string.check_internet));
                }
            });
        } else {
            Logger.showShortMessage(loginActivity, loginActivity.getString(R.string.check_internet));
            iLoginResponsePresenter.dismissProgress();
        }
    }

}
