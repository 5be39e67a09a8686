/*
 * Asks the server to remove a device; on code 0 it drops that id from mutableDevices and calls
 * onSuccess, otherwise onError gets a message.
 */
package com.elralio.aide.ui.device

suspend fun DeviceManagerViewModel.removeDeviceCoroutine(deviceId: Long, onSuccess: () -> Unit, onError: (String) -> Unit) {
    try {
        val result = apiService.removeDevice(deviceId)
        if (result.code == 0) {
            mutableDevices.value = mutableDevices.value.filter { it.id != deviceId }
            onSuccess()
        } else {
            onError(result.message ?: "移除失败")
        }
    } catch (e: Exception) {
        onError("网络异常，请稍后重试")
    }
}
