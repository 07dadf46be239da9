/*
 * Handles a pick in the season popup. It writes the chosen season's title into the title view,
 * stores the season's id on the player activity and resets episode paging. It then asks the detail
 * presenter for that season's first page and closes the popup.
 */
package com.alsavio;

import android.view.View;
import android.widget.AdapterView;

import androidx.appcompat.widget.ListPopupWindow;

public class PlayerSeasonItemClickListener implements AdapterView.OnItemClickListener {

    public final SeasonTitleClickListener seasonClickListener;
    public final ListPopupWindow window;

    public PlayerSeasonItemClickListener(SeasonTitleClickListener seasonClickListener, ListPopupWindow listPopupWindow) {
        this.seasonClickListener = seasonClickListener;
        this.window = listPopupWindow;
    }

    /**
     * pos indexes seasonList directly, because the popup entries were built in seasonList order.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View v, int pos, long id) {
        // The activity is reached through the title listener that built the popup, so both
        // listeners read and write the same activity state.
        PlayerActivity playerActivity = seasonClickListener.episodesListener.playerActivity;
        // Each season change restarts episode paging from page 1.
        playerActivity.currentPageSeason=1;
        seasonClickListener.titleView.setText(playerActivity.seasonList.get(pos).getTitle());
        playerActivity.selectedSeasonId = playerActivity.seasonList.get(pos).getId();
        // The current video id and the season id are sent as strings, and the page is the 1 set
        // above.
        playerActivity.detailPresenter.onSeasonSelection(playerActivity, String.valueOf(PlayerActivity.currentVideoId), String.valueOf(playerActivity.seasonList.get(pos).getId()), playerActivity.currentPageSeason);
        this.window.dismiss();
    }
}
