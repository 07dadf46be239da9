// Stand-in for ExoPlayer's FileDataSource (2.9-era API): reads local files; nothing is read yet.
package com.google.android.exoplayer2.upstream;

public final class FileDataSource implements DataSource {
}
