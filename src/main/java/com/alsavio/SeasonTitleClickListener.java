/*
 * Opens, below the season title, a modal popup listing the titles of the player activity's
 * seasons, sized by Utils.measureContentWidth. Each click builds a fresh adapter and popup from
 * the current seasonList, and a picked row goes to a PlayerSeasonItemClickListener that receives
 * this listener and that popup.
 */
package com.alsavio;

import android.util.TypedValue;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.appcompat.widget.ListPopupWindow;

import com.alvoro.R;
import com.alvoro.app.Utils;

public class SeasonTitleClickListener implements View.OnClickListener {
    public final EpisodesButtonClickListener episodesListener;
    public final TextView titleView;

    public SeasonTitleClickListener(EpisodesButtonClickListener episodesListener, TextView textView) {
        this.episodesListener = episodesListener;
        this.titleView = textView;
    }

    @Override
    public void onClick(View v) {
        // The array has one entry per season in list order, so popup row i shows season i's title.
        String[] seasonTitles = new String[episodesListener.playerActivity.seasonList.size()];
        for (int i = 0; i < episodesListener.playerActivity.seasonList.size(); i++) {
            seasonTitles[i] = episodesListener.playerActivity.seasonList.get(i).getTitle();
        }
        ArrayAdapter arrayAdapter = new ArrayAdapter(episodesListener.playerActivity, R.layout.popup_menu_season, R.id.details, seasonTitles);
        ListPopupWindow listPopupWindow = new ListPopupWindow(episodesListener.playerActivity);
        // The content width comes from measuring this adapter's rows, not from the title view's
        // width.
        listPopupWindow.setContentWidth(Utils.measureContentWidth(arrayAdapter, episodesListener.playerActivity));
        // A value of 0 always gives a 0-pixel offset, so the popup sits directly
        // below the title.
        listPopupWindow.setVerticalOffset((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0.0f, episodesListener.playerActivity.getResources().getDisplayMetrics()));
        listPopupWindow.setAdapter(arrayAdapter);
        listPopupWindow.setAnchorView(this.titleView);
        listPopupWindow.setModal(true);
        // Built per popup, so each listener holds the popup it was shown with.
        listPopupWindow.setOnItemClickListener(new PlayerSeasonItemClickListener(this, listPopupWindow));
        listPopupWindow.show();

    }
}
