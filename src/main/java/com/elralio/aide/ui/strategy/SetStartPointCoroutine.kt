/*
 * Saves the point as the default start, then reloads the strategy.
 */
package com.elralio.aide.ui.strategy

/**
 * 设置默认出发点
 */
suspend fun StrategyViewModel.setStartPointCoroutine(pointName: String) {
    try {
        apiService.setStartPoint(
            mapOf("pointName" to pointName, "isDefault" to true)
        )
        // 重新加载策略
        loadStrategy()
    } catch (e: Exception) {
        // A failure skips the reload and only records the error.
        _uiState.value = _uiState.value.copy(error = e.message)
    }
}
