// Stand-in for ExoPlayer's DataSpec (2.9-era API): what to read, and the key its cached copy is
// stored (and, in the cipher sources and sinks, encrypted) under.
package com.google.android.exoplayer2.upstream;

import android.net.Uri;

import androidx.annotation.Nullable;

public final class DataSpec {

    public final Uri uri;
    @Nullable
    public final String key;

    public DataSpec(Uri uri) {
        this(uri, null);
    }

    public DataSpec(Uri uri, @Nullable String key) {
        this.uri = uri;
        this.key = key;
    }
}
