/*
 * Combines the interfaces the application-wide Hilt component must satisfy:
 * SinanApplicationEntryPoint, which HiltBaseApplication casts to during onCreate, Hilt's fragment
 * context flag entry point, and the builders for activity-retained and service components.
 */
package com.elralio.aide;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;

public abstract class AppSingletonComponent
  implements SinanApplicationEntryPoint, FragmentGetContextFix.FragmentGetContextFixEntryPoint, HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint, ServiceComponentManager.ServiceComponentBuilderEntryPoint, SingletonComponent, GeneratedComponent {}
