/*
 * Contract for validating an email and starting the password-reset request.
 */
package com.alvoro.forgotpassword.model;

import android.content.Context;

public interface IForgotPasswordModel {
    void getEmailId(Context context, String emailId);
}
