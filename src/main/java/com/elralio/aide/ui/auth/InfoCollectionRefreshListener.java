/*
 * Recomputes the activity's service-life months each time the watched spinner's selection changes.
 * The chosen position is ignored, and clearing the selection does nothing.
 */
package com.elralio.aide.ui.auth;

import android.view.View;
import android.widget.AdapterView;

public final class InfoCollectionRefreshListener implements AdapterView.OnItemSelectedListener {
    final InfoCollectionActivity activity;

    public InfoCollectionRefreshListener(InfoCollectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemSelected(AdapterView<?> adapterView, View view, int i, long j) {
        this.activity.updateServiceLifeMonths();
    }

    @Override
    public final void onNothingSelected(AdapterView<?> adapterView) {
    }
}
