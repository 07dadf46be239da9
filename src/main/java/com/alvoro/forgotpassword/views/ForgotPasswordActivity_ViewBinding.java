/*
 * Binds ForgotPasswordActivity's views by id and attaches its click handlers. Back closes the
 * screen, the sign-in prompt opens the sign-up screen and closes this one, and the reset button
 * passes the trimmed email to the presenter. Each clickable view is kept in a field so unbind can
 * detach its listener. unbind clears the target's fields and can only be called once.
 */
package com.alvoro.forgotpassword.views;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;
import com.alvoro.R;
import com.alvoro.signup.view.SignUpActivity;

public class ForgotPasswordActivity_ViewBinding implements Unbinder {
  public ForgotPasswordActivity target;

  public View view7f0a009b;

  public View view7f0a03dc;

  public View view7f0a00de;

  @UiThread
  public ForgotPasswordActivity_ViewBinding(ForgotPasswordActivity target) {
    // Uses the window's decor view as the root in which the views are looked up.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForgotPasswordActivity_ViewBinding(final ForgotPasswordActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is not found, using the description string in the error
    // message.
    view = Utils.findRequiredView(source, R.id.back_button, "field 'backImageView' and method 'onBackClick'");
    target.backImageView = Utils.castView(view, R.id.back_button, "field 'backImageView'", ImageView.class);
    view7f0a009b = view;
    // DebouncingOnClickListener ignores rapid repeat taps, so a quick double tap finishes the
    // screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.finish();
      }
    });
    target.emailId = Utils.findRequiredViewAsType(source, R.id.edit_email_id, "field 'emailId'", EditText.class);
    view = Utils.findRequiredView(source, R.id.sign_in_click, "field 'signinClick' and method 'setSigninClick'");
    target.signinClick = Utils.castView(view, R.id.sign_in_click, "field 'signinClick'", TextView.class);
    view7f0a03dc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startActivity(new Intent(target, SignUpActivity.class));
        target.finish();
      }
    });
    target.textInputEmail = Utils.findRequiredViewAsType(source, R.id.email, "field 'textInputEmail'", TextInputLayout.class);
    view = Utils.findRequiredView(source, R.id.button_reset_password, "field 'btnForgotPwd' and method 'onResetPasswordButtonClick'");
    target.btnForgotPwd = Utils.castView(view, R.id.button_reset_password, "field 'btnForgotPwd'", Button.class);
    view7f0a00de = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.iForgotPasswordPresenter.getEmailId(target, target.emailId.getText().toString().trim());
      }
    });
    target.mainLayout = Utils.findRequiredViewAsType(source, R.id.main_layout, "field 'mainLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ForgotPasswordActivity target = this.target;
    // A second unbind throws because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.emailId = null;
    target.signinClick = null;
    target.textInputEmail = null;
    target.mainLayout = null;

    // Listeners are removed so the views no longer reach the activity through the anonymous
    // handlers.
    view7f0a009b.setOnClickListener(null);
    view7f0a009b = null;
    view7f0a03dc.setOnClickListener(null);
    view7f0a03dc = null;
    view7f0a00de.setOnClickListener(null);
    view7f0a00de = null;
  }
}
