/*
 * Empty final class with no fields or methods.
 */
package com.elralio.aide.service.ocr;

public final class OcrCompanion {
}
