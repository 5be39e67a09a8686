/*
 * Mutable record of a cached string, its store time and lifetime in milliseconds.
 */
package app.cache;

public final class CacheEntry {
    public String value;
    public long timestamp = 0;
    public long ttlMillis;
}
