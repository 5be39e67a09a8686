/*
 * Maps a spinner selection to its energy type by position and asks the activity to update which
 * energy fields are visible.
 */
package com.elralio.aide.ui.auth;

import android.view.View;
import android.widget.AdapterView;

public final class SpinnerItemSelectedListener implements AdapterView.OnItemSelectedListener {
    final InfoCollectionActivity activity;

    public SpinnerItemSelectedListener(InfoCollectionActivity infoCollectionActivity) {
        this.activity = infoCollectionActivity;
    }

    @Override
    public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // position indexes energyTypes directly, so the array must list types in the spinner's
        // order; an index past its end throws ArrayIndexOutOfBoundsException.
        String energyType = this.activity.getEnergyTypes()[position];
        this.activity.updateEnergyFieldVisibility(energyType);
    }

    @Override
    public final void onNothingSelected(AdapterView<?> parent) {
    }
}
