// Stand-in for ExoPlayer's DefaultLoadControl (2.9-era API): nothing is buffered.
package com.google.android.exoplayer2;

public class DefaultLoadControl implements LoadControl {
}
