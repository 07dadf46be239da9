// Stand-in for ExoPlayer's MergingMediaSource (2.9-era API): plays sources side by side; it is
// prepared when all of them are (or fails with the first that fails); the timeline is the first
// source's and the track groups are all sources' groups in order.
package com.google.android.exoplayer2.source;

import android.os.Handler;

import com.google.android.exoplayer2.Timeline;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class MergingMediaSource implements MediaSource {

    public final MediaSource[] mediaSources;

    public MergingMediaSource(MediaSource... mediaSources) {
        this.mediaSources = mediaSources;
    }

    @Override
    public void prepareSource(Handler handler, Callback callback) {
        int[] pending = {mediaSources.length};
        boolean[] failed = {false};
        for (MediaSource source : mediaSources) {
            source.prepareSource(handler, new Callback() {
                @Override
                public void onPrepared() {
                    if (--pending[0] == 0 && !failed[0]) callback.onPrepared();
                }

                @Override
                public void onError(IOException error) {
                    if (!failed[0]) callback.onError(error);
                    failed[0] = true;
                }
            });
        }
    }

    @Override
    public Timeline getTimeline() {
        return mediaSources[0].getTimeline();
    }

    @Override
    public TrackGroupArray getTrackGroups() {
        List<TrackGroup> groups = new ArrayList<>();
        for (MediaSource source : mediaSources) {
            TrackGroupArray sourceGroups = source.getTrackGroups();
            for (int i = 0; i < sourceGroups.length; i++) {
                groups.add(sourceGroups.get(i));
            }
        }
        return new TrackGroupArray(groups.toArray(new TrackGroup[0]));
    }
}
