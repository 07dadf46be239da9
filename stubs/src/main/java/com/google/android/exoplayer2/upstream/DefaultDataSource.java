// Stand-in for ExoPlayer's DefaultDataSource (2.9-era API): local URIs (file scheme or a bare
// path) are read from the device, others through the base (network) data source.
package com.google.android.exoplayer2.upstream;

import android.content.Context;

import java.io.IOException;

public final class DefaultDataSource implements DataSource {

    public final Context context;
    public final DataSource baseDataSource;
    private DataSource current;

    public DefaultDataSource(Context context, DataSource baseDataSource) {
        this.context = context.getApplicationContext();
        this.baseDataSource = baseDataSource;
    }

    @Override
    public long open(DataSpec dataSpec) throws IOException {
        String scheme = dataSpec.uri.getScheme();
        current = scheme == null || "file".equals(scheme) ? new FileDataSource() : baseDataSource;
        return current.open(dataSpec);
    }

    @Override
    public int read(byte[] buffer, int offset, int readLength) throws IOException {
        return current.read(buffer, offset, readLength);
    }

    @Override
    public void close() throws IOException {
        if (current != null) current.close();
        current = null;
    }
}
