/*
 * An empty class; ProfitDefaults keeps one instance of it in Companion.
 */
package com.elralio.aide.service.profit;

public final class ProfitConstantsCompanion {
}
