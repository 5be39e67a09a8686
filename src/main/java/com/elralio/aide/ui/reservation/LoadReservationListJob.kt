/*
 * Fetches the reservation list and publishes it through the view model's UI state. It sets
 * isLoading around the call and records a server or exception message as the error.
 */
package com.elralio.aide.ui.reservation

import kotlinx.coroutines.CoroutineScope

class LoadReservationListJob(private val model: ReservationListViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        model.mutableUiState.value = model.mutableUiState.value.copy(isLoading = true)
        try {
            val response = model.apiService.getReservationList()
            if (response.isSuccess) {
                // An unexpected data shape yields an empty list instead of failing. Because of
                // type erasure, the cast checks only that data is a List.
                val list = response.data as? List<Map<String, Any>> ?: emptyList()
                model.mutableUiState.value = model.mutableUiState.value.copy(isLoading = false, reservations = list)
            } else {
                model.mutableUiState.value = model.mutableUiState.value.copy(isLoading = false, error = response.message)
            }
        } catch (e: Exception) {
            model.mutableUiState.value = model.mutableUiState.value.copy(isLoading = false, error = e.message)
        }
    }
}
