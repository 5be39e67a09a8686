/*
 * Marks a reservation completed when invoked with its row map, launching UpdateStatusCoroutine in
 * the activity view model's scope.
 */
package com.elralio.aide.ui.reservation

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class CompleteReservationAction(private val activity: ReservationListActivity) : Function1<Map<String, Any?>, Unit> {
    override fun invoke(reservation: Map<String, Any?>) {
        // A missing or non-numeric id makes the call a no-op.
        val id = (reservation["id"] as? Number)?.toLong()
        if (id != null) {
            val model = activity.viewModel
            model.viewModelScope.launch(block = UpdateStatusCoroutine(model, id, "completed"))
        }
    }

}
