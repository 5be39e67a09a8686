/*
 * Supplies the CreationExtras used when creating view models for the activity.
 */
package com.elralio.aide.ui.reservation

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class ViewModelExtrasProducer(private val viewModelsOwner: ComponentActivity) : () -> CreationExtras {
    private val extrasProducer: (() -> CreationExtras)? = null

    override fun invoke(): CreationExtras {
        // While extrasProducer is null, the activity's default creation extras are returned.
        return extrasProducer?.invoke() ?: viewModelsOwner.defaultViewModelCreationExtras
    }

}
