/*
 * Holds a fixed estimation tolerance of 1.0 and one shared companion instance.
 */
package com.elralio.aide.service.profit;

public final class EstimationConstants {
    private static final double ESTIMATION_TOLERANCE = 1.0d;
    public static final EstimationToleranceCompanion Companion = new EstimationToleranceCompanion();
}
