/*
 * Supplies CreationExtras for view model creation, preferring extrasProducer's result and
 * otherwise falling back to the activity's defaultViewModelCreationExtras.
 */
package com.elralio.aide.ui.device

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class ViewModelExtrasLambda(private val thisViewModels: ComponentActivity) : () -> CreationExtras {
    private val extrasProducer: (() -> CreationExtras)? = null
    override fun invoke(): CreationExtras = extrasProducer?.invoke() ?: thisViewModels.defaultViewModelCreationExtras
}
