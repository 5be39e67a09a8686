/*
 * Empty Hilt entry point in the fragment component for AskFragment; HiltBaseFragment casts its
 * generated component to this type when it first attaches.
 */
package com.elralio.aide.ui.knowledge;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn(FragmentComponent.class)
@OriginatingElement(
    topLevelClass = AskFragment.class
)
@GeneratedEntryPoint
public interface AskFragmentEntryPoint {
}
