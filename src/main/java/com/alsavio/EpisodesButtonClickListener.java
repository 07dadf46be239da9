/*
 * Click handler that builds and shows a full-screen translucent EpisodesDialog over the player,
 * pausing playback. It wires a four-column grid RecyclerView to the activity's shared
 * episodesAdapter, a back button and a season title that opens season selection, and stores the
 * dialog and RecyclerView back into PlayerActivity fields for those handlers. Before showing, it
 * compares the intent's "seasonName" extra with seasonList titles and, on a match, resets paging
 * and asks detailPresenter to load that season.
 */
package com.alsavio;

import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import com.alvoro.R;
import com.alvoro.views.GridSpaceItemDecoration;

public class EpisodesButtonClickListener implements View.OnClickListener {
    public final PlayerActivity playerActivity;

    public EpisodesButtonClickListener(PlayerActivity playerActivity) {
        this.playerActivity = playerActivity;
    }

    @Override
    public void onClick(View v) {

        PlayerActivity playerActivity = this.playerActivity;
        // Hides the controls before the dialog covers the player.
        playerActivity.simpleExoPlayerView.hideController();

        playerActivity.episodesDialog = new EpisodesDialog(this, playerActivity, android.R.style.Theme_Translucent_NoTitleBar);
        // Makes the dialog fill the screen instead of wrapping its content.
        playerActivity.episodesDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        playerActivity.episodesDialog.setTitle(null);
        playerActivity.episodesDialog.setCancelable(true);
        playerActivity.episodesDialog.setContentView(R.layout.dialog_episodes);
        playerActivity.episodeRecyclerview = playerActivity.episodesDialog.findViewById(R.id.episodes_recycler);
        final TextView textView = playerActivity.episodesDialog.findViewById(R.id.season);
        ImageView backButtonView = playerActivity.episodesDialog.findViewById(R.id.back_button);
        backButtonView.setOnClickListener(new EpisodesDialogBackClickListener(this));

        int spanCount = 4;
        GridLayoutManager  mLayoutManager = new GridLayoutManager(playerActivity, spanCount);
        int spacing = playerActivity.getResources().getDimensionPixelSize(R.dimen.grid_layout_margin);
        // Each click inflates a fresh RecyclerView, so this adds a single spacing decoration per
        // list.
        playerActivity.episodeRecyclerview.addItemDecoration(new GridSpaceItemDecoration(spanCount, spacing, true, 0));
        playerActivity.episodeRecyclerview.setLayoutManager(mLayoutManager);
        playerActivity.episodeRecyclerview.setHasFixedSize(false);
        playerActivity.episodeRecyclerview.setNestedScrollingEnabled(false);
        playerActivity.episodeRecyclerview.setAdapter(this.playerActivity.episodesAdapter);
        // The adapter is shared with the activity, so existing episode data appears at once.
        playerActivity.episodesAdapter.notifyDataSetChanged();

        // Default title, replaced below if a season title matches.
        textView.setText(this.playerActivity.getIntent().getStringExtra("seasonName"));

        String[] seasonTitles = new String[this.playerActivity.seasonList.size()];
        for (int i = 0; i < this.playerActivity.seasonList.size(); i++) {
            seasonTitles[i] = this.playerActivity.seasonList.get(i).getTitle();
            if (this.playerActivity.seasonList.get(i).getTitle().equalsIgnoreCase("\u200e"+this.playerActivity.getIntent().getStringExtra("seasonName"))) {
                // A matched season restarts paging at page 1 before its episodes are requested.
                playerActivity.currentPageSeason=1;
                textView.setText(this.playerActivity.seasonList.get(i).getTitle());
                this.playerActivity.selectedSeasonId = this.playerActivity.seasonList.get(i).getId();
                this.playerActivity.detailPresenter.onSeasonSelection(this.playerActivity,
                        String.valueOf(PlayerActivity.currentVideoId),
                        String.valueOf(this.playerActivity.seasonList.get(i).getId()),
                        playerActivity.currentPageSeason);
            }
        }
        textView.setOnClickListener(new SeasonTitleClickListener(this, textView));
        playerActivity.episodesDialog.show();
        // Playback stays paused while episodes are browsed.
        playerActivity.player.setPlayWhenReady(false);
        playerActivity.simpleExoPlayerView.hideController();
    }

}
