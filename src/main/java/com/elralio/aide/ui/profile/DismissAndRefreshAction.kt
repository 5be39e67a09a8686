package com.elralio.aide.ui.profile

internal class DismissAndRefreshAction(
    private val dialog: SharePosterDialog,
    private val t: PosterTemplate
) : () -> Unit {
    override fun invoke() {
        dialog.selectTemplate(t)
        dialog.refresh()
    }
}
