package com.elralio.aide.ui.reservation

import kotlinx.coroutines.CoroutineScope

class CreateReservationFromVoiceJob(private val model: CreateReservationViewModel, private val reservationTime: String, private val startPoint: String, private val endPoint: String, private val audioUrl: String) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The loading flag wraps the whole request, and finally clears it however the call ends.
        model.mutableIsLoading.value = true
        // Cleared first, so a failure with the same message as the last one is still shown.
        model.mutableCreateResult.value = null
        try {
            val response = model.apiService.createReservation(
                mapOf(
                    "sourceType" to "voice",
                    "reservationTime" to reservationTime,
                    "startPoint" to startPoint,
                    "endPoint" to endPoint,
                    "audioUrl" to audioUrl
                )
            )
            // A non-zero code publishes the server's message, which the screen shows as a failure.
            model.mutableCreateResult.value = if (response.code == 0) response.data else response.message
        } catch (e: Exception) {
            // Errors share the result field with successful data, as the exception message.
            model.mutableCreateResult.value = e.message
        } finally {
            model.mutableIsLoading.value = false
        }
    }
}
