/*
 * Carries out one batch revocation for a day. On success it cleans local data on the IO
 * dispatcher, marks the day revoked, records the upload time, clears the profit line cache, then
 * closes the sheet and offers a reupload dialog. A 409 reply marks the day revoked and shows the
 * server message. Any other outcome keeps the sheet open and re-enables its buttons for a retry.
 * Every UI step is skipped once the host fragment is detached.
 */
package com.elralio.aide.ui.order

import android.view.View
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.elralio.aide.data.remote.response.OrderBatch
import com.elralio.aide.data.remote.response.RevokeBatchRequest
import com.elralio.aide.ui.profit.ProfitLineCache
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.time.LocalDate
import java.util.concurrent.CancellationException

/** 撤销 → 本地清理 → 关面板 → 弹重传框 */
internal class RevokeBatchCoroutine(
    private val sheet: OrderRevokeSheet,
    private val date: LocalDate,
    private val batch: OrderBatch,
    private val dialog: BottomSheetDialog,
    private val label: String,
    private val confirm: TextView,
    private val back: TextView,
    private val error: TextView,
) {
    suspend fun run() {
        val resp =
            try {
                // The request carries the day, formatted by the registry's day formatter, together
                // with the batch id.
                val request = RevokeBatchRequest(
                    RevokedDayRegistry.getDayFormatter().format(date),
                    batch.batchId,
                )
                sheet.api.revokeBatch(request)
            } catch (e: CancellationException) {
                // Cancellation is rethrown, so leaving the screen stops the coroutine instead of
                // being treated as a network failure.
                throw e
            } catch (e: Exception) {
                // Any other exception, such as no network, becomes null and falls through to the
                // error branch.
                null
            }

        val result = resp?.data
        when {
            // Success needs both the success flag and a non-null payload. A success reply with
            // null data falls to the 409 check and then to the error branch.
            resp != null && resp.isSuccess && result != null -> {
                // The coroutine waits for the cleanup to finish before it marks the day or touches
                // the UI.
                withContext(Dispatchers.IO) {
                    sheet.revokeCleanup(result, date)
                }
                RevokedDayRegistry.markRevoked(date)
                OrderSubmitViewModel.setLastUploadSuccessTime(System.currentTimeMillis())
                ProfitLineCache.clearCache()

                // Stops before touching the dialog or views once the host fragment is detached.
                if (!sheet.host.isAdded) return
                dialog.dismiss()
                sheet.onChanged()
                // The revoked count from the reply is shown in the reupload dialog.
                OrderRevokeSheet.showReuploadDialog(sheet, label, result.revokedCount)
            }

            // A 409 is treated as already revoked. The day is marked locally without cleanup, and
            // the server message is shown, or the fallback text if the message is blank.
            resp != null && resp.code == 409 -> {
                RevokedDayRegistry.markRevoked(date)
                if (!sheet.host.isAdded) return
                dialog.dismiss()
                sheet.onChanged()
                OrderRevokeSheet.toast(sheet, resp.message.ifBlank { "这天已撤销过 1 次，不能再撤销" })
            }

            else -> {
                if (!sheet.host.isAdded) return
                // Returns the sheet to its confirm state so the user can dismiss it or retry.
                dialog.setCancelable(true)
                confirm.isEnabled = true
                back.isEnabled = true
                confirm.text = "确认撤销"
                error.text = "没撤销成功，请联网后再试"
                error.visibility = View.VISIBLE
            }
        }
    }
}
