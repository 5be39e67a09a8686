/*
 * Decodes an image Uri to a Bitmap: API 28 and later go through ImageDecoder, older versions load
 * through MediaStore and are scaled down so the long side is at most maxDim.
 */
package com.elralio.aide.ui.order

import android.content.Context
import android.graphics.Bitmap
import android.graphics.ImageDecoder
import android.net.Uri
import android.os.Build
import android.provider.MediaStore

internal fun decodeBitmap(ctx: Context, uri: Uri): Bitmap {
    // API 28+ 用 ImageDecoder 解码；旧版本解码后按长边缩放到 maxDim 以内
    val maxDim = 1600
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
        val source = ImageDecoder.createSource(ctx.contentResolver, uri)
        ImageDecoder.decodeBitmap(source, ResizingHeaderListener(0))
    } else {
        // API<28 的 legacy 路径：解码后立即缩放，并释放原图
        var full = MediaStore.Images.Media.getBitmap(ctx.contentResolver, uri)
        val longSide = maxOf(full.width, full.height)
        if (longSide > maxDim) {
            // Scale keeps the aspect ratio: a 4000x3000 image gives 1600/4000 = 0.4 and becomes
            // 1600x1200.
            val scale = maxDim.toFloat() / longSide.toFloat()
            val sw = (full.width * scale).toInt().coerceAtLeast(1)
            val sh = (full.height * scale).toInt().coerceAtLeast(1)
            val scaled = Bitmap.createScaledBitmap(full, sw, sh, true)
            // createScaledBitmap may return the same object, so the source is recycled only when a
            // new bitmap was made.
            if (scaled !== full) full.recycle()
            full = scaled
        }
        full
    }
}
