// Stand-in for ExoPlayer's DefaultHttpDataSource (2.9-era API): reads over HTTP with its user
// agent; a reply of 400 or above fails the open.
package com.google.android.exoplayer2.upstream;

import com.google.android.exoplayer2.C;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Accepts any reply code below 400 and fails with a plain IOException, whereas ExoPlayer accepts
 * only 2xx codes and throws InvalidResponseCodeException.
 */
public class DefaultHttpDataSource implements HttpDataSource {

    public final String userAgent;
    private HttpURLConnection connection;
    private InputStream input;

    public DefaultHttpDataSource(String userAgent) {
        this.userAgent = userAgent;
    }

    @Override
    public long open(DataSpec dataSpec) throws IOException {
        connection = (HttpURLConnection) new URL(dataSpec.uri.toString()).openConnection();
        connection.setConnectTimeout(8000);
        connection.setReadTimeout(8000);
        if (userAgent != null) connection.setRequestProperty("User-Agent", userAgent);
        int code = connection.getResponseCode();
        if (code >= 400) {
            close();
            throw new IOException("Response code " + code + " for " + dataSpec.uri);
        }
        input = connection.getInputStream();
        long length = connection.getContentLengthLong();
        return length < 0 ? C.LENGTH_UNSET : length;
    }

    @Override
    public int read(byte[] buffer, int offset, int readLength) throws IOException {
        int read = input.read(buffer, offset, readLength);
        return read < 0 ? C.RESULT_END_OF_INPUT : read;
    }

    @Override
    public void close() throws IOException {
        try {
            if (input != null) input.close();
        } finally {
            input = null;
            if (connection != null) connection.disconnect();
            connection = null;
        }
    }
}
