package com.elralio.aide.service.ocr;

import androidx.annotation.NonNull;
import com.elralio.aide.data.model.Order;

import java.util.List;

/**
 * 两层结果模型：完整结果 {@link #fullResult} 与待处理的已取消订单 {@link #pendingCancelledOrders}。
 */
public final class TwoPhaseResultV2 {

    /**
     * Both fields are set once in the constructor and never reassigned.
     */
    private final l8.h0_2 fullResult;
    private final List<Order> pendingCancelledOrders;

    public TwoPhaseResultV2(l8.i0_2 fullResult,
                            @NonNull List<Order> pendingCancelledOrders) {
        this.fullResult = fullResult;
        this.pendingCancelledOrders = pendingCancelledOrders;
    }

    public l8.h0_2 getFullResult() {
        return fullResult;
    }

    /**
     * Returns the list as stored, without a copy.
     */
    public List<Order> getPendingCancelledOrders() {
        return pendingCancelledOrders;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof TwoPhaseResultV2)) {
            return false;
        }
        TwoPhaseResultV2 other = (TwoPhaseResultV2) o;
        if (!j2.b_2.d(fullResult, other.fullResult)) {
            return false;
        }
        if (!j2.b_2.d(pendingCancelledOrders, other.pendingCancelledOrders)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Hash is fullResult*31 + pendingCancelledOrders. A null fullResult or list throws
        // NullPointerException, so both must be non-null for this object to be hashed.
        int result = fullResult.hashCode() * 31;
        return pendingCancelledOrders.hashCode() + result;
    }

    @Override
    public String toString() {
        return "TwoPhaseResultV2(fullResult=" + fullResult + ", pendingCancelledOrders=" + pendingCancelledOrders + ")";
    }
}
