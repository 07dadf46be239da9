/*
 * ViewPager page transformer that holds every page in place and cross-fades between them instead
 * of sliding.
 */
package com.alvoro.views;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

public class FadePageTransformer implements ViewPager.PageTransformer {
    @Override
    public void transformPage(@NonNull View view, float position) {

        // Offsetting by minus position times width cancels the pager's horizontal movement; alpha
        // then falls linearly, so position 0.5 gives alpha 0.5.
        view.setTranslationX(-position * view.getWidth());

        if (position <= -1.0F || position >= 1.0F) {
            view.setAlpha(0.0F);
        } else if (position == 0.0F) {
            view.setAlpha(1.0F);
        } else {
            view.setAlpha(1.0F - Math.abs(position));
        }
    }
}
