package com.elralio.aide.ui.profit;

/**
 * Result of comparing a day with the driver's own recent days: no valid orders that day
 * ({@link NoProfitData}), too few earlier days ({@link InsufficientAmount}), or the comparison
 * itself ({@link ProfitComparison}).
 */
public abstract class ProfitError {
}
