// Stand-in for the bottom bar widget: a horizontal LinearLayout whose children are the tabs.
// Clicking a tab selects it and calls the listener with the tab's id.
package com.roughike.bottombar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * Tabs are whatever child views are added, with no icons or styling, unlike the library, which
 * builds its tabs from an XML tab resource.
 */
public class BottomBar extends LinearLayout {

    private int currentTabPosition;
    private OnTabSelectListener onTabSelectListener;

    public BottomBar(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    public BottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        child.setOnClickListener(v -> selectTabAtPosition(indexOfChild(v)));
        child.setSelected(getChildCount() - 1 == currentTabPosition);
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        onTabSelectListener = listener;
        if (listener != null && getChildCount() > 0) {
            listener.onTabSelected(getCurrentTabId());
        }
    }

    public void selectTabAtPosition(int position) {
        if (position < 0 || position >= getChildCount()) {
            return;
        }
        currentTabPosition = position;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == position);
        }
        if (onTabSelectListener != null) {
            onTabSelectListener.onTabSelected(getCurrentTabId());
        }
    }

    public int getCurrentTabPosition() {
        return currentTabPosition;
    }

    public int getCurrentTabId() {
        View tab = getChildAt(currentTabPosition);
        return tab != null ? tab.getId() : View.NO_ID;
    }
}
