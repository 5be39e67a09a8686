/*
 * An immutable value holding a per-kilometre fuel cost, a per-hour time cost and a vehicle type,
 * with equals, hashCode and toString all based on those three fields.
 */
package com.elralio.aide.service.memory;

import dedup.DedupHelpers;
import kotlin.jvm.internal.Intrinsics;

/** 车辆成本参数 */
public final class CostParams {

    private final double fuelCostPerKm;
    private final double timeCostPerHour;
    private final String vehicleType;

    public CostParams(double fuelCostPerKm, double timeCostPerHour, String vehicleType) {
        this.fuelCostPerKm = fuelCostPerKm;
        this.timeCostPerHour = timeCostPerHour;
        this.vehicleType = vehicleType;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof CostParams)) return false;
        CostParams other = (CostParams) o;
        // Double.compare treats NaN as equal to NaN and keeps 0.0 apart from -0.0, unlike ==,
        // which keeps equals consistent with Double.hashCode.
        if (Double.compare(this.fuelCostPerKm, other.fuelCostPerKm) != 0) return false;
        if (Double.compare(this.timeCostPerHour, other.timeCostPerHour) != 0) return false;
        // areEqual is null-safe, so equals works even when vehicleType is null.
        if (!Intrinsics.areEqual(this.vehicleType, other.vehicleType)) return false;
        return true;
    }

    @Override
    public final int hashCode() {
        // Seeds the hash with the fuel cost's hash times 31, then hands the running result,
        // timeCostPerHour and the multiplier 31 to hashDoubleMix before vehicleType's hash is
        // added.
        int result = Double.hashCode(this.fuelCostPerKm) * 31;
        result = DedupHelpers.hashDoubleMix(this.timeCostPerHour, result, 31);
        // There is no null guard here, so a CostParams built with a null vehicleType throws
        // NullPointerException from hashCode even though equals accepts it.
        result = result + this.vehicleType.hashCode();
        return result;
    }

    @Override
    public final String toString() {
        double fuelCostPerKm = this.fuelCostPerKm;
        double timeCostPerHour = this.timeCostPerHour;
        String vehicleType = this.vehicleType;
        StringBuilder sb = DedupHelpers.doubleBuilder("CostParams(fuelCostPerKm=", fuelCostPerKm, ", timeCostPerHour=");
        sb.append(timeCostPerHour);
        sb.append(", vehicleType=");
        sb.append(vehicleType);
        sb.append(")");
        return sb.toString();
    }
}
