// Stand-in for ExoPlayer's AesCipherDataSink (2.9-era API): encrypts with AES/CTR (javax.crypto)
// into the wrapped sink, through the scratch buffer when there is one. The counter starts from a
// nonce made of the DataSpec's key, as AesCipherDataSource expects.
package com.google.android.exoplayer2.upstream.crypto;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.upstream.DataSink;
import com.google.android.exoplayer2.upstream.DataSpec;

import java.io.IOException;

import javax.crypto.Cipher;

public final class AesCipherDataSink implements DataSink {

    public final byte[] secretKey;
    public final DataSink wrappedDataSink;
    @Nullable
    public final byte[] scratch;
    private Cipher cipher;

    public AesCipherDataSink(byte[] secretKey, DataSink wrappedDataSink, @Nullable byte[] scratch) {
        this.secretKey = secretKey;
        this.wrappedDataSink = wrappedDataSink;
        this.scratch = scratch;
    }

    @Override
    public void open(DataSpec dataSpec) throws IOException {
        wrappedDataSink.open(dataSpec);
        cipher = AesCipherDataSource.cipher(Cipher.ENCRYPT_MODE, secretKey, dataSpec);
    }

    @Override
    public void write(byte[] buffer, int offset, int length) throws IOException {
        byte[] out = scratch != null ? scratch : new byte[length];
        int done = 0;
        while (done < length) {
            int chunk = Math.min(length - done, out.length);
            byte[] encrypted = cipher.update(buffer, offset + done, chunk);
            wrappedDataSink.write(encrypted, 0, encrypted.length);
            done += chunk;
        }
    }

    @Override
    public void close() throws IOException {
        cipher = null;
        wrappedDataSink.close();
    }
}
