/*
 * Entry point the sign-up screen calls with its validated form values.
 */
package com.alvoro.signup.presenter;

import android.app.Activity;

import java.util.Map;

public interface ISignUpPresenter {

    public void onLogin(Activity activity, Map<String, String> signUpMap);

}
