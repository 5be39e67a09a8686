/*
 * Keeps cache bookkeeping and an authentication ban in one MMKV store. Cache keys are paired with
 * a key+"_ts" timestamp entry, and a single index string lists "key|time" pairs. recordCacheKey
 * removes entries its matcher accepts and appends the key with a fresh time, removeCacheKey drops
 * it, trimLru evicts the oldest pairs once 500 are listed, and clearExpiredEntries removes pairs
 * more than 24 hours old. The ban stores an expiry five minutes ahead, checked by isAuthBanned.
 * Every method does nothing, or reports no ban, until initialize opens the store.
 */
package com.elralio.aide.service.ocr;

import android.content.Context;
import android.util.Log;

import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

public final class VlOcrCacheManager {

    public static final VlOcrCacheManager INSTANCE = new VlOcrCacheManager();

    /**
     * 24 h in milliseconds: 24*60*60*1000 = 86,400,000.
     */
    private static final long CACHE_EXPIRY_MS = 86400000L;

    private static final int MAX_CACHE_ENTRIES = 500;

    private static final String MMKV_ID = "vl_ocr_cache";
    private static final String KEY_CACHE_INDEX = "cache_key_index";
    private static final String KEY_SUFFIX_TS = "_ts";
    private static final String KEY_AUTH_BAN_EXPIRY = "auth_ban_expiry";

    /**
     * Five minutes: 5*60*1000 = 300,000 ms.
     */
    private static final long AUTH_BAN_DURATION_MS = 300000L;

    private static final String TAG = "VlCacheManager";
    private static final kotlinx.coroutines.sync.Mutex mutex = kotlinx.coroutines.sync.MutexKt.Mutex(false);
    /**
     * Null until initialize runs; each method reads it once into a local and returns early when
     * null.
     */
    private static MMKV mmkv;

    /**
     * Only the first call opens the store; later calls, even with another context, are ignored.
     */
    public static void initialize(Context context) {
        if (mmkv == null) {
            MMKV.initialize(context);
            mmkv = MMKV.mmkvWithID(MMKV_ID);
            Log.d(TAG, "VlCacheManager初始化完成, TTL=24h, maxEntries=500");
        }
    }

    public static final MMKV getMmkv() {
        return mmkv;
    }

    /**
     * A "_ts" key whose timestamp is strictly more than 24 h old loses its value, its timestamp
     * and its index entry; a stored 0 always qualifies.
     */
    public static void clearExpiredEntries() {
        MMKV mKV = mmkv;
        if (mKV == null) return;
        long now = System.currentTimeMillis();
        String[] allKeys = mKV.allKeys();
        if (allKeys == null) return;
        int cleared = 0;
        for (String key : allKeys) {
            if (key.endsWith(KEY_SUFFIX_TS)) {
                long ts = mKV.decodeLong(key);
                if (now - ts > CACHE_EXPIRY_MS) {
                    String cacheKey = StringsKt.removeSuffix(key, KEY_SUFFIX_TS);
                    mKV.remove(cacheKey);
                    mKV.remove(key);
                    removeCacheKey(cacheKey);
                    cleared++;
                }
            }
        }
        Log.d(TAG, "清理过期VL缓存共" + cleared + "条(TTL=24h)");
    }

    /**
     * A missing key decodes to 0 and means no ban; a passed expiry is deleted here, so the ban is
     * cleared lazily on the first check after it ends.
     */
    public static boolean isAuthBanned() {
        MMKV mKV = mmkv;
        if (mKV == null) return false;
        long expiry = mKV.decodeLong(KEY_AUTH_BAN_EXPIRY);
        if (expiry <= 0L) return false;
        long remaining = expiry - System.currentTimeMillis();
        if (remaining <= 0L) {
            mKV.remove(KEY_AUTH_BAN_EXPIRY);
            return false;
        }
        Log.w(TAG, "【API鉴权熔断生效，剩余" + formatDuration(remaining) + "拦截云端请求】");
        return true;
    }

    /**
     * Overwrites any existing expiry, so a repeat trigger restarts the five-minute window from
     * now.
     */
    public static void triggerAuthBan() {
        MMKV mKV = mmkv;
        if (mKV == null) return;
        mKV.encode(KEY_AUTH_BAN_EXPIRY, System.currentTimeMillis() + AUTH_BAN_DURATION_MS);
        Log.e(TAG, "【API鉴权熔断触发】401/invalid_api_key，写入" + formatDuration(AUTH_BAN_DURATION_MS) + "过期时间戳，拦截云端请求");
    }

    public static void clearAuthBan() {
        MMKV mKV = mmkv;
        if (mKV == null) return;
        mKV.remove(KEY_AUTH_BAN_EXPIRY);
        Log.d(TAG, "【API鉴权熔断清除】auth_ban_expiry已移除，云端请求恢复正常");
    }

    /**
     * Whole seconds only, and zero units are dropped except seconds when nothing else remains:
     * 3,725,000 ms gives "1小时2分钟5秒", 300,000 gives "5分钟", 500 gives "0秒".
     */
    public static String formatDuration(long durationMs) {
        if (durationMs <= 0L) return "0秒";
        long totalSec = durationMs / 1000;
        long hours = totalSec / 3600;
        long minutes = (totalSec % 3600) / 60;
        long seconds = totalSec % 60;
        List parts = new ArrayList();
        if (hours > 0) parts.add(hours + "小时");
        if (minutes > 0) parts.add(minutes + "分钟");
        if (seconds > 0 || parts.isEmpty()) parts.add(seconds + "秒");
        return String.join("", parts);
    }

