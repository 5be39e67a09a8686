/*
 * Collects the recognition UI state and, for each Recognized result, takes one path: ask for
 * missing pages, launch one automatic recapture for flagged pages, report classification success
 * or failure, or hand the grouped lists to a label processor. Intermediate states are ignored, and
 * Error resets the state to Idle. Auto-recapture posts a new Recognized state into _uiState from a
 * separate coroutine, so the collector sees its outcome on a later emission, and the local
 * autoRecaptureOutcome links the two passes.
 */
package com.elralio.aide.ui.order

import androidx.lifecycle.lifecycleScope
import com.elralio.aide.R
import com.elralio.aide.service.ocr.ClassifyResult
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

internal suspend fun OrderRecognitionFragment.collectRecognitionFlow() {
    // Holds the result object from the last auto-recapture, or the original result if it failed,
    // and is compared by identity so that object is not recaptured again. Being local, it starts
    // at null on every call of this function, for example when repeatOnLifecycle restarts it.
    var autoRecaptureOutcome: Any? = null
    viewModel.uiState.collect { s ->
        when (s) {
            RecognitionUiState.Idle,
            is RecognitionUiState.Capturing,
            is RecognitionUiState.Processing -> Unit
            is RecognitionUiState.Recognized -> {
                // A Recognized state without an aggregation result is skipped silently.
                val result = s.aggregationResult ?: return@collect
                val mergedClassifyResult = result.classifyResult
                // The placeholder is added before any branch, so it stays in the chat on every
                // path below, including the early returns.
                messageAdapter.addPlaceholderText(messages, "订单属性识别中...") { list ->
                    messageAdapter.submitMessages(requireView().findViewById(R.id.chat_recycler_view), chatAdapter, messageAdapter.updateList(list))
                }
                // Page types and reservation label counts are only logged; none of these values
                // steer the branches below.
                val pageTypes = result.mergedPages.map { it.pageType }.toSet()
                android.util.Log.i("计算逻辑", "=== 收齐图后的页面类型分布 ===")
                android.util.Log.i("计算逻辑", "合并后页面: ${result.mergedPages.size}, 页面类型分布: ${pageTypes.joinToString(",")}")
                val reservationPages = result.mergedPages.filter { it.pageType == "RESERVATION_DETAIL_PAGE" }
                android.util.Log.i("计算逻辑", "预约详情页数量: ${reservationPages.size}")
                reservationPages.forEachIndexed { idx, p ->
                    android.util.Log.i("计算逻辑", "预约详情页[$idx]: rects=${p.blueLabelRects.size}")
                }
                val hasMissingTypes = result.missingPageTypes.isNotEmpty()
                if (hasMissingTypes) {
                    android.util.Log.w("计算逻辑", "=== 存在缺失类型，需要补拍 ===")
                    android.util.Log.w("计算逻辑", "缺失类型: ${result.missingPageTypes}")
                    showRemediationPrompt()
                    // The queue is cleared first so that a repeated pass does not append
                    // duplicates. The fixed order puts reservation first: missing
                    // {PAYMENT_INFO_PAGE, RESERVATION_DETAIL_PAGE} yields
                    // [RESERVATION_DETAIL_PAGE, PAYMENT_INFO_PAGE], and other missing types are
                    // shown in the prompt but not queued.
                    pendingRemediationTypes.clear()
                    val order = mutableListOf<String>()
                    if ("RESERVATION_DETAIL_PAGE" in result.missingPageTypes) order.add("RESERVATION_DETAIL_PAGE")
                    if ("PAYMENT_INFO_PAGE" in result.missingPageTypes) order.add("PAYMENT_INFO_PAGE")
                    pendingRemediationTypes.addAll(order)
                    showRemediationNeededPrompt(result.missingPageTypes)
                    // Returning here skips recapture and classification for this result.
                    return@collect
                } else {
                    android.util.Log.i("计算逻辑", "=== 无缺失，继续正常流程 ===")
                }
                val flags = OrderRecognitionRemediation.computePageFlags(result.mergedPages)
                android.util.Log.i("计算逻辑", "自动重拍门槛 flags=${flags.keys.joinToString(",")}")
                // Any flagged page starts an auto-recapture, unless the result itself came from an
                // auto-recapture. The coroutine posts Recognized again,
                // which re-enters this collector. On success it carries the new result; on failure
                // it carries the original result and the error message.
                if (flags.isNotEmpty() && result !== autoRecaptureOutcome) {
                    // The UI moves to Processing at progress 0 before the launch, and the
                    // collector then returns without waiting for the recapture.
                    _uiState.value = RecognitionUiState.Processing(com.elralio.aide.ui.orderlist.ProgressState(0, "自动重拍中...", false))
                    val smallCroppedUris = smallCroppedUrisFromMessages()
                    viewLifecycleOwner.lifecycleScope.launch {
                        try {
                            val aggRe = OrderRecognitionRemediation.remediationAutoRecapture(
                                context = requireContext(),
                                existing = result,
                                smallCroppedUris = smallCroppedUris,
                                flags = flags
                            )
                            // The new result is stored before it is posted, so the re-entered
                            // collector treats it as already recaptured.
                            autoRecaptureOutcome = aggRe
                            _uiState.value = RecognitionUiState.Recognized(aggRe, "自动重拍完成")
                        } catch (t: Throwable) {
                            // On failure the original result is both stored and re-posted, so the
                            // second pass skips recapture and continues with the old data.
                            autoRecaptureOutcome = result
                            _uiState.value = RecognitionUiState.Recognized(result, "自动重拍失败：${t.message}")
                        }
                    }
                    return@collect
                }
                if (mergedClassifyResult.status == ClassifyResult.CorrectionStatus.OK) {
                    messageAdapter.addText(messages, "聊天记录", false) { list ->
                        messageAdapter.submitMessages(requireView().findViewById(R.id.chat_recycler_view), chatAdapter, messageAdapter.updateList(list))
                    }
                    // Only the OK status reaches the classification flow; the label processor
                    // below is not used for it.
                    collectClassificationFlow()
                    return@collect
                }
                if (mergedClassifyResult.status == ClassifyResult.CorrectionStatus.EMPTY) {
                    messageAdapter.addText(messages, "订单属性识别失败", false) { list ->
                        messageAdapter.submitMessages(requireView().findViewById(R.id.chat_recycler_view), chatAdapter, messageAdapter.updateList(list))
                    }
                    // Each quick reply first removes its own entry from messageList by id, then
                    // retries with a copy of imagesToResult or opens feedback.
                    messageAdapter.addQuickReply(messages, "重新上传") { id ->
                        messageList.remove(messageList.firstOrNull { msg -> msg is ChatMessage.QuickReply && msg.id == id })
                        handleReCaptureAction(imagesToResult.toList())
                    }
                    messageAdapter.addQuickReply(messages, "问题反馈") { id ->
                        messageList.remove(messageList.firstOrNull { msg -> msg is ChatMessage.QuickReply && msg.id == id })
                        openFeedback()
                    }
                    return@collect
                }
                val lists = mergedClassifyResult.lists
                // Every status other than OK and EMPTY lands here, and the grouping is kept in
                // lastGrouping before processing.
                lastGrouping = lists
                val exceptions = mergedClassifyResult.exceptions
                // A new processor is built for each result; the cast throws if the host activity
                // is not an AppCompatActivity.
                val labelProcessor = OrderLabelProcessor(
                    activity = requireActivity() as androidx.appcompat.app.AppCompatActivity,
                    lifecycleOwner = viewLifecycleOwner,
                    messageList = messages,
                    chatAdapter = chatAdapter,
                    onUpdateList = { newList -> messageAdapter.submitMessages(requireView().findViewById(R.id.chat_recycler_view), chatAdapter, messageAdapter.updateList(newList)) },
                    scrollToLastUser = {},
                    profitService = com.elralio.aide.ui.profit.ProfitService(ApiServices.profileV1Api),
                    prefs = com.elralio.aide.data.local.ApiPreferences(requireContext())
                )
                labelProcessor.process(lists, exceptions)
            }
            is RecognitionUiState.Error -> {
                // Error is not shown to the user here; it only returns the state to Idle.
                _uiState.value = RecognitionUiState.Idle
            }
        }
    }
}
