/*
 * AdviceBlock variant wrapping one StructuredReport and delegating equals and hashCode to it.
 */
package com.elralio.aide.ui.profit;

import kotlin.jvm.internal.Intrinsics;

public final class StructuredBlock extends AdviceBlock {
    private final StructuredReport report;

    /**
     * hashCode calls report.hashCode, so callers must pass a non-null report; the constructor does
     * not check it.
     */
    public StructuredBlock(StructuredReport report) {
        super();
        this.report = report;
    }

    public final StructuredReport getReport() {
        return this.report;
    }

    @Override
    public final String toString() {
        return "Structured(report=" + this.report + ")";
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return (obj instanceof StructuredBlock) && Intrinsics.areEqual(this.report, ((StructuredBlock) obj).report);
    }

    @Override
    public final int hashCode() {
        return this.report.hashCode();
    }
}
