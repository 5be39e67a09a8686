/*
 * Public static double constants for default costs, read by name, plus a Companion instance of
 * ProfitConstantsCompanion.
 */
package com.elralio.aide.service.profit;

public final class ProfitDefaults {
   public static final double DEFAULT_FUEL_COST_PER_KM = 0.5;
   public static final double DEFAULT_ELECTRIC_COST_PER_KM = 0.15;
   public static final double DEFAULT_TIME_COST_PER_HOUR = 50.0;
   public static final ProfitConstantsCompanion Companion = new ProfitConstantsCompanion();
}
