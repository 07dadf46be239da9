// Stand-in for the bottom bar's tab selection listener; tabs are identified by their view id.
package com.roughike.bottombar;

public interface OnTabSelectListener {
    void onTabSelected(int tabId);
}
