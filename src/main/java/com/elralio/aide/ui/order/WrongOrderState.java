/*
 * OrderBase state holding this order's amount, plus a shown amount that may be null. Equality,
 * hash and text form use both values.
 */
package com.elralio.aide.ui.order;

import kotlin.jvm.internal.Intrinsics;

public final class WrongOrderState extends OrderBase {
    private final Double shown;
    private final double thisOrder;

    /**
     * Argument order is thisOrder first, then shown.
     */
    public WrongOrderState(double thisOrder, Double shown) {
        this.thisOrder = thisOrder;
        this.shown = shown;
    }

    public final Double getShown() {
        return this.shown;
    }

    public final double getThisOrder() {
        return this.thisOrder;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof WrongOrderState)) {
            return false;
        }
        WrongOrderState wrongOrderState = (WrongOrderState) obj;
        // Double.compare, not ==, so NaN equals NaN while 0.0 and -0.0 differ.
        if (Double.compare(this.thisOrder, wrongOrderState.thisOrder) != 0) {
            return false;
        }
        // Nullable shown values match when both are null or equal as Double objects.
        if (!Intrinsics.areEqual(this.shown, wrongOrderState.shown)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Result is 31 times the hash of thisOrder plus the hash of shown, with a null shown
        // adding 0. With shown null, the result is just Double.hashCode(thisOrder) * 31.
        int hashCode = Double.hashCode(this.thisOrder) * 31;
        Double d = this.shown;
        return hashCode + (d == null ? 0 : d.hashCode());
    }

    @Override
    public String toString() {
        return "WrongOrder(thisOrder=" + this.thisOrder + ", shown=" + this.shown + ')';
    }
}
