/*
 * Builds a string key from the number of paid orders, the fare, the newest order time and a cost
 * key set beforehand through setCostKey. buildKey counts in one pass, finds the newest order in a
 * second pass, then joins the parts with |.
 */
package com.elralio.aide.ui.profit;

import com.elralio.aide.data.model.Order;
import com.elralio.aide.data.model.OrderStatus;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.Iterator;
import java.util.List;

public final class OrderCacheKey {

    public static final CacheKeys Companion = new CacheKeys();

    private String costKey = "";

    // Key from the paid order count, the formatted value, the latest order time and the cost key.
    public final String buildKey(double fare, List orders) {
        Intrinsics.checkNotNullParameter(orders, "orders");
        boolean empty = orders.isEmpty();
        Object latest = null;
        int paidCount = 0;
        if (!empty) {
            for (Order order : (List<Order>) orders) {
                // Counts only orders that are PAID and have a positive actual amount. The overflow
                // check throws once the count wraps past Integer.MAX_VALUE.
                if (order.getOrderStatus() == OrderStatus.PAID && order.getActualAmount() > 0.0 && ++paidCount < 0) {
                    CollectionsKt.throwCountOverflow();
                    throw null;
                }
            }
        }
        String formattedFare = String.format("%.2f", fare);
        Iterator iterator = orders.iterator();
        if (iterator.hasNext()) {
            latest = iterator.next();
            if (iterator.hasNext()) {
                long maxTimestamp = ((Order) latest).getOrderTime();
                do {
                    Object candidate = iterator.next();
                    long compareTimestamp = ((Order) candidate).getOrderTime();
                    // The strict < keeps the first order among those that share the greatest time.
                    if (maxTimestamp < compareTimestamp) {
                        latest = candidate;
                        maxTimestamp = compareTimestamp;
                    }
                } while (iterator.hasNext());
            }
        }
        Order maxOrder = (Order) latest;
        long maxTimestamp2 = maxOrder != null ? maxOrder.getOrderTime() : 0L;
        // For example, 3 paid orders, a fare text of 12.50 and a newest time of 1000 give
        // 3|12.50|1000 while costKey is empty, or 3|12.50|1000|c1f once it is c1f. An empty list
        // gives 0|<fare>|0.
        return costKey.length() == 0 ? paidCount + "|" + formattedFare + "|" + maxTimestamp2 : paidCount + "|" + formattedFare + "|" + maxTimestamp2 + "|" + costKey;
    }

    public final void setCostKey(String value) {
        Intrinsics.checkNotNullParameter(value, "<set-?>");
        this.costKey = value;
    }
}
