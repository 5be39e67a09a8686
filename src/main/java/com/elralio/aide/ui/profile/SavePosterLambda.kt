/*
 * Saves a rendered poster: when ShareImageHelper.isQOrLater is false, it hands the bitmap to the
 * system share flow instead; otherwise it writes it to the gallery on the IO dispatcher and toasts
 * the outcome, mentioning the copied caption only when copied is true.
 */
package com.elralio.aide.ui.profile

import android.graphics.Bitmap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SavePosterLambda(
    private val dialog: SharePosterDialog,
    private val bmp: Bitmap,
    private val copied: Boolean,
) {
    suspend operator fun invoke() {
        // The millisecond timestamp keeps each saved file name distinct.
        val fileName = "青禾分享海报_${System.currentTimeMillis()}"
        if (!ShareImageHelper.isQOrLater) {
            ShareImageHelper.shareBitmap(dialog.ctx, bmp, fileName, "保存或发送海报")
            return
        }
        val saved = withContext(Dispatchers.IO) {
            BitmapGallerySaver(dialog.ctx, bmp, fileName).save()
        }
        val message = when {
            !saved -> "没保存成功，请截图保存"
            copied -> "已存到相册，文案也复制好了"
            else -> "已存到相册"
        }
        dialog.showToast(message)
    }
}
