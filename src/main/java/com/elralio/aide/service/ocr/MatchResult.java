/*
 * Immutable result of a matching step: groups of orders, a count of unmatched items, the unmatched
 * fragments themselves and a count of invalid matches. The constructor takes its arguments in a
 * different order from the fields, so callers must pass unmatchedCount first and invalidMatchCount
 * second.
 */
package com.elralio.aide.service.ocr;

import com.elralio.aide.data.model.Order;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class MatchResult {
    /**
     * Each inner list is one group of orders. equals compares the nested lists element by element,
     * so both the order of the groups and the order within each group matter.
     */
    private final List<List<Order>> groups;
    private final int invalidMatchCount;
    private final int unmatchedCount;
    private final List<UnmatchedFragment> unmatchedFrags;

    /**
     * Only groups is null-checked; unmatchedFrags must also be non-null because hashCode calls its
     * hashCode. unmatchedCount is stored apart from unmatchedFrags and is never compared with its
     * size here.
     */
    public MatchResult(int unmatchedCount, int invalidMatchCount, List<List<Order>> groups, ArrayList<UnmatchedFragment> unmatchedFrags) {
        Intrinsics.checkNotNullParameter(groups, "groups");
        this.groups = groups;
        this.unmatchedCount = unmatchedCount;
        this.unmatchedFrags = unmatchedFrags;
        this.invalidMatchCount = invalidMatchCount;
    }

    public final List<List<Order>> getGroups() {
        return this.groups;
    }

    public final int getUnmatchedCount() {
        return this.unmatchedCount;
    }

    public final List<UnmatchedFragment> getUnmatchedFrags() {
        return this.unmatchedFrags;
    }

    public final int getInvalidMatchCount() {
        return this.invalidMatchCount;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof MatchResult)) {
            return false;
        }
        MatchResult matchResult = (MatchResult) other;
        if (!Intrinsics.areEqual(this.groups, matchResult.groups)) {
            return false;
        }
        if (this.unmatchedCount != matchResult.unmatchedCount) {
            return false;
        }
        if (!Intrinsics.areEqual(this.unmatchedFrags, matchResult.unmatchedFrags)) {
            return false;
        }
        return this.invalidMatchCount == matchResult.invalidMatchCount;
    }

    @Override
    public final int hashCode() {
        int result = this.groups.hashCode() * 31;
        result = (result + Integer.hashCode(this.unmatchedCount)) * 31;
        result = (result + this.unmatchedFrags.hashCode()) * 31;
        return Integer.hashCode(this.invalidMatchCount) + result;
    }

    @Override
    public final String toString() {
        return "MatchResult(groups=" + this.groups + ", unmatchedCount=" + this.unmatchedCount + ", unmatchedFrags="
                + this.unmatchedFrags + ", invalidMatchCount=" + this.invalidMatchCount + ")";
    }
}
