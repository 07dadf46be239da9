/*
 * Click handler for the episodes dialog's back icon. It reaches PlayerActivity through the
 * listener that opened the dialog.
 */
package com.alsavio;

import android.view.View;

public class EpisodesDialogBackClickListener implements View.OnClickListener {
    public final EpisodesButtonClickListener episodesListener;

    public EpisodesDialogBackClickListener(EpisodesButtonClickListener episodesListener) {
        this.episodesListener = episodesListener;
    }

    /**
     * Undoes the pause made when the episodes dialog opened, then closes it.
     */
    @Override
    public void onClick(View view) {
        PlayerActivity playerActivity = episodesListener.playerActivity;
        playerActivity.player.setPlayWhenReady(true);
        playerActivity.simpleExoPlayerView.showController();
        // dismiss does not go through onBackPressed, so playback and controller are restored here
        // first.
        playerActivity.episodesDialog.dismiss();
    }
}
