/*
 * Maps an energy type and three flags to a label naming the missing price-and-consumption
 * settings, or to null when nothing is missing.
 */
package com.elralio.aide.service.profit;

import java.util.Arrays;
import java.util.Objects;
import java.util.stream.Collectors;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class EnergyCostLabels {
    public static final String MISSING_ELECTRIC = "电价和百公里耗电";
    public static final String MISSING_FUEL = "油价和百公里油耗";
    public static final String MISSING_GAS = "气价和百公里用气";
    public static final String MISSING_TYPE = "能源类型";
    public static final EnergyCostLabels INSTANCE = new EnergyCostLabels();

    // Returns the label of the energy settings still missing for the given energy type, or null when none is missing.
    public static String describeEnergyCost(String energyType, double energyCostTotal, boolean hasElectric1, boolean hasFuel1, boolean hasSpecific) {
        // No label is returned for a non-positive cost or when hasSpecific is set, whatever the
        // type.
        if (energyCostTotal <= 0.0d || hasSpecific) {
            return null;
        }
        // Null, blank or "请选择" counts as no type chosen; this check also keeps null out of the
        // string switch.
        if (energyType == null || StringsKt.isBlank(energyType) || Intrinsics.areEqual(energyType, "请选择")) {
            return MISSING_TYPE;
        }
        switch (energyType) {
            case "混动":
                // Both flags unset gives both labels joined by "、". Only hasElectric1 set gives
                // MISSING_FUEL alone. Both set gives an empty string, which becomes null.
                String joined = Arrays.stream(new String[]{hasElectric1 ? null : MISSING_ELECTRIC, hasFuel1 ? null : MISSING_FUEL}).filter(Objects::nonNull).collect(Collectors.joining("、"));
                if (joined.length() == 0) {
                    return null;
                }
                return joined;
            case "燃气":
                if (hasFuel1) {
                    return null;
                }
                return MISSING_GAS;
            case "纯电":
                if (hasElectric1) {
                    return null;
                }
                return MISSING_ELECTRIC;
            // Any other or unrecognised type is handled like fuel.
            default:
                return !hasFuel1 ? MISSING_FUEL : (String) null;
        }
    }
}
