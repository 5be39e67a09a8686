/*
 * Validates the cost form when save is tapped, then either redraws it with field errors or starts
 * the save. Company-provided cars skip validation and hand off to the full-profile flow. Errors
 * are keyed by field key, or by _acq/_energy for a missing choice, and stored in errorsRef, which
 * is passed to refreshCostPanel. When there are no errors, the button is locked and a
 * DriverCostSaveCoroutine is launched on the fragment's view lifecycle.
 */
package com.elralio.aide.ui.profit

import android.content.Context
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.elralio.aide.data.remote.ApiService
import kotlinx.coroutines.launch
import java.time.LocalDate
import kotlin.jvm.internal.Ref
import kotlin.math.roundToInt

internal class SaveClickListener(
    val saveButton: TextView,
    val state: ProfitState,
    val dialog: BottomSheetDialog,
    val onOpenFullProfile: () -> Unit,
    val errorsRef: Ref.ObjectRef<Map<String, String>>,
    val errorText: TextView,
    val form: View,
    val scrollView: NestedScrollView,
    val fragment: Fragment,
    val firstPanel: LinearLayout,
    val secondPanel: LinearLayout,
    val thirdPanel: LinearLayout,
    val ctx: Context,
    val anchorView: View,
    val fourthPanel: LinearLayout,
    val isEditing: Boolean,
    val fifthPanel: LinearLayout,
    val choiceRef: Ref.ObjectRef<String?>,
    val dateRef: Ref.ObjectRef<LocalDate?>,
    val controller: ProfitCalcInputs,
    val baseDate: LocalDate,
    val summaryView: TextView,
    val sixthPanel: LinearLayout,
    val ratio: Float,
    val fieldEditedRef: Ref.ObjectRef<Any?>,
    val amount: Double,
    val statusView: TextView,
    val api: ApiService,
    val onSaved: () -> Unit,
) : View.OnClickListener {
    override fun onClick(it: View) {
        // The button is disabled once a save starts, so this guard stops a second tap from
        // launching another save.
        if (!saveButton.isEnabled) return
        if (state.acq == "公司提供") {
            // 公司提供车不用填成本：关掉弹窗，转去完整资料
            dialog.dismiss()
            onOpenFullProfile()
            return
        }
        val errs = mutableMapOf<String, String>()
        val acqNow = state.acq
        // With no acquisition type chosen, its fields are unknown, so only the missing choice is
        // flagged.
        if (acqNow == null) {
            errs["_acq"] = "请选车是怎么来的"
        } else {
            // A field fails whenever getPositiveValue returns null for its key.
            CostFields.getAcquireFields(acqNow).forEach { f ->
                if (CostFields.getPositiveValue(state, f.key) == null) {
                    errs[f.key] = "请填${f.label}（大于 0 的数字）"
                }
            }
        }
        if (state.acq == "自有全款") {
            val years = CostFields.getPositiveValue(state, "years")
            // Years are checked in whole months: 0.04 years is 0.48 months, which rounds to 0 and
            // fails, while 0.05 years is 0.6 months, which rounds to 1 and passes.
            if (years != null && (years * 12).roundToInt() < 1) {
                errs["years"] = "请填打算再开几年（至少 1 个月）"
            }
        }
        if (state.acq != "公司提供") {
            val energyNow = state.energy
            if (energyNow == null) {
                errs["_energy"] = "请选车烧什么"
            } else {
                CostFields.getEnergyFields(energyNow).forEach { f ->
                    if (CostFields.getPositiveValue(state, f.key) == null) {
                        errs[f.key] = "请填${f.label}（大于 0 的数字）"
                    }
                }
            }
        }
        // The map is replaced even when it is empty, which clears errors left from an earlier
        // attempt.
        errorsRef.element = errs
        errorText.visibility = View.GONE

        if (errs.isNotEmpty()) {
            refreshCostPanel(
                firstPanel,
                secondPanel,
                state,
                thirdPanel,
                ctx,
                anchorView,
                saveButton,
                errorsRef,
                fourthPanel,
                isEditing,
                fifthPanel,
                choiceRef,
                dateRef,
                controller,
                baseDate,
                summaryView,
                sixthPanel,
                ratio,
                fieldEditedRef,
                amount,
                statusView,
            )
            // mutableMapOf keeps insertion order, so the first error comes from the acquisition
            // check, then years, then energy. An EditText tagged with that key gets focus;
            // otherwise the form scrolls to the top, as happens for _acq when no view carries that
            // tag.
            val firstErr = errs.keys.first()
            val target = form.findViewWithTag<EditText?>(firstErr)
            if (target != null) target.requestFocus() else
                scrollView.smoothScrollTo(0, 0)
            return
        }

        saveButton.isEnabled = false
        saveButton.alpha = 0.6f
        saveButton.text = "保存中…"
        // The save runs in the view lifecycle scope, so it is cancelled if the fragment's view is
        // destroyed.
        fragment.viewLifecycleOwner.lifecycleScope.launch(
            block = DriverCostSaveCoroutine(
                api,
                state,
                isEditing,
                dateRef,
                saveButton,
                dialog,
                onSaved,
                errorText,
                scrollView,
            ),
        )
    }
}
