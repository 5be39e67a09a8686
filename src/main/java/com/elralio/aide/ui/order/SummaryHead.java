/*
 * List entry pairing an OrderListSummary with an OrderFilter; equality, hash and text all use both
 * fields.
 */
package com.elralio.aide.ui.order;

import kotlin.jvm.internal.Intrinsics;

public final class SummaryHead extends OrderItemBase {
    private final OrderListSummary summary;
    private final OrderFilter filter;

    public final OrderListSummary getSummary() {
        return this.summary;
    }

    public final OrderFilter getFilter() {
        return this.filter;
    }

    /**
     * Neither argument is checked here, yet hashCode dereferences both, so a null summary or
     * filter makes hashCode throw NullPointerException.
     */
    public SummaryHead(OrderListSummary summary, OrderFilter filter) {
        this.summary = summary;
        this.filter = filter;
    }

    @Override
    public final String toString() {
        OrderFilter orderFilter = this.filter;
        OrderListSummary orderListSummary = this.summary;
        return "Head(summary=" + orderListSummary + ", filter=" + orderFilter + ")";
    }

    @Override
    public final int hashCode() {
        return (this.summary.hashCode() * 31) + this.filter.hashCode();
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof SummaryHead)) {
            return false;
        }
        SummaryHead summaryHead = (SummaryHead) object;
        // The filter is compared with ==, so two heads are equal only when they hold the same
        // OrderFilter instance.
        return Intrinsics.areEqual(this.summary, summaryHead.summary) && this.filter == summaryHead.filter;
    }
}
