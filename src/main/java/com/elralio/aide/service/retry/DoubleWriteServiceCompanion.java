/*
 * Declares an empty final class; DoubleWriteService keeps one instance of it in Companion.
 */
package com.elralio.aide.service.retry;

public final class DoubleWriteServiceCompanion {
}
