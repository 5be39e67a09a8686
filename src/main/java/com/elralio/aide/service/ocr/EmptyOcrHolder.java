/*
 * Declares a final class that has no members, state or behavior of its own.
 */
package com.elralio.aide.service.ocr;

public final class EmptyOcrHolder {
}
