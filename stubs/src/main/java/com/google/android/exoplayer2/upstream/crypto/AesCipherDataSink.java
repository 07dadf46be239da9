// Stand-in for ExoPlayer's AesCipherDataSink (2.9-era API): encrypts with AES/CTR into the wrapped
// sink, using the scratch buffer. Holds its parameters.
package com.google.android.exoplayer2.upstream.crypto;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.upstream.DataSink;

public final class AesCipherDataSink implements DataSink {

    public final byte[] secretKey;
    public final DataSink wrappedDataSink;
    @Nullable
    public final byte[] scratch;

    public AesCipherDataSink(byte[] secretKey, DataSink wrappedDataSink, @Nullable byte[] scratch) {
        this.secretKey = secretKey;
        this.wrappedDataSink = wrappedDataSink;
        this.scratch = scratch;
    }
}
