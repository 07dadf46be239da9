// Stand-in for libVLC's LibVLC instance: keeps its options, no native library.
package org.videolan.libvlc;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class LibVLC {

    private final List<String> options;

    public LibVLC(Context context, List<String> options) {
        this.options = options != null ? new ArrayList<>(options) : new ArrayList<>();
    }

    /** Nothing native is held, so there is nothing to free. */
    public void release() {
    }
}
