/*
 * Immutable summary of an order list: a flow total plus valid, total, review and cancelled counts,
 * with value equality and a hash over all five.
 */
package com.elralio.aide.ui.order;


/** Summary counts and flow total. */
public final class OrderListSummary {

    private final double flow;
    private final int valid;
    private final int total;
    private final int review;
    private final int cancelled;

    /**
     * The counts are stored as given; nothing here checks that valid, review or cancelled stay
     * within total.
     */
    public OrderListSummary(double flow, int valid, int total, int review, int cancelled) {
        this.flow = flow;
        this.valid = valid;
        this.total = total;
        this.review = review;
        this.cancelled = cancelled;
    }

    public final int getCancelled() {
        return this.cancelled;
    }

    public final double getFlow() {
        return this.flow;
    }

    public final int getReview() {
        return this.review;
    }

    public final int getTotal() {
        return this.total;
    }

    public final int getValid() {
        return this.valid;
    }

    /**
     * Double.compare is used for flow, so two NaN flows count as equal while 0.0 and -0.0 do not.
     */
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof OrderListSummary)) {
            return false;
        }
        OrderListSummary orderSummary = (OrderListSummary) obj;
        if (Double.compare(this.flow, orderSummary.flow) != 0) {
            return false;
        }
        if (this.valid != orderSummary.valid) {
            return false;
        }
        if (this.total != orderSummary.total) {
            return false;
        }
        if (this.review != orderSummary.review) {
            return false;
        }
        return this.cancelled == orderSummary.cancelled;
    }

    public final int hashCode() {
        // Worked example: flow 0.0, valid 1, total 2, review 0, cancelled 0 gives (1+0)*31=31,
        // then (2+31)*31=1023, then (0+1023)*31=31713, and 31713 is returned.
        int result = (Integer.hashCode(this.valid) + Double.hashCode(this.flow) * 31) * 31;
        result = (Integer.hashCode(this.total) + result) * 31;
        result = (Integer.hashCode(this.review) + result) * 31;
        return Integer.hashCode(this.cancelled) + result;
    }

    public final String toString() {
        return "Summary(flow=" + this.flow + ", valid=" + this.valid + ", total=" + this.total + ", review=" + this.review + ", cancelled=" + this.cancelled + ")";
    }
}
