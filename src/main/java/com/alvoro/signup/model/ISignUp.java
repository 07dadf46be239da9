/*
 * Contract for checking sign-up input and starting registration from an activity.
 */
package com.alvoro.signup.model;

import android.app.Activity;

import java.util.Map;

public interface ISignUp {


    public int onCheckUserValidity(Activity activity, Map<String, String> signupMap);

}
