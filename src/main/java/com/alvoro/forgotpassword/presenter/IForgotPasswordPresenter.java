/*
 * Entry point the screen calls with the trimmed email text.
 */
package com.alvoro.forgotpassword.presenter;

import android.content.Context;

public interface IForgotPasswordPresenter {
    void getEmailId(Context context, String emailId);
}
