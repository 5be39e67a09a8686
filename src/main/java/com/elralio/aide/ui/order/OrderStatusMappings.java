/*
 * Table turning OrderStatus ordinals into case numbers: 1 for PAID, 2 for PENDING and 3 for
 * CANCELLED, with any other status left at 0. Each entry is guarded, so a constant missing at run
 * time is skipped.
 */
package com.elralio.aide.ui.order;

import com.elralio.aide.data.model.OrderStatus;

public abstract class OrderStatusMappings {
    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] statusMapping = new int[OrderStatus.values().length];
        try {
            statusMapping[OrderStatus.PAID.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            statusMapping[OrderStatus.PENDING.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            statusMapping[OrderStatus.CANCELLED.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$0 = statusMapping;
    }
}
