/*
 * Copies each image into a thumbnails folder under the app's files directory. The returned list
 * keeps the input's length and order. Each entry is either the new file Uri or, if the stream
 * could not be opened or the copy threw, the original Uri.
 */
package com.elralio.aide.ui.order

import android.util.Log
import android.net.Uri
import java.io.File
import java.io.FileOutputStream
import java.util.UUID

/**
 * 把图片 Uri 复制到 app 私有目录「filesDir/thumbnails/」，返回 file:// Uri。
 *
 * 复制失败（IO 异常等）或无法打开输入流时保留原 Uri。
 */
internal fun OrderRecognitionFragment.copyImageUris(uris: List<Uri>): List<Uri> {
        val outDir = File(requireContext().filesDir, "thumbnails")
        // The mkdirs result is not checked; if the folder is missing, opening the output throws
        // and that item falls back to its source Uri.
        if (!outDir.exists()) outDir.mkdirs()
        return uris.map { source ->
            try {
                // A random UUID name stops repeated copies of one source from overwriting each
                // other; the suffix is always .jpg.
                val target = File(outDir, "${UUID.randomUUID()}.jpg")
                val input = requireContext().contentResolver.openInputStream(source)
                if (input != null) {
                    input.use { src ->
                        FileOutputStream(target).use { dst ->
                            src.copyTo(dst, bufferSize = 8192)
                        }
                    }
                    Uri.fromFile(target)
                } else {
                    source   // openInputStream 返回 null → 退回原 Uri 不阻断流程
                }
            } catch (e: Exception) {
                Log.w("OrderRecognitionFrag", "复制图片到私有目录失败，降级用原Uri: " + e.message)
                source
            }
        }
    }
