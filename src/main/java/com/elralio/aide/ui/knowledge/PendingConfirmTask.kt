package com.elralio.aide.ui.knowledge

import kotlinx.coroutines.CancellationException
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * Confirms the pending rule [pendingId] with the uploaded screenshot [part]. The pending id stays in
 * the state until the server accepts the confirmation.
 */
class PendingConfirmTask(
    private val pendingId: Long,
    private val model: AskViewModel,
    private val part: MultipartBody.Part,
) {
    suspend operator fun invoke() {
        val state = model.mutableUiState
        // Mask 0x3E keeps every field but isLoading.
        state.value = AskUiState.copyWith(state.value, true, "", null, 0x3E)
        try {
            val response = model.apiService.confirmRule(
                pendingId.toString().toRequestBody("text/plain".toMediaType()),
                part,
            )
            state.value = if (response.isSuccess) {
                AskUiState(false, true, "截图已提交，确认后这条规则就能回答了", false, null, null)
            } else {
                // Mask 0x1E keeps found, answer and the pending rule; loading and error change.
                AskUiState.copyWith(state.value, false, "", response.message.ifBlank { "确认失败，请稍后重试" }, 0x1E)
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            state.value = AskUiState.copyWith(state.value, false, "", "网络异常，请稍后重试", 0x1E)
        }
    }
}
