/*
 * Immutable pair of lists from a list recognition: the parsed fields of each order that was read,
 * and the orders that failed. Both lists are required and are kept by reference.
 */
package com.elralio.aide.service.ocr;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class RecognizeListResult {
    private final List<FailedOrder> failedOrders;
    private final List<ParsedOrderFields> listFields;

    /**
     * Throws on a null listFields before it checks failedOrders; the two lists are independent, so
     * their sizes need not relate.
     */
    public RecognizeListResult(List<ParsedOrderFields> listFields, List<FailedOrder> failedOrders) {
        Intrinsics.checkNotNullParameter(listFields, "listFields");
        Intrinsics.checkNotNullParameter(failedOrders, "failedOrders");
        this.listFields = listFields;
        this.failedOrders = failedOrders;
    }

    public final List<FailedOrder> getFailedOrders() {
        return this.failedOrders;
    }

    public final List<ParsedOrderFields> getListFields() {
        return this.listFields;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof RecognizeListResult)) {
            return false;
        }
        RecognizeListResult recognizeListResult = (RecognizeListResult) other;
        if (!Intrinsics.areEqual(this.listFields, recognizeListResult.listFields)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.failedOrders, recognizeListResult.failedOrders)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // hashCode and equals both use list contents, so two results with the same elements in the
        // same order are equal and hash alike.
        int result = this.listFields.hashCode() * 31;
        return this.failedOrders.hashCode() + result;
    }

    @Override
    public final String toString() {
        return "RecognizeListResult(listFields=" + this.listFields + ", failedOrders=" + this.failedOrders + ")";
    }
}
