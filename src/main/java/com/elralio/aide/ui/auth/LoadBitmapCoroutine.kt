/*
 * Decodes the image at a content URI at a quarter of its width and height. It returns null when no
 * stream opens or decoding fails.
 */
package com.elralio.aide.ui.auth

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri

suspend fun loadBitmap(activity: InfoCollectionActivity, uri: Uri): Bitmap? {
    val options = BitmapFactory.Options().apply {
        inSampleSize = 4 // 缩小到1/4
    }
    return activity.contentResolver.openInputStream(uri)?.use { stream ->
        BitmapFactory.decodeStream(stream, null, options)
    }
}
