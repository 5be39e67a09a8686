package com.elralio.aide.ui.auth;

import android.view.View;
import android.widget.AdapterView;

/**
 * Routes ownership spinner picks to the activity, then refreshes the service-life fields.
 */
public final class InfoCollectionSelectionListener implements AdapterView.OnItemSelectedListener {
    final InfoCollectionActivity activity;

    public InfoCollectionSelectionListener(InfoCollectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemSelected(AdapterView<?> adapterView, View view, int i, long j) {
        // Position i indexes the acquire-types array directly, so spinner entries and that array
        // must keep the same order and length.
        this.activity.applyOwnershipMode(this.activity.getAcquireTypes()[i]);
        this.activity.updateServiceLifeMonths();
    }

    @Override
    public final void onNothingSelected(AdapterView<?> adapterView) {
    }
}
