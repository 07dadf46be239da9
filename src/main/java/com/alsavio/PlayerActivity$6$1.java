package com.alsavio;

import android.app.Dialog;
import android.content.Context;

public class PlayerActivity$6$1 extends Dialog {
    public final PlayerActivity$6 outer;

    public PlayerActivity$6$1(PlayerActivity$6 outer, Context context, int i) {
        super(context, i);
        this.outer = outer;
    }

    /**
     * Back press resumes playback and brings the controller back before the dialog closes.
     */
    @Override
    public void onBackPressed() {
        PlayerActivity playerActivity = outer.playerActivity;
        playerActivity.simpleExoPlayerView.showController();
        outer.playerActivity.player.setPlayWhenReady(true);
        super.onBackPressed();
    }
}
