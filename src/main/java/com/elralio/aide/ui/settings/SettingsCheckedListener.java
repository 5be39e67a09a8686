/*
 * Forwards a switch's checked state to the settings fragment under one of five reminder preference
 * keys, chosen by the action code fixed at construction.
 */
package com.elralio.aide.ui.settings;

import android.widget.CompoundButton;

public final class SettingsCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final int action;
    public final SettingsFragment fragment;

    public SettingsCheckedListener(SettingsFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // Codes 0 to 3 each pick their own key; every other value, such as 4 or -1, falls to
        // goal_reminder, so a new reminder needs its own case here and not just a new number.
        switch (this.action) {
            case 0:
                this.fragment.onReminderChanged("hotspot_reminder", isChecked);
                return;
            case 1:
                this.fragment.onReminderChanged("high_earning_reminder", isChecked);
                return;
            case 2:
                this.fragment.onReminderChanged("empty_rate_reminder", isChecked);
                return;
            case 3:
                this.fragment.onReminderChanged("activity_reminder", isChecked);
                return;
            default:
                this.fragment.onReminderChanged("goal_reminder", isChecked);
                return;
        }
    }
}
