/*
 * Fetches the driver profile on the IO dispatcher and hands its data map to showContractDetail
 * only when code is 0 and data is non-null.
 */
package com.elralio.aide.ui.settings

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun PersonalInfoCenterActivity.loadProfileCoroutine() {
    try {
        val response = withContext(Dispatchers.IO) { fetchProfileCoroutine() }
        if (response.code == 0 && response.data != null) {
            val raw = response.data as Map<String, Any?>
            showContractDetail(raw)
        }
    } catch (ignored: Exception) {
        // 网络异常时保持初始展示
    }
}
