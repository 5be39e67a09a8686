/*
 * Fetches the strategy recommendation into the view model's UI state: it sets loading first, then
 * replaces the whole state on success, or keeps the prior fields and adds an error.
 */
package com.elralio.aide.ui.strategy

/**
 * 加载策略推荐
 */
suspend fun StrategyViewModel.loadStrategyRecommendCoroutine() {
    _uiState.value = _uiState.value.copy(isLoading = true)
    try {
        val response = apiService.getStrategyRecommend()
        if (response.isSuccess && response.data != null) {
            val data = response.data as Map<String, Any?>
            val dataSufficient = data["dataSufficient"] as? Boolean ?: false
            val suggestions = data["suggestions"] as? List<String> ?: emptyList()
            
            // The prompt shows 7 minus maxConsecutiveDays, so 3 gives 4 days and a missing count
            // gives 7. The prompt is empty once the data is sufficient.
            _uiState.value = StrategyUiState(
                false,
                dataSufficient,
                if (!dataSufficient) "还需连续上传 ${7 - (data["maxConsecutiveDays"] as? Number ?: 0).toInt()} 天订单" else "",
                suggestions,
                null
            )
        } else {
            _uiState.value = _uiState.value.copy(isLoading = false, error = response.message)
        }
    } catch (e: Exception) {
        _uiState.value = _uiState.value.copy(isLoading = false, error = e.message)
    }
}
