/*
 * FilterStatus carrying the income value shown for an order, compared and hashed on that value
 * alone.
 */
package com.elralio.aide.ui.order;


public final class WrongOrder extends FilterStatus {
    private final double shownIncome;

    public WrongOrder(double shownIncome) {
        this.shownIncome = shownIncome;
    }

    public final double getShownIncome() {
        return this.shownIncome;
    }

    @Override
    public final boolean equals(Object obj) {
        // Double.compare makes NaN equal NaN and keeps 0.0 apart from -0.0, which matches
        // Double.hashCode below.
        return this == obj || ((obj instanceof WrongOrder) && Double.compare(this.shownIncome, ((WrongOrder) obj).shownIncome) == 0);
    }

    @Override
    public final int hashCode() {
        return Double.hashCode(this.shownIncome);
    }

    @Override
    public final String toString() {
        return "WrongOrder(shownIncome=" + this.shownIncome + ")";
    }
}
