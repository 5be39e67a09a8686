package com.elralio.aide.service.profit;

/**
 * This has no members and exists only as EstimationConstants.Companion.
 */
public final class EstimationToleranceCompanion {
    // Companion object of EstimationConstants
}
