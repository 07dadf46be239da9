/*
 * On a pick in the season popup, it restarts related paging at page 1, shows that season's title
 * in the season view, stores its id on the activity, asks the presenter for the season's first
 * page and then closes the popup.
 */
package com.alvoro.detailpage.view;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.appcompat.widget.ListPopupWindow;

import com.alvoro.R;

public class DetailSeasonItemClickListener implements AdapterView.OnItemClickListener {
    public final DetailPageActivity activity;
    public final ListPopupWindow popupWindow;

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.currentPageRelated = 1;
        ((TextView) activity.findViewById(R.id.season)).setText(activity.seasonsList.get(position).getTitle());
        activity.selectedSeasonId = activity.seasonsList.get(position).getId();
        // The video and season ids reach the presenter as strings; position must index seasonsList
        // in the same order as the popup rows.
        activity.detailPresenter.onSeasonSelection(activity, String.valueOf(activity.videoId),
                String.valueOf(activity.seasonsList.get(position).getId()), activity.currentPageRelated);
        popupWindow.dismiss();
    }

    public DetailSeasonItemClickListener(DetailPageActivity activity, ListPopupWindow popupWindow) {
        this.activity = activity;
        this.popupWindow = popupWindow;
    }
}
