package com.elralio.aide.ui.order;

import java.util.Comparator;

/**
 * On ties both arguments are cast to OrderItem, so other types throw ClassCastException there.
 */
public final class TimestampTieBreakComparator implements Comparator {
    final Comparator base;

    public TimestampTieBreakComparator(a0.g_2 base) {
        this.base = base;
    }

    @Override
    public final int compare(Object a, Object b) {
        // The base order always wins; order time only breaks ties, earliest first.
        int cmp = base.compare(a, b);
        if (cmp != 0) return cmp;
        // Tie-break: smaller orderTimeMs first (earlier orders appear first)
        return com.bumptech.glide.e_2.m(Long.valueOf(((OrderItem) a).getOrderTimeMs()), Long.valueOf(((OrderItem) b).getOrderTimeMs()));
    }
}
