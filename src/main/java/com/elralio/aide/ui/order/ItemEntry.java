/*
 * Wraps one OrderItem as an OrderItemBase entry whose equality, hash and text all come from that
 * item alone, so two entries holding equal items are interchangeable.
 */
package com.elralio.aide.ui.order;

import kotlin.jvm.internal.Intrinsics;

public final class ItemEntry extends OrderItemBase {
    private final OrderItem item;

    public final OrderItem getItem() {
        return item;
    }

    public ItemEntry(OrderItem item) {
        Intrinsics.checkNotNullParameter(item, "item");
        this.item = item;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ItemEntry)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.item, ((ItemEntry) o).item)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Matches equals, which compares only the item, so equal entries always hash alike.
        return this.item.hashCode();
    }

    @Override
    public final String toString() {
        return "Entry(item=" + this.item + ")";
    }
}
