// Stand-in for libVLC's Media: keeps its URI, no demuxing.
package org.videolan.libvlc;

import android.net.Uri;

public class Media {

    /** Player states as libVLC numbers them. */
    public static class State {
        public static final int NothingSpecial = 0;
        public static final int Opening = 1;
        public static final int Playing = 3;
        public static final int Paused = 4;
        public static final int Stopped = 5;
        public static final int Ended = 6;
        public static final int Error = 7;
    }

    private final LibVLC libVLC;
    private final Uri uri;

    public Media(LibVLC libVLC, Uri uri) {
        this.libVLC = libVLC;
        this.uri = uri;
    }

    public Uri getUri() {
        return uri;
    }

    /** Nothing native is held, so there is nothing to free. */
    public void release() {
    }
}
