/*
 * Comparator that orders by a base comparator first and, only on ties, by OrderItem order time
 * ascending.
 */
package com.elralio.aide.ui.order;

import java.util.Comparator;

public final class TimestampTieBreakComparator implements Comparator {
    final Comparator base;

    public TimestampTieBreakComparator(Comparator base) {
        this.base = base;
    }

    @Override
    public final int compare(Object a, Object b) {
        // The casts below run only on a tie, and then both arguments must be OrderItem. Example: a
        // tie with times 1000 and 2000 returns a negative number.
        int cmp = base.compare(a, b);
        if (cmp != 0) return cmp;
        // Tie-break: smaller orderTimeMs first (earlier orders appear first)
        return kotlin.comparisons.ComparisonsKt.compareValues(Long.valueOf(((OrderItem) a).getOrderTimeMs()), Long.valueOf(((OrderItem) b).getOrderTimeMs()));
    }
}
