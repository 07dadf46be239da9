// Stand-in for ExoPlayer's AesCipherDataSource (2.9-era API): decrypts with AES/CTR
// (javax.crypto) what the upstream source reads; the counter starts from a nonce made of the
// DataSpec's key (its URI when there is none), as AesCipherDataSink wrote it.
package com.google.android.exoplayer2.upstream.crypto;

import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class AesCipherDataSource implements DataSource {

    public final byte[] secretKey;
    public final DataSource upstream;
    private Cipher cipher;

    public AesCipherDataSource(byte[] secretKey, DataSource upstream) {
        this.secretKey = secretKey;
        this.upstream = upstream;
    }

    /** AES/CTR with the key bytes, the IV being the key string's FNV-1a 64-bit hash then zeros. */
    static Cipher cipher(int mode, byte[] secretKey, DataSpec dataSpec) throws IOException {
        String key = dataSpec.key != null ? dataSpec.key : dataSpec.uri.toString();
        long nonce = 0xcbf29ce484222325L;
        for (byte b : key.getBytes(StandardCharsets.UTF_8)) {
            nonce ^= b & 0xff;
            nonce *= 0x100000001b3L;
        }
        try {
            Cipher cipher = Cipher.getInstance("AES/CTR/NoPadding");
            cipher.init(mode, new SecretKeySpec(secretKey, "AES"),
                    new IvParameterSpec(ByteBuffer.allocate(16).putLong(nonce).array()));
            return cipher;
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
    }

    @Override
    public long open(DataSpec dataSpec) throws IOException {
        long length = upstream.open(dataSpec);
        cipher = cipher(Cipher.DECRYPT_MODE, secretKey, dataSpec);
        return length;
    }

    @Override
    public int read(byte[] buffer, int offset, int readLength) throws IOException {
        int read = upstream.read(buffer, offset, readLength);
        if (read > 0) {
            try {
                cipher.update(buffer, offset, read, buffer, offset);
            } catch (GeneralSecurityException e) {
                throw new IOException(e);
            }
        }
        return read;
    }

    @Override
    public void close() throws IOException {
        cipher = null;
        upstream.close();
    }
}
