/*
 * Bottom-sheet picker click listeners: each reads the current choice from a shared Ref, dismisses
 * the dialog and hands the choice to a callback, with dates formatted by
 * OrderDialogs.formatDateKey.
 */
package com.elralio.aide.ui.order

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetDialog
import java.time.LocalDate
import kotlin.jvm.internal.Ref

private class DatePickClickListener(
    private val dialog: BottomSheetDialog,
    private val onPick: (String) -> Unit,
    private val selected: Ref.ObjectRef<LocalDate>
) : View.OnClickListener {
    override fun onClick(it: View) {
        dialog.dismiss()
        onPick.invoke(OrderDialogs.formatDateKey(selected.element))
    }
}

private class PlatformPickClickListener(
    private val selected: Ref.ObjectRef<String?>,
    private val dialog: BottomSheetDialog,
    private val onPick: PlatformPickCallback
) : View.OnClickListener {
    override fun onClick(it: View) {
        // With no choice yet, the click is ignored and the sheet stays open.
        val s = selected.element ?: return
        dialog.dismiss()
        // "其它" reaches the callback as null.
        onPick.invoke(if (s == "其它") null else s)
    }
}
