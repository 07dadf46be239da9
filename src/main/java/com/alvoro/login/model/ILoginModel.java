/*
 * Declares the model side of the login flow: credential login with a per-attempt key, social login
 * from provider-supplied profile values, and logout, each given the calling Activity.
 */
package com.alvoro.login.model;

import android.app.Activity;
import android.widget.TextView;

public interface ILoginModel {

    int onCheckUserDetailValidity(Activity context, String userName, String password, TextView etUserName, TextView editPassword, String crypt);

    void onSocialLogin(Activity loginActivity,String socialLoginEmail, String social_login_type, String social_login_Id, String social_login_access_token, String social_login_profile_picture, String userName);

    void onLogoutApi(Activity loginActivity);
}
