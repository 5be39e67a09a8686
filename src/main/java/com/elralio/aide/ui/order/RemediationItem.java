package com.elralio.aide.ui.order;

import com.elralio.aide.data.model.Order;
import com.elralio.aide.service.ocr.AggregationResult;

import java.util.List;

/**
 * Tracks one order whose page must be supplied again. state and errorMessage can change after
 * construction, and equals and hashCode depend on them, so the hash changes when they do.
 */
public final class RemediationItem {

    private final String orderId;

    private final String missingPageType;

    private final Order anchor;

    private final List<String> imagePaths;

    private RemediateState state;

    private String errorMessage;
    private AggregationResult reAggResult;

    // Set bits in mask select the default values of imagePaths (8), state (16) and errorMessage (32).
    public RemediationItem(String orderId, String missingPageType, Order anchor, List list, int mask) {
        // With bit 8 clear, list is kept as passed and must be non-null. Bits 16 and 32 must be
        // set, or state and errorMessage reach the checks below as null.
        List imagePaths = (mask & 8) != 0 ? r7.w_2.a : list;
        RemediateState state = (mask & 16) != 0 ? RemediateState.PENDING_REMEDIATE : null;
        String errorMessage = (mask & 32) != 0 ? "" : null;
        j2.b_2.q(orderId, "orderId");
        j2.b_2.q(missingPageType, "missingPageType");
        j2.b_2.q(anchor, "anchor");
        j2.b_2.q(imagePaths, "imagePaths");
        j2.b_2.q(state, "state");
        j2.b_2.q(errorMessage, "errorMessage");
        this.orderId = orderId;
        this.missingPageType = missingPageType;
        this.anchor = anchor;
        this.imagePaths = imagePaths;
        this.state = state;
        this.errorMessage = errorMessage;
        // reAggResult is the only field allowed to be null; hashCode counts it as 0.
        this.reAggResult = null;
    }

    public final String getOrderId() {
        return this.orderId;
    }

    public final RemediateState getState() {
        return this.state;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("RemediationItem(orderId=");
        sb.append(this.orderId);
        sb.append(", missingPageType=");
        sb.append(this.missingPageType);
        sb.append(", anchor=");
        sb.append(this.anchor);
        sb.append(", imagePaths=");
        sb.append(this.imagePaths);
        sb.append(", state=");
        sb.append(this.state);
        sb.append(", errorMessage=");
        sb.append(this.errorMessage);
        sb.append(", reAggResult=");
        sb.append(this.reAggResult);
        sb.append(")");
        return sb.toString();
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof RemediationItem)) {
            return false;
        }
        RemediationItem remediationItem = (RemediationItem) other;
        return j2.b_2.d(this.orderId, remediationItem.orderId) && j2.b_2.d(this.missingPageType, remediationItem.missingPageType) && j2.b_2.d(this.anchor, remediationItem.anchor) && j2.b_2.d(this.imagePaths, remediationItem.imagePaths) && this.state == remediationItem.state && j2.b_2.d(this.errorMessage, remediationItem.errorMessage) && j2.b_2.d(this.reAggResult, remediationItem.reAggResult);
    }

    @Override
    public final int hashCode() {
        int e = d7.d_2.c(this.errorMessage, (this.state.hashCode() + d7.d_2.d(this.imagePaths, (this.anchor.hashCode() + d7.d_2.c(this.missingPageType, this.orderId.hashCode() * 31, 31)) * 31, 31)) * 31, 31);
        AggregationResult aggregationResult = this.reAggResult;
        return e + (aggregationResult == null ? 0 : aggregationResult.hashCode());
    }
}
