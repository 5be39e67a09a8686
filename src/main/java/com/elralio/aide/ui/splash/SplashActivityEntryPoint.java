/*
 * Declares the method the activity component implements to inject a SplashActivity;
 * SplashActivityBase calls it after casting the component.
 */
package com.elralio.aide.ui.splash;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(topLevelClass = SplashActivity.class)
@GeneratedEntryPoint
@InstallIn({ActivityComponent.class})
public interface SplashActivityEntryPoint {
    void injectSplashActivity(SplashActivity splashActivity);
}
