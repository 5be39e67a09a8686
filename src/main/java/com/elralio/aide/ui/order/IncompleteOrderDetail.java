/*
 * Immutable value holder pairing an Order with the page and field names it lacks and a time label,
 * with value equality over all four parts.
 */
package com.elralio.aide.ui.order;

import kotlin.jvm.internal.Intrinsics;

import com.elralio.aide.data.model.Order;
import dedup.DedupHelpers;

import java.util.ArrayList;
import java.util.List;

/**
 * An order together with the pages and fields it is missing.
 */
public final class IncompleteOrderDetail {
    private final Order order;
    private final List<String> missingPages;
    private final List<String> missingFields;
    private final String timeLabel;

    /**
     * The lists are stored exactly as passed, without copying, so a caller that later changes its
     * list also changes what this object reports, and its equals and hashCode results.
     */
    public IncompleteOrderDetail(Order order, List<String> missingPages, ArrayList<String> missingFields, String timeLabel) {
        this.order = order;
        this.missingPages = missingPages;
        this.missingFields = missingFields;
        this.timeLabel = timeLabel;
    }

    public final List<String> getMissingFields() {
        return this.missingFields;
    }

    public final List<String> getMissingPages() {
        return this.missingPages;
    }

    public final Order getOrder() {
        return this.order;
    }

    public final String getTimeLabel() {
        return this.timeLabel;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof IncompleteOrderDetail)) {
            return false;
        }
        IncompleteOrderDetail incompleteOrderDetail = (IncompleteOrderDetail) obj;
        if (!Intrinsics.areEqual(this.order, incompleteOrderDetail.order)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.missingPages, incompleteOrderDetail.missingPages)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.missingFields, incompleteOrderDetail.missingFields)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.timeLabel, incompleteOrderDetail.timeLabel)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return this.timeLabel.hashCode() + DedupHelpers.hashListMix(this.missingFields, DedupHelpers.hashListMix(this.missingPages, this.order.hashCode() * 31, 31), 31);
    }

    public final String toString() {
        return "IncompleteOrderDetail(order=" + this.order + ", missingPages=" + this.missingPages + ", missingFields=" + this.missingFields + ", timeLabel=" + this.timeLabel + ")";
    }
}
