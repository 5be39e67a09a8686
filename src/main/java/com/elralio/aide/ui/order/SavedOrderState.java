/*
 * OrderBase state that carries one OrderBreakdown. Equality, hash and text form all derive from
 * that breakdown alone.
 */
package com.elralio.aide.ui.order;

import com.elralio.aide.data.remote.response.OrderBreakdown;

import kotlin.jvm.internal.Intrinsics;

public final class SavedOrderState extends OrderBase {
    private final OrderBreakdown order;

    public SavedOrderState(OrderBreakdown orderBreakdown) {
        super();
        this.order = orderBreakdown;
    }

    public final OrderBreakdown getOrder() {
        return this.order;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SavedOrderState)) {
            return false;
        }
        // Intrinsics.areEqual handles null, so two states with null orders are equal.
        if (!Intrinsics.areEqual(this.order, ((SavedOrderState) obj).order)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Calls order.hashCode() directly, so this needs a non-null order.
        return this.order.hashCode();
    }

    @Override
    public String toString() {
        return "Saved(order=" + this.order + ')';
    }
}
