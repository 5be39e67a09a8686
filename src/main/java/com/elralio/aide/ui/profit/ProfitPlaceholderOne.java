/*
 * Empty final class; it declares no fields or methods.
 */
package com.elralio.aide.ui.profit;

public final class ProfitPlaceholderOne {
}
