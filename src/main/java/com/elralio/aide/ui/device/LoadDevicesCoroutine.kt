/*
 * Loads devices into mutableDevices, keeping mutableLoading true meanwhile; errors or a nonzero
 * code leave the list unchanged.
 */
package com.elralio.aide.ui.device

suspend fun DeviceManagerViewModel.loadDevicesCoroutine() {
    mutableLoading.value = true
    try {
        val result = apiService.getDevices()
        if (result.code == 0 && result.data != null) {
            mutableDevices.value = result.data
        }
    } catch (e: Exception) {
        // 错误处理
    } finally {
        mutableLoading.value = false
    }
}
