// Stand-in for Firebase Realtime Database's Query: here always a whole location, unordered
// beyond key order.
package com.google.firebase.database;

import androidx.annotation.NonNull;

public class Query {
    final FirebaseDatabase database;
    final String path;

    Query(FirebaseDatabase database, String path) {
        this.database = database;
        this.path = path;
    }

    @NonNull
    public ChildEventListener addChildEventListener(@NonNull ChildEventListener listener) {
        database.addChildEventListener(path, listener);
        return listener;
    }

    public void removeEventListener(@NonNull ChildEventListener listener) {
        database.removeEventListener(path, listener);
    }
}
