package com.alsavio;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.appcompat.widget.ListPopupWindow;

public class PlayerActivity$6$3$1 implements AdapterView.OnItemClickListener {

    public final PlayerActivity$6$3 outer;
    public final ListPopupWindow window;

    public PlayerActivity$6$3$1(PlayerActivity$6$3 PlayerActivity$6_3, ListPopupWindow listPopupWindow) {
        this.outer = PlayerActivity$6_3;
        this.window = listPopupWindow;
    }

    /**
     * pos indexes seasonList directly, because the popup entries were built in seasonList order.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View v, int pos, long id) {
        PlayerActivity playerActivity1 = this.outer.outer.playerActivity;
        // Each season change restarts episode paging from page 1.
        playerActivity1.currentPageSeason=1;
        TextView textView = this.outer.titleView;
        PlayerActivity playerActivity2 = this.outer.outer.playerActivity;
        textView.setText(playerActivity2.seasonList.get(pos).getTitle());
        playerActivity1 = this.outer.outer.playerActivity;
        playerActivity1.selectedSeasonId = playerActivity1.seasonList.get(pos).getId();
        playerActivity1 = this.outer.outer.playerActivity;
        playerActivity1.detailPresenter.onSeasonSelection(playerActivity1, String.valueOf(PlayerActivity.currentVideoId), String.valueOf(playerActivity1.seasonList.get(pos).getId()), playerActivity1.currentPageSeason);
        this.window.dismiss();
    }
}
