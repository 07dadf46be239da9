package com.alvoro.views;

import android.app.Activity;
import android.text.TextPaint;
import android.text.style.ClickableSpan;

import androidx.core.content.ContextCompat;

import com.alvoro.R;

/**
 * The clickable "read more" / "read less" part of a shortened text. It is drawn in the app's
 * primary colour without an underline; the click is left to the caller.
 */
public abstract class ReadmoreTextView extends ClickableSpan {

    public Activity activity;

    public ReadmoreTextView(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ds.setUnderlineText(false);
        ds.setColor(ContextCompat.getColor(activity, R.color.colorPrimary));
    }
}
