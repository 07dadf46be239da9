// Stand-in for ExoPlayer's RandomTrackSelection (2.9-era API): one of its tracks, chosen at random.
package com.google.android.exoplayer2.trackselection;

import com.google.android.exoplayer2.source.TrackGroup;

import java.util.Random;

public final class RandomTrackSelection extends BaseTrackSelection {

    public static final class Factory implements TrackSelection.Factory {
        private final Random random = new Random();

        @Override
        public RandomTrackSelection createTrackSelection(TrackGroup group, int... tracks) {
            return new RandomTrackSelection(group, tracks, random);
        }
    }

    private final int selectedIndex;

    public RandomTrackSelection(TrackGroup group, int[] tracks, Random random) {
        super(group, tracks);
        // The choice is made once here, while ExoPlayer's class picks again at random on each
        // track update.
        selectedIndex = random.nextInt(tracks.length);
    }

    @Override
    public int getSelectedIndex() {
        return selectedIndex;
    }
}
