package com.alvoro.views;

import android.app.Activity;
import android.view.Window;
import android.view.WindowManager;

/**
 * A blocking progress dialog that darkens the whole screen behind a centred spinner. Back does not
 * cancel it; the owner dismisses it when the work ends. Showing and dismissing are those of
 * LoadingProgressDialog.
 */
public class ProgressDialogDarkBackground extends LoadingProgressDialog {

    public static final float DIM_AMOUNT = 0.8f;

    public ProgressDialogDarkBackground(Activity activity) {
        super(activity, 0, false);
        Window window = getWindow();
        if (window != null) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            window.setDimAmount(DIM_AMOUNT);
        }
    }
}
