package com.elralio.aide.ui.reservation

import kotlinx.coroutines.CoroutineScope

class CreateReservationFromTextJob(private val model: CreateReservationViewModel, private val reservationTime: String, private val startPoint: String, private val endPoint: String, private val rawText: String) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The loading flag is set before the request and cleared in finally, so it resets on
        // success and on failure.
        model.mutableIsLoading.value = true
        // Cleared first, so a failure with the same message as the last one is still shown.
        model.mutableCreateResult.value = null
        try {
            val response = model.apiService.createReservation(
                mapOf(
                    "sourceType" to "text",
                    "reservationTime" to reservationTime,
                    "startPoint" to startPoint,
                    "endPoint" to endPoint,
                    "rawText" to rawText
                )
            )
            // A non-zero code publishes the server's message, which the screen shows as a failure.
            model.mutableCreateResult.value = if (response.code == 0) response.data else response.message
        } catch (e: Exception) {
            // Failure puts the exception message in the same result field that success fills with
            // data.
            model.mutableCreateResult.value = e.message
        } finally {
            model.mutableIsLoading.value = false
        }
    }
}
