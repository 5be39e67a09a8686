/*
 * Orders items by the given comparator first, and on a tie by the TextBox top coordinate, smaller
 * first. On a tie both items are cast to TextBox, which throws ClassCastException for any other
 * type.
 */
package com.elralio.aide.service.ocr;

import java.util.Comparator;

public final class ThenBySecondComparator implements Comparator {
    final Comparator $this_thenBy;

    public ThenBySecondComparator(java.util.Comparator comparator) {
        this.$this_thenBy = comparator;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        int compare = this.$this_thenBy.compare(obj, obj2);
        return compare != 0 ? compare : kotlin.comparisons.ComparisonsKt.compareValues(Integer.valueOf(((TextBox) obj).getTop()), Integer.valueOf(((TextBox) obj2).getTop()));
    }
}
