/*
 * Immutable record of one diagnostic made of four strings: a type, title, detail and tag. Title,
 * detail and tag are checked non-null at construction while type may be null, and equals, hashCode
 * and toString cover all four fields.
 */
package com.elralio.aide.ui.profit;

import kotlin.jvm.internal.Intrinsics;

public final class Diagnostic {

    private final String detail;

    private final String tag;

    private final String title;

    /**
     * The only field allowed to be null; equals treats two null types as equal and hashCode counts
     * a null type as 0.
     */
    private final String type;

    public Diagnostic(String type, String title, String detail, String tag) {
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(detail, "detail");
        Intrinsics.checkNotNullParameter(tag, "tag");
        this.type = type;
        this.title = title;
        this.detail = detail;
        this.tag = tag;
    }

    public final String getDetail() {
        return this.detail;
    }

    public final String getTag() {
        return this.tag;
    }

    public final String getTitle() {
        return this.title;
    }

    public final String getType() {
        return this.type;
    }

    @Override
    public final String toString() {
        String type = this.type;
        String title = this.title;
        String detail = this.detail;
        String tag = this.tag;
        return "Diagnostic(type=" + type + ", title=" + title + ", detail=" + detail + ", tag=" + tag + ")";
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Diagnostic)) {
            return false;
        }
        Diagnostic diagnostic = (Diagnostic) obj;
        return Intrinsics.areEqual(this.type, diagnostic.type) && Intrinsics.areEqual(this.title, diagnostic.title) && Intrinsics.areEqual(this.detail, diagnostic.detail) && Intrinsics.areEqual(this.tag, diagnostic.tag);
    }

    @Override
    public final int hashCode() {
        // Folds ((typeHash × 31 + titleHash) × 31 + detailHash) × 31 + tagHash in int arithmetic
        // that may wrap, so equal objects always get equal hashes.
        return this.tag.hashCode() + (this.detail.hashCode() + (this.title.hashCode() + (this.type == null ? 0 : this.type.hashCode()) * 31) * 31) * 31;
    }

}
