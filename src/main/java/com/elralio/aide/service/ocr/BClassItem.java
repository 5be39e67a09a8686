/*
 * Immutable record of a fragment order, the image paths it came with, the anchor order it was
 * matched to if any, and a reason text, compared and hashed on all four fields.
 */
package com.elralio.aide.service.ocr;

import com.elralio.aide.data.model.Order;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class BClassItem {
    private final Order fragment;
    private final List<String> imagePaths;
    private final Order matchedAnchor;
    private final String reason;

    /**
     * Only imagePaths and reason are null-checked. The order parameter is stored as matchedAnchor
     * and may be null. fragment is unchecked, yet it must be non-null for hashCode, which calls
     * fragment.hashCode() directly.
     */
    public BClassItem(Order fragment, List<String> imagePaths, Order order, String reason) {
        Intrinsics.checkNotNullParameter(imagePaths, "imagePaths");
        Intrinsics.checkNotNullParameter(reason, "reason");
        this.fragment = fragment;
        // The list is kept by reference, so later changes to the caller's list show up here and in
        // equality.
        this.imagePaths = imagePaths;
        this.matchedAnchor = order;
        this.reason = reason;
    }

    public final Order getFragment() {
        return this.fragment;
    }

    public final List<String> getImagePaths() {
        return this.imagePaths;
    }

    public final Order getMatchedAnchor() {
        return this.matchedAnchor;
    }

    /**
     * Nulls are compared without error through Intrinsics.areEqual, so two items with null
     * matchedAnchor are equal when their other fields match.
     */
    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof BClassItem)) {
            return false;
        }
        BClassItem bClassItem = (BClassItem) other;
        if (!Intrinsics.areEqual(this.fragment, bClassItem.fragment)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.imagePaths, bClassItem.imagePaths)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.matchedAnchor, bClassItem.matchedAnchor)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.reason, bClassItem.reason)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int result = this.fragment.hashCode() * 31;
        result = (result + this.imagePaths.hashCode()) * 31;
        // A null matchedAnchor adds 0, so an item without an anchor still hashes without error.
        Order matchedAnchor = this.matchedAnchor;
        result = (result + (matchedAnchor == null ? 0 : matchedAnchor.hashCode())) * 31;
        return this.reason.hashCode() + result;
    }

    @Override
    public final String toString() {
        return "BClassItem(fragment=" + this.fragment + ", imagePaths=" + this.imagePaths + ", matchedAnchor="
                + this.matchedAnchor + ", reason=" + this.reason + ")";
    }
}
