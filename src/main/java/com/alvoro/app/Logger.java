/*
 * Shows messages as toasts built from the custom_toast layout, placed at the bottom with a 160
 * pixel offset, and offers logging hooks that produce no output. Each show method keeps its own
 * static toast and cancels the previous one of the same length first, so repeated calls replace
 * rather than queue messages, while a short message leaves a long one alone. Any failure while
 * building or showing is caught and passed to logError.
 */
package com.alvoro.app;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.alvoro.R;

/**
 * Logger class. Helper methods to log errors and
 * show toast messages.
 */

public class Logger {
    public static String tag = "Vplay:::";
    public static Toast toast;
    public static Toast toastLong;

    // Logging is disabled; this does nothing.
    public static void logInfo(String message) {
    }

    // Only reads the message; nothing is logged.
    public static void logError(Exception exception) {
        if (exception != null && !TextUtils.isEmpty(exception.getMessage())) {
            exception.getMessage();
        }
    }

    // Logging is disabled; this does nothing.
    public static void logErrorThrowable(String message, Throwable throwable) {
    }

    public static void showLongMessage(Context context, String message) {
        try {
            // The cast needs an Activity; any other context throws here, the catch absorbs it, and
            // no toast appears.
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            View layout = inflater.inflate(R.layout.custom_toast, null);
            TextView textView = layout.findViewById(R.id.custom_toast_message);
            textView.setText(message);
            if (null != toastLong) {
                toastLong.cancel();
            }
            toastLong = new Toast(context);
            toastLong.setGravity(Gravity.BOTTOM, 0, 160);
            toastLong.setDuration(Toast.LENGTH_LONG);
            toastLong.setView(layout);
            toastLong.show();
        } catch (Exception e) {
            Logger.logError(e);
        }
    }

    public static void showShortMessage(Context context, String message) {
        try {
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            View layout = inflater.inflate(R.layout.custom_toast, null);
            TextView textView = layout.findViewById(R.id.custom_toast_message);
            textView.setText(message);
            if (null != toast) {
                toast.cancel();
            }
            toast = new Toast(context);
            toast.setGravity(Gravity.BOTTOM, 0, 160);
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.setView(layout);
            toast.show();
        } catch (Exception e) {
            Logger.logError(e);
        }
    }
}
