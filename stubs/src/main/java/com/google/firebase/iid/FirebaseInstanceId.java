// Stand-in for FirebaseInstanceId: an id made once per install (kept in memory), which
// deleteInstanceId drops so the next one is new.
package com.google.firebase.iid;

import java.io.IOException;
import java.util.UUID;

public class FirebaseInstanceId {
    private static FirebaseInstanceId instance;

    private String id = UUID.randomUUID().toString();

    public static synchronized FirebaseInstanceId getInstance() {
        if (instance == null) {
            instance = new FirebaseInstanceId();
        }
        return instance;
    }

    /** Nothing remote to reach, so it never actually throws. */
    public synchronized void deleteInstanceId() throws IOException {
        id = UUID.randomUUID().toString();
    }
}
