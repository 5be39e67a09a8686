package com.elralio.aide.ui.splash

/**
 * Intent extras the splash hands to the screen it opens.
 */
object SplashNavigation {
    /** Name of a [BlockReason] when the login screen is opened because the session was blocked. */
    const val EXTRA_BLOCK_REASON = "extra_block_reason"
}
