/*
 * Hilt entry point installed in FragmentComponent and linked to AdviceFragment; it injects the
 * fragment's fields.
 * ProfitBaseFragment casts its generated component to this type before injecting.
 */
package com.elralio.aide.ui.profit;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn(FragmentComponent.class)
@OriginatingElement(
    topLevelClass = AdviceFragment.class
)
@GeneratedEntryPoint
public interface ProfitFragmentComponentEntryPoint {
    void injectProfitDialog(AdviceFragment adviceFragment);
}
