/*
 * Collects the list view model's uiState and passes each emitted value to a
 * ReservationListStateCollector bound to the activity.
 */
package com.elralio.aide.ui.reservation

import kotlinx.coroutines.CoroutineScope

class ReservationListCollector(private val activity: ReservationListActivity) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        activity.viewModel.uiState.collect(ReservationListStateCollector(activity))
    }
}
