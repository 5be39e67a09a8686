/*
 * Hilt entry point installed in the activity component; InfoCollectionActivityBase.inject
 * casts the generated component to it before asking for field injection.
 */
package com.elralio.aide.ui.auth;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@GeneratedEntryPoint
@InstallIn({ActivityComponent.class})
@OriginatingElement(topLevelClass = InfoCollectionActivity.class)
public interface InfoCollectionEntryPoint {
  void injectInfoCollectionActivity(InfoCollectionActivity infoCollectionActivity);
}
