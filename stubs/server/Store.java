// Part of the backend stand-in (stubs/server): what the app uploaded, kept in memory as JSON records per collection.
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class Store {

    private final Map<String, List<JsonObject>> collections = new ConcurrentHashMap<>();

    /** The names of the collections that hold records. */
    public java.util.Set<String> names() {
        return collections.keySet();
    }

    /** Keeps a copy of record in collection and returns that copy. */
    public JsonObject add(String collection, JsonObject record) {
        JsonObject copy = record.deepCopy();
        collections.computeIfAbsent(collection, k -> new CopyOnWriteArrayList<>()).add(copy);
        return copy;
    }

    /**
     * The records of collection that agree with every plain (non-empty text, number, boolean)
     * field of criteria that they hold.
     */
    public List<JsonObject> find(String collection, JsonObject criteria) {
        List<JsonObject> found = new ArrayList<>();
        List<JsonObject> records = collections.get(collection);
        if (records == null) {
            return found;
        }
        for (JsonObject record : records) {
            if (matches(record, criteria)) {
                found.add(record);
            }
        }
        return found;
    }

    /** Criteria on one field; a null or empty value, which find ignores, leaves it out. */
    static JsonObject criteria(String key, String value) {
        JsonObject criteria = new JsonObject();
        if (value != null && !value.isEmpty()) {
            criteria.addProperty(key, value);
        }
        return criteria;
    }

    public boolean remove(String collection, JsonObject record) {
        List<JsonObject> records = collections.get(collection);
        return records != null && records.remove(record);
    }

    void clear() {
        collections.clear();
    }

    private static boolean matches(JsonObject record, JsonObject criteria) {
        for (Map.Entry<String, JsonElement> entry : criteria.entrySet()) {
            JsonElement wanted = entry.getValue();
            if (!wanted.isJsonPrimitive() || wanted.getAsString().isEmpty() || !record.has(entry.getKey())) {
                continue;
            }
            JsonElement held = record.get(entry.getKey());
            if (!held.isJsonPrimitive() || !held.getAsString().equals(wanted.getAsString())) {
                return false;
            }
        }
        return true;
    }
}
