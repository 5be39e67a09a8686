/*
 * Decodes the image at a content Uri into a Bitmap through the fragment's content resolver. The
 * decoder is chosen by platform level, and decoding runs synchronously on the calling thread.
 */
package com.elralio.aide.ui.order

import android.graphics.Bitmap
import android.graphics.ImageDecoder
import android.net.Uri
import android.os.Build
import android.provider.MediaStore

/** Uri → Bitmap 解码 */
class LoadBitmapFromUri(
    private val fragment: OrderRecognitionFragment,
    private val uri: Uri,
) {
    fun load(): Bitmap {
        // ImageDecoder exists from API 28 (P) on; older devices use the deprecated MediaStore call
        // instead.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // requireContext throws if the fragment is detached when load is called.
            val source = ImageDecoder.createSource(fragment.requireContext().contentResolver, uri)
            ImageDecoder.decodeBitmap(source, ResizingHeaderListener(1))
        } else {
            @Suppress("DEPRECATION")
            MediaStore.Images.Media.getBitmap(fragment.requireContext().contentResolver, uri)
        }
    }
}
