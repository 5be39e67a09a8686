/*
 * ProfitRate variant carrying one BigDecimal amount.
 */
package com.elralio.aide.ui.profit;

import kotlin.jvm.internal.Intrinsics;

import java.math.BigDecimal;

public final class KeepItem extends ProfitRate {
    private final BigDecimal amount;

    public KeepItem(BigDecimal amount) {
        this.amount = amount;
    }

    public final BigDecimal getAmount() {
        return this.amount;
    }

    @Override
    public final String toString() {
        return "Keep(amount=" + this.amount + ")";
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // areEqual defers to BigDecimal.equals, which also compares scale: a KeepItem of 1.0 does
        // not equal one of 1.00.
        return (obj instanceof KeepItem) && Intrinsics.areEqual(this.amount, ((KeepItem) obj).amount);
    }

    @Override
    public final int hashCode() {
        // amount must be non-null here, although the constructor does not check it.
        return this.amount.hashCode();
    }
}
