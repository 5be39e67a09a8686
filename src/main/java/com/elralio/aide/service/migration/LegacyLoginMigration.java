/*
 * Removes login data that an older storage layout left in the sinan_prefs preferences file. A
 * caller builds the object with a Context and then calls clearLegacyLoginData. That method reads
 * the file and decides whether only the old layout is present. If so, it removes every
 * login-related key in a single edit.
 */
package com.elralio.aide.service.migration;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 旧登录数据迁移
 * 用于清理旧版本存储的 driver_uuid 等字段
 */
public final class LegacyLoginMigration {

    /**
     * driver_uuid and uid mark the old layout and uid_version marks the new one; all six keys
     * below are removed together.
     */
    private static final String KEY_DRIVER_UUID = "driver_uuid";
    private static final String KEY_UID = "uid";
    private static final String KEY_UID_VERSION = "uid_version";
    private static final String KEY_TOKEN = "token";
    private static final String KEY_LOGGED_IN = "logged_in";
    private static final String SP_KEY_NEED_COMPLETE_PROFILE = "need_complete_profile";
    private static final String PREFS_NAME = "sinan_prefs";

    public static final LegacyLoginCompanion Companion = new LegacyLoginCompanion();

    private final Context context;

    public LegacyLoginMigration(Context context) {
        this.context = context;
    }

    /**
     * 若检测到旧版本登录数据，则清空并返回 true
     */
    public final boolean clearLegacyLoginData() {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // The file is cleared only when an old key exists and uid_version is absent. For example,
        // driver_uuid alone returns true, while driver_uuid plus uid_version returns false and
        // leaves the file untouched.
        boolean hasLegacy = prefs.contains(KEY_DRIVER_UUID) || prefs.contains(KEY_UID);
        boolean hasNewUid = prefs.contains(KEY_UID_VERSION);
        if (!hasLegacy || hasNewUid) {
            return false;
        }

        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so true can be returned before the disk write ends. The token, logged-in flag and
        // profile flag are dropped along with the ids.
        prefs.edit()
            .remove(KEY_DRIVER_UUID)
            .remove(KEY_UID)
            .remove(KEY_UID_VERSION)
            .remove(KEY_TOKEN)
            .remove(KEY_LOGGED_IN)
            .remove(SP_KEY_NEED_COMPLETE_PROFILE)
            .apply();
        return true;
    }
}
