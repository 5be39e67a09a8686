/*
 * Lists the three outcomes a single page's processing can have.
 */
package com.elralio.aide.service.ocr;

/**
 * 单页处理结果。
 */
public enum ProcessStatus {
    SUCCESS,
    FAILED,
    SKIPPED;

    private static final kotlin.enums.EnumEntries $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());

}
