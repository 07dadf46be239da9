// Stand-in for ExoPlayer's FileDataSource (2.9-era API): reads a local file.
package com.google.android.exoplayer2.upstream;

import com.google.android.exoplayer2.C;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Failures surface as plain IOExceptions, where ExoPlayer wraps them in FileDataSourceException.
 */
public final class FileDataSource implements DataSource {

    private InputStream input;

    @Override
    public long open(DataSpec dataSpec) throws IOException {
        File file = new File(dataSpec.uri.getPath());
        input = new FileInputStream(file);
        return file.length();
    }

    @Override
    public int read(byte[] buffer, int offset, int readLength) throws IOException {
        int read = input.read(buffer, offset, readLength);
        return read < 0 ? C.RESULT_END_OF_INPUT : read;
    }

    @Override
    public void close() throws IOException {
        if (input != null) input.close();
        input = null;
    }
}
