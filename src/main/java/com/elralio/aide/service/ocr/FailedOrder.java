/*
 * Records one order that failed recognition: the image it came from, an optional card position
 * within that image, an optional failure type and a reason text. It is a value object whose
 * equals, hashCode and toString all use the four fields.
 */
package com.elralio.aide.service.ocr;

import dedup.DedupHelpers;

public final class FailedOrder {
    private final Integer cardIndex;
    private final String failType;
    private final int imageIndex;
    private final String reason;

    public FailedOrder(int imageIndex, Integer cardIndex, String failType, String reason) {
        // Only reason is checked; cardIndex and failType may be null, and equals and hashCode both
        // accept null there.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(reason, "reason");
        this.imageIndex = imageIndex;
        this.cardIndex = cardIndex;
        this.failType = failType;
        this.reason = reason;
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof FailedOrder)) {
            return false;
        }
        FailedOrder failedOrder = (FailedOrder) object;
        if (this.imageIndex != failedOrder.imageIndex) {
            return false;
        }
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.cardIndex, failedOrder.cardIndex)) {
            return false;
        }
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.failType, failedOrder.failType)) {
            return false;
        }
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.reason, failedOrder.reason)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int i = Integer.hashCode(this.imageIndex) * 31;
        Integer cardIndex = this.cardIndex;
        // A null cardIndex adds 0; for imageIndex 2 and no card this step yields (2 * 31 + 0) * 31
        // = 1922 before failType is mixed in.
        int i2 = (i + (cardIndex == null ? 0 : cardIndex.hashCode())) * 31;
        int i3 = DedupHelpers.hashStringMix(this.failType, i2, 31);
        // The reason hash is added last without a further multiplier.
        return this.reason.hashCode() + i3;
    }

    @Override
    public final String toString() {
        int imageIndex = this.imageIndex;
        Integer cardIndex = this.cardIndex;
        String failType = this.failType;
        String reason = this.reason;
        StringBuilder sb = new StringBuilder("FailedOrder(imageIndex=");
        sb.append(imageIndex);
        sb.append(", cardIndex=");
        sb.append(cardIndex);
        sb.append(", failType=");
        sb.append(failType);
        sb.append(", reason=");
        sb.append(reason);
        sb.append(")");
        return sb.toString();
    }
}
