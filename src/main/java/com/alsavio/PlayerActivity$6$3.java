package com.alsavio;

import android.util.TypedValue;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.appcompat.widget.ListPopupWindow;

import com.alvoro.R;
import com.alvoro.app.Utils;

public class PlayerActivity$6$3 implements View.OnClickListener {
    public final PlayerActivity$6 outer;
    public final TextView titleView;

    public PlayerActivity$6$3(PlayerActivity$6 PlayerActivity6, TextView textView) {
        this.outer = PlayerActivity6;
        this.titleView = textView;
    }

    /**
     * Popup rows are built in seasonList order, so a clicked position maps back to the same
     * season.
     */
    @Override
    public void onClick(View v) {
        int i;
        String[] strArr = new String[outer.playerActivity.seasonList.size()];
        for (i = 0; i < outer.playerActivity.seasonList.size(); i++) {
            strArr[i] = outer.playerActivity.seasonList.get(i).getTitle();
        }
        ArrayAdapter arrayAdapter = new ArrayAdapter(this.outer.playerActivity, R.layout.popup_menu_season, R.id.details, strArr);
        ListPopupWindow listPopupWindow = new ListPopupWindow(this.outer.playerActivity);
        listPopupWindow.setContentWidth(Utils.measureContentWidth(arrayAdapter, outer.playerActivity));
        // Unit 1 is dip. A value of 0 always gives a 0-pixel offset, so the popup sits directly
        // below the title.
        listPopupWindow.setVerticalOffset((int) TypedValue.applyDimension(1, 0.0f, this.outer.playerActivity.getResources().getDisplayMetrics()));
        listPopupWindow.setAdapter(arrayAdapter);
        listPopupWindow.setAnchorView(this.titleView);
        // A modal popup takes touches outside it, closing it instead of passing them to the
        // dialog.
        listPopupWindow.setModal(true);
        listPopupWindow.setOnItemClickListener(new PlayerActivity$6$3$1(this, listPopupWindow));
        listPopupWindow.show();

    }
}
