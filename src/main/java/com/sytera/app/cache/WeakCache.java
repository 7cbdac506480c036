/*
 * Static cache of objects by string key, held in a WeakHashMap with a parallel list that orders
 * keys from least to most recently saved. save evicts from the front of that list once the map has
 * grown past maxSize, and touch moves the saved key to the end. get only reads the map and leaves
 * the order alone, so recency here means save order.
 */
package com.sytera.app.cache;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public class WeakCache {
    private static WeakHashMap<String, Object> map;
    /**
     * Key order for eviction: index 0 is the oldest save and the last element is the newest.
     */
    private static List<String> keys;
    private static int maxSize = 100;

    private WeakCache() {
    }

    private static Map<String, Object> getMap() {
        if (map == null) {
            map = new WeakHashMap<>();
        }
        return map;
    }

    private static List<String> getKeys() {
        if (keys == null) {
            keys = new ArrayList<>();
        }
        return keys;
    }

    /**
     * Removing before adding keeps each key in the list once and puts it at the end.
     */
    private static void touch(String key) {
        List<String> keys = getKeys();
        if (keys.contains(key)) {
            keys.remove(key);
        }
        keys.add(key);
    }

    public static Object get(String key) {
        Object o = null;
        if (key != null) {
            Map<String, Object> map = getMap();
            if (map.containsKey(key)) {
                o = map.get(key);
            }
        }
        return o;
    }

    public static void save(String key, Object object) {
        if (key == null || object == null) return;
        Map<String, Object> map = getMap();
        // The check runs before the put, so the map can hold maxSize + 1 entries: at 101 entries
        // eviction brings it down to 100, then the put makes 101 again.
        if (map.size() > maxSize) {
            List<String> keys = getKeys();
            // evict the oldest keys until the map is back within its limit
            while (map.size() > maxSize) {
                String temp = keys.get(0);
                map.remove(temp);
                keys.remove(0);
                // touch keeps one copy per key, so this drops any copy of the evicted key that is
                // still in the list.
                if (keys.contains(temp)) {
                    keys.remove(temp);
                }
            }
        }
        map.put(key, object);
        touch(key);
    }

    public static void remove(String key) {
        if (key != null) {
            Map<String, Object> map = getMap();
            List<String> keys = getKeys();
            // An empty map returns early and leaves the key list as it is.
            if (map.size() == 0) return;
            if (map.containsKey(key)) {
                map.remove(key);
            }
            if (keys.contains(key)) {
                keys.remove(key);
            }
        }
    }

    public static void clear() {
        Map<String, Object> map = getMap();
        List<String> keys = getKeys();
        if (map.size() == 0) return;
        map.clear();
        keys.clear();
    }
}
