/*
 * Pairs a trigger reason with the list of suspect field names for a closer vision-model check, and
 * compares, hashes and prints by both values.
 */
package com.elralio.aide.service.ocr;

import java.util.List;

/**
 * 视觉模型精检请求
 *
 * @property reason 触发原因
 * @property suspectFields 疑似字段
 */
public final class VlRequest {
    private final String reason;
    private final List<String> suspectFields;

    /**
     * Both arguments must be non-null for hashCode, which calls hashCode on each directly; the
     * list is kept as passed, not copied.
     */
    public VlRequest(String reason, List<String> suspectFields) {
        this.reason = reason;
        this.suspectFields = suspectFields;
    }

    public final String getReason() {
        return reason;
    }

    public final List<String> getSuspectFields() {
        return suspectFields;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof VlRequest)) return false;
        VlRequest that = (VlRequest) other;
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.reason, that.reason)) return false;
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.suspectFields, that.suspectFields)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        int result = 0;
        result = 31 * result + reason.hashCode();
        result = 31 * result + suspectFields.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "VlRequest(reason=" + reason + ", suspectFields=" + suspectFields + ")";
    }
}
