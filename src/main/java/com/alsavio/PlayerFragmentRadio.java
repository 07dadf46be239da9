/*
 * Builds the radio version of the live player fragment. The static factory fills the inherited
 * link, id, title and thumbnail fields and the two fields this subclass adds: the station's
 * category id and its favourite flag.
 */
package com.alsavio;

import android.widget.RelativeLayout;

import com.alvoro.model.SubtitleList;
import com.google.android.gms.cast.MediaQueueItem;

import java.util.List;

/**
 * <h>PlayerFragmentRadio Class</h>
 *
 * <p>Plays a radio station's stream in the radio screen, as the live player does, keeping the
 * station's category and favourite state.</p>
 */
public class PlayerFragmentRadio extends PlayerFragmentLive {
    public int categoryId;
    public int isFavourite;

    /**
     * Creates a new fragment and copies the link, video id, title, thumbnail, category id and
     * favourite flag onto it.
     */
    public static PlayerFragmentRadio newInstance(String videoLink, int categoryId, String action, int videoId,
                                                  String title, String thumbnail, String jobCreated, boolean detailPage,
                                                  String description, String baseUrl, List<SubtitleList> subtitleList,
                                                  boolean liveFlag, List<MediaQueueItem> playQueueItems, String videoAdUrl,
                                                  boolean isVideoCanCast, String spriteThumbnail, boolean isFromDetailPageCast,
                                                  boolean startFullscreen, RelativeLayout parentLayout, int isFavourite) {
        PlayerFragmentRadio fragment = new PlayerFragmentRadio();
        // A null link is stored as the empty string, while the title and thumbnail are stored as
        // given, null included.
        fragment.videoLink = videoLink == null ? "" : videoLink;
        fragment.videoId = videoId;
        fragment.title = title;
        fragment.thumbnail = thumbnail;
        fragment.categoryId = categoryId;
        fragment.isFavourite = isFavourite;
        return fragment;
    }
}
