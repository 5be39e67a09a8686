/*
 * Four page-type constants, one of them UNKNOWN, with no fields or methods.
 */
package com.elralio.aide.service.ocr;

public enum OcrPageType {
    LIST,
    DETAIL,
    FEE,
    UNKNOWN
}
