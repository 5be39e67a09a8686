/*
 * Final tie-breaker in the sort chain: items still equal after ThenByBoolComparator are ordered by
 * getPos ascending.
 */
package com.elralio.aide.ui.order;

import kotlin.comparisons.ComparisonsKt;

import java.util.Comparator;

public final class ThenByCountComparator implements Comparator {
    final Comparator $this_thenBy;

    public ThenByCountComparator(ThenByBoolComparator thenByBoolComparator) {
        this.$this_thenBy = thenByBoolComparator;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        int compare = this.$this_thenBy.compare(obj, obj2);
        // Compares through Integer values; both arguments must be Scored.
        return compare == 0 ? ComparisonsKt.compareValues(Integer.valueOf(((Scored) obj).getPos()), Integer.valueOf(((Scored) obj2).getPos())) : compare;
    }
}
