// Stand-in for ExoPlayer's DefaultDataSource (2.9-era API): local URIs are read from the device,
// others through the base (network) data source. Holds its parameters.
package com.google.android.exoplayer2.upstream;

import android.content.Context;

public final class DefaultDataSource implements DataSource {

    public final Context context;
    public final DataSource baseDataSource;

    public DefaultDataSource(Context context, DataSource baseDataSource) {
        this.context = context.getApplicationContext();
        this.baseDataSource = baseDataSource;
    }
}