    // The index holds "key|timestamp" entries separated by ';'
    public static final void recordCacheKey(String cacheKey, long now) {
        MMKV mKV = mmkv;
        if (mKV == null) return;
        String indexStr = mKV.decodeString(KEY_CACHE_INDEX, "");
        if (indexStr == null) indexStr = "";
        List entries;
        if (indexStr.length() == 0) {
            entries = new ArrayList();
        } else {
            ArrayList nonEmpty = new ArrayList();
            for (Object part : StringsKt.split(indexStr, new String[]{";"}, false, 0)) {
                // Empty segments from a trailing or doubled ';' are skipped.
                if (((String) part).length() > 0) {
                    nonEmpty.add(part);
                }
            }
            ArrayList parsed = new ArrayList();
            for (Object part : nonEmpty) {
                List fields = StringsKt.split((String) part, new String[]{"|"}, false, 0);
                Pair pair;
                // A segment survives only if it splits into exactly two fields; a non-numeric time
                // is kept as a null second value.
                if (fields.size() == 2) {
                    pair = new Pair(fields.get(0), StringsKt.toLongOrNull((String) fields.get(1)));
                } else {
                    pair = null;
                }
                if (pair != null) {
                    parsed.add(pair);
                }
            }
            entries = new ArrayList(parsed);
        }
        CacheKeyMatcher matcher = new CacheKeyMatcher(cacheKey);
        // Matching entries go first so the new pair, appended at the end, is the newest record.
        entries.removeIf(entry -> matcher.invoke((Pair) entry));
        entries.add(new Pair(cacheKey, now));
        // A limit of -1 means no truncation, so the "..." marker is never written.
        mKV.encode(KEY_CACHE_INDEX, CollectionsKt.joinToString(entries, ";", "", "", -1, "...", PairToStringMapper.INSTANCE));
    }

    /**
     * Rewrites the index without pairs whose key equals cacheKey; stored values and timestamps are
     * left alone.
     */
    public static void removeCacheKey(String cacheKey) {
        MMKV mKV = mmkv;
        if (mKV == null) return;
        String indexStr = mKV.decodeString(KEY_CACHE_INDEX, "");
        if (indexStr == null) indexStr = "";
        if (indexStr.length() == 0) return;
        ArrayList nonEmpty = new ArrayList();
        for (Object part : StringsKt.split(indexStr, new String[]{";"}, false, 0)) {
            if (((String) part).length() > 0) {
                nonEmpty.add(part);
            }
        }
        ArrayList entries = new ArrayList();
        for (Object part : nonEmpty) {
            List fields = StringsKt.split((String) part, new String[]{"|"}, false, 0);
            Pair pair;
            if (fields.size() == 2) {
                pair = new Pair(fields.get(0), StringsKt.toLongOrNull((String) fields.get(1)));
            } else {
                pair = null;
            }
            if (pair != null) {
                entries.add(pair);
            }
        }
        ArrayList filtered = new ArrayList();
        for (Object obj : entries) {
            // areEqual compares with equals and tolerates nulls on either side.
            if (!kotlin.jvm.internal.Intrinsics.areEqual(((Pair) obj).getFirst(), cacheKey)) {
                filtered.add(obj);
            }
        }
        mKV.encode(KEY_CACHE_INDEX, CollectionsKt.joinToString(filtered, ";", "", "", -1, "...", PairToStringFunction.INSTANCE::invoke));
    }

    // Evicts the oldest entries once the index reaches the capacity limit
    public static final void trimLru() {
        MMKV mKV = mmkv;
        if (mKV == null) return;
        String indexStr = mKV.decodeString(KEY_CACHE_INDEX, "");
        if (indexStr == null) indexStr = "";
        if (indexStr.length() == 0) return;
        ArrayList nonEmpty = new ArrayList();
        for (Object part : StringsKt.split(indexStr, new String[]{";"}, false, 0)) {
            if (((String) part).length() > 0) {
                nonEmpty.add(part);
            }
        }
        ArrayList parsed = new ArrayList();
        for (Object part : nonEmpty) {
            List fields = StringsKt.split((String) part, new String[]{"|"}, false, 0);
            Pair pair;
            if (fields.size() == 2) {
                pair = new Pair(fields.get(0), StringsKt.toLongOrNull((String) fields.get(1)));
            } else {
                pair = null;
            }
            if (pair != null) {
                parsed.add(pair);
            }
        }
        List validEntries = new ArrayList(parsed);

        // Triggers at 500, not above it, and trims to 499, leaving room for one more record: 500
        // entries remove 1, 503 remove 4.
        if (validEntries.size() >= MAX_CACHE_ENTRIES) {
            if (validEntries.size() > 1) {
                // Oldest first; an unparsable timestamp sorts first.
                Collections.sort(validEntries, (a, b) -> kotlin.comparisons.ComparisonsKt.compareValues((Long) ((Pair) a).getSecond(), (Long) ((Pair) b).getSecond()));
            }
            int removeCount = validEntries.size() - (MAX_CACHE_ENTRIES - 1);
            for (int k = 0; k < removeCount; k++) {
                String key = (String) ((Pair) validEntries.get(k)).getFirst();
                // Each evicted key loses both its value and its "_ts" companion.
                mKV.remove(key);
                mKV.remove(key + KEY_SUFFIX_TS);
                Log.d(TAG, "【VL缓存LRU淘汰】key=" + StringsKt.take(key, 30) + ", 原因=超出容量限制500");
            }
            // drop keeps the newer entries after the evicted prefix.
            validEntries = new ArrayList(CollectionsKt.drop(validEntries, removeCount));
        }
        // The index is rewritten even when nothing is evicted, which also clears out malformed
        // segments.
        mKV.encode(KEY_CACHE_INDEX, CollectionsKt.joinToString(validEntries, ";", "", "", -1, "...", PairToStringMapper.INSTANCE));
    }
}
