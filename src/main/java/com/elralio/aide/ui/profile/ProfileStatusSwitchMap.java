package com.elralio.aide.ui.profile;

public abstract class ProfileStatusSwitchMap {
    public static final int[] $EnumSwitchMapping$0;

    static {
        // Maps ProfileViewState ordinals to cases 1–6. A constant missing at run time keeps slot 0
        // and matches no case. Keep this in step with the enum.
        int[] mapping = new int[ProfileViewState.values().length];
        try {
            mapping[ProfileViewState.Offline.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[ProfileViewState.NoCode.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[ProfileViewState.Calculating.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[ProfileViewState.NoOrders.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[ProfileViewState.NeedCost.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[ProfileViewState.Ready.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$0 = mapping;
    }
}
