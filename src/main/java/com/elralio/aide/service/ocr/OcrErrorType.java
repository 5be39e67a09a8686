/*
 * Four OCR failure kinds; ErrorTypeSwitchMap numbers them in a different order from the one
 * declared here.
 */
package com.elralio.aide.service.ocr;

/**
 * OCR错误类型
 */
public enum OcrErrorType {
    AUTH_BANNED,
    NETWORK_ERROR,
    API_ERROR,
    TIMEOUT
}
