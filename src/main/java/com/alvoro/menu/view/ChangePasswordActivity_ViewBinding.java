/*
 * Performs the ButterKnife view binding for ChangePasswordActivity. The constructor looks up the
 * four annotated views by ID in the given root and stores them in the activity's fields; unbind
 * clears those fields again. Each lookup is required, so an ID missing from the layout fails at
 * bind time instead of leaving a null field.
 */
package com.alvoro.menu.view;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvoro.R;

/**
 * View binding for change pwd activity
 *
 */
public class ChangePasswordActivity_ViewBinding implements Unbinder
{
    public ChangePasswordActivity target;

    @UiThread
    public ChangePasswordActivity_ViewBinding(ChangePasswordActivity target)
    {
        // With no root given, the window's decor view is searched, so the content view must
        // already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ChangePasswordActivity_ViewBinding(ChangePasswordActivity target, View source)
    {
        this.target = target;

        // Field names and IDs do not pair by name: password_hide_new fills passwordHide, and
        // password_hide fills passwordHideCurrent.
        target.passwordHide = Utils.findRequiredViewAsType(source, R.id.password_hide_new, "field 'passwordHide'", ImageView.class);
        target.passwordHideConfirm = Utils.findRequiredViewAsType(source, R.id.password_hide_confirm, "field 'passwordHideConfirm'", ImageView.class);
        target.passwordHideCurrent = Utils.findRequiredViewAsType(source, R.id.password_hide, "field 'passwordHideCurrent'", ImageView.class);
        target.updateProfile = Utils.findRequiredViewAsType(source, R.id.button_update_profile, "field 'updateProfile'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind()
    {
        ChangePasswordActivity target = this.target;
        // A second unbind throws, because the first one sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.passwordHide = null;
        target.passwordHideConfirm = null;
        target.passwordHideCurrent = null;
        target.updateProfile = null;
    }
}
