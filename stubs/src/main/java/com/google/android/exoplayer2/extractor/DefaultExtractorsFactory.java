// Stand-in for ExoPlayer's DefaultExtractorsFactory (2.9-era API): nothing is extracted here.
package com.google.android.exoplayer2.extractor;

public final class DefaultExtractorsFactory {
}
