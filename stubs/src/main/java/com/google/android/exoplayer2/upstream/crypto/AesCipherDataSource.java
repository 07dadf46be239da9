// Stand-in for ExoPlayer's AesCipherDataSource (2.9-era API): decrypts with AES/CTR what the
// upstream source reads. Holds its parameters.
package com.google.android.exoplayer2.upstream.crypto;

import com.google.android.exoplayer2.upstream.DataSource;

public final class AesCipherDataSource implements DataSource {

    public final byte[] secretKey;
    public final DataSource upstream;

    public AesCipherDataSource(byte[] secretKey, DataSource upstream) {
        this.secretKey = secretKey;
        this.upstream = upstream;
    }
}
