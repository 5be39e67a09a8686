package com.elralio.aide.ui.device;

import android.content.Context;

import b.b_2;

/**
 * Runs injection when its callback fires; injectIfNecessary keeps repeat calls from injecting
 * again.
 */
public final class DeviceManagerInjectCallback implements b_2 {
    final DeviceManagerBaseActivity activity;

    public DeviceManagerInjectCallback(DeviceManagerActivity deviceManagerActivity) {
        this.activity = deviceManagerActivity;
    }

    @Override
    public final void a(Context context) {
        this.activity.injectIfNecessary();
    }
}
