package com.elralio.aide.ui.order;

import kotlin.comparisons.ComparisonsKt;

import java.util.Comparator;

/**
 * Both arguments are cast to Scored only on a tie, so the wrapped comparator decides alone
 * whenever it returns non-zero.
 */
public final class TieBreakByLength implements Comparator {

    final Comparator $this_thenBy;

    public TieBreakByLength(ThenByCountComparator thenByCountComparator) {
        this.$this_thenBy = thenByCountComparator;
    }

    // On a tie of the wrapped comparator, the entry with the shorter name comes first.
    @Override
    public final int compare(Object t10, Object t11) {
        int compare = this.$this_thenBy.compare(t10, t11);
        return compare != 0 ? compare : ComparisonsKt.compareValues(Integer.valueOf(((Scored) t10).getItem().getName().length()), Integer.valueOf(((Scored) t11).getItem().getName().length()));
    }
}
