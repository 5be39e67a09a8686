/*
 * Shows each message it is invoked with as a short toast on the device manager activity.
 */
package com.elralio.aide.ui.device

import android.widget.Toast

/**
 * 设备管理页错误 Toast lambda
 */
class ShowToastLambda(
    private val activity: DeviceManagerActivity
) : (String) -> Unit {

    override fun invoke(msg: String) {
        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show()
    }
}
