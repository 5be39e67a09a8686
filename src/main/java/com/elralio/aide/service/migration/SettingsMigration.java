/*
 * Holds a Context and an ApiService for migrating settings. Its constants name two preference
 * files and the keys for vehicle type, per-kilometre costs, hourly rate and a migrated flag. Two
 * static accessors hand the private fields to code outside the class.
 */
package com.elralio.aide.service.migration;

import android.content.Context;

import com.elralio.aide.data.remote.ApiService;

/**
 * 设置项迁移
 */
public final class SettingsMigration {

    private static final String KEY_VEHICLE_TYPE = "vehicle_type";
    private static final String KEY_FUEL_COST = "fuel_cost_per_km";
    private static final String KEY_ELECTRIC_COST = "electric_cost_per_km";
    private static final String KEY_HOURLY_RATE = "hourly_rate";
    private static final String KEY_MIGRATED = "settings_migrated";
    private static final String PREFS_NAME = "sinan_prefs";
    private static final String SETTINGS_PREFS_NAME = "sinan_settings";
    private static final String TAG = "SettingsMigration";

    public static final SettingsMigrationCompanion Companion = new SettingsMigrationCompanion();

    private final ApiService apiService;
    private final Context context;

    public SettingsMigration(Context context, ApiService apiService) {
        this.apiService = apiService;
        this.context = context;
    }

    /** 供其他类访问私有的 apiService */
    public static final ApiService getApiService(SettingsMigration migration) {
        return migration.apiService;
    }

    /** 供其他类访问私有的 context */
    public static final Context getContext(SettingsMigration migration) {
        return migration.context;
    }
}
