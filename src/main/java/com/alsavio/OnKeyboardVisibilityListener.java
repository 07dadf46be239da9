/*
 * Single-method callback that receives a visibility flag, true when visible.
 */
package com.alsavio;

public interface OnKeyboardVisibilityListener {
    void onVisibilityChanged(boolean visible);
}
