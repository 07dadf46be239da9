// Stand-in for ExoPlayer's ActionFile (2.9-era API): stores download actions in a file.
package com.google.android.exoplayer2.offline;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public final class ActionFile {

    private static final int VERSION = 0;

    public final File file;

    public ActionFile(File file) {
        this.file = file;
    }

    /** Reads the stored actions; none if the file does not exist. */
    public DownloadAction[] load(DownloadAction.Deserializer... deserializers) throws IOException {
        if (!file.exists()) {
            return new DownloadAction[0];
        }
        try (DataInputStream input =
                     new DataInputStream(new BufferedInputStream(new FileInputStream(file)))) {
            int version = input.readInt();
            if (version > VERSION) {
                throw new IOException("Unsupported action file version: " + version);
            }
            DownloadAction[] actions = new DownloadAction[input.readInt()];
            for (int i = 0; i < actions.length; i++) {
                actions[i] = DownloadAction.deserializeFromStream(deserializers, input);
            }
            return actions;
        }
    }

    /** Replaces the file's content with the given actions. */
    public void store(DownloadAction... actions) throws IOException {
        File parent = file.getAbsoluteFile().getParentFile();
        if (parent != null) parent.mkdirs();
        // Writes a .new file, then renames it over the old one; the library's atomic file instead
        // keeps a .bak backup, and load falls back to that backup.
        File temp = new File(file.getPath() + ".new");
        try (DataOutputStream output =
                     new DataOutputStream(new BufferedOutputStream(new FileOutputStream(temp)))) {
            output.writeInt(VERSION);
            output.writeInt(actions.length);
            for (DownloadAction action : actions) {
                DownloadAction.serializeToStream(action, output);
            }
        }
        if (!temp.renameTo(file)) {
            throw new IOException("Could not replace " + file);
        }
    }
}
