/*
 * Plays one HLS link given to newInstance. The player is built in onStart and released in onStop,
 * so each start gets a new player and nothing keeps playing while the fragment is stopped.
 * newInstance copies only the link, id, title and thumbnail onto public fields, and onStart reads
 * the link from there.
 */
package com.alsavio;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.alvoro.app.AppController;
import com.alvoro.model.SubtitleList;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.gms.cast.MediaQueueItem;

import java.util.List;

/**
 * <h>PlayerFragmentLive Class</h>
 *
 * <p>Plays a live stream (HLS) in the container it is added to, from start to stop of the
 * fragment; the live screen shows it above its channel list.</p>
 */
public class PlayerFragmentLive extends Fragment {
    public String videoLink;
    public int videoId;
    public String title;
    public String thumbnail;
    public PlayerView playerView;
    public SimpleExoPlayer player;

    public static PlayerFragmentLive newInstance(String videoLink, String action, int videoId, String title,
                                                 String thumbnail, String jobCreated, boolean detailPage,
                                                 String description, String baseUrl, List<SubtitleList> subtitleList,
                                                 boolean liveFlag, List<MediaQueueItem> playQueueItems, String videoAdUrl,
                                                 boolean isVideoCanCast, String spriteThumbnail, boolean isFromDetailPageCast,
                                                 boolean startFullscreen, RelativeLayout parentLayout) {
        PlayerFragmentLive fragment = new PlayerFragmentLive();
        // A null link is turned into an empty string, so Uri.parse in onStart always gets a
        // string.
        fragment.videoLink = videoLink == null ? "" : videoLink;
        fragment.videoId = videoId;
        fragment.title = title;
        fragment.thumbnail = thumbnail;
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is a PlayerView made in code with no layout file. The player is attached to it
        // later, in onStart.
        playerView = new PlayerView(requireContext());
        return playerView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Adaptive track selection shares PlayerFragment's bandwidth meter. A null DRM session
        // manager is passed, and extension renderers are off.
        player = ExoPlayerFactory.newSimpleInstance(requireContext(), new DefaultTrackSelector(new AdaptiveTrackSelection.Factory(PlayerFragment.BANDWIDTH_METER)),
                new DefaultLoadControl(), null, DefaultRenderersFactory.EXTENSION_RENDERER_MODE_OFF);
        playerView.setPlayer(player);
        // The HLS source reads through the application's data source factory.
        player.prepare(new HlsMediaSource.Factory(((AppController) requireActivity().getApplication()).buildDataSourceFactory())
                .createMediaSource(Uri.parse(videoLink)));
        // Playback begins as soon as enough of the stream is buffered.
        player.setPlayWhenReady(true);
    }

    @Override
    public void onStop() {
        super.onStop();
        // The view is detached first so it does not keep a released player. Setting the field to
        // null lets the next onStart build a fresh one.
        if (player != null) {
            playerView.setPlayer(null);
            player.release();
            player = null;
        }
    }
}
