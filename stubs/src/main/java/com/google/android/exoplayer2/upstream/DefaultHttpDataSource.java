// Stand-in for ExoPlayer's DefaultHttpDataSource (2.9-era API): holds its user agent.
package com.google.android.exoplayer2.upstream;

public class DefaultHttpDataSource implements HttpDataSource {

    public final String userAgent;

    public DefaultHttpDataSource(String userAgent) {
        this.userAgent = userAgent;
    }
}
