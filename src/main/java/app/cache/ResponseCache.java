/*
 * Process-wide string cache shared through one static concurrent map. put stamps each entry with
 * the current time and a one-day lifetime, and get returns the value only while it is younger than
 * that.
 */
package app.cache;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public abstract class ResponseCache {
    public static final Map<String, CacheEntry> cache = new ConcurrentHashMap<>();

    public static String get(String key) {
        Map<String, CacheEntry> localCache = cache;
        String result = null;
        if (localCache == null) {
            return null;
        } else {
            CacheEntry entry = localCache.get(key);
            if (entry == null) {
                return null;
            }

            long timestamp = entry.timestamp;
            long ttlMillis = entry.ttlMillis;
            long now = System.currentTimeMillis();

            // Expiry is strict. For an entry stored at 1,000 ms, a read at 86,401,000 ms gives a
            // difference equal to the lifetime, so the entry is removed and null returned.
            if ((now - timestamp < ttlMillis) && entry.value != null) {
                result = entry.value;
            } else {
                localCache.remove(key);
                result = null;
            }
        }
        return result;
    }

    public static void put(String key, String value) {
        // A null value is stored as an empty string, so a later get returns that empty string
        // rather than null.
        if (value == null) {
            value = "";
        }
        Map<String, CacheEntry> localCache = cache;
        // An existing entry is updated in place, which also restarts its lifetime.
        CacheEntry entry = localCache.get(key);

        if (entry == null) {
            entry = new CacheEntry();
        }

        entry.value = value;

        // entries expire after one day
        long ttlMillis = 86400000L;
        entry.ttlMillis = ttlMillis;
        entry.timestamp = System.currentTimeMillis();

        localCache.put(key, entry);
    }
}
