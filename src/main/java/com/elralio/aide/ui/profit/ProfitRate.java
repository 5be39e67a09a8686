/*
 * Empty abstract base type for the outcomes ProfitCalculator.calculateProfitRate returns.
 */
package com.elralio.aide.ui.profit;

public abstract class ProfitRate {}
