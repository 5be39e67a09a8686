/*
 * Empty Hilt entry point installed in the fragment component for RouteMapFragment; the base class
 * casts the fragment's component to it during attach.
 */
package com.elralio.aide.ui.map;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn({FragmentComponent.class})
@OriginatingElement(
        topLevelClass = RouteMapFragment.class
)
@GeneratedEntryPoint
public interface RouteMapEntryPoint {
}
