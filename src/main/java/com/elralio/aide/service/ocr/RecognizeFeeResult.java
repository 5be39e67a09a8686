/*
 * Carries the outcome of fee recognition: parsed fields for each fragment, a count of unmatched
 * items and the list of failed orders. It is a value object with a getter per field; equals,
 * hashCode and toString handle the fields in the order fragmentFields, unmatchedCount,
 * failedOrders.
 */
package com.elralio.aide.service.ocr;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class RecognizeFeeResult {
    private final List<FailedOrder> failedOrders;
    private final List<ParsedOrderFields> fragmentFields;
    private final int unmatchedCount;

    /**
     * The count comes first in the parameter list though it is second in equals and toString, so
     * callers must pass count, fragments, failures in that order.
     */
    public RecognizeFeeResult(int unmatchedCount, List<ParsedOrderFields> fragmentFields, List<FailedOrder> failedOrders) {
        Intrinsics.checkNotNullParameter(fragmentFields, "fragmentFields");
        Intrinsics.checkNotNullParameter(failedOrders, "failedOrders");
        this.fragmentFields = fragmentFields;
        this.unmatchedCount = unmatchedCount;
        this.failedOrders = failedOrders;
    }

    public final List<FailedOrder> getFailedOrders() {
        return this.failedOrders;
    }

    public final List<ParsedOrderFields> getFragmentFields() {
        return this.fragmentFields;
    }

    public final int getUnmatchedCount() {
        return this.unmatchedCount;
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof RecognizeFeeResult)) {
            return false;
        }
        RecognizeFeeResult recognizeFeeResult = (RecognizeFeeResult) object;
        if (!Intrinsics.areEqual(this.fragmentFields, recognizeFeeResult.fragmentFields)) {
            return false;
        }
        if (this.unmatchedCount != recognizeFeeResult.unmatchedCount) {
            return false;
        }
        if (!Intrinsics.areEqual(this.failedOrders, recognizeFeeResult.failedOrders)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Computes (fragmentFields * 31 + unmatchedCount) * 31 + failedOrders, where
        // Integer.hashCode of an int is the int itself; with empty lists (hash 1) and a count of 2
        // this is (31 + 2) * 31 + 1 = 1024.
        return this.failedOrders.hashCode() + (Integer.hashCode(this.unmatchedCount) + this.fragmentFields.hashCode() * 31) * 31;
    }

    @Override
    public final String toString() {
        List<ParsedOrderFields> fragmentFields = this.fragmentFields;
        int unmatchedCount = this.unmatchedCount;
        List<FailedOrder> failedOrders = this.failedOrders;
        StringBuilder sb = new StringBuilder("RecognizeFeeResult(fragmentFields=");
        sb.append(fragmentFields);
        sb.append(", unmatchedCount=");
        sb.append(unmatchedCount);
        sb.append(", failedOrders=");
        sb.append(failedOrders);
        sb.append(")");
        return sb.toString();
    }
}
