/*
 * Reacts to energy-type selections by reading the spinner's current item rather than the position,
 * and updates field visibility only for the "混动" entry.
 */
package com.elralio.aide.ui.auth;

import android.view.View;
import android.widget.AdapterView;

public final class EnergyTypeSelectedListener implements AdapterView.OnItemSelectedListener {
    final InfoCollectionActivity activity;

    public EnergyTypeSelectedListener(InfoCollectionActivity infoCollectionActivity) {
        this.activity = infoCollectionActivity;
    }

    @Override
    public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        AdapterView<?> spinnerEnergyType = this.activity.getSpinnerEnergyType();
        // Any other selection returns without a call, so this listener leaves the field visibility
        // as it was.
        if ("混动".equals(spinnerEnergyType.getSelectedItem().toString())) {
            this.activity.updateEnergyFieldVisibility("混动");
        }
    }

    @Override
    public final void onNothingSelected(AdapterView<?> parent) {
    }
}
