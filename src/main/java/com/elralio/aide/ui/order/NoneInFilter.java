/*
 * List entry carrying one OrderFilter; equality, hash and text depend only on it.
 */
package com.elralio.aide.ui.order;

public final class NoneInFilter extends OrderItemBase {

    private final OrderFilter filter;

    public final OrderFilter getFilter() {
        return this.filter;
    }

    public NoneInFilter(OrderFilter filter) {
        this.filter = filter;
    }

    @Override
    public final String toString() {
        return "NoneInFilter(filter=" + this.filter + ")";
    }

    @Override
    public final int hashCode() {
        return this.filter.hashCode();
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // The filter is compared with ==, so only entries holding the same OrderFilter instance
        // are equal.
        return (other instanceof NoneInFilter) && this.filter == ((NoneInFilter) other).filter;
    }
}
