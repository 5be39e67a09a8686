/*
 * Second tie-breaker in the sort chain: items that still compare equal after ThenByIdComparator
 * are ordered so active ones come first.
 */
package com.elralio.aide.ui.order;

import kotlin.comparisons.ComparisonsKt;

import java.util.Comparator;

public final class ThenByBoolComparator implements Comparator {
    final Comparator $this_thenBy;

    public ThenByBoolComparator(ThenByIdComparator thenByIdComparator) {
        this.$this_thenBy = thenByIdComparator;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        int compare = this.$this_thenBy.compare(obj, obj2);
        // Compares negated isActive values: active becomes false, and false sorts before true.
        // Both arguments must be Scored.
        return compare == 0 ? ComparisonsKt.compareValues(Boolean.valueOf(!((Scored) obj).getItem().isActive()), Boolean.valueOf(!((Scored) obj2).getItem().isActive())) : compare;
    }
}
