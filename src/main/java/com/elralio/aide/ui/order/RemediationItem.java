/*
 * Record that pairs an order id and an anchor Order with a missing page type, image paths, a
 * RemediateState, an error message and an optional re-aggregation result. The state, message and
 * result fields are non-final, and equals and hashCode cover them too. An item's equality
 * therefore depends on its current values, not just its identity fields. Construction goes through
 * a bit mask that supplies defaults for three fields.
 */
package com.elralio.aide.ui.order;

import java.util.Collections;

import dedup.DedupHelpers;

import kotlin.jvm.internal.Intrinsics;

import com.elralio.aide.data.model.Order;
import com.elralio.aide.service.ocr.AggregationResult;

import java.util.List;

public final class RemediationItem {

    private final String orderId;

    private final String missingPageType;

    private final Order anchor;

    /**
     * Empty list when mask bit 8 is set; otherwise the caller's list reference is stored.
     */
    private final List<String> imagePaths;

    /**
     * Non-final; it begins as PENDING_REMEDIATE.
     */
    private RemediateState state;

    private String errorMessage;
    /**
     * Always null after construction. hashCode counts null as 0.
     */
    private AggregationResult reAggResult;

    // Set bits in mask select the default values of imagePaths (8), state (16) and errorMessage (32).
    public RemediationItem(String orderId, String missingPageType, Order anchor, List list, int mask) {
        List imagePaths = (mask & 8) != 0 ? Collections.emptyList() : list;
        // Without bit 16 the state is null and the check below throws, and bit 32 is needed for
        // errorMessage in the same way. So mask 56 gives empty paths, PENDING_REMEDIATE and an
        // empty message, while 48 keeps the passed list, which must then be non-null.
        RemediateState state = (mask & 16) != 0 ? RemediateState.PENDING_REMEDIATE : null;
        String errorMessage = (mask & 32) != 0 ? "" : null;
        // The checks run after the defaults are applied, so they test the final values rather than
        // the raw arguments.
        Intrinsics.checkNotNullParameter(orderId, "orderId");
        Intrinsics.checkNotNullParameter(missingPageType, "missingPageType");
        Intrinsics.checkNotNullParameter(anchor, "anchor");
        Intrinsics.checkNotNullParameter(imagePaths, "imagePaths");
        Intrinsics.checkNotNullParameter(state, "state");
        Intrinsics.checkNotNullParameter(errorMessage, "errorMessage");
        this.orderId = orderId;
        this.missingPageType = missingPageType;
        this.anchor = anchor;
        this.imagePaths = imagePaths;
        this.state = state;
        this.errorMessage = errorMessage;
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
        return Intrinsics.areEqual(this.orderId, remediationItem.orderId) && Intrinsics.areEqual(this.missingPageType, remediationItem.missingPageType) && Intrinsics.areEqual(this.anchor, remediationItem.anchor) && Intrinsics.areEqual(this.imagePaths, remediationItem.imagePaths) && this.state == remediationItem.state && Intrinsics.areEqual(this.errorMessage, remediationItem.errorMessage) && Intrinsics.areEqual(this.reAggResult, remediationItem.reAggResult);
    }

    @Override
    public final int hashCode() {
        // Folds the fields in declaration order through the mix helpers. reAggResult's hash is
        // added last without a multiplier, and is 0 when null.
        int e = DedupHelpers.hashStringMix(this.errorMessage, (this.state.hashCode() + DedupHelpers.hashListMix(this.imagePaths, (this.anchor.hashCode() + DedupHelpers.hashStringMix(this.missingPageType, this.orderId.hashCode() * 31, 31)) * 31, 31)) * 31, 31);
        AggregationResult aggregationResult = this.reAggResult;
        return e + (aggregationResult == null ? 0 : aggregationResult.hashCode());
    }
}
