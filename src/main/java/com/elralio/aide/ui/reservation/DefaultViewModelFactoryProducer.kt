/*
 * Supplies the activity's default view-model factory, read from the owner each time it is invoked.
 */
package com.elralio.aide.ui.reservation

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class DefaultViewModelFactoryProducer(private val viewModelsOwner: ComponentActivity) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return viewModelsOwner.defaultViewModelProviderFactory
    }
}
