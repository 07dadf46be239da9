/*
 * Image view whose height is always 0.7 of its measured width, giving a landscape box.
 */
package com.alvoro.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.annotation.Nullable;

public class CustomEpisodeImageView extends ImageView {
    public CustomEpisodeImageView(Context context) {
        super(context);
    }

    public CustomEpisodeImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomEpisodeImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public CustomEpisodeImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int originalWidth = getMeasuredWidth();
        // Only the width from super.onMeasure is kept; for example, width 300 gives height 210,
        // and width 301 gives 210.7, which rounds to 211.
        setMeasuredDimension(originalWidth, Math.round(originalWidth * 0.7f));
    }
}
