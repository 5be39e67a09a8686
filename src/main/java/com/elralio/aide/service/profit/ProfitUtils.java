/*
 * An empty final class that declares no fields, constructors or methods.
 */
package com.elralio.aide.service.profit;

public final class ProfitUtils {
}
