/*
 * Immutable row of an order list: time, optional amount, cancelled, pending and incomplete flags,
 * from and to, and optional toll. Equality and hashing use all eight fields, and amount and toll
 * may be null.
 */
package com.elralio.aide.ui.order;

import dedup.DedupHelpers;
import kotlin.jvm.internal.Intrinsics;

public final class OrderRow {
    private final String time;
    private final Double amount;
    private final boolean cancelled;
    private final boolean pending;
    private final boolean incomplete;
    private final String from;
    private final String to;
    private final Double toll;

    /**
     * time, from and to must be non-null and are checked before assignment; amount and toll may be
     * null and are stored as given.
     */
    public OrderRow(String time, Double amount, boolean cancelled, boolean pending, boolean incomplete, String from, String to, Double toll) {
        Intrinsics.checkNotNullParameter(time, "time");
        Intrinsics.checkNotNullParameter(from, "from");
        Intrinsics.checkNotNullParameter(to, "to");
        this.time = time;
        this.amount = amount;
        this.cancelled = cancelled;
        this.pending = pending;
        this.incomplete = incomplete;
        this.from = from;
        this.to = to;
        this.toll = toll;
    }

    public final String getTime() {
        return this.time;
    }

    public final Double getAmount() {
        return this.amount;
    }

    public final boolean getCancelled() {
        return this.cancelled;
    }

    public final boolean getPending() {
        return this.pending;
    }

    public final boolean getIncomplete() {
        return this.incomplete;
    }

    public final String getFrom() {
        return this.from;
    }

    public final String getTo() {
        return this.to;
    }

    public final Double getToll() {
        return this.toll;
    }

    /**
     * The text is labelled Row( rather than with the class name, and lists fields in constructor
     * order; a null amount or toll prints as null.
     */
    public String toString() {
        return "Row(time=" + this.time + ", amount=" + this.amount + ", cancelled=" + this.cancelled + ", pending=" + this.pending + ", incomplete=" + this.incomplete + ", from=" + this.from + ", to=" + this.to + ", toll=" + this.toll + ")";
    }

    /**
     * Each field's hash is added to the running total, which is then multiplied by 31, and a null
     * Double counts as 0. The hash of toll is added last without a multiply.
     */
    public int hashCode() {
        int timeHash = this.time.hashCode() * 31;
        Double amount = this.amount;
        // Example: time hash h and a null amount give (31h + 0) * 31.
        int withAmount = (timeHash + (amount == null ? 0 : amount.hashCode())) * 31;
        int withCancelled = DedupHelpers.hashBooleanMix(this.cancelled, withAmount, 31);
        int withPending = DedupHelpers.hashBooleanMix(this.pending, withCancelled, 31);
        int withIncomplete = DedupHelpers.hashBooleanMix(this.incomplete, withPending, 31);
        int withFromTo = DedupHelpers.hashStringMix(this.to, DedupHelpers.hashStringMix(this.from, withIncomplete, 31), 31);
        Double toll = this.toll;
        return withFromTo + (toll != null ? toll.hashCode() : 0);
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof OrderRow)) {
            return false;
        }
        OrderRow orderRow = (OrderRow) other;
        // Double fields compare with Double.equals, so 0.0 and -0.0 differ and two NaN amounts
        // count as equal; null equals only null.
        if (!Intrinsics.areEqual(this.time, orderRow.time) || !Intrinsics.areEqual(this.amount, orderRow.amount) || this.cancelled != orderRow.cancelled || this.pending != orderRow.pending || this.incomplete != orderRow.incomplete || !Intrinsics.areEqual(this.from, orderRow.from) || !Intrinsics.areEqual(this.to, orderRow.to) || !Intrinsics.areEqual(this.toll, orderRow.toll)) {
            return false;
        }
        return true;
    }
}
