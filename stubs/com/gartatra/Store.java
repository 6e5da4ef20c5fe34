// Stand-in for the maker's library com.gartatra: the store each DynamicActivity holds, one per process.
package com.gartatra;

import java.util.HashMap;
import java.util.Map;

public class Store {

    private static final Store INSTANCE = new Store();

    private final Map<String, Object> values = new HashMap<>();

    private Store() {
    }

    public static Store getInstance() {
        return INSTANCE;
    }

    public synchronized void put(String key, Object value) {
        values.put(key, value);
    }

    public synchronized Object get(String key) {
        return values.get(key);
    }
}
