/*
 * Forwards the text of a spinner's chosen entry to the activity, which uses it to show or hide the
 * loan fields. A null adapter view or null item falls back to a fixed placeholder label.
 */
package com.elralio.aide.ui.auth;

import android.view.View;
import android.widget.AdapterView;

public final class InfoCollectionItemListener implements AdapterView.OnItemSelectedListener {
    final InfoCollectionActivity activity;

    public InfoCollectionItemListener(InfoCollectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemSelected(AdapterView<?> adapterView, View view, int i, long j) {
        InfoCollectionActivity infoCollectionActivity = this.activity;
        Object item = adapterView != null ? adapterView.getItemAtPosition(i) : null;
        String selection = item != null ? item.toString() : null;
        // Because of the placeholder, updateLoanFieldsVisibility always receives a non-null
        // string.
        if (selection == null) {
            selection = "请选择";
        }
        infoCollectionActivity.updateLoanFieldsVisibility(selection);
    }

    @Override
    public final void onNothingSelected(AdapterView<?> adapterView) {
    }
}
