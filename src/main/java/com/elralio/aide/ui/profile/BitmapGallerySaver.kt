/*
 * Saves one bitmap as a PNG through MediaStore under a subfolder of the shared Pictures directory
 * and reports success. save() inserts a pending row, writes the compressed bytes, then publishes
 * the row or deletes it.
 */
package com.elralio.aide.ui.profile

import android.content.Context
import android.content.ContentValues
import android.graphics.Bitmap
import android.os.Environment
import android.provider.MediaStore

/** 将位图写入系统相册 */
internal class BitmapGallerySaver(
    private val context: Context,
    private val bitmap: Bitmap,
    private val name: String,
) {
    fun save(): Boolean {
        // Returns false before touching MediaStore when ShareImageHelper.isQOrLater is false.
        if (!ShareImageHelper.isQOrLater) return false
        val resolver = context.contentResolver
        val values = ContentValues().apply {
            put(MediaStore.MediaColumns.DISPLAY_NAME, "$name.png")
            put(MediaStore.MediaColumns.MIME_TYPE, "image/png")
            put(
                MediaStore.MediaColumns.RELATIVE_PATH,
                Environment.DIRECTORY_PICTURES + "/示例相册",
            )
            // Keeps the entry pending until compress succeeds; only then is it set to 0.
            put(MediaStore.MediaColumns.IS_PENDING, 1)
        }
        val uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
            ?: return false
        return try {
            val written = resolver.openOutputStream(uri)?.use { stream ->
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream)
            } ?: false
            if (written) {
                values.clear()
                values.put(MediaStore.MediaColumns.IS_PENDING, 0)
                resolver.update(uri, values, null, null)
                true
            } else {
                // A null stream or failed compress removes the half-written row.
                resolver.delete(uri, null, null)
                false
            }
        } catch (e: Exception) {
            resolver.delete(uri, null, null)
            false
        }
    }
}
