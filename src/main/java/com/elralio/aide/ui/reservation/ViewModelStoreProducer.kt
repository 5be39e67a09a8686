/*
 * Returns the activity's ViewModelStore on each call, so created view models are scoped to that
 * activity.
 */
package com.elralio.aide.ui.reservation

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ViewModelStoreProducer(private val viewModelsOwner: ComponentActivity) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return viewModelsOwner.viewModelStore
    }
}
