/*
 * Suspend function object that sends one reservation's new status and writes results into
 * ReservationListViewModel's mutableUiState. On success it runs LoadReservationListJob in the same
 * scope.
 */
package com.elralio.aide.ui.reservation

import kotlinx.coroutines.CoroutineScope

/**
 * 更新预约状态（如标记完成），成功后重新加载列表；失败时保留列表并给出错误信息
 */
class UpdateStatusCoroutine(private val model: ReservationListViewModel, private val id: Long, private val status: String) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            val response = model.apiService.updateReservationStatus(id, mapOf("status" to status))
            if (response.isSuccess) {
                LoadReservationListJob(model).invoke(scope)
            } else {
                model.mutableUiState.value = model.mutableUiState.value.copy(error = response.message)
            }
        } catch (e: Exception) {
            // An exception with no message sets error to null.
            model.mutableUiState.value = model.mutableUiState.value.copy(error = e.message)
        }
    }
}
