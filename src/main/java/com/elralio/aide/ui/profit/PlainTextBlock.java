/*
 * AdviceBlock variant holding one non-null text string, compared and hashed by that text alone.
 */
package com.elralio.aide.ui.profit;

import kotlin.jvm.internal.Intrinsics;

public final class PlainTextBlock extends AdviceBlock {
    private final String text;

    /**
     * Text is checked non-null here, so getText, equals and hashCode need no null handling.
     */
    public PlainTextBlock(String text) {
        super();
        Intrinsics.checkNotNullParameter(text, "text");
        this.text = text;
    }

    public final String getText() {
        return this.text;
    }

    @Override
    public final String toString() {
        return "PlainText(text=" + this.text + ")";
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return (obj instanceof PlainTextBlock) && Intrinsics.areEqual(this.text, ((PlainTextBlock) obj).text);
    }

    @Override
    public final int hashCode() {
        return this.text.hashCode();
    }
}
