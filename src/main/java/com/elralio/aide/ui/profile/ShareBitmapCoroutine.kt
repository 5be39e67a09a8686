/*
 * Opens the share sheet for a poster bitmap.
 */
package com.elralio.aide.ui.profile

internal suspend fun shareBitmapCoroutine(dialog: SharePosterDialog, bmp: android.graphics.Bitmap) {
    com.elralio.aide.ui.profile.ShareImageHelper.shareBitmap(
        dialog.ctx, bmp, "示例分享海报_${System.currentTimeMillis()}", "分享到"
    )
}
