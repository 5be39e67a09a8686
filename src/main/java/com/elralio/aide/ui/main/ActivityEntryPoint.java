/*
 * Hilt entry point in the activity component for MainActivity. HiltBaseActivity calls
 * injectMainActivity on the generated component to fill the activity's injected fields.
 */
package com.elralio.aide.ui.main;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn(ActivityComponent.class)
@OriginatingElement(
    topLevelClass = MainActivity.class
)
@GeneratedEntryPoint
public interface ActivityEntryPoint {
    void injectMainActivity(MainActivity mainActivity);
}
