/*
 * Decodes the image at the URI in two passes: a bounds-only read gets its size, then a subsampled
 * decode keeps it near avatar size; any exception gives null.
 */
package com.elralio.aide.ui.profile

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri

/**
 * 耗时操作（IO 密集）：解码头像图片。
 * 在 IO 线程池调用。
 */
suspend fun ProfileFragment.decodeAvatar(uri: Uri): Bitmap? {
    return try {
        // 先只读取尺寸，再按最大边长采样解码
        val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        requireContext().contentResolver.openInputStream(uri)?.use { input ->
            BitmapFactory.decodeStream(input, null, options)
        }
        val maxSize = 200
        var inSampleSize = 1
        // Doubles the sample size until both sides fit within 200 pixels; for example, 1000x600
        // gives 8, because 125x75 is the first size within bounds.
        while (options.outWidth / inSampleSize > maxSize ||
            options.outHeight / inSampleSize > maxSize) {
            inSampleSize *= 2
        }
        val loadOptions = BitmapFactory.Options().apply { this.inSampleSize = inSampleSize }
        requireContext().contentResolver.openInputStream(uri)?.use { input ->
            BitmapFactory.decodeStream(input, null, loadOptions)
        }
    } catch (_: Exception) {
        null
    }
}
