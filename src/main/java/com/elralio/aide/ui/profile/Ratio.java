/*
 * Immutable value pairing a verb with an amount string for ratio text. The constructor fixes the
 * unit, and equals, hashCode and toString all cover the three fields.
 */
package com.elralio.aide.ui.profile;

import kotlin.jvm.internal.Intrinsics;

/**
 * 比例文案的动词、金额与单位（元）。
 */
public final class Ratio {
    private final String amount;
    private final String unit;
    private final String verb;

    /**
     * There is no unit parameter: every Ratio gets 元, so two Ratios are equal exactly when their
     * verb and amount are equal.
     */
    public Ratio( String verb, String amount) {
        this.verb = verb;
        this.amount = amount;
        this.unit = "元";
    }

    @org.jetbrains.annotations.NotNull()
    public final java.lang.String getAmount() {

        return amount;
    }

    @org.jetbrains.annotations.NotNull()
    public final java.lang.String getUnit() {

        return unit;
    }

    @org.jetbrains.annotations.NotNull()
    public final java.lang.String getVerb() {

        return verb;
    }

    @Override
    public final int hashCode() {
        int verbHash = verb.hashCode();


        // Hashes verb, then amount, then unit, with multiplier 31. Verb and amount must be
        // non-null here, although equals tolerates nulls.
        return ((verbHash * 31 + amount.hashCode()) * 31 + unit.hashCode());
    }

    @org.jetbrains.annotations.NotNull()
    @java.lang.Override()
    public java.lang.String toString() {
        return "Ratio(verb=" + verb + ", amount=" + amount + ", unit=" + unit + ")";
    }

    @Override
    public final boolean equals( Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Ratio)) {
            return false;
        }
        Ratio that = (Ratio) other;

        if (!Intrinsics.areEqual(verb, that.verb)) {
            return false;
        }
        if (!Intrinsics.areEqual(amount, that.amount)) {
            return false;
        }
        if (!Intrinsics.areEqual(unit, that.unit)) {
            return false;
        }
        return true;
    }
}
