// Stand-in for ExoPlayer's DownloadAction (2.9-era API): a request to download (or remove) a
// media's streams, which can be written to and read back from a stream.
package com.google.android.exoplayer2.offline;

import android.net.Uri;

import androidx.annotation.Nullable;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DownloadAction {

    public static final String TYPE_PROGRESSIVE = "progressive";
    public static final String TYPE_HLS = "hls";

    /** Reads actions of one type back from a stream. */
    public static class Deserializer {
        public final String type;
        public final int version;

        public Deserializer(String type, int version) {
            this.type = type;
            this.version = version;
        }

        /** Reads what writeToStream wrote. */
        public DownloadAction readFromStream(int version, DataInputStream input) throws IOException {
            Uri uri = Uri.parse(input.readUTF());
            boolean isRemoveAction = input.readBoolean();
            byte[] data = new byte[input.readInt()];
            input.readFully(data);
            int keyCount = input.readInt();
            List<StreamKey> keys = new ArrayList<>();
            for (int i = 0; i < keyCount; i++) {
                keys.add(new StreamKey(input.readInt(), input.readInt(), input.readInt()));
            }
            return new DownloadAction(type, version, uri, isRemoveAction, data, keys);
        }
    }

    /** Reads an action written by serializeToStream, with the deserializer for its type. */
    public static DownloadAction deserializeFromStream(Deserializer[] deserializers,
                                                       InputStream input) throws IOException {
        DataInputStream dataInput = new DataInputStream(input);
        String type = dataInput.readUTF();
        int version = dataInput.readInt();
        for (Deserializer deserializer : deserializers) {
            if (deserializer.type.equals(type) && deserializer.version >= version) {
                return deserializer.readFromStream(version, dataInput);
            }
        }
        throw new IOException("No deserializer for " + type + " v" + version);
    }

    /** Writes the type, the version and the action's fields. */
    public static void serializeToStream(DownloadAction action, OutputStream output)
            throws IOException {
        DataOutputStream dataOutput = new DataOutputStream(output);
        dataOutput.writeUTF(action.type);
        dataOutput.writeInt(action.version);
        action.writeToStream(dataOutput);
        dataOutput.flush();
    }

    /**
     * Only progressive and HLS readers here; the library's default list also takes the DASH and
     * SmoothStreaming ones when those modules are on the classpath.
     */
    public static Deserializer[] getDefaultDeserializers() {
        return new Deserializer[] {
                new Deserializer(TYPE_PROGRESSIVE, 0), new Deserializer(TYPE_HLS, 1)};
    }

    public final String type;
    public final int version;
    public final Uri uri;
    public final boolean isRemoveAction;
    /** Application data, e.g. the title. */
    public final byte[] data;
    private final List<StreamKey> keys;

    public DownloadAction(String type, int version, Uri uri, boolean isRemoveAction,
                          @Nullable byte[] data, List<StreamKey> keys) {
        this.type = type;
        this.version = version;
        this.uri = uri;
        this.isRemoveAction = isRemoveAction;
        this.data = data != null ? data : new byte[0];
        this.keys = Collections.unmodifiableList(new ArrayList<>(keys));
    }

    /** The streams to download; empty means all. */
    public List<StreamKey> getKeys() {
        return keys;
    }

    public final byte[] toByteArray() {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        try {
            serializeToStream(this, output);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return output.toByteArray();
    }

    /**
     * Compares only the URI, whatever the type; the library's progressive action compares cache
     * keys, which may be a custom key rather than the URI.
     */
    public boolean isSameMedia(DownloadAction other) {
        return uri.equals(other.uri);
    }

    /** Writes the action's fields (the type and version are written by the caller). */
    public void writeToStream(DataOutputStream output) throws IOException {
        output.writeUTF(uri.toString());
        output.writeBoolean(isRemoveAction);
        output.writeInt(data.length);
        output.write(data);
        output.writeInt(keys.size());
        for (StreamKey key : keys) {
            output.writeInt(key.periodIndex);
            output.writeInt(key.groupIndex);
            output.writeInt(key.trackIndex);
        }
    }
}
