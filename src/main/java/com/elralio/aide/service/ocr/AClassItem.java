/*
 * Immutable value holding an anchor order, the name of a missing page type and a reason text, with
 * field-by-field equals, hashCode and toString; the reason can be read only through toString and
 * equality.
 */
package com.elralio.aide.service.ocr;

import com.elralio.aide.data.model.Order;

import kotlin.jvm.internal.Intrinsics;

public final class AClassItem {
    private final Order anchor;
    private final String missingPageType;
    private final String reason;

    /**
     * No argument is null-checked. equals accepts nulls through Intrinsics.areEqual, but hashCode
     * calls hashCode on all three fields, so it throws NullPointerException unless anchor,
     * missingPageType and reason are all set.
     */
    public AClassItem(Order anchor, String missingPageType, String reason) {
        this.anchor = anchor;
        this.missingPageType = missingPageType;
        this.reason = reason;
    }

    public final Order getAnchor() {
        return this.anchor;
    }

    public final String getMissingPageType() {
        return this.missingPageType;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof AClassItem)) {
            return false;
        }
        AClassItem aClassItem = (AClassItem) other;
        if (!Intrinsics.areEqual(this.anchor, aClassItem.anchor)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.missingPageType, aClassItem.missingPageType)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.reason, aClassItem.reason)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // A 31-multiplier chain over the fields in the order equals compares them, so equal items
        // always hash alike.
        int result = this.anchor.hashCode() * 31;
        result = (result + this.missingPageType.hashCode()) * 31;
        return this.reason.hashCode() + result;
    }

    @Override
    public final String toString() {
        return "AClassItem(anchor=" + this.anchor + ", missingPageType=" + this.missingPageType + ", reason="
                + this.reason + ")";
    }
}
