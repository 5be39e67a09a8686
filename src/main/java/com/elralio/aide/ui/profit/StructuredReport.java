/*
 * Immutable report built from a status tag, a verdict text and lists of metrics, diagnostics and
 * actions, all five checked non-null at construction. equals compares all five, using List.equals
 * for the lists, and hashCode folds the same five fields.
 */
package com.elralio.aide.ui.profit;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class StructuredReport {

    /**
     * The lists are stored as given, not copied, so a caller that keeps and edits one changes this
     * report's equality and hash.
     */
    private final List<ActionItem> actions;

    private final List<Diagnostic> diagnostics;

    /**
     * metrics has no getter; inside this class it is read only by toString, equals and hashCode.
     */
    private final List<Metric> metrics;

    private final String statusTag;

    private final String verdict;

    public StructuredReport(String statusTag, String verdict, List<Metric> metrics, List<Diagnostic> diagnostics, List<ActionItem> actions) {
        Intrinsics.checkNotNullParameter(statusTag, "statusTag");
        Intrinsics.checkNotNullParameter(verdict, "verdict");
        Intrinsics.checkNotNullParameter(metrics, "metrics");
        Intrinsics.checkNotNullParameter(diagnostics, "diagnostics");
        Intrinsics.checkNotNullParameter(actions, "actions");
        this.statusTag = statusTag;
        this.verdict = verdict;
        this.metrics = metrics;
        this.diagnostics = diagnostics;
        this.actions = actions;
    }

    public final List<ActionItem> getActions() {
        return this.actions;
    }

    public final List<Diagnostic> getDiagnostics() {
        return this.diagnostics;
    }

    public final String getStatusTag() {
        return this.statusTag;
    }

    public final String getVerdict() {
        return this.verdict;
    }

    @Override
    public final String toString() {
        String statusTag = this.statusTag;
        String verdict = this.verdict;
        List<Metric> metrics = this.metrics;
        List<Diagnostic> diagnostics = this.diagnostics;
        List<ActionItem> actions = this.actions;
        StringBuilder builder = new StringBuilder("StructuredReport(statusTag=").append(statusTag).append(", verdict=").append(verdict).append(", metrics=");
        // Lists print through their own toString, which for Metric and Diagnostic elements lists
        // every field.
        builder.append(metrics);
        builder.append(", diagnostics=");
        builder.append(diagnostics);
        builder.append(", actions=");
        builder.append(actions);
        builder.append(")");
        return builder.toString();
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof StructuredReport)) {
            return false;
        }
        StructuredReport structuredReport = (StructuredReport) obj;
        // List.equals compares element by element in order, so two reports with the same
        // diagnostics in a different order are not equal.
        return Intrinsics.areEqual(this.statusTag, structuredReport.statusTag) && Intrinsics.areEqual(this.verdict, structuredReport.verdict) && Intrinsics.areEqual(this.metrics, structuredReport.metrics) && Intrinsics.areEqual(this.diagnostics, structuredReport.diagnostics) && Intrinsics.areEqual(this.actions, structuredReport.actions);
    }

    @Override
    public final int hashCode() {
        // Computes (((statusTag × 31 + verdict) × 31 + metrics) × 31 + diagnostics) × 31 +
        // actions, in the same order as the constructor parameters.
        return this.actions.hashCode() + ((this.diagnostics.hashCode() + ((this.metrics.hashCode() + ((this.verdict.hashCode() + this.statusTag.hashCode() * 31) * 31)) * 31)) * 31);
    }

}
