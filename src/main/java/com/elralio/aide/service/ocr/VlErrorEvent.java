/*
 * Describes one failed vision-model recognition: the OcrErrorType, a message, how many pages it
 * affected, and whether it can be recovered. Getters expose everything except the page count,
 * which is read only by equals, hashCode and toString.
 */
package com.elralio.aide.service.ocr;

/**
 * 视觉模型识别出错事件
 */
public final class VlErrorEvent {

    private final OcrErrorType errorType;

    private final String errorMessage;

    private final int affectedPageCount;

    private final boolean isRecoverable;

    /**
     * errorType must not be null, because hashCode calls errorType.hashCode() directly; a null
     * message is handled.
     */
    public VlErrorEvent(OcrErrorType errorType, String errorMessage, int affectedPageCount, boolean isRecoverable) {
        this.errorType = errorType;
        this.errorMessage = errorMessage;
        this.affectedPageCount = affectedPageCount;
        this.isRecoverable = isRecoverable;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public OcrErrorType getErrorType() {
        return errorType;
    }

    public boolean isRecoverable() {
        return isRecoverable;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof VlErrorEvent)) return false;
        VlErrorEvent that = (VlErrorEvent) other;
        // Enum constants are singletons, so != compares them correctly.
        if (this.errorType != that.errorType) return false;
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.errorMessage, that.errorMessage)) return false;
        if (this.affectedPageCount != that.affectedPageCount) return false;
        if (this.isRecoverable != that.isRecoverable) return false;
        return true;
    }

    @Override
    public int hashCode() {
        int result = 0;
        result = 31 * result + errorType.hashCode();
        result = 31 * result + java.util.Objects.hashCode(this.errorMessage);
        result = 31 * result + Integer.hashCode(this.affectedPageCount);
        result = 31 * result + Boolean.hashCode(this.isRecoverable);
        return result;
    }

    @Override
    public String toString() {
        return "VlErrorEvent(errorType=" + this.errorType + ", errorMessage=" + this.errorMessage + ", affectedPageCount=" + this.affectedPageCount + ", isRecoverable=" + this.isRecoverable + ")";
    }
}
