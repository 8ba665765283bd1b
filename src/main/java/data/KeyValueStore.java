package data;

import java.util.HashMap;
import java.util.Map;

/** A map of text keys to text values that keeps the order its keys came in (also named storage.KeyValueStore). */
public class KeyValueStore {
    public Map<String, String> values;
    public Map<Integer, String> keyOrder;

    public KeyValueStore(int capacity) {
        values = new HashMap<>();
        keyOrder = new HashMap<>();
    }

    public void put(String key, String value) {
        if (!values.containsKey(key)) keyOrder.put(keyOrder.size(), key);
        values.put(key, value);
    }

    public String get(String key) { return values.get(key); }

    public void putValue(String key, String value) { put(key, value); }

    public String getValue(String key) { return get(key); }
}
