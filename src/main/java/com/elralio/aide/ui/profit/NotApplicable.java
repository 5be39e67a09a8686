/*
 * Immutable value pairing a fixed title, set in the constructor, with caller-supplied content.
 * Equality, hash code and text form all use both fields, as a data class would.
 */
package com.elralio.aide.ui.profit;

import dedup.DedupHelpers;
import kotlin.jvm.internal.Intrinsics;

public final class NotApplicable {
    private final String title;
    private final String content;

    public NotApplicable(String content) {
        super();
        // The title is the same constant for every instance, so only the content tells two
        // instances apart.
        this.title = "数据不完整";
        this.content = content;
    }


    public final String getContent() { return content; }

    public final String getTitle() { return title; }

    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof NotApplicable)) return false;
        NotApplicable that = (NotApplicable) other;
        if (!Intrinsics.areEqual(title, that.title)) return false;
        if (!Intrinsics.areEqual(content, that.content)) return false;
        return true;
    }

    public final int hashCode() {
        return ((title.hashCode() * 31) + content.hashCode());
    }

    public final String toString() {
        return DedupHelpers.concatFive("NotApplicable(title=", title, ", content=", content, ")");
    }
}
