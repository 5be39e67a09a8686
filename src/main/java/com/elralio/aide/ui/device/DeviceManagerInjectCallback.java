/*
 * Context-available hook registered by the base activity's constructor, so field injection happens
 * as soon as the activity has a context.
 */
package com.elralio.aide.ui.device;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

public final class DeviceManagerInjectCallback implements OnContextAvailableListener {
    final DeviceManagerBaseActivity activity;

    public DeviceManagerInjectCallback(DeviceManagerActivity deviceManagerActivity) {
        this.activity = deviceManagerActivity;
    }

    @Override
    public final void onContextAvailable(Context context) {
        this.activity.injectIfNecessary();
    }
}
