/*
 * Image view whose height is always 0.55 of its measured width, giving a wide, short box.
 */
package com.alvoro.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.annotation.Nullable;

public class CustomLiveImageView extends ImageView {
    public CustomLiveImageView(Context context) {
        super(context);
    }

    public CustomLiveImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomLiveImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public CustomLiveImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int originalWidth = getMeasuredWidth();
        // Only the width from super.onMeasure is kept; for example, width 300 gives height 165,
        // and width 301 gives 165.55, which rounds to 166.
        setMeasuredDimension(originalWidth, Math.round(originalWidth * 0.55f));
    }
}
