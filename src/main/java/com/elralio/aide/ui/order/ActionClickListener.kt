/*
 * Routes a click to one of two actions chosen by mode, casting the four untyped arguments back to
 * the types each branch needs; a mismatched argument fails with a ClassCastException at click
 * time, not when the listener is built.
 */
package com.elralio.aide.ui.order

import android.view.View
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.elralio.aide.data.remote.response.OrderBatch
import java.time.LocalDate
import kotlin.jvm.internal.Ref

class ActionClickListener(
    val first: Any,
    val second: Any,
    val third: Any,
    val fourth: Any,
    // 0 opens a batch from the dialog, any other value selects a cell
    val mode: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (mode) {
            0 -> {
                val dialog = first as BottomSheetDialog
                val costBreakdown = second as OrderRevokeSheet
                val date = third as LocalDate
                val batch = fourth as OrderBatch
                dialog.dismiss()
                costBreakdown.showConfirmRevoke(date, batch)
            }
            else -> {
                @Suppress("UNCHECKED_CAST")
                val selected = first as Ref.ObjectRef<String>
                // Stores the clicked value before the update call, which receives this same
                // reference and so sees the new choice.
                selected.element = second as String
                @Suppress("UNCHECKED_CAST")
                OrderDialogs.updatePlatformSelection(third as List<Pair<String, View>>, fourth as TextView, selected as Ref.ObjectRef<String?>)
            }
        }
    }
}
