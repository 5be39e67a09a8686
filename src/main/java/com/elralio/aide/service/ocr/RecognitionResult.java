package com.elralio.aide.service.ocr;

import j2.b_2;

import java.util.List;

/**
 * Pairs the failed orders with warning tags. Both lists are required.
 */
public final class RecognitionResult {
    private final List failedOrders;
    private final List warningTags;

    public RecognitionResult(List failedOrders, List warningTags) {
        b_2.q(failedOrders, "failedOrders");
        b_2.q(warningTags, "warningTags");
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
        if (!b_2.d(this.failedOrders, recognitionResult.failedOrders)) {
            return false;
        }
        if (!b_2.d(this.warningTags, recognitionResult.warningTags)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Computed as failedOrders*31 + warningTags, the same field order that equals uses.
        return this.warningTags.hashCode() + (this.failedOrders.hashCode() * 31);
    }

    @Override
    public final String toString() {
        List failedOrders = this.failedOrders;
        List warningTags = this.warningTags;
        StringBuilder sb = new StringBuilder("RecognitionResult(failedOrders=");
        sb.append(failedOrders);
        sb.append(", warningTags=");
        sb.append(warningTags);
        sb.append(")");
        return sb.toString();
    }
}
