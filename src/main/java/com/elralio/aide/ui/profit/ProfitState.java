/*
 * Holds profit input state: two mutable nullable strings, acq and energy, and a map of further
 * string values passed in as a LinkedHashMap, so its iteration order is the caller's insertion
 * order.
 */
package com.elralio.aide.ui.profit;

import kotlin.jvm.internal.Intrinsics;

import java.util.LinkedHashMap;
import java.util.Map;

public final class ProfitState {

    private String acq;

    private String energy;

    private final Map<String, String> values;

    public ProfitState(String acq, String energy, LinkedHashMap values) {
        this.acq = acq;
        this.energy = energy;
        this.values = values;
    }

    public final String getAcq() {
        return this.acq;
    }

    public final String getEnergy() {
        return this.energy;
    }

    /**
     * Returns the stored map itself, so changes made through it alter this state and its equals
     * and hashCode.
     */
    public final Map<String, String> getValues() {
        return this.values;
    }

    /**
     * equals and hashCode read acq and energy, so do not change them while the object sits in a
     * hash-based set or serves as a map key.
     */
    public final void setAcq(String acq) {
        this.acq = acq;
    }

    public final void setEnergy(String energy) {
        this.energy = energy;
    }

    @Override
    public final String toString() {
        String acq = this.acq;
        String energy = this.energy;
        Map<String, String> values = this.values;
        StringBuilder builder = new StringBuilder("State(acq=").append(acq).append(", energy=").append(energy).append(", values=");
        builder.append(values);
        builder.append(")");
        return builder.toString();
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ProfitState)) {
            return false;
        }
        ProfitState profitState = (ProfitState) obj;
        return Intrinsics.areEqual(this.acq, profitState.acq) && Intrinsics.areEqual(this.energy, profitState.energy) && Intrinsics.areEqual(this.values, profitState.values);
    }

    @Override
    public final int hashCode() {
        String acq = this.acq;
        int energyHash = 0;
        int acqHash = (acq == null ? 0 : acq.hashCode()) * 31;
        String energy = this.energy;
        if (energy != null) {
            energyHash = energy.hashCode();
        }
        // Computes (acqHash × 31 + energyHash) × 31 + valuesHash, with each null string counted as
        // 0.
        return this.values.hashCode() + ((acqHash + energyHash) * 31);
    }

}
