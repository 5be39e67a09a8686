/*
 * Reads the driver UUID from the private sinan_prefs SharedPreferences and keeps it in a volatile
 * field after the first successful read. This class never writes the key; a read finds it or
 * throws.
 */
package com.elralio.aide.service.memory;

import android.content.Context;
import android.content.SharedPreferences;
import kotlin.jvm.internal.Intrinsics;

/**
 * DriverUuidStore — 轻量级司机 UUID 读取
 *
 * 直接读取 SharedPreferences 中的 driver_uuid，读到后缓存在 volatile 字段中；
 * 尚未写入 driver_uuid 时抛出异常。
 */

public final class DriverUuidStore {

    public static final DriverUuidStoreCompanion Companion = new DriverUuidStoreCompanion();
    private static final String PREFS_NAME = "sinan_prefs";

    private static final String KEY_DRIVER_UUID = "driver_uuid";

    private final Context context;

    /**
     * Stays null until the first successful read. It is volatile so that a value cached by one
     * thread is seen by the others.
     */
    private volatile String cachedUUID;

    public DriverUuidStore(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
    }

    public final String getDriverUuid() {
        // Reads the field once into a local, so the null check and the return see the same value.
        String cached = cachedUUID;
        if (cached != null) {
            return cached;
        }
        // Mode 0 is Context.MODE_PRIVATE.
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, 0);
        String existing = prefs.getString(KEY_DRIVER_UUID, null);
        if (existing != null) {
            cachedUUID = existing;
            return existing;
        } else {
            // A missing key is not cached, so every later call reads preferences again until a
            // value is present.
            throw new IllegalStateException("driver_uuid 尚未写入");
        }
    }
}
