package com.elralio.aide.ui.settings;

import android.widget.CompoundButton;

/**
 * Shared switch listener. The action code picks which fragment handler receives the new checked
 * state. Codes other than 0..3 all reach the default handler, so a wrong code goes unnoticed.
 */
public final class SettingsCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final int action;
    public final SettingsFragment fragment;

    public SettingsCheckedListener(SettingsFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        switch (this.action) {
            case 0:
                SettingsFragment.onViewCreated$lambda$2(this.fragment, isChecked);
                return;
            case 1:
                SettingsFragment.onViewCreated$lambda$3(this.fragment, isChecked);
                return;
            case 2:
                SettingsFragment.onViewCreated$lambda$4(this.fragment, isChecked);
                return;
            case 3:
                SettingsFragment.onViewCreated$lambda$5(this.fragment, isChecked);
                return;
            default:
                SettingsFragment.onViewCreated$lambda$6(this.fragment, isChecked);
                return;
        }
    }
}
