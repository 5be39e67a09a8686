package com.elralio.aide.ui.splash

/**
 * Why the login screen was opened from the splash; passed by name in the intent.
 */
enum class BlockReason {
    /** This device was removed from the account. */
    KICKED,
}
