// Stand-in for Firebase Realtime Database: one in-memory tree per process. Nodes are nested
// TreeMaps (ordered by key) with String, Long, Double or Boolean leaves; empty nodes vanish.
// Child listeners are called at once, on the writing thread, when a direct child is added,
// changed or removed.
package com.google.firebase.database;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class FirebaseDatabase {
    private static FirebaseDatabase instance;

    private Object root;
    private final Map<String, List<ChildEventListener>> childListeners = new HashMap<>();

    /**
     * No FirebaseApp needs to be set up first, unlike the real getInstance, which throws
     * IllegalStateException when the default app is not initialized.
     */
    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            instance = new FirebaseDatabase();
        }
        return instance;
    }

    @NonNull
    public DatabaseReference getReference() {
        return new DatabaseReference(this, "");
    }

    static String[] segments(String path) {
        return path.isEmpty() ? new String[0] : path.split("/");
    }

    static String join(String[] segs, int count) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < count; i++) {
            if (i > 0) {
                sb.append('/');
            }
            sb.append(segs[i]);
        }
        return sb.toString();
    }

    /** The data at the first {@code count} segments, or null. */
    private Object get(String[] segs, int count) {
        Object node = root;
        for (int i = 0; i < count && node != null; i++) {
            node = node instanceof TreeMap ? ((TreeMap<?, ?>) node).get(segs[i]) : null;
        }
        return node;
    }

    @SuppressWarnings("unchecked")
    private static Object put(Object node, String[] segs, int i, Object value) {
        if (i == segs.length) {
            return value;
        }
        TreeMap<String, Object> map = node instanceof TreeMap ? (TreeMap<String, Object>) node : new TreeMap<>();
        Object child = put(map.get(segs[i]), segs, i + 1, value);
        if (child == null) {
            map.remove(segs[i]);
        } else {
            map.put(segs[i], child);
        }
        return map.isEmpty() ? null : map;
    }

    /** Deep copy, so a snapshot never changes after it is taken. */
    @SuppressWarnings("unchecked")
    static Object copy(Object data) {
        if (!(data instanceof TreeMap)) {
            return data;
        }
        TreeMap<String, Object> out = new TreeMap<>();
        for (Map.Entry<String, Object> e : ((TreeMap<String, Object>) data).entrySet()) {
            out.put(e.getKey(), copy(e.getValue()));
        }
        return out;
    }

    synchronized DataSnapshot snapshot(String path) {
        String[] segs = segments(path);
        return new DataSnapshot(segs.length == 0 ? null : segs[segs.length - 1], copy(get(segs, segs.length)));
    }

    @SuppressWarnings("unchecked")
    void write(String path, Object value) {
        List<Runnable> events = new ArrayList<>();
        synchronized (this) {
            String[] segs = segments(path);
            Object data = DataMapper.toData(value);
            Object[] before = new Object[segs.length];
            for (int d = 0; d < segs.length; d++) {
                before[d] = copy(get(segs, d + 1));
            }
            root = put(root, segs, 0, data);
            // Only listeners on paths above the written one are told; a listener on the written
            // path itself hears nothing when its children are replaced wholesale, whereas the real
            // database reports each added, changed or removed child there.
            for (int d = 0; d < segs.length; d++) {
                List<ChildEventListener> listeners = childListeners.get(join(segs, d));
                if (listeners == null || listeners.isEmpty()) {
                    continue;
                }
                Object after = copy(get(segs, d + 1));
                Object old = before[d];
                String key = segs[d];
                Object parent = get(segs, d);
                String previous = parent instanceof TreeMap ? ((TreeMap<String, ?>) parent).lowerKey(key) : null;
                for (ChildEventListener l : new ArrayList<>(listeners)) {
                    if (old == null && after != null) {
                        events.add(() -> l.onChildAdded(new DataSnapshot(key, after), previous));
                    } else if (old != null && after == null) {
                        events.add(() -> l.onChildRemoved(new DataSnapshot(key, old)));
                    } else if (old != null && !old.equals(after)) {
                        events.add(() -> l.onChildChanged(new DataSnapshot(key, after), previous));
                    }
                }
            }
        }
        for (Runnable r : events) {
            r.run();
        }
    }

    /** Adds the listener; it first hears every existing child, in key order. */
    void addChildEventListener(String path, ChildEventListener listener) {
        List<DataSnapshot> existing = new ArrayList<>();
        synchronized (this) {
            List<ChildEventListener> listeners = childListeners.get(path);
            if (listeners == null) {
                listeners = new ArrayList<>();
                childListeners.put(path, listeners);
            }
            listeners.add(listener);
            Object node = get(segments(path), segments(path).length);
            if (node instanceof TreeMap) {
                for (Map.Entry<?, ?> e : ((TreeMap<?, ?>) node).entrySet()) {
                    existing.add(new DataSnapshot((String) e.getKey(), copy(e.getValue())));
                }
            }
        }
        // Existing children are delivered before this call returns, on the caller's thread; the
        // real database delivers them later, on the main thread.
        String previous = null;
        for (DataSnapshot s : existing) {
            listener.onChildAdded(s, previous);
            previous = s.getKey();
        }
    }

    synchronized void removeEventListener(String path, ChildEventListener listener) {
        List<ChildEventListener> listeners = childListeners.get(path);
        if (listeners != null) {
            listeners.remove(listener);
        }
    }
}
