/*
 * Declares an empty abstract base type with no members.
 */
package com.elralio.aide.ui.profit;

public abstract class ProfitPlaceholder {
}
