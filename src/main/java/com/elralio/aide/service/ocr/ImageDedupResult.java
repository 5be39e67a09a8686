/*
 * Six result constants with no fields or methods of their own.
 */
package com.elralio.aide.service.ocr;

public enum ImageDedupResult {
    NORMAL,
    IGNORED,
    DEDUP_MD5,
    DEDUP_PHASH,
    BLUR_DEGRADED,
    OCR_FAILED
}
