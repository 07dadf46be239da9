// Stand-in for Firebase Realtime Database's DatabaseReference: a path into the in-memory tree.
package com.google.firebase.database;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class DatabaseReference extends Query {
    private static final String PUSH_CHARS = "-0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ_abcdefghijklmnopqrstuvwxyz";
    private static long lastPushTime;

    DatabaseReference(FirebaseDatabase database, String path) {
        super(database, path);
    }

    /** pathString may hold several segments ("a/b"); empty segments are dropped. */
    @NonNull
    public DatabaseReference child(@NonNull String pathString) {
        StringBuilder sb = new StringBuilder(path);
        for (String seg : pathString.split("/")) {
            if (seg.isEmpty()) {
                continue;
            }
            if (seg.matches(".*[.#$\\[\\]].*")) {
                throw new IllegalArgumentException("Invalid path: " + pathString);
            }
            if (sb.length() > 0) {
                sb.append('/');
            }
            sb.append(seg);
        }
        return new DatabaseReference(database, sb.toString());
    }

    /**
     * A new child with a unique key that sorts after every key pushed before it in this process
     * (8 characters of a strictly increasing millisecond time).
     */
    @NonNull
    public DatabaseReference push() {
        long time;
        synchronized (DatabaseReference.class) {
            time = Math.max(System.currentTimeMillis(), lastPushTime + 1);
            lastPushTime = time;
        }
        char[] key = new char[8];
        for (int i = 7; i >= 0; i--) {
            key[i] = PUSH_CHARS.charAt((int) (time % 64));
            time /= 64;
        }
        return child(new String(key));
    }

    /** Writes a plain object (getters/setters or public fields), a Map, a scalar, or null to delete. */
    @NonNull
    public Task<Void> setValue(@Nullable Object value) {
        database.write(path, value);
        return Tasks.forResult(null);
    }

    @Nullable
    public String getKey() {
        return path.isEmpty() ? null : path.substring(path.lastIndexOf('/') + 1);
    }
}
