/*
 * Fetches a date's batches and routes the reply: a revoked day is recorded, an empty list shows a
 * toast, a single batch goes straight to confirmation and several batches open the picker.
 */
package com.elralio.aide.ui.order

import java.time.LocalDate
import java.util.concurrent.CancellationException

suspend fun loadDayBatches(sheet: OrderRevokeSheet, date: LocalDate) {
    val result = try {
        sheet.api.getDayBatches(RevokedDayRegistry.getDayFormatter().format(date))
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        null
    }
    // Nothing is shown once the host fragment is no longer added.
    if (!sheet.host.isAdded) return
    val data = result?.data
    if (result?.isSuccess != true || data == null) {
        OrderRevokeSheet.toast(sheet, "没读到这天的订单，请联网后再试")
        return
    }
    when {
        data.revoked -> {
            RevokedDayRegistry.markRevoked(date)
            sheet.onChanged()
            OrderRevokeSheet.toast(sheet, "这天已撤销过 1 次，不能再撤销")
        }
        data.batches.isEmpty() -> {
            OrderRevokeSheet.toast(sheet, "这天没有可撤销的订单")
        }
        data.batches.size == 1 -> {
            sheet.showConfirmRevoke(date, data.batches.first())
        }
        else -> {
            OrderRevokeSheet.showBatchPicker(sheet, date, data.batches)
        }
    }
}
