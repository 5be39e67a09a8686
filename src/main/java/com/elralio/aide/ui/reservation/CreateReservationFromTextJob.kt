package com.elralio.aide.ui.reservation

import kotlinx.coroutines.CoroutineScope

class CreateReservationFromTextJob(private val model: CreateReservationViewModel, private val reservationTime: String, private val startPoint: String, private val endPoint: String, private val rawText: String) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The loading flag is set before the request and cleared in finally, so it resets on
        // success and on failure.
        model.mutableIsLoading.value = true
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
            model.mutableCreateResult.value = response.data
        } catch (e: Exception) {
            // Failure puts the exception message in the same result field that success fills with
            // data.
            model.mutableCreateResult.value = e.message
        } finally {
            model.mutableIsLoading.value = false
        }
    }
}
