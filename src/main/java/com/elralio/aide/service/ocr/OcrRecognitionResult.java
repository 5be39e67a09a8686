/*
 * Immutable holder for one local OCR result: a success flag, the full text, a confidence, the text
 * boxes and an error message. equals, hashCode and toString are written out to cover all five
 * fields, so two results with the same content compare equal and can serve as map keys.
 */
package com.elralio.aide.service.ocr;

import java.util.List;

/**
 * OCR识别结果
 *
 * @property success 是否成功
 * @property text 识别出的完整文本
 * @property boxes 文字框列表（含坐标）
 * @property error 错误信息（失败时）
 */
public final class OcrRecognitionResult {
    private final boolean success;
    private final String text;
    private final double confidence;
    private final List<TextBox> boxes;
    private final String error;

    /**
     * The boxes list is stored as the reference passed in, so changes the caller makes to that
     * list show through getBoxes.
     */
    public OcrRecognitionResult(boolean success, String text, double confidence, List<TextBox> boxes, String error) {
        this.success = success;
        this.text = text;
        this.confidence = confidence;
        this.boxes = boxes;
        this.error = error;
    }

    public final List<TextBox> getBoxes() {
        return boxes;
    }

    public final boolean isSuccess() {
        return success;
    }

    public final String getText() {
        return text;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof OcrRecognitionResult)) return false;
        OcrRecognitionResult that = (OcrRecognitionResult) other;
        if (this.success != that.success) return false;
        // Intrinsics.areEqual treats two nulls as equal and otherwise calls equals.
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.text, that.text)) return false;
        // Double.compare makes NaN equal NaN and treats 0.0 and -0.0 as different.
        if (Double.compare(this.confidence, that.confidence) != 0) return false;
        // Boxes compare by List.equals, i.e. element by element using TextBox.equals.
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.boxes, that.boxes)) return false;
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.error, that.error)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        int result = 0;
        // Fields are folded with the multiplier 31 in the same order as equals; Double.hashCode
        // and Double.compare both work on the raw bit pattern, so equal results always hash alike.
        result = 31 * result + Boolean.hashCode(this.success);
        result = 31 * result + java.util.Objects.hashCode(this.text);
        result = 31 * result + Double.hashCode(this.confidence);
        // boxes must be non-null for hashCode, while text and error may be null.
        result = 31 * result + this.boxes.hashCode();
        result = 31 * result + java.util.Objects.hashCode(this.error);
        return result;
    }

    @Override
    public String toString() {
        // The text starts with "OcrResult(", not the class name, which matters when searching
        // logs.
        return "OcrResult(success=" + this.success + ", text=" + this.text + ", confidence=" + this.confidence + ", boxes=" + this.boxes + ", error=" + this.error + ")";
    }
}
