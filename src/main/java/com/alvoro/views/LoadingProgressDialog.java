package com.alvoro.views;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.StyleRes;

import com.alvoro.R;
import com.alvoro.app.Logger;

/**
 * A small progress dialog: a centred spinner over a transparent window. The flag given to the
 * constructor says whether back may cancel it. Show and dismiss are safe to call after the
 * owning activity has gone.
 */
public class LoadingProgressDialog extends Dialog {

    public LoadingProgressDialog(Context context) {
        this(context, R.style.DialogThemeProgress, true);
    }

    public LoadingProgressDialog(Context context, @StyleRes int themeResId, boolean cancelable) {
        super(context, themeResId);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        FrameLayout root = new FrameLayout(context);
        ProgressBar progressBar = new ProgressBar(context);
        progressBar.setIndeterminate(true);
        root.addView(progressBar, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setContentView(root);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        setCancelable(cancelable);
        setCanceledOnTouchOutside(false);
    }

    /** Shows the dialog unless it is already up or its activity is finishing. */
    public void showProgress() {
        if (isShowing()) {
            return;
        }
        Activity activity = findActivity(getContext());
        if (activity != null && (activity.isFinishing() || activity.isDestroyed())) {
            return;
        }
        try {
            show();
        } catch (WindowManager.BadTokenException e) {
            // No window to attach to, e.g. an application context.
            Logger.logError(e);
        }
    }

    /** Turns the darkening of the screen behind the dialog on or off. */
    public void setDimDialog(boolean dim) {
        Window window = getWindow();
        if (window == null) {
            return;
        }
        if (dim) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
    }

    @Override
    public void dismiss() {
        if (!isShowing()) {
            return;
        }
        try {
            super.dismiss();
        } catch (IllegalArgumentException e) {
            // The window was already removed together with its activity.
            Logger.logError(e);
        }
    }

    static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
