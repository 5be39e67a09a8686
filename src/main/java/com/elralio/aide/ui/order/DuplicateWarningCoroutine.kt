/*
 * Asks whether to go on when orders already exist for the selected date. Confirming sends the
 * recognition request and the negative button only dismisses; onDuplicateWarningCancelled runs
 * only when the dialog is cancelled, for example by back press.
 */
package com.elralio.aide.ui.order

import android.app.AlertDialog

fun OrderRecognitionFragment.showDuplicateWarning(existingCount: Int) {
    AlertDialog.Builder(requireContext())
        .setTitle("防重提醒")
        .setMessage("检测到 ${selectedDateLabel()} 已有 $existingCount 条订单记录，继续识别可能导致重复。是否继续？")
        .setPositiveButton("继续") { _, _ ->
            sendRecognitionRequest()
        }
        .setNegativeButton("取消") { dialog, _ ->
            dialog.dismiss()
        }
        .setOnCancelListener {
            onDuplicateWarningCancelled()
        }
        .show()
}
