// Part of the Firestore stand-in (not served): the in-memory collections, their watchers, and Firestore-like value rules.
package com.google.firebase.firestore;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

final class DocumentStore {

    private final Map<String, LinkedHashMap<String, Map<String, Object>>> collections = new HashMap<>();
    private final Map<String, CopyOnWriteArrayList<Runnable>> watchers = new HashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /** Reads {collection: {documentId: {field: value}}} from a JSON resource of the class path. */
    static DocumentStore fromResource(String resource) {
        DocumentStore store = new DocumentStore();
        try (InputStream in = DocumentStore.class.getResourceAsStream(resource)) {
            if (in == null) {
                throw new IllegalStateException("Missing Firestore seed " + resource);
            }
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                bytes.write(buffer, 0, n);
            }
            JSONObject root = new JSONObject(bytes.toString("UTF-8"));
            for (Iterator<String> names = root.keys(); names.hasNext(); ) {
                String collection = names.next();
                JSONObject documents = root.getJSONObject(collection);
                for (Iterator<String> ids = documents.keys(); ids.hasNext(); ) {
                    String id = ids.next();
                    store.documentsOf(collection).put(id, (Map<String, Object>) fromJson(documents.getJSONObject(id)));
                }
            }
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("Unreadable Firestore seed " + resource, e);
        }
        return store;
    }

    private static Object fromJson(Object json) throws JSONException {
        if (json == JSONObject.NULL) {
            return null;
        } else if (json instanceof JSONObject) {
            JSONObject object = (JSONObject) json;
            Map<String, Object> map = new LinkedHashMap<>();
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, fromJson(object.get(key)));
            }
            return Collections.unmodifiableMap(map);
        } else if (json instanceof JSONArray) {
            JSONArray array = (JSONArray) json;
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                list.add(fromJson(array.get(i)));
            }
            return Collections.unmodifiableList(list);
        }
        return normalize(json);
    }

    private LinkedHashMap<String, Map<String, Object>> documentsOf(String collection) {
        LinkedHashMap<String, Map<String, Object>> documents = collections.get(collection);
        if (documents == null) {
            documents = new LinkedHashMap<>();
            collections.put(collection, documents);
        }
        return documents;
    }

    synchronized Map<String, Object> read(String collection, String id) {
        return documentsOf(collection).get(id);
    }

    synchronized Map<String, Map<String, Object>> documents(String collection) {
        return new LinkedHashMap<>(documentsOf(collection));
    }

    void put(String collection, String id, Map<String, Object> data) {
        synchronized (this) {
            documentsOf(collection).put(id, (Map<String, Object>) normalize(data));
        }
        // Every watcher of the collection is told, including document listeners whose own document
        // did not change; Firestore's document listeners hear only of changes to their document.
        CopyOnWriteArrayList<Runnable> list = watchersOf(collection);
        for (Runnable watcher : list) {
            deliver(list, watcher);
        }
    }

    /** onChange runs on the main thread now and after every write to the collection, until removed. */
    ListenerRegistration watch(String collection, final Runnable onChange) {
        final CopyOnWriteArrayList<Runnable> list = watchersOf(collection);
        list.add(onChange);
        deliver(list, onChange);
        return new ListenerRegistration() {
            @Override
            public void remove() {
                list.remove(onChange);
            }
        };
    }

    private synchronized CopyOnWriteArrayList<Runnable> watchersOf(String collection) {
        CopyOnWriteArrayList<Runnable> list = watchers.get(collection);
        if (list == null) {
            list = new CopyOnWriteArrayList<>();
            watchers.put(collection, list);
        }
        return list;
    }

    private void deliver(final List<Runnable> list, final Runnable watcher) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (list.contains(watcher)) {
                    watcher.run();
                }
            }
        });
    }

    /** Whole numbers are stored as Long and fractions as Double, as Firestore returns them. */
    static Object normalize(Object value) {
        if (value instanceof Integer || value instanceof Short || value instanceof Byte) {
            return ((Number) value).longValue();
        } else if (value instanceof Float) {
            return ((Float) value).doubleValue();
        } else if (value instanceof Map) {
            Map<String, Object> map = new LinkedHashMap<>();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                map.put(String.valueOf(entry.getKey()), normalize(entry.getValue()));
            }
            return Collections.unmodifiableMap(map);
        } else if (value instanceof List) {
            List<Object> list = new ArrayList<>();
            for (Object item : (List<?>) value) {
                list.add(normalize(item));
            }
            return Collections.unmodifiableList(list);
        }
        return value;
    }

    // Firestore's order of types: null, booleans, numbers, strings, then anything else
    private static int rank(Object value) {
        if (value == null) return 0;
        if (value instanceof Boolean) return 1;
        if (value instanceof Number) return 2;
        if (value instanceof String) return 3;
        // Firestore puts timestamps before strings and orders arrays and maps by their contents,
        // but here all of these share the last rank and are compared by their string form.
        return 4;
    }

    static int compare(Object a, Object b) {
        int rankA = rank(a);
        int rankB = rank(b);
        if (rankA != rankB) {
            return rankA < rankB ? -1 : 1;
        }
        switch (rankA) {
            case 0:
                return 0;
            case 1:
                return Boolean.compare((Boolean) a, (Boolean) b);
            case 2:
                if ((a instanceof Long) && (b instanceof Long)) {
                    return Long.compare((Long) a, (Long) b);
                }
                // Double.compare sorts NaN above every other number, while Firestore puts NaN
                // before all numbers.
                return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
            case 3:
                return ((String) a).compareTo((String) b);
            default:
                return String.valueOf(a).compareTo(String.valueOf(b));
        }
    }

    static boolean sameValue(Object a, Object b) {
        if (rank(a) == 4 || rank(b) == 4) {
            return a == null ? b == null : a.equals(b);
        }
        return compare(a, b) == 0;
    }
}
