/*
 * Empty Hilt entry point for the fragment component; the strategy fragment base casts its
 * generated component to it on attach.
 */
package com.elralio.aide.ui.strategy;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn({FragmentComponent.class})
@OriginatingElement(topLevelClass = StrategyFragment.class)
@GeneratedEntryPoint
public interface StrategyFragmentInjector {
}
