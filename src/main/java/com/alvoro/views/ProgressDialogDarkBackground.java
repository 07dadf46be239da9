package com.alvoro.views;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.alvoro.app.Logger;

/**
 * A blocking progress dialog that darkens the whole screen behind a centred spinner. Back does not
 * cancel it; the owner dismisses it when the work ends.
 */
public class ProgressDialogDarkBackground extends Dialog {

    public static final float DIM_AMOUNT = 0.8f;

    public Activity activity;

    public ProgressDialogDarkBackground(Activity activity) {
        super(activity);
        this.activity = activity;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        FrameLayout root = new FrameLayout(activity);
        ProgressBar progressBar = new ProgressBar(activity);
        progressBar.setIndeterminate(true);
        root.addView(progressBar, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setContentView(root);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            window.setDimAmount(DIM_AMOUNT);
        }
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    /** Shows the dialog unless it is already up or the activity is finishing. */
    public void showProgress() {
        if (isShowing() || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        try {
            show();
        } catch (WindowManager.BadTokenException e) {
            Logger.logError(e);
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
            // The window went away with the activity.
            Logger.logError(e);
        }
    }
}
