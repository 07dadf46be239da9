/*
 * Connects ContactUsActivity's toolbar title and back-icon fields to views in its layout, and
 * makes a tap on the back icon call the activity's onBackPressed. The constructor that takes only
 * the activity looks the views up under its window's decor view. unbind detaches the click
 * listener and drops the references, and it may run only once.
 */
package com.alvoro.aboutus;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvoro.R;

public class ContactUsActivity_ViewBinding implements Unbinder {
    public ContactUsActivity target;

    /**
     * Keeps the back-icon view so that unbind can remove its click listener.
     */
    public View view7f0a0442;

    @UiThread
    public ContactUsActivity_ViewBinding(ContactUsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ContactUsActivity_ViewBinding(final ContactUsActivity target, View source) {
        this.target = target;

        View view;
        target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'",
                TextView.class);
        view = Utils.findRequiredView(source, R.id.title_bar_back, "field 'backIv' and method 'onBackPress'");
        target.backIv = Utils.castView(view, R.id.title_bar_back, "field 'backIv'", ImageView.class);
        view7f0a0442 = view;
        // The debouncing listener drops rapid repeat taps, so a double tap does not go back twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBackPressed();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ContactUsActivity target = this.target;
        // The first unbind nulls target, so a second call always throws here.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.toolbarTitle = null;

        view7f0a0442.setOnClickListener(null);
        view7f0a0442 = null;
    }
}
