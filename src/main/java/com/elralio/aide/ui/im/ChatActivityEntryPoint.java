/*
 * Empty entry point in the activity component; ChatBaseActivity casts its component to it but
 * calls nothing on it.
 */
package com.elralio.aide.ui.im;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn(ActivityComponent.class)
@OriginatingElement(topLevelClass = ChatActivity.class)
@GeneratedEntryPoint
public interface ChatActivityEntryPoint {
}
