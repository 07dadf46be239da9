/*
 * Handles a choice in the season popup. It always shows the chosen season's title and closes the
 * popup. It requests that season's episodes only once the activity has a first episode id.
 */
package com.alvoro.webseries.view;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.appcompat.widget.ListPopupWindow;

import com.alvoro.R;

public class SeasonAdapterOnItemClickListener implements AdapterView.OnItemClickListener{

    public final ListPopupWindow popupWindow;
    public final WebSeriesActivity activity;

    public SeasonAdapterOnItemClickListener( WebSeriesActivity activity, ListPopupWindow popupWindow){
        this.activity = activity;
        this.popupWindow = popupWindow;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        TextView textView = (TextView)activity.findViewById(R.id.season);

        textView.setText(activity.seasonsList.get(position).getTitle());
        if (!activity.firstEpisodeId.isEmpty()) {
            // Resetting the page to 1 makes onSeasonListSuccess clear the old episodes and install
            // a fresh adapter, instead of appending to them.
            activity.mCurrentPage = 1;
            // This stored id is what later scroll-to-bottom requests use, so further pages come
            // from the chosen season.
            activity.webSeriesSeasonId = activity.seasonsList.get(position).getId();
            activity.webSeriesDetailPresenter.onSeasonSelection(activity, activity.firstEpisodeId, String.valueOf(activity.seasonsList.get(position).getId())
                    , activity.mCurrentPage);
        }
        popupWindow.dismiss();
    }
}
