/*
 * ProfitRate variant carrying one BigDecimal amount, shaped like KeepItem but a distinct type.
 */
package com.elralio.aide.ui.profit;

import kotlin.jvm.internal.Intrinsics;

import java.math.BigDecimal;

public final class LoseItem extends ProfitRate {
    private final BigDecimal amount;

    public LoseItem(BigDecimal amount) {
        this.amount = amount;
    }

    public final BigDecimal getAmount() {
        return this.amount;
    }

    @Override
    public final String toString() {
        return "Lose(amount=" + this.amount + ")";
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Never equals a KeepItem of the same amount, since the instanceof test requires LoseItem;
        // BigDecimal.equals also compares scale.
        return (obj instanceof LoseItem) && Intrinsics.areEqual(this.amount, ((LoseItem) obj).amount);
    }

    @Override
    public final int hashCode() {
        return this.amount.hashCode();
    }
}
