/*
 * Image view whose height always follows its measured width at a ratio of 1.25, making it taller
 * than it is wide.
 */
package com.alvoro.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

public class AspectRatioImageView extends AppCompatImageView {
    public AspectRatioImageView(Context context) {
        super(context);
    }

    public AspectRatioImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public AspectRatioImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int originalWidth = getMeasuredWidth();
        // The height from the parent's spec is replaced; for example, width 400 gives height 500,
        // and width 301 gives 376.25, which rounds to 376.
        setMeasuredDimension(originalWidth, Math.round(originalWidth * 1.25f));
    }
}
