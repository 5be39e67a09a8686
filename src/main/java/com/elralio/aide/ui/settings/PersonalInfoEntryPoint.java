package com.elralio.aide.ui.settings;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Installed in the activity component; it declares the injection of the activity's fields.
 */
@OriginatingElement(
    topLevelClass = PersonalInfoCenterActivity.class
)
@InstallIn({ActivityComponent.class})
@GeneratedEntryPoint
public interface PersonalInfoEntryPoint {
  void injectPersonalInfoCenterActivity(PersonalInfoCenterActivity personalInfoCenterActivity);
}
