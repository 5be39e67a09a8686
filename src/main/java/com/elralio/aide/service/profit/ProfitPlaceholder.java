/*
 * An empty final class with no fields or methods.
 */
package com.elralio.aide.service.profit;

public final class ProfitPlaceholder {
}
