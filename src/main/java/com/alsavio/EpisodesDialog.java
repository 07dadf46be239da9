/*
 * Full-screen episodes dialog that EpisodesButtonClickListener builds and shows. It reaches
 * PlayerActivity through that listener so it can restore playback.
 */
package com.alsavio;

import android.app.Dialog;
import android.content.Context;

public class EpisodesDialog extends Dialog {
    public final EpisodesButtonClickListener episodesListener;

    public EpisodesDialog(EpisodesButtonClickListener episodesListener, Context context, int themeResId) {
        super(context, themeResId);
        this.episodesListener = episodesListener;
    }

    /**
     * Back press resumes playback and brings the controller back before the dialog closes.
     */
    @Override
    public void onBackPressed() {
        PlayerActivity playerActivity = episodesListener.playerActivity;
        // Same steps as the back icon's listener, so both ways out leave playback running.
        playerActivity.simpleExoPlayerView.showController();
        playerActivity.player.setPlayWhenReady(true);
        super.onBackPressed();
    }
}
