// Stand-in for ExoPlayer's LoadControl (2.9-era API): nothing is buffered, so it has no methods.
package com.google.android.exoplayer2;

public interface LoadControl {
}
