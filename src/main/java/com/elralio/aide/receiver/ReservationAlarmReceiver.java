/*
 * Shows a long toast when the broadcast arrives, using the intent's message extra, or a fixed
 * default text when that extra is absent.
 */
package com.elralio.aide.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

public final class ReservationAlarmReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        String msg = intent.getStringExtra("message");
        if (msg == null) {
            msg = "预约单提醒";
        }
        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
    }
}
