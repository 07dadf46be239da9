// Stand-in for ExoPlayer's SimpleCache (2.9-era API): a cache folder with its evictor, holding one
// file per resource key, named after the key's SHA-1. The evictor is never asked to evict.
package com.google.android.exoplayer2.upstream.cache;

import androidx.annotation.Nullable;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Takes no lock on the folder, so two instances may share one; ExoPlayer's SimpleCache refuses a
 * folder another instance holds.
 */
public final class SimpleCache implements Cache {

    public final File cacheDir;
    public final CacheEvictor evictor;
    private boolean released;
    private int nextTemp;

    public SimpleCache(File cacheDir, CacheEvictor evictor) {
        this.cacheDir = cacheDir;
        this.evictor = evictor;
        cacheDir.mkdirs();
    }

    /**
     * Sets a flag only; ExoPlayer's release also frees the folder for a new instance.
     */
    @Override
    public synchronized void release() {
        released = true;
    }

    public synchronized boolean isReleased() {
        return released;
    }

    @Nullable
    @Override
    public synchronized File getCachedFile(String key) {
        File file = fileOf(key);
        return file.isFile() ? file : null;
    }

    @Override
    public synchronized File startFile(String key) throws IOException {
        if (released) throw new IOException("Cache released");
        cacheDir.mkdirs();
        return new File(cacheDir, name(key) + "." + (nextTemp++) + ".part");
    }

    @Override
    public synchronized void commitFile(File file, String key) throws IOException {
        File target = fileOf(key);
        target.delete();
        if (!file.renameTo(target)) throw new IOException("Could not commit " + file);
    }

    @Override
    public synchronized void removeResource(String key) {
        fileOf(key).delete();
    }

    private File fileOf(String key) {
        return new File(cacheDir, name(key) + ".exo");
    }

    private static String name(String key) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-1").digest(key.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
