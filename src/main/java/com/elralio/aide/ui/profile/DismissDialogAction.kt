/*
 * Function object that dismisses the reporter's dialog when invoked.
 */
package com.elralio.aide.ui.profile

class DismissDialogAction(
    private val reporter: SharePosterDialog,
) : () -> Unit {
    override fun invoke() {
        reporter.dialog.dismiss()
    }
}
