/*
 * Declares the actions the login screen asks of its presenter: credential login with the field
 * views and a per-attempt key, social login with provider profile values, and logout.
 */
package com.alvoro.login.presenter;

import android.app.Activity;
import android.widget.TextView;

public interface ILoginPresenter {
    void onLogin(Activity context, String userName, String password, TextView etUserName, TextView editPassword, String crypt);

    void onSocialLogin(Activity loginActivity, String socialLoginEmail, String social_login_type, String social_login_Id,
                        String social_login_access_token, String social_login_profile_picture, String userName);

    void onLogout(Activity loginActivity);
}
