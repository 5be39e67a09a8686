/*
 * Declares an empty final class with no fields or methods.
 */
package com.elralio.aide.service.retry;

public final class RetryStub {
}
