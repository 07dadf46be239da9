package com.alsavio;

import android.view.View;

public class PlayerActivity$6$2 implements View.OnClickListener {
    public final PlayerActivity$6 outer;

    public PlayerActivity$6$2(PlayerActivity$6 outer) {
        this.outer = outer;
    }

    /**
     * Undoes the pause made when the episodes dialog opened, then closes it.
     */
    @Override
    public void onClick(View view) {
        PlayerActivity playerActivity = outer.playerActivity;
        playerActivity.player.setPlayWhenReady(true);
        outer.playerActivity.simpleExoPlayerView.showController();
        outer.playerActivity.dialogXray.dismiss();
    }
}
