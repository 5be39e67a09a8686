/*
 * Value holder for one order's time, date and amount strings, with equality, hash and text over
 * all three.
 */
package com.elralio.aide.ui.order;

import kotlin.jvm.internal.Intrinsics;

public final class CrossDateOrderInfo {

    private final String amount;

    private final String orderDate;

    private final String orderTime;

    /**
     * Parameters run time, date, amount, the reverse of the field declarations, so positional
     * callers must pass the time first.
     */
    public CrossDateOrderInfo(String orderTime, String orderDate, String amount) {
        this.orderTime = orderTime;
        this.orderDate = orderDate;
        this.amount = amount;
    }

    @Override
    public final String toString() {
        return "CrossDateOrderInfo(orderTime=" + this.orderTime + ", orderDate=" + this.orderDate + ", amount=" + this.amount + ")";
    }

    @Override
    public final int hashCode() {
        // Hashes combine in the order time, date, amount with multiplier 31; a null field makes
        // this throw NullPointerException.
        return (((this.orderTime.hashCode() * 31) + this.orderDate.hashCode()) * 31) + this.amount.hashCode();
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof CrossDateOrderInfo)) {
            return false;
        }
        CrossDateOrderInfo crossDateOrderInfo = (CrossDateOrderInfo) other;
        return Intrinsics.areEqual(this.orderTime, crossDateOrderInfo.orderTime) && Intrinsics.areEqual(this.orderDate, crossDateOrderInfo.orderDate) && Intrinsics.areEqual(this.amount, crossDateOrderInfo.amount);
    }
}
