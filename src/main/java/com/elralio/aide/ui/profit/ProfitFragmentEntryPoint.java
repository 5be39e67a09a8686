/*
 * Hilt entry point installed in FragmentComponent and linked through its originating element
 * to ProfitCalculationFragment; it injects the fragment's fields.
 */
package com.elralio.aide.ui.profit;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn(FragmentComponent.class)
@OriginatingElement(
    topLevelClass = ProfitCalculationFragment.class
)
@GeneratedEntryPoint
public interface ProfitFragmentEntryPoint {
    void injectProfitCalculationFragment(ProfitCalculationFragment profitCalculationFragment);
}
