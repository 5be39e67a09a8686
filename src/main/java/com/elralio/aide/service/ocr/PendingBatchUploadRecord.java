/*
 * Describes one batch upload waiting to be sent: an identifier, the image file paths, a metadata
 * path and retry bookkeeping. The constructor fixes the retry count, last retry time and status,
 * and no method changes them, so every instance has zero retries and status PENDING. Getters
 * expose only the identifier and the two path fields.
 */
package com.elralio.aide.service.ocr;

import dedup.DedupHelpers;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

public final class PendingBatchUploadRecord {
    private final List<String> imagePaths;
    private final long lastRetryTime;
    private final String metaPath;
    private final int retryCount;
    private final String status;
    private final String uuid;

    /**
     * Only uuid is null-checked, so imagePaths and metaPath may arrive null; equals compares them
     * with the null-tolerant Intrinsics.areEqual.
     */
    public PendingBatchUploadRecord(final String uuid, final ArrayList<String> imagePaths, final String metaPath) {
        Intrinsics.checkNotNullParameter(uuid, "uuid");
        this.uuid = uuid;
        // The record stores the reference the caller passed, and getImagePaths returns that same
        // reference. Later changes to the list therefore show through the record and alter its
        // hash and equality.
        this.imagePaths = imagePaths;
        this.metaPath = metaPath;
        this.retryCount = 0;
        this.lastRetryTime = 0L;
        this.status = "PENDING";
    }

    public final List<String> getImagePaths() {
        return this.imagePaths;
    }

    public final String getMetaPath() {
        return this.metaPath;
    }

    public final String getUuid() {
        return this.uuid;
    }

    @Override
    public final String toString() {
        return "PendingBatchUploadRecord(uuid=" + this.uuid + ", imagePaths=" + this.imagePaths + ", metaPath=" + this.metaPath + ", retryCount=" + this.retryCount + ", lastRetryTime=" + this.lastRetryTime + ", status=" + this.status + ")";
    }

    @Override
    public final int hashCode() {
        // Combines the fields with factor 31 in the order equals compares them; status is used
        // directly because the constructor always sets it.
        int result = this.uuid.hashCode() * 31;
        result = DedupHelpers.hashObject(this.imagePaths, result, 31);
        result = DedupHelpers.hashString(this.metaPath, result, 31);
        result = (Integer.hashCode(this.retryCount) + result) * 31;
        result = (Long.hashCode(this.lastRetryTime) + result) * 31;
        return this.status.hashCode() + result;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PendingBatchUploadRecord)) {
            return false;
        }
        PendingBatchUploadRecord PendingBatchUploadRecord = (PendingBatchUploadRecord) obj;
        if (!Intrinsics.areEqual(this.uuid, PendingBatchUploadRecord.uuid)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.imagePaths, PendingBatchUploadRecord.imagePaths)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.metaPath, PendingBatchUploadRecord.metaPath)) {
            return false;
        }
        if (this.retryCount != PendingBatchUploadRecord.retryCount) {
            return false;
        }
        if (this.lastRetryTime != PendingBatchUploadRecord.lastRetryTime) {
            return false;
        }
        if (!Intrinsics.areEqual(this.status, PendingBatchUploadRecord.status)) {
            return false;
        }
        return true;
    }
}
