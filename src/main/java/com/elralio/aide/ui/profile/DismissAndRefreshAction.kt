/*
 * Callable that applies payload t as the dialog's template, then refreshes the dialog.
 */
package com.elralio.aide.ui.profile

internal class DismissAndRefreshAction(
    private val dialog: SharePosterDialog,
    private val t: SharePayload
) : () -> Unit {
    override fun invoke() {
        dialog.selectTemplate(t)
        dialog.refresh()
    }
}
