/*
 * Immutable record of an order fragment left unmatched, with its image paths, a risk level text
 * and a block reason text. All four fields take part in equals, hashCode and toString, but only
 * the fragment and the image paths have getters.
 */
package com.elralio.aide.service.ocr;

import com.elralio.aide.data.model.Order;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class UnmatchedFragment {
    private final String blockReason;
    private final Order fragment;
    private final List<String> imagePaths;
    private final String riskLevel;

    /**
     * imagePaths, riskLevel and blockReason must be non-null, or construction throws. fragment is
     * unchecked and may be null; equals and hashCode accept null.
     */
    public UnmatchedFragment(Order fragment, List<String> imagePaths, String riskLevel, String blockReason) {
        Intrinsics.checkNotNullParameter(imagePaths, "imagePaths");
        Intrinsics.checkNotNullParameter(riskLevel, "riskLevel");
        Intrinsics.checkNotNullParameter(blockReason, "blockReason");
        this.fragment = fragment;
        // The list is kept by reference, not copied, so a caller that later changes its list also
        // changes this record's equality and hash.
        this.imagePaths = imagePaths;
        this.riskLevel = riskLevel;
        this.blockReason = blockReason;
    }

    /**
     * May return null, since the constructor accepts a null fragment.
     */
    public final Order getFragment() {
        return this.fragment;
    }

    public final List<String> getImagePaths() {
        return this.imagePaths;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof UnmatchedFragment)) {
            return false;
        }
        UnmatchedFragment unmatchedFragment = (UnmatchedFragment) other;
        // Intrinsics.areEqual compares a null fragment without error and uses Order.equals for
        // non-null fragments.
        if (!Intrinsics.areEqual(this.fragment, unmatchedFragment.fragment)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.imagePaths, unmatchedFragment.imagePaths)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.riskLevel, unmatchedFragment.riskLevel)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.blockReason, unmatchedFragment.blockReason)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // A null fragment contributes 0, so two records with null fragments and equal other fields
        // hash alike, and equals also treats them as equal.
        int result = (this.fragment == null ? 0 : this.fragment.hashCode()) * 31;
        result = (result + this.imagePaths.hashCode()) * 31;
        result = (result + this.riskLevel.hashCode()) * 31;
        return this.blockReason.hashCode() + result;
    }

    @Override
    public final String toString() {
        return "UnmatchedFragment(fragment=" + this.fragment + ", imagePaths=" + this.imagePaths + ", riskLevel="
                + this.riskLevel + ", blockReason=" + this.blockReason + ")";
    }
}
