/*
 * Declares the one injection method for CreateReservationActivity, installed in the activity
 * component. CreateReservationActivityBase casts its component to this type to call it.
 */
package com.elralio.aide.ui.reservation;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn({ActivityComponent.class})
@OriginatingElement(topLevelClass = CreateReservationActivity.class)
@GeneratedEntryPoint
public interface CreateReservationEntryPoint {
    void injectCreateReservationActivity(CreateReservationActivity createReservationActivity);
}
