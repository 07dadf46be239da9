/*
 * Image view forced to a square, with its height always equal to its measured width.
 */
package com.alvoro.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.annotation.Nullable;

public class CustomRadioImageView extends ImageView {
    public CustomRadioImageView(Context context) {
        super(context);
    }

    public CustomRadioImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomRadioImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public CustomRadioImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int originalWidth = getMeasuredWidth();
        // Multiplying by 1.0 and rounding leaves the width unchanged, so width 300 gives height
        // 300 whatever height the parent allowed.
        setMeasuredDimension(originalWidth, Math.round(originalWidth * 1.0f));
    }
}
