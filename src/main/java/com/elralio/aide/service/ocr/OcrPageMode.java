/*
 * Three page-mode constants with no fields or methods of their own.
 */
package com.elralio.aide.service.ocr;

public enum OcrPageMode {
    A_SINGLE_PAGE,
    B_MERGED,
    C_AGGREGATED
}
