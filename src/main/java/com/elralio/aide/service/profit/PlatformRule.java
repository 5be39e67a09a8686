/*
 * Holds a platform name and its commission, transparency and dynamic rule texts as an immutable
 * value; with no getters, the fields are reached only through equals, hashCode and toString.
 */
package com.elralio.aide.service.profit;

import androidx.annotation.NonNull;
import kotlin.jvm.internal.Intrinsics;

/**
 * 平台规则
 */
public final class PlatformRule {
    @NonNull
    private final String platformName;
    @NonNull
    private final String commissionRule;
    @NonNull
    private final String transparencyRule;
    @NonNull
    private final String dynamicRule;

    /**
     * Stores the four strings as given; hashCode needs each of them to be non-null.
     */
    public PlatformRule(String platformName, String commissionRule, String transparencyRule, String dynamicRule) {
        this.platformName = platformName;
        this.commissionRule = commissionRule;
        this.transparencyRule = transparencyRule;
        this.dynamicRule = dynamicRule;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof PlatformRule)) {
            return false;
        }
        PlatformRule other = (PlatformRule) o;
        // Fields are compared in declaration order with null-safe areEqual, returning false at the
        // first mismatch.
        if (!Intrinsics.areEqual(platformName, other.platformName)) {
            return false;
        }
        if (!Intrinsics.areEqual(commissionRule, other.commissionRule)) {
            return false;
        }
        if (!Intrinsics.areEqual(transparencyRule, other.transparencyRule)) {
            return false;
        }
        if (!Intrinsics.areEqual(dynamicRule, other.dynamicRule)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Folds the four hashes as 29791a + 961b + 31c + d in wrapping int arithmetic; hashes 1,
        // 0, 0 and 2 give 31, 961, 29791, then 29793.
        int result = platformName.hashCode() * 31;
        result = (commissionRule.hashCode() + result) * 31;
        result = (transparencyRule.hashCode() + result) * 31;
        return dynamicRule.hashCode() + result;
    }

    @Override
    public String toString() {
        return "PlatformRule(platformName=" + platformName + ", commissionRule=" + commissionRule
                + ", transparencyRule=" + transparencyRule + ", dynamicRule=" + dynamicRule + ")";
    }
}
