// Stand-in for ExoPlayer's MappingTrackSelector (2.9-era API): maps each track group to the first
// renderer of its track type, then lets the subclass pick tracks per renderer. Without decoders,
// a renderer handles every track of its own type.
package com.google.android.exoplayer2.trackselection;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.RendererCapabilities;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.util.MimeTypes;

import java.util.ArrayList;
import java.util.List;

public abstract class MappingTrackSelector extends TrackSelector {

    /** Which groups went to which renderer, and how well each renderer supports them. */
    public static final class MappedTrackInfo {

        public static final int RENDERER_SUPPORT_NO_TRACKS = 0;
        public static final int RENDERER_SUPPORT_UNSUPPORTED_TRACKS = 1;
        public static final int RENDERER_SUPPORT_EXCEEDS_CAPABILITIES_TRACKS = 2;
        public static final int RENDERER_SUPPORT_PLAYABLE_TRACKS = 3;

        /** The number of renderers. */
        public final int length;
        private final int[] rendererTrackTypes;
        private final TrackGroupArray[] rendererTrackGroups;

        MappedTrackInfo(int[] rendererTrackTypes, TrackGroupArray[] rendererTrackGroups) {
            this.rendererTrackTypes = rendererTrackTypes;
            this.rendererTrackGroups = rendererTrackGroups;
            this.length = rendererTrackTypes.length;
        }

        public int getRendererType(int rendererIndex) {
            return rendererTrackTypes[rendererIndex];
        }

        public TrackGroupArray getTrackGroups(int rendererIndex) {
            return rendererTrackGroups[rendererIndex];
        }

        public int getTrackSupport(int rendererIndex, int groupIndex, int trackIndex) {
            // Support here comes only from matching the MIME track type to the renderer type.
            // ExoPlayer asks each renderer's capabilities, so exceeds-capabilities and other
            // results never appear in this stub.
            String mimeType = rendererTrackGroups[rendererIndex].get(groupIndex)
                    .getFormat(trackIndex).sampleMimeType;
            return MimeTypes.getTrackType(mimeType) == rendererTrackTypes[rendererIndex]
                    ? RendererCapabilities.FORMAT_HANDLED
                    : RendererCapabilities.FORMAT_UNSUPPORTED_TYPE;
        }

        public int getTrackFormatSupport(int rendererIndex, int groupIndex, int trackIndex) {
            return getTrackSupport(rendererIndex, groupIndex, trackIndex);
        }

        /** Seamless when more than one track of the group is handled, else not supported. */
        public int getAdaptiveSupport(int rendererIndex, int groupIndex,
                                      boolean includeCapabilitiesExceededTracks) {
            // includeCapabilitiesExceededTracks is ignored and no renderer adaptiveness is
            // consulted, unlike ExoPlayer.
            TrackGroup group = rendererTrackGroups[rendererIndex].get(groupIndex);
            int handled = 0;
            for (int i = 0; i < group.length; i++) {
                if (getTrackSupport(rendererIndex, groupIndex, i) == RendererCapabilities.FORMAT_HANDLED) {
                    handled++;
                }
            }
            return handled > 1 ? RendererCapabilities.ADAPTIVE_SEAMLESS
                    : RendererCapabilities.ADAPTIVE_NOT_SUPPORTED;
        }

        public int getRendererSupport(int rendererIndex) {
            TrackGroupArray groups = rendererTrackGroups[rendererIndex];
            if (groups.isEmpty()) {
                return RENDERER_SUPPORT_NO_TRACKS;
            }
            for (int g = 0; g < groups.length; g++) {
                for (int t = 0; t < groups.get(g).length; t++) {
                    if (getTrackSupport(rendererIndex, g, t) == RendererCapabilities.FORMAT_HANDLED) {
                        return RENDERER_SUPPORT_PLAYABLE_TRACKS;
                    }
                }
            }
            // RENDERER_SUPPORT_EXCEEDS_CAPABILITIES_TRACKS is never returned here, though
            // ExoPlayer's class can return it.
            return RENDERER_SUPPORT_UNSUPPORTED_TRACKS;
        }

        /** The best support among the renderers of the given track type. */
        public int getTrackTypeRendererSupport(int trackType) {
            int best = RENDERER_SUPPORT_NO_TRACKS;
            for (int i = 0; i < length; i++) {
                if (rendererTrackTypes[i] == trackType) {
                    best = Math.max(best, getRendererSupport(i));
                }
            }
            return best;
        }
    }

    @Nullable
    private MappedTrackInfo currentMappedTrackInfo;

    /** The mapping of the last selection, or null before any. */
    @Nullable
    public final MappedTrackInfo getCurrentMappedTrackInfo() {
        return currentMappedTrackInfo;
    }

    /** Groups of a type no renderer plays are left out. */
    @Override
    public final TrackSelectionArray selectTracks(int[] rendererTrackTypes,
                                                  TrackGroupArray trackGroups) {
        List<List<TrackGroup>> perRenderer = new ArrayList<>();
        for (int i = 0; i < rendererTrackTypes.length; i++) perRenderer.add(new ArrayList<>());
        for (int g = 0; g < trackGroups.length; g++) {
            TrackGroup group = trackGroups.get(g);
            int type = MimeTypes.getTrackType(group.getFormat(0).sampleMimeType);
            int renderer = C.INDEX_UNSET;
            // Each group goes to the first renderer of its type, judged by the group's first
            // format. ExoPlayer's selector picks the renderer with the best format support and
            // keeps groups no renderer takes as unmapped groups instead of dropping them.
            for (int i = 0; i < rendererTrackTypes.length && renderer == C.INDEX_UNSET; i++) {
                if (rendererTrackTypes[i] == type) renderer = i;
            }
            if (renderer != C.INDEX_UNSET) perRenderer.get(renderer).add(group);
        }
        TrackGroupArray[] rendererTrackGroups = new TrackGroupArray[rendererTrackTypes.length];
        for (int i = 0; i < rendererTrackTypes.length; i++) {
            rendererTrackGroups[i] = new TrackGroupArray(perRenderer.get(i).toArray(new TrackGroup[0]));
        }
        currentMappedTrackInfo = new MappedTrackInfo(rendererTrackTypes.clone(), rendererTrackGroups);
        return new TrackSelectionArray(selectTracks(currentMappedTrackInfo));
    }

    /** One selection (or null) per renderer. */
    protected abstract TrackSelection[] selectTracks(MappedTrackInfo mappedTrackInfo);
}
