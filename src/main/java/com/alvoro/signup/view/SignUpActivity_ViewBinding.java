/*
 * Binds the sign-up screen's views to fields on a SignUpActivity and wires three click handlers,
 * then undoes both in unbind. The constructor looks up each view by resource id under the given
 * source view, casts it to the expected widget type and stores it on the target. The three
 * clickable views are also kept in this object's own fields so unbind can detach their listeners.
 * The sign-in link and back button both finish the activity, while the sign-up button calls
 * target.setSignUpClick(). unbind works once; a second call throws.
 */
package com.alvoro.signup.view;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;
import com.alvoro.R;

public class SignUpActivity_ViewBinding implements Unbinder {
    public SignUpActivity target;

    public View viewSignInClick;

    public View viewBackButton;

    public View viewSignUpButton;

    @UiThread
    public SignUpActivity_ViewBinding(SignUpActivity target) {
        // The window's decor view is the root of the whole activity layout, so every id below is
        // searched across the full screen.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SignUpActivity_ViewBinding(final SignUpActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent from the layout; the description string only
        // feeds that error message.
        view = Utils.findRequiredView(source, R.id.sign_in_click, "field 'signinClick' and method 'setSigninClick'");
        target.signinClick = Utils.castView(view, R.id.sign_in_click, "field 'signinClick'", TextView.class);
        viewSignInClick = view;
        // The debouncing base class filters repeat clicks, so a burst of taps does not run the
        // handler several times.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                // Tapping the sign-in link closes the sign-up screen directly rather than calling
                // into the activity.
                target.finish();
            }
        });
        // These views are only looked up and cast in one step; no listeners are attached, so
        // unbind just nulls them.
        target.etUserName = Utils.findRequiredViewAsType(source, R.id.edit_username, "field 'etUserName'", EditText.class);
        target.etMobileNo = Utils.findRequiredViewAsType(source, R.id.edit_mobile_no, "field 'etMobileNo'", EditText.class);
        target.etEmailId = Utils.findRequiredViewAsType(source, R.id.edit_email_id, "field 'etEmailId'", EditText.class);
        target.etPassword = Utils.findRequiredViewAsType(source, R.id.edit_password, "field 'etPassword'", EditText.class);
        target.passwordHide = Utils.findRequiredViewAsType(source, R.id.password_hide, "field 'passwordHide'", ImageView.class);
        target.emailTextInput = Utils.findRequiredViewAsType(source, R.id.userName, "field 'emailTextInput'", TextInputLayout.class);
        target.pwdTextInput = Utils.findRequiredViewAsType(source, R.id.password, "field 'pwdTextInput'", TextInputLayout.class);
        target.nameTextInput = Utils.findRequiredViewAsType(source, R.id.user_name_layout, "field 'nameTextInput'", TextInputLayout.class);
        target.mobiletTextInput = Utils.findRequiredViewAsType(source, R.id.mobile_no, "field 'mobiletTextInput'", TextInputLayout.class);
        // The back button has no target field; it is kept here only so unbind can remove its
        // listener.
        view = Utils.findRequiredView(source, R.id.back_button, "method 'onBackClick'");
        viewBackButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.finish();
            }
        });
        view = Utils.findRequiredView(source, R.id.button_sign_up, "method 'setSignUpClick'");
        viewSignUpButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.setSignUpClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SignUpActivity target = this.target;
        // Clearing this.target before anything else makes a repeated unbind fail fast instead of
        // touching already-cleared views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.signinClick = null;
        target.etUserName = null;
        target.etMobileNo = null;
        target.etEmailId = null;
        target.etPassword = null;
        target.passwordHide = null;
        target.emailTextInput = null;
        target.pwdTextInput = null;
        target.nameTextInput = null;
        target.mobiletTextInput = null;

        // Removing the listeners stops the views from holding the anonymous handlers, which
        // capture the target activity.
        viewSignInClick.setOnClickListener(null);
        viewSignInClick = null;
        viewBackButton.setOnClickListener(null);
        viewBackButton = null;
        viewSignUpButton.setOnClickListener(null);
        viewSignUpButton = null;
    }
}
