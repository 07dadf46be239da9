// Stand-in for ExoPlayer's PriorityTaskManager (2.9-era API): a type only; the app passes null.
package com.google.android.exoplayer2.util;

public final class PriorityTaskManager {
}
