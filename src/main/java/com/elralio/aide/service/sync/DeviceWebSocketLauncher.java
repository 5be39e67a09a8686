/*
 * Starts and stops DeviceWebSocketService through explicit intents, logging failures instead of
 * throwing them.
 */
package com.elralio.aide.service.sync;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

public final class DeviceWebSocketLauncher {
    public static void start(Context context) {
        try {
            Log.d("DeviceWS", "start() called");
            context.startService(new Intent(context, DeviceWebSocketService.class));
            Log.d("DeviceWS", "startService() invoked");
        } catch (Exception e) {
            Log.e("DeviceWS", "start() failed", e);
        }
    }

    public static void stop(Context context) {
        try {
            context.stopService(new Intent(context, DeviceWebSocketService.class));
            Log.d("DeviceWS", "stopService() invoked");
        } catch (Exception e) {
            Log.e("DeviceWS", "stop() failed", e);
        }
    }
}
