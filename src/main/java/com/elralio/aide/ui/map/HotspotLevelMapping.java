/*
 * Lookup from HeatLevel ordinal to a case number, with HOT as 1, WARM as 2 and COOL as 3, used
 * when switching on heat levels.
 */
package com.elralio.aide.ui.map;

import com.elralio.aide.service.map.HeatLevel;

public abstract class HotspotLevelMapping {
    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] iArr = new int[HeatLevel.values().length];
        // Each slot is filled on its own, so a constant missing at run time leaves its slot at 0
        // instead of failing class initialisation.
        try {
            iArr[HeatLevel.HOT.ordinal()] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            iArr[HeatLevel.WARM.ordinal()] = 2;
        } catch (NoSuchFieldError unused2) {
        }
        try {
            iArr[HeatLevel.COOL.ordinal()] = 3;
        } catch (NoSuchFieldError unused3) {
        }
        $EnumSwitchMapping$0 = iArr;
    }
}
