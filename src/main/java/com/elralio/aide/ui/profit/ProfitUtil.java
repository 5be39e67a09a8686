/*
 * Declares no fields or methods; only the default constructor exists.
 */
package com.elralio.aide.ui.profit;

public final class ProfitUtil {
}
