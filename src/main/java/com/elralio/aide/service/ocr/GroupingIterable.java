/*
 * Wraps a list and returns the list's own iterator, so iteration walks the list elements in their
 * stored order.
 */
package com.elralio.aide.service.ocr;

import java.util.ArrayList;
import java.util.Iterator;

public final class GroupingIterable {
    final Iterable groupingSource;

    public GroupingIterable(final ArrayList list) {
        super();
        this.groupingSource = list;
    }

    public final Iterator iterator() {
        return this.groupingSource.iterator();
    }
}
