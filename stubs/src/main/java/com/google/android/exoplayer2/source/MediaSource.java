// Stand-in for ExoPlayer's MediaSource (2.9-era API). Nothing is loaded: a source tells the
// player the timeline and track groups it knows from its inputs.
package com.google.android.exoplayer2.source;

import com.google.android.exoplayer2.Timeline;

public interface MediaSource {

    Timeline getTimeline();

    TrackGroupArray getTrackGroups();
}
