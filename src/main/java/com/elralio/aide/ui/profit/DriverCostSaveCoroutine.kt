/*
 * Sends the driver cost form built from ProfitState, then re-enables the save button. On success
 * the dialog closes and onSaved runs. On failure the error text goes into the banner and the sheet
 * scrolls to the top, with the typed values left in place.
 */
package com.elralio.aide.ui.profit

import android.view.View
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.elralio.aide.data.remote.ApiService
import java.time.LocalDate
import kotlin.coroutines.cancellation.CancellationException
import kotlin.jvm.internal.Ref

/** 保存司机成本，成功后关闭弹窗，失败时在顶部提示 */
class DriverCostSaveCoroutine(
    private val api: ApiService,
    private val st: ProfitState,
    private val askFrom: Boolean,
    private val fromDate: Ref.ObjectRef<LocalDate>,
    private val save: TextView,
    private val dialog: BottomSheetDialog,
    private val onSaved: () -> Unit,
    private val banner: TextView,
    private val scroll: NestedScrollView,
) {
    suspend fun run() {
        var saveError: String? = null
        try {
            // effectiveFrom carries the chosen date only when the form asks for a start date;
            // otherwise it is sent as null.
            val req = ProfitFormHelper.toCostUpdateRequest(st).copy(
                effectiveFrom = if (askFrom) fromDate.element.toString() else null
            )
            val resp = api.updateDriverCost(req)
            if (!resp.isSuccess) {
                // The server's message is shown only for code 400 with non-blank text; any other
                // failure gets the generic retry text.
                saveError = (resp.message?.takeIf { resp.code == 400 && it.isNotBlank() })
                    ?: "没保存上，请稍后再点保存。已填的内容还在。"
            }
        } catch (e: CancellationException) {
            // Cancellation is rethrown so the coroutine still stops instead of being reported as a
            // network error.
            throw e
        } catch (_: Exception) {
            saveError = "没保存上，网络不太好。已填的内容还在，稍后再点保存。"
        }
        save.isEnabled = true
        save.alpha = 1f
        save.text = "保存并重新算"
        if (saveError == null) {
            dialog.dismiss()
            onSaved.invoke()
        } else {
            banner.text = saveError
            banner.visibility = View.VISIBLE
            scroll.smoothScrollTo(0, 0)
        }
    }
}
