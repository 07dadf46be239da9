// Stand-in for Firebase Realtime Database's DataSnapshot: an unchanging copy of one node.
package com.google.firebase.database;

import androidx.annotation.Nullable;

public class DataSnapshot {
    private final String key;
    private final Object data;

    DataSnapshot(String key, Object data) {
        this.key = key;
        this.data = data;
    }

    @Nullable
    public String getKey() {
        return key;
    }

    /** The node mapped onto the class (no-arg constructor, then setters or public fields); null if absent. */
    @Nullable
    public <T> T getValue(Class<T> valueType) {
        return DataMapper.fromData(FirebaseDatabase.copy(data), valueType);
    }
}
