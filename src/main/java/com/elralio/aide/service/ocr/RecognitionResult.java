/*
 * Bundles the failed orders and warning tags from a recognition pass into a value object. Both
 * lists must be non-null at construction, and equals, hashCode and toString use both of them.
 */
package com.elralio.aide.service.ocr;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class RecognitionResult {
    private final List<FailedOrder> failedOrders;
    private final List<String> warningTags;

    public RecognitionResult(List<FailedOrder> failedOrders, List<String> warningTags) {
        Intrinsics.checkNotNullParameter(failedOrders, "failedOrders");
        Intrinsics.checkNotNullParameter(warningTags, "warningTags");
        this.failedOrders = failedOrders;
        this.warningTags = warningTags;
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof RecognitionResult)) {
            return false;
        }
        RecognitionResult recognitionResult = (RecognitionResult) object;
        // List equality is element by element, so two results match only when their FailedOrder
        // entries are equal field by field.
        if (!Intrinsics.areEqual(this.failedOrders, recognitionResult.failedOrders)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.warningTags, recognitionResult.warningTags)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Computes failedOrders * 31 + warningTags; two empty lists each hash to 1, giving 1 * 31
        // + 1 = 32.
        return this.warningTags.hashCode() + (this.failedOrders.hashCode() * 31);
    }

    @Override
    public final String toString() {
        List<FailedOrder> failedOrders = this.failedOrders;
        List<String> warningTags = this.warningTags;
        StringBuilder sb = new StringBuilder("RecognitionResult(failedOrders=");
        sb.append(failedOrders);
        sb.append(", warningTags=");
        sb.append(warningTags);
        sb.append(")");
        return sb.toString();
    }
}
