// Stand-in for ExoPlayer's BehindLiveWindowException (2.9-era API).
package com.google.android.exoplayer2.source;

import java.io.IOException;

public final class BehindLiveWindowException extends IOException {

    public BehindLiveWindowException() {
        super();
    }
}
