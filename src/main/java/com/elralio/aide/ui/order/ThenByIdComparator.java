/*
 * First tie-breaker after SortComparator: items it ranks equal are ordered by getCommon, smallest
 * first.
 */
package com.elralio.aide.ui.order;

import kotlin.comparisons.ComparisonsKt;

import java.util.Comparator;

public final class ThenByIdComparator implements Comparator {
    final Comparator $this_thenBy;

    public ThenByIdComparator(SortComparator sortComparator) {
        this.$this_thenBy = sortComparator;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        int compare = this.$this_thenBy.compare(obj, obj2);
        // Only reached on a tie; otherwise the wrapped comparator's result is returned unchanged.
        return compare == 0 ? ComparisonsKt.compareValues(Integer.valueOf(((Scored) obj).getCommon()), Integer.valueOf(((Scored) obj2).getCommon())) : compare;
    }
}
