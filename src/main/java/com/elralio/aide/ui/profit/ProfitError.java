package com.elralio.aide.ui.profit;

/**
 * Result of comparing a day with the driver's own recent days: no valid orders that day
 * ({@link NoProfitData}), too few earlier days ({@link InsufficientAmount}), or the comparison
 * itself ({@link ProfitResult2}).
 */
public abstract class ProfitError {
}
