/*
 * Captures the full generic type of a list of PendingBatchUploadRecord for Gson, because a plain
 * class literal loses the element type.
 */
package com.elralio.aide.service.ocr;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public final class PendingBatchUploadRecordListType extends TypeToken<java.util.List<? extends PendingBatchUploadRecord>> {
    public PendingBatchUploadRecordListType() {
        super();
    }
}
