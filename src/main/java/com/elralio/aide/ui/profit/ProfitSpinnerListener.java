/*
 * Forwards each spinner selection to the fragment as an order-type filter, passing the selected
 * position together with true.
 */
package com.elralio.aide.ui.profit;

import android.view.View;
import android.widget.AdapterView;

public final class ProfitSpinnerListener implements AdapterView.OnItemSelectedListener {

    final ProfitCalculationFragment fragment;

    public ProfitSpinnerListener(ProfitCalculationFragment profitCalculationFragment) {
        this.fragment = profitCalculationFragment;
    }

    @Override // android.widget.AdapterView.OnItemSelectedListener
    public final void onItemSelected(AdapterView<?> adapterView, View view, int i, long j) {
        ProfitCalculationFragment profitCalculationFragment = this.fragment;
        // The raw adapter position is passed, not the selected item or its id.
        profitCalculationFragment.filterByOrderType(i, true);
    }

    @Override // android.widget.AdapterView.OnItemSelectedListener
    public final void onNothingSelected(AdapterView<?> adapterView) {
    }
}
