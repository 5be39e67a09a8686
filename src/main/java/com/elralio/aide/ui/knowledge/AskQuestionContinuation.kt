package com.elralio.aide.ui.knowledge

import kotlinx.coroutines.CancellationException
import org.json.JSONException
import org.json.JSONObject

/**
 * Sends a typed or recognised question to the knowledge base and writes the outcome to the view
 * model's state: a found answer, or a rule still pending confirmation with its id.
 */
class AskQuestionContinuation(
    private val model: AskViewModel,
    private val question: String,
) {
    suspend operator fun invoke() {
        val state = model.mutableUiState
        state.value = AskUiState(true, false, "", false, null, null)
        try {
            val response = model.apiService.askQuestion(mapOf("question" to question))
            val data = response.data
            if (!response.isSuccess || data == null) {
                state.value = AskUiState(false, false, "", false, null, response.message.ifBlank { "提问失败，请稍后再试" })
                return
            }
            // The answer comes as text; a JSON object in it carries found, answer and pendingId.
            val json = try {
                JSONObject(data)
            } catch (e: JSONException) {
                null
            }
            if (json == null) {
                state.value = AskUiState(false, data.isNotBlank(), data, false, null, if (data.isBlank()) "暂时没有找到答案" else null)
                return
            }
            val found = json.optBoolean("found", false)
            val answer = json.optString("answer", "")
            val pendingId = if (json.has("pendingId") && !json.isNull("pendingId")) json.getLong("pendingId") else null
            state.value = AskUiState(
                false, found, answer, pendingId != null, pendingId,
                if (!found && pendingId == null) "暂时没有找到答案" else null,
            )
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            state.value = AskUiState(false, false, "", false, null, "网络异常，请稍后重试")
        }
    }
}
