/*
 * A no-argument callback that asks the fragment to refresh onboarding.
 */
package com.elralio.aide.ui.order

internal class RefreshOnboardingAction(private val fragment: OrderRecognitionFragment) : () -> Unit {
    override fun invoke() {
        fragment.refreshOnboarding()
    }
}
