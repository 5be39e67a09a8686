/*
 * Suspends the caller until the user answers a full-screen dialog that lists amounts shared by
 * several orders, then resumes it with a Boolean delivered through BooleanResultCallback. groups
 * maps each amount to its order count and becomes one row per entry, while nullCount and
 * cancelledCount reveal extra notice rows only when positive. Both buttons give the same callback
 * to ConfirmDialogClickListener, with codes 0 and 1. If the fragment has no binding or is not
 * added, no dialog is built and true is returned at once.
 */
package com.elralio.aide.ui.order

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.elralio.aide.R
import com.elralio.aide.ui.device.DispatchClickListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.suspendCancellableCoroutine
import java.util.Locale

class SameAmountDialogLauncher(
    private val fragment: OrderRecognitionFragment,
    private val groups: Map<Double, Int>,
    private val cancelledCount: Int,
    private val nullCount: Int
) : suspend (CoroutineScope) -> Boolean {
    override suspend fun invoke(scope: CoroutineScope): Boolean {
        if (fragment._binding == null
            || !fragment.isAdded
        ) {
            Log.w(
                "OrderRecognitionFrag",
                "onSameAmountDetected: Fragment不可用，跳过弹窗"
            )
            // The caller receives true without being asked.
            return true
        }
        val ctx = fragment.requireContext()
        // The coroutine stays suspended until the callback resumes cont.
        return suspendCancellableCoroutine { cont ->
            val callback = BooleanResultCallback(cont)
            val view = LayoutInflater.from(ctx)
                .inflate(R.layout.dialog_b_same_amount, null)
            val dialog = Dialog(ctx)
            dialog.setContentView(view)
            dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            dialog.window?.setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )

            val container = view
                .findViewById<ViewGroup>(R.id.groupSameAmounts)
            for ((amt, cnt) in groups) {
                val row = LayoutInflater.from(ctx).inflate(
                    R.layout.item_b_same_amount, container, false
                )
                // Locale.US keeps a dot as the decimal separator on any device, e.g. 12.5 shows as
                // "12.50".
                row.findViewById<TextView>(R.id.tvSameAmt).text = "%.2f".format(
                    Locale.US,
                    amt
                )
                row.findViewById<TextView>(R.id.tvSameCnt)
                    .text = ("元 · " + cnt.toString() + " 单")
                container.addView(row)
            }
            if (nullCount > 0) {
                view.findViewById<View>(R.id.rowSameNull)
                    .setVisibility(View.VISIBLE)
                view.findViewById<TextView>(R.id.tvSameNull)
                    .text =
                    ("另有 " + nullCount + " 张行程截图的金额没认出来，请再看一眼顺序。")
            }
            if (cancelledCount > 0) {
                view.findViewById<View>(R.id.rowSameCancelled)
                    .setVisibility(View.VISIBLE)
                view.findViewById<TextView>(R.id.tvSameCancelled)
                    .text =
                    ("有 " + cancelledCount + " 张行程截图含取消单。")
            }

            val whyBtn = view.findViewById<TextView>(R.id.tvSameWhy)
            val whyBlock = view.findViewById<View>(R.id.tvSameWhyText)
            // The explanation view and its button are handed to DispatchClickListener together
            // with code 15.
            whyBtn.setOnClickListener(
                DispatchClickListener(
                    whyBlock,
                    15,
                    whyBtn
                )
            )

            view.findViewById<View>(R.id.btnSameContinue).setOnClickListener(
                ConfirmDialogClickListener(
                    dialog,
                    callback,
                    0
                )
            )
            view.findViewById<View>(R.id.btnSameReupload).setOnClickListener(
                ConfirmDialogClickListener(
                    dialog,
                    callback,
                    1
                )
            )

            // With cancelable off, back presses and outside taps do not close the dialog.
            dialog.setCancelable(false)
            // Registered before show, so a cancelled caller also dismisses the dialog.
            cont.invokeOnCancellation { dialog.dismiss() }
            dialog.show()
        }
    }
}
