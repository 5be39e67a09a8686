/*
 * Decodes a content URI into a Bitmap through ImageDecoder on API 28 and newer, otherwise through
 * the deprecated MediaStore call; it never switches threads itself.
 */
package com.elralio.aide.ui.order

import android.net.Uri
import android.provider.MediaStore

internal suspend fun OrderRecognitionFragment.loadBitmapFromUri(uri: Uri): android.graphics.Bitmap {
    return if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) {
        val s = android.graphics.ImageDecoder.createSource(requireContext().contentResolver, uri)
        android.graphics.ImageDecoder.decodeBitmap(s) { _, _, _ -> }
    } else {
        @Suppress("DEPRECATION")
        MediaStore.Images.Media.getBitmap(requireContext().contentResolver, uri)
    }
}
