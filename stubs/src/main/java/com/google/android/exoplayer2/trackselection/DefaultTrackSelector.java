// Stand-in for ExoPlayer's DefaultTrackSelector (2.9-era API): per-renderer overrides and disabled
// flags, otherwise video adapts over the first group, audio takes the default-flagged (else first)
// track, and text plays only a default or forced track.
package com.google.android.exoplayer2.trackselection;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.source.TrackGroupArray;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

/**
 * Ignores what each renderer can play, unlike ExoPlayer's DefaultTrackSelector, which checks
 * renderer capabilities before selecting.
 */
public class DefaultTrackSelector extends MappingTrackSelector {

    /** Tracks of one group chosen in place of the default selection. */
    public static final class SelectionOverride {
        public final int groupIndex;
        public final int[] tracks;
        public final int length;

        public SelectionOverride(int groupIndex, int... tracks) {
            this.groupIndex = groupIndex;
            this.tracks = Arrays.copyOf(tracks, tracks.length);
            this.length = tracks.length;
            Arrays.sort(this.tracks);
        }

        public boolean containsTrack(int track) {
            for (int t : tracks) {
                if (t == track) return true;
            }
            return false;
        }

        @Override
        public boolean equals(Object obj) {
            return obj instanceof SelectionOverride
                    && groupIndex == ((SelectionOverride) obj).groupIndex
                    && Arrays.equals(tracks, ((SelectionOverride) obj).tracks);
        }

        @Override
        public int hashCode() {
            return 31 * groupIndex + Arrays.hashCode(tracks);
        }
    }

    /** Immutable selection parameters. */
    public static final class Parameters {
        public static final Parameters DEFAULT = new ParametersBuilder().build();

        /**
         * Holds only disabled renderers and overrides, while ExoPlayer's Parameters also carry
         * preferred languages and video size and bitrate limits.
         */
        private final Set<Integer> rendererDisabledFlags;
        private final Map<Integer, Map<TrackGroupArray, SelectionOverride>> selectionOverrides;

        private Parameters(Set<Integer> rendererDisabledFlags,
                           Map<Integer, Map<TrackGroupArray, SelectionOverride>> selectionOverrides) {
            this.rendererDisabledFlags = rendererDisabledFlags;
            this.selectionOverrides = selectionOverrides;
        }

        public boolean getRendererDisabled(int rendererIndex) {
            return rendererDisabledFlags.contains(rendererIndex);
        }

        @Nullable
        public SelectionOverride getSelectionOverride(int rendererIndex, TrackGroupArray groups) {
            Map<TrackGroupArray, SelectionOverride> overrides = selectionOverrides.get(rendererIndex);
            return overrides == null ? null : overrides.get(groups);
        }

        public ParametersBuilder buildUpon() {
            return new ParametersBuilder(this);
        }

        @Override
        public boolean equals(Object obj) {
            return obj instanceof Parameters
                    && rendererDisabledFlags.equals(((Parameters) obj).rendererDisabledFlags)
                    && selectionOverrides.equals(((Parameters) obj).selectionOverrides);
        }

        @Override
        public int hashCode() {
            return Objects.hash(rendererDisabledFlags, selectionOverrides);
        }
    }

    /** Builds Parameters. */
    public static final class ParametersBuilder {
        private final Set<Integer> rendererDisabledFlags = new HashSet<>();
        private final Map<Integer, Map<TrackGroupArray, SelectionOverride>> selectionOverrides =
                new HashMap<>();

        public ParametersBuilder() {
        }

        private ParametersBuilder(Parameters parameters) {
            rendererDisabledFlags.addAll(parameters.rendererDisabledFlags);
            for (Map.Entry<Integer, Map<TrackGroupArray, SelectionOverride>> entry
                    : parameters.selectionOverrides.entrySet()) {
                selectionOverrides.put(entry.getKey(), new HashMap<>(entry.getValue()));
            }
        }

        public ParametersBuilder setRendererDisabled(int rendererIndex, boolean disabled) {
            if (disabled) {
                rendererDisabledFlags.add(rendererIndex);
            } else {
                rendererDisabledFlags.remove(rendererIndex);
            }
            return this;
        }

        public ParametersBuilder setSelectionOverride(int rendererIndex, TrackGroupArray groups,
                                                      SelectionOverride override) {
            Map<TrackGroupArray, SelectionOverride> overrides = selectionOverrides.get(rendererIndex);
            if (overrides == null) {
                overrides = new HashMap<>();
                selectionOverrides.put(rendererIndex, overrides);
            }
            overrides.put(groups, override);
            return this;
        }

        public ParametersBuilder clearSelectionOverrides(int rendererIndex) {
            selectionOverrides.remove(rendererIndex);
            return this;
        }

