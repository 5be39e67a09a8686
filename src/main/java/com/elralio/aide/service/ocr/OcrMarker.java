/*
 * An empty final class: no fields, methods or explicit constructor.
 */
package com.elralio.aide.service.ocr;

public final class OcrMarker {
}
