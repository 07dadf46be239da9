// Stand-in for ExoPlayer's DefaultHlsPlaylistParserFactory (2.9-era API): holds the stream keys
// that limit which renditions a playlist offers (the downloaded ones, when offline).
package com.google.android.exoplayer2.source.hls.playlist;

import com.google.android.exoplayer2.offline.StreamKey;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class DefaultHlsPlaylistParserFactory {

    public final List<StreamKey> streamKeys;

    public DefaultHlsPlaylistParserFactory() {
        this(Collections.emptyList());
    }

    public DefaultHlsPlaylistParserFactory(List<StreamKey> streamKeys) {
        this.streamKeys = new ArrayList<>(streamKeys);
    }
}
