/*
 * Immutable value holding a feature's key, display name, enabled flag and premium flag, with
 * equality, hashing and a readable string over all four.
 */
package com.elralio.aide.feature;

import kotlin.jvm.internal.Intrinsics;

public final class FeatureInfo {
    private final boolean enabled;
    private final String key;
    private final String name;
    private final boolean premium;

    public FeatureInfo(String key, String name, boolean enabled, boolean premium) {
        this.key = key;
        this.name = name;
        this.enabled = enabled;
        this.premium = premium;
    }

    @Override // java.lang.Object
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof FeatureInfo)) {
            return false;
        }
        FeatureInfo featureInfo = (FeatureInfo) other;
        // areEqual tolerates null keys and names, but hashCode calls key.hashCode() and
        // name.hashCode() directly, so both must be non-null for hashing.
        if (!Intrinsics.areEqual(this.key, featureInfo.key)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.name, featureInfo.name)) {
            return false;
        }
        if (this.enabled != featureInfo.enabled) {
            return false;
        }
        return this.premium == featureInfo.premium;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // Folds as ((key*31 + name)*31 + enabled)*31 + premium, where Boolean.hashCode gives 1231
        // for true and 1237 for false; with key and name hashes 0, enabled true and premium false
        // give 1231*31 + 1237 = 39398.
        int hashCode = this.key.hashCode() * 31;
        int withName = (hashCode + this.name.hashCode()) * 31;
        int withEnabled = (withName + Boolean.hashCode(this.enabled)) * 31;
        return Boolean.hashCode(this.premium) + withEnabled;
    }

    @Override
    public String toString() {
        return "FeatureInfo(key=" + this.key + ", name=" + this.name + ", enabled=" + this.enabled + ", premium=" + this.premium + ")";
    }
}
