/*
 * Hilt entry point installed in the activity component. It declares the method that injects
 * HeatMapActivity's fields.
 */
package com.elralio.aide.ui.heat;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn({ActivityComponent.class})
@OriginatingElement(topLevelClass = HeatMapActivity.class)
@GeneratedEntryPoint
public interface HeatMapEntryPoint {
    void injectHeatMapActivity(HeatMapActivity heatMapActivity);
}
