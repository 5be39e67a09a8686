/*
 * Routes a bottom-sheet confirm click to DateRangePickerDialog's week or month confirmation, or to
 * PlatformDialogs.confirmSelection. Each constructor packs its arguments into shared untyped
 * fields, and onClick casts them back according to layoutId. The casts therefore only hold for the
 * layoutId the matching constructor set.
 */
package com.elralio.aide.ui.profit

import android.view.View
import android.widget.EditText
import android.widget.NumberPicker
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.elralio.aide.ui.order.PlatformDialogs
import com.elralio.aide.ui.order.PlatformSelectLambda
import java.time.LocalDate
import kotlin.jvm.internal.Ref

// Modes 0 and 1 confirm the date pickers, mode 2 confirms the platform selection;
// the fields hold different objects depending on the mode.
class PickerDialogClickListener : View.OnClickListener {
    /**
     * The fields are typed Any or View so that both constructors can fill the same slots with
     * different objects.
     */
    private val fnHolder: Any
    private val targetEditText: View
    private val apps: Any
    private val dialog: BottomSheetDialog
    private val resultCallback: Any
    private val layoutId: Int

    /**
     * For the date constructor, the caller's layoutId chooses week (0) or month (1) confirmation,
     * and the two pickers, the first date and the sheet are passed through.
     */
    constructor(dialog: DateRangePickerDialog, fnNumberPicker: NumberPicker, endNumberPicker: NumberPicker, firstDate: LocalDate, dialog2: BottomSheetDialog, layoutId: Int) {
        this.layoutId = layoutId
        apps = dialog
        fnHolder = fnNumberPicker
        targetEditText = endNumberPicker
        resultCallback = firstDate
        this.dialog = dialog2
    }

    /**
     * For the platform constructor, layoutId is fixed at 2, so a click hands the holder, query
     * field, app list, sheet and callback to confirmSelection.
     */
    constructor(targetDialog: Ref.ObjectRef<*>, platformQuery: EditText, apps: List<String>, builder: BottomSheetDialog, clickListener: PlatformSelectLambda) {
        layoutId = 2
        this.fnHolder = targetDialog
        this.targetEditText = platformQuery
        this.apps = apps
        resultCallback = clickListener
        this.dialog = builder
    }

    @Suppress("UNCHECKED_CAST")
    override fun onClick(v: View) {
        // Any layoutId other than 0 or 1 takes the platform branch.
        when (layoutId) {
            0 -> ((apps as DateRangePickerDialog).confirmWeekOffset(fnHolder as NumberPicker, (targetEditText as NumberPicker), (resultCallback as LocalDate), dialog))
            1 -> ((apps as DateRangePickerDialog).confirmMonthOffset(fnHolder as NumberPicker, (targetEditText as NumberPicker), (resultCallback as LocalDate), dialog))
            else -> PlatformDialogs.confirmSelection(fnHolder as Ref.ObjectRef<*>, targetEditText as EditText, (apps as List<String?>), dialog, resultCallback as (String) -> Unit)
        }
    }
}
