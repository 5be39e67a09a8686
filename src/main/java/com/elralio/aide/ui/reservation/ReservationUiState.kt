package com.elralio.aide.ui.reservation

/**
 * 预约列表 UI 状态
 */
data class ReservationUiState(
    val reservations: List<Map<String, Any>> = emptyList(),
    val isLoading: Boolean = false,
    val error: String? = null
)
