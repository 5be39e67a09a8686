/*
 * Bundles an aggregation result that completes later, held as a Deferred, with a list of cancelled
 * orders that is available at once; callers read the list directly and await the Deferred
 * separately.
 */
package com.elralio.aide.service.ocr;

import androidx.annotation.NonNull;
import com.elralio.aide.data.model.Order;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.Deferred;

/**
 * 两层结果模型：完整结果 {@link #fullResult} 与待处理的已取消订单 {@link #pendingCancelledOrders}。
 */
public final class TwoPhaseResult {

    /**
     * Equality, hashing and toString work on this Deferred object itself, never on its eventual
     * value, so none of them waits for or inspects the aggregation.
     */
    private final Deferred<TwoPhaseAggregationResult> fullResult;
    private final List<Order> pendingCancelledOrders;

    public TwoPhaseResult(Deferred<TwoPhaseAggregationResult> fullResult,
                            @NonNull List<Order> pendingCancelledOrders) {
        this.fullResult = fullResult;
        this.pendingCancelledOrders = pendingCancelledOrders;
    }

    public Deferred<TwoPhaseAggregationResult> getFullResult() {
        return fullResult;
    }

    public List<Order> getPendingCancelledOrders() {
        return pendingCancelledOrders;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof TwoPhaseResult)) {
            return false;
        }
        TwoPhaseResult other = (TwoPhaseResult) o;
        if (!Intrinsics.areEqual(fullResult, other.fullResult)) {
            return false;
        }
        if (!Intrinsics.areEqual(pendingCancelledOrders, other.pendingCancelledOrders)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Both fields are dereferenced, so this needs a non-null fullResult even though only the
        // list carries @NonNull; for hashes 2 and 5 it returns 67.
        int result = fullResult.hashCode() * 31;
        return pendingCancelledOrders.hashCode() + result;
    }

    @Override
    public String toString() {
        return "TwoPhaseResult(fullResult=" + fullResult + ", pendingCancelledOrders=" + pendingCancelledOrders + ")";
    }
}
