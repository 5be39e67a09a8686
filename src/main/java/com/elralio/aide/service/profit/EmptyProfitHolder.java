/*
 * Declares a final class with no members, state or behavior of its own.
 */
package com.elralio.aide.service.profit;

public final class EmptyProfitHolder {
}