        public Parameters build() {
            Map<Integer, Map<TrackGroupArray, SelectionOverride>> overrides = new HashMap<>();
            for (Map.Entry<Integer, Map<TrackGroupArray, SelectionOverride>> entry
                    : selectionOverrides.entrySet()) {
                overrides.put(entry.getKey(), Collections.unmodifiableMap(new HashMap<>(entry.getValue())));
            }
            return new Parameters(Collections.unmodifiableSet(new HashSet<>(rendererDisabledFlags)),
                    Collections.unmodifiableMap(overrides));
        }
    }

    @Nullable
    private final TrackSelection.Factory adaptiveTrackSelectionFactory;
    private Parameters parameters = Parameters.DEFAULT;

    public DefaultTrackSelector(@Nullable TrackSelection.Factory adaptiveTrackSelectionFactory) {
        this.adaptiveTrackSelectionFactory = adaptiveTrackSelectionFactory;
    }

    public void setParameters(Parameters parameters) {
        if (!this.parameters.equals(parameters)) {
            this.parameters = parameters;
            invalidate();
        }
    }

    public Parameters getParameters() {
        return parameters;
    }

    public ParametersBuilder buildUponParameters() {
        return parameters.buildUpon();
    }

    public final void setRendererDisabled(int rendererIndex, boolean disabled) {
        setParameters(buildUponParameters().setRendererDisabled(rendererIndex, disabled).build());
    }

    public final void setSelectionOverride(int rendererIndex, TrackGroupArray groups,
                                           SelectionOverride override) {
        setParameters(buildUponParameters().setSelectionOverride(rendererIndex, groups, override).build());
    }

    @Nullable
    public final SelectionOverride getSelectionOverride(int rendererIndex, TrackGroupArray groups) {
        return parameters.getSelectionOverride(rendererIndex, groups);
    }

    public final void clearSelectionOverrides(int rendererIndex) {
        setParameters(buildUponParameters().clearSelectionOverrides(rendererIndex).build());
    }

    @Override
    protected TrackSelection[] selectTracks(MappedTrackInfo info) {
        TrackSelection[] selections = new TrackSelection[info.length];
        for (int r = 0; r < info.length; r++) {
            TrackGroupArray groups = info.getTrackGroups(r);
            if (parameters.getRendererDisabled(r) || groups.isEmpty()) {
                continue;
            }
            SelectionOverride override = parameters.getSelectionOverride(r, groups);
            if (override != null) {
                if (override.groupIndex < groups.length) {
                    selections[r] = select(groups.get(override.groupIndex), override.tracks);
                }
                continue;
            }
            switch (info.getRendererType(r)) {
                case C.TRACK_TYPE_VIDEO:
                    // Takes the first group only, whereas ExoPlayer compares adaptive choices
                    // across all video groups.
                    TrackGroup group = groups.get(0);
                    int[] all = new int[group.length];
                    for (int i = 0; i < all.length; i++) all[i] = i;
                    // With no adaptive factory, select keeps track 0, while ExoPlayer's fixed
                    // video choice prefers the highest-quality supported track.
                    selections[r] = select(group, all);
                    break;
                case C.TRACK_TYPE_AUDIO:
                    // Takes the first default-flagged track, while ExoPlayer scores audio tracks
                    // by language, flags, support, channels and bitrate.
                    selections[r] = selectFlagged(groups, C.SELECTION_FLAG_DEFAULT);
                    if (selections[r] == null) {
                        selections[r] = new FixedTrackSelection(groups.get(0), 0);
                    }
                    break;
                case C.TRACK_TYPE_TEXT:
                    // Only flags decide here, whereas ExoPlayer also selects a text track that
                    // matches the preferred text language.
                    selections[r] = selectFlagged(groups,
                            C.SELECTION_FLAG_DEFAULT | C.SELECTION_FLAG_FORCED);
                    break;
                default:
                    break;
            }
        }
        return selections;
    }

    private TrackSelection select(TrackGroup group, int[] tracks) {
        if (tracks.length == 1 || adaptiveTrackSelectionFactory == null) {
            return new FixedTrackSelection(group, tracks[0]);
        }
        return adaptiveTrackSelectionFactory.createTrackSelection(group, tracks);
    }

    @Nullable
    private static TrackSelection selectFlagged(TrackGroupArray groups, int flags) {
        for (int g = 0; g < groups.length; g++) {
            for (int t = 0; t < groups.get(g).length; t++) {
                if ((groups.get(g).getFormat(t).selectionFlags & flags) != 0) {
                    return new FixedTrackSelection(groups.get(g), t);
                }
            }
        }
        return null;
    }
}
