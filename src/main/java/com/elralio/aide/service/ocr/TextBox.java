/*
 * Holds one piece of recognised text with its bounding rectangle and a confidence score. Getters
 * expose the left, top and bottom edges and the text. Right and confidence have no getter but take
 * part in equals, hashCode and toString.
 */
package com.elralio.aide.service.ocr;

/**
 * 文字框（含位置信息）
 */
public final class TextBox {
    private final int left;
    private final int top;
    private final int right;
    private final int bottom;
    private final String text;
    private final float confidence;

    /**
     * Edges are stored as given; nothing checks that left is at most right or that top is at most
     * bottom.
     */
    public TextBox(int left, int top, int right, int bottom, String text, float confidence) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
        this.text = text;
        this.confidence = confidence;
    }

    public final int getBottom() {
        return bottom;
    }

    public final int getLeft() {
        return left;
    }

    public final String getText() {
        return text;
    }

    public final int getTop() {
        return top;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof TextBox)) return false;
        TextBox that = (TextBox) other;
        if (this.left != that.left) return false;
        if (this.top != that.top) return false;
        if (this.right != that.right) return false;
        if (this.bottom != that.bottom) return false;
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.text, that.text)) return false;
        // Float.compare treats NaN as equal to NaN and 0.0 as different from -0.0, unlike ==.
        if (Float.compare(this.confidence, that.confidence) != 0) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Hashes the same six fields as equals, in the same order; Objects.hashCode gives 0 for a
        // null text.
        int result = 0;
        result = 31 * result + Integer.hashCode(this.left);
        result = 31 * result + Integer.hashCode(this.top);
        result = 31 * result + Integer.hashCode(this.right);
        result = 31 * result + Integer.hashCode(this.bottom);
        result = 31 * result + java.util.Objects.hashCode(this.text);
        result = 31 * result + Float.hashCode(this.confidence);
        return result;
    }

    @Override
    public String toString() {
        return "TextBox(left=" + this.left + ", top=" + this.top + ", right=" + this.right + ", bottom=" + this.bottom + ", text=" + this.text + ", confidence=" + this.confidence + ")";
    }
}
