/*
 * Waits 300 ms, then switches the fragment's mileage loading text; cancelling the coroutine during
 * the wait skips the switch.
 */
package com.elralio.aide.ui.profit

import kotlinx.coroutines.delay

/** 延迟 300ms 后切换 loading 文案 */
class LoadingDelayCoroutine(
    private val fragment: ProfitCalculationFragment,
) {
    suspend fun run() {
        delay(300)
        fragment.showMileageLoading("数据汇总中……")
    }
}
