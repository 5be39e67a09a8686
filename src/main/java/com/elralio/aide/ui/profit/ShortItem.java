/*
 * ProfitRate variant carrying toBreakEven, a BigDecimal amount, with value equality.
 */
package com.elralio.aide.ui.profit;

import kotlin.jvm.internal.Intrinsics;

import java.math.BigDecimal;

public final class ShortItem extends ProfitRate {
    private final BigDecimal toBreakEven;

    /**
     * No null check on toBreakEven, but hashCode dereferences it, so callers must pass a value.
     */
    public ShortItem(BigDecimal toBreakEven) {
        this.toBreakEven = toBreakEven;
    }

    public final BigDecimal getToBreakEven() {
        return this.toBreakEven;
    }

    @Override
    public final String toString() {
        return "Short(toBreakEven=" + this.toBreakEven + ")";
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // BigDecimal.equals compares scale too, so amounts of 5 and 5.0 are unequal here.
        return (obj instanceof ShortItem) && Intrinsics.areEqual(this.toBreakEven, ((ShortItem) obj).toBreakEven);
    }

    @Override
    public final int hashCode() {
        return this.toBreakEven.hashCode();
    }
}
