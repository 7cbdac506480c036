/*
 * Keeps one process-wide LruCache of arbitrary objects by string key, created on the first
 * getCacheManager call; save and get go straight to it.
 */
package com.sytera.app.cache;

import android.util.LruCache;

public class CacheManager {
    private static CacheManager instance;
    private LruCache<String, Object> cache;

    public static CacheManager getCacheManager() {
        if (instance == null) {
            instance = new CacheManager();
        }
        return instance;
    }

    private CacheManager() {
        initCache();
    }

    private LruCache<String, Object> getCache() {
        return cache;
    }

    private void initCache() {
        // sizeOf is not overridden, so each entry counts as one and this limit is an entry count
        // equal to an eighth of the maximum heap in bytes.
        int cacheSize = (int) (Runtime.getRuntime().maxMemory() / 8);
        cache = new LruCache<>(cacheSize);
    }

    public void save(String key, Object obj) {
        getCache().put(key, obj);
    }

    public Object get(String key) {
        return getCache().get(key);
    }
}
