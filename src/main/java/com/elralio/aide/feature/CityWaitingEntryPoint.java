/*
 * Declares the injection method that Hilt's activity component exposes for CityWaitingActivity;
 * CityWaitingBaseActivity casts its generated component to this interface to call it.
 */
package com.elralio.aide.feature;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn({ActivityComponent.class})
@OriginatingElement(topLevelClass = CityWaitingActivity.class)
@GeneratedEntryPoint
public interface CityWaitingEntryPoint {
    void injectCityWaitingActivity(CityWaitingActivity cityWaitingActivity);
}
