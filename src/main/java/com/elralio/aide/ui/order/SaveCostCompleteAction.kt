/*
 * Saves the vehicle cost through the fragment, and only when saving reports success shows a
 * confirmation toast and notifies the fragment.
 */
package com.elralio.aide.ui.order

import android.widget.Toast

/** 车辆成本保存回调 */
class SaveCostCompleteAction(private val fragment: OrderRecognitionFragment) : () -> Unit {
    override fun invoke() {
        if (fragment.saveVehicleCost()) {
            Toast.makeText(fragment.requireContext(), "车辆成本已保存", Toast.LENGTH_SHORT).show()
            fragment.onVehicleCostSaved()
        }
    }
}
