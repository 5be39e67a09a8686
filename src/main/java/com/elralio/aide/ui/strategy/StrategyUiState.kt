/*
 * Immutable state for the strategy screen; by default it is idle, has insufficient data, no
 * suggestions and no error.
 */
package com.elralio.aide.ui.strategy

data class StrategyUiState(
    val isLoading: Boolean = false,
    val dataSufficient: Boolean = false,
    val neededDaysText: String = "",
    val suggestions: List<String> = emptyList(),
    val error: String? = null
)
