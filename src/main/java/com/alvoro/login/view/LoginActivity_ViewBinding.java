/*
 * Fills LoginActivity's view fields from a source view and wires three click handlers: the login
 * button calls onSignIn, and the other two start activities. The constructor keeps each clicked
 * view in its own field so that unbind() can later remove that view's listener. unbind() then
 * nulls the activity's fields and the kept views, and it clears target first so that a second call
 * is detected.
 */
package com.alvoro.login.view;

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
import com.alvoro.forgotpassword.views.ForgotPasswordActivity;
import com.alvoro.signup.view.SignUpActivity;

/**
 * Holds the views and click listeners bound into one LoginActivity; unbind() may run only once
 * per instance. The forgot-password and sign-up texts open their screens.
 */
public class LoginActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind(), which is how a repeated unbind() is told apart from the first.
     */
    public LoginActivity target;

    public View viewLoginButton;

    public View viewForgotPassword;

    public View viewSignUp;

    @UiThread
    public LoginActivity_ViewBinding(LoginActivity target) {
        // With no source given, views are looked up in the activity window's decor view, so the
        // content layout must already be set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LoginActivity_ViewBinding(final LoginActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws, naming the field, when the id is missing from source or the
        // view has another type, so a layout change surfaces here at bind time.
        target.mainLayout = Utils.findRequiredViewAsType(source, R.id.main_layout, "field 'mainLayout'", RelativeLayout.class);
        target.appLogo = Utils.findRequiredViewAsType(source, R.id.img_login_logo, "field 'appLogo'", ImageView.class);
        target.userTextInput = Utils.findRequiredViewAsType(source, R.id.userName, "field 'userTextInput'", TextInputLayout.class);
        target.etUserName = Utils.findRequiredViewAsType(source, R.id.edit_username, "field 'etUserName'", TextView.class);
        target.pwdTextInput = Utils.findRequiredViewAsType(source, R.id.password, "field 'pwdTextInput'", TextInputLayout.class);
        target.editPassword = Utils.findRequiredViewAsType(source, R.id.edit_password, "field 'editPassword'", EditText.class);
        target.passwordHide = Utils.findRequiredViewAsType(source, R.id.password_hide, "field 'passwordHide'", ImageView.class);
        // The login button is found once and kept twice: cast as btnLogin for the activity, and as
        // the plain View whose listener unbind() clears.
        view = Utils.findRequiredView(source, R.id.button_login, "field 'btnLogin' and method 'onSignIn'");
        target.btnLogin = Utils.castView(view, R.id.button_login, "field 'btnLogin'", Button.class);
        viewLoginButton = view;
        // The debouncing listener ignores a repeat click that comes before the first has been
        // handled, so a double tap calls onSignIn once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onSignIn();
            }
        });
        view = Utils.findRequiredView(source, R.id.txt_forgotPassword, "field 'forgotPassword'");
        target.forgotPassword = Utils.castView(view, R.id.txt_forgotPassword, "field 'forgotPassword'", TextView.class);
        viewForgotPassword = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                // Opens ForgotPasswordActivity with a bare intent; nothing typed into the login
                // fields is passed along.
                target.startActivity(new Intent(target, ForgotPasswordActivity.class));
            }
        });
        view = Utils.findRequiredView(source, R.id.sign_up_click, "field 'signUp'");
        target.signUp = Utils.castView(view, R.id.sign_up_click, "field 'signUp'", TextView.class);
        viewSignUp = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.startActivity(new Intent(target, SignUpActivity.class));
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        LoginActivity target = this.target;
        // A second call throws here, before any field is touched.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mainLayout = null;
        target.appLogo = null;
        target.userTextInput = null;
        target.etUserName = null;
        target.pwdTextInput = null;
        target.editPassword = null;
        target.passwordHide = null;
        target.btnLogin = null;
        target.forgotPassword = null;
        target.signUp = null;

        // Listeners are removed before the views are dropped, so the views stop holding the
        // anonymous listeners that reference the activity.
        viewLoginButton.setOnClickListener(null);
        viewLoginButton = null;
        viewForgotPassword.setOnClickListener(null);
        viewForgotPassword = null;
        viewSignUp.setOnClickListener(null);
        viewSignUp = null;
    }
}
