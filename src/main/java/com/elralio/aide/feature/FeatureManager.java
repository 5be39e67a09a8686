/*
 * Keeps the user's city state and a feature map, seeding the city fields from SharedPreferences in
 * the constructor and exposing them through plain getters. The static access$ methods let
 * package-level Kotlin helpers read the API service, context and feature map and write the three
 * city fields. The preferences come from a lazy delegate built on first use.
 */
package com.elralio.aide.feature;

import android.content.Context;
import android.content.SharedPreferences;

import com.elralio.aide.data.remote.ApiService;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * Holds the city state and feature map in memory. cityCode and cityName start empty and
 * cityEnabled starts false until set, unless feature_prefs holds an earlier state.
 */
public final class FeatureManager {
    /**
     * These six switches are compile-time constants, so Java callers inline their false values and
     * must be recompiled if one changes.
     */
    public static final boolean APPEAL_ENABLED = false;
    public static final boolean ASK_ENABLED = false;
    public static final boolean CONTRACT_PHOTO_OCR_ENABLED = false;
    public static final boolean SHOW_INCOME_CALC_ENTRY = false;
    public static final boolean SHOW_TRANSLATOR_ENTRY = false;
    public static final boolean STRATEGY_ENABLED = false;
    public static final FeatureManagerCompanion Companion = new FeatureManagerCompanion();
    // Package-private: the Kotlin extensions in this package (fetchFeatures, getFeaturePrefs,
    // FeatureRequestContinuation) read and write these.
    final ApiService apiService;
    String cityCode = "";
    boolean cityEnabled;
    String cityName = "";
    final Context context;
    /**
     * LinkedHashMap keeps features in insertion order for anything that iterates them.
     */
    final Map<String, FeatureInfo> features = new LinkedHashMap<>();
    /**
     * The lambda captures this, so getFeaturePrefs receives the manager itself; LazyKt.lazy runs
     * it once, under synchronization, on the first getPrefs call and reuses the result afterwards.
     */
    private final Lazy<SharedPreferences> prefsDelegate = LazyKt.lazy(() -> FeaturePrefsProviderKt.getFeaturePrefs(this));

    public FeatureManager(Context context, ApiService apiService) {
        // apiService and context are assigned before the first getPrefs call, so the lazy
        // initializer already sees both fields set.
        this.apiService = apiService;
        this.context = context;
        // The city state of the last fetch (or of demo mode) stands until the next fetch lands.
        SharedPreferences prefs = getPrefs();
        this.cityEnabled = prefs.getBoolean("city_enabled", false);
        this.cityName = prefs.getString("city_name", "");
        this.cityCode = prefs.getString("city_code", "");
    }

    /**
     * The setters among these accessors change only memory and write nothing to preferences.
     */
    public static final ApiService access$getApiService(FeatureManager featureManager) {
        return featureManager.apiService;
    }

    public static final Context access$getContext(FeatureManager featureManager) {
        return featureManager.context;
    }

    public static final Map access$getFeatures(FeatureManager featureManager) {
        return featureManager.features;
    }

    public static final void access$setCityCode(FeatureManager featureManager, String cityCode) {
        featureManager.cityCode = cityCode;
    }

    public static final void access$setCityEnabled(FeatureManager featureManager, boolean cityEnabled) {
        featureManager.cityEnabled = cityEnabled;
    }

    public static final void access$setCityName(FeatureManager featureManager, String cityName) {
        featureManager.cityName = cityName;
    }

    /**
     * Sets only the in-memory flag; persisting it is left to the caller, as enableDemoMode does by
     * writing city_enabled itself.
     */
    public final void enableCity() {
        this.cityEnabled = true;
    }

    public final String getCityCode() {
        return this.cityCode;
    }

    public final boolean isCityEnabled() {
        return this.cityEnabled;
    }

    public final String getCityName() {
        return this.cityName;
    }

    public final SharedPreferences getPrefs() {
        Object value = this.prefsDelegate.getValue();
        return (SharedPreferences) value;
    }
}
