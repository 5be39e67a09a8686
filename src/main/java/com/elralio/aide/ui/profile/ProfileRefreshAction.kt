/*
 * Function object that calls refresh() on the given reporter when invoked.
 */
package com.elralio.aide.ui.profile

class ProfileRefreshAction(
    private val reporter: SharePosterDialog,
) : () -> Unit {
    override fun invoke() {
        reporter.refresh()
    }
}
