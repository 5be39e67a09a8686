/*
 * Holds a monthly cost figure, starting at 0.0, that callers read and replace through its
 * accessors, next to a fixed per-1K-token rate, a 200.0 monthly cap and a provider label.
 */
package com.elralio.aide.service.ai;

public final class LlmService {
    public static final LlmServiceCompanion Companion = new LlmServiceCompanion();
    private static final double COST_PER_1K_TOKENS = 0.012;
    private static final double MAX_MONTHLY_COST = 200.0d;
    private static final String TAG = "LlmService";
    private double monthlyCost;
    private String provider = "huawei_pangu";

    public final double getMonthlyCost() {
        return this.monthlyCost;
    }

    public final void setMonthlyCost(double monthlyCost) {
        this.monthlyCost = monthlyCost;
    }
}
