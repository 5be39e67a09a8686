/*
 * Supplies view-model creation extras: the optional producer's result when one is set, otherwise
 * the host activity's default extras.
 */
package com.elralio.aide.ui.order

import androidx.lifecycle.viewmodel.CreationExtras

internal class ActivityViewModelExtrasProducer(
    private val fragment: androidx.fragment.app.Fragment
) : () -> CreationExtras {

    val extrasProducer: (() -> CreationExtras)? = null

    override fun invoke(): CreationExtras =
        extrasProducer?.invoke() ?: fragment.requireActivity().defaultViewModelCreationExtras
}
