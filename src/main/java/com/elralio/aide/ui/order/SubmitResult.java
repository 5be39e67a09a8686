/*
 * Immutable record of one submit run: how many orders dedup skipped, how many were saved, the
 * saved orders if kept, and an error message if any. Equality, hash and text form use all four
 * values.
 */
package com.elralio.aide.ui.order;

import kotlin.jvm.internal.Intrinsics;

import com.elralio.aide.data.model.Order;



import java.util.List;

public final class SubmitResult {
    private final int dedupSkipped;
    private final String errorMsg;
    private final int savedCount;
    private final List<Order> savedOrders;

    // Bits 4 and 8 of defaults replace savedOrders and errorMsg with null.
    public SubmitResult(int dedupSkipped, int savedCount, List savedOrders, String errorMsg, int defaults) {
        this.dedupSkipped = dedupSkipped;
        this.savedCount = savedCount;
        // Only bits 4 and 8 are read. For example, defaults 12 clears both the list and the
        // message, while defaults 4 keeps the message. Bits 1 and 2 change nothing, because both
        // counts are always stored.
        this.savedOrders = (defaults & 4) != 0 ? null : savedOrders;
        this.errorMsg = (defaults & 8) != 0 ? null : errorMsg;
    }

    public final int getDedupSkipped() {
        return this.dedupSkipped;
    }

    public final String getErrorMsg() {
        return this.errorMsg;
    }

    public final int getSavedCount() {
        return this.savedCount;
    }

    public final List<Order> getSavedOrders() {
        return this.savedOrders;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SubmitResult)) {
            return false;
        }
        SubmitResult submitResult = (SubmitResult) obj;
        // areEqual treats two nulls as equal, so results without a list or message still compare
        // equal when their counts match.
        return this.dedupSkipped == submitResult.dedupSkipped && this.savedCount == submitResult.savedCount && Intrinsics.areEqual(this.savedOrders, submitResult.savedOrders) && Intrinsics.areEqual(this.errorMsg, submitResult.errorMsg);
    }

    @Override
    public final int hashCode() {
        // Combines the fields in the order dedupSkipped, savedCount, savedOrders, errorMsg, and a
        // null field adds 0. For example, 2 skipped and 3 saved with both fields null gives (3 +
        // 2*31)*31 = 2015, and then 2015*31 = 62465.
        int result = (Integer.hashCode(this.savedCount) + Integer.hashCode(this.dedupSkipped) * 31) * 31;
        List<Order> list = this.savedOrders;
        int withOrders = (result + (list == null ? 0 : list.hashCode())) * 31;
        String str = this.errorMsg;
        return withOrders + (str != null ? str.hashCode() : 0);
    }

    @Override
    public final String toString() {
        int dedupSkipped = this.dedupSkipped;
        int savedCount = this.savedCount;
        List<Order> list = this.savedOrders;
        String str = this.errorMsg;
        // The format names each field, and null fields print as "null".
        StringBuilder builder = new StringBuilder("SubmitResult(dedupSkipped=").append(dedupSkipped).append(", savedCount=").append(savedCount).append(", savedOrders=");
        builder.append(list);
        builder.append(", errorMsg=");
        builder.append(str);
        builder.append(")");
        return builder.toString();
    }
}
