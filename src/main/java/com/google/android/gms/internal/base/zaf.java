/*
 * Drawable constant state that reports no changing configurations and returns the same static
 * instance from every newDrawable call; both constructors do nothing.
 */
package com.google.android.gms.internal.base;

import android.graphics.drawable.Drawable;

public final class zaf extends Drawable.ConstantState {
    public zaf() {
    }

    public zaf(zae marker) {
    }

    @Override
    public final int getChangingConfigurations() {
        return 0;
    }

    @Override
    public final Drawable newDrawable() {
        return zag.zaa;
    }
}
