/*
 * Hilt entry point installed in the activity component; the base activity calls it once to inject
 * a DeviceManagerActivity's fields.
 */
package com.elralio.aide.ui.device;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@GeneratedEntryPoint
@OriginatingElement(topLevelClass = DeviceManagerActivity.class)
@InstallIn({ActivityComponent.class})
public interface DeviceManagerEntryPoint {
  void injectDeviceManagerActivity(DeviceManagerActivity deviceManagerActivity);
}
