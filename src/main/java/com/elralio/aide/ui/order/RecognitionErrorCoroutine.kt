/*
 * Unwinds a failed recognition run: it restores the send button, removes the progress message at
 * the position the caller recorded, then posts a network or generic failure message before
 * re-evaluating the send state.
 */
package com.elralio.aide.ui.order

import android.util.Log
import android.view.View
import android.widget.Toast
import java.net.SocketException
import java.net.UnknownHostException
import kotlin.jvm.internal.Ref

fun OrderRecognitionFragment.showRecognitionError(progressIndex: Ref.IntRef, e: Exception) {
    // Does nothing when isViewAlive reports no view, so binding is never touched.
    if (!isViewAlive()) return
    binding.progressBar.visibility = View.GONE
    binding.btnSend.isClickable = true
    binding.btnSend.alpha = 1.0f
    binding.btnSend.setImageResource(android.R.drawable.ic_menu_send)

    finishRecognition()

    val idx = progressIndex.element
    // The recorded index may be stale or negative, so it is range-checked before removal.
    if (idx >= 0 && idx < chatMessages.size) {
        chatMessages.removeAt(idx)
        chatAdapter.notifyItemRemoved(idx)
    }

    // Network error classification
    when {
        // Matching also uses message text, so any exception whose message contains "Network" or
        // "Connection" in any case is treated as a network failure.
        e is UnknownHostException || e is SocketException ||
            e.message?.contains("Unable to resolve host", ignoreCase = true) == true ||
            e.message?.contains("Network", ignoreCase = true) == true ||
            e.message?.contains("Connection", ignoreCase = true) == true -> {
            Toast.makeText(requireContext(), "网络连接异常，请检查网络后重试", Toast.LENGTH_SHORT).show()
            appendAiMessage("识别失败，请检查网络后重试。")
        }
        else -> {
            Log.w("OrderRecognitionFrag", "识别异常（非网络）: ${e.message}", e)
            appendAiMessage("识别失败，请稍后重试。")
        }
    }
    updateSendState()
}
