package com.elralio.aide.ui.profile;

public abstract class ProfileStatusSwitchMap {
    public static final int[] $EnumSwitchMapping$0;

    static {
        // Maps ProfileStatus ordinals to cases 1–6. A constant missing at run time keeps slot 0
        // and matches no case. Keep this in step with the enum.
        int[] mapping = new int[ProfileStatus.values().length];
        try {
            mapping[ProfileStatus.Offline.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[ProfileStatus.NoCode.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[ProfileStatus.Calculating.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[ProfileStatus.NoOrders.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[ProfileStatus.NeedCost.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[ProfileStatus.Ready.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$0 = mapping;
    }
}
