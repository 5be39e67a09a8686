/*
 * Shares a bitmap by writing it as a full-quality PNG into a share folder under the app cache on
 * the IO dispatcher. The file is then wrapped in a FileProvider content Uri and a system chooser
 * is launched with read access granted.
 */
package com.elralio.aide.ui.profile

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Build
import androidx.core.content.FileProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

/**
 * 把一张 [Bitmap] 通过系统分享面板分享出去（写到 cache 再经 FileProvider 暴露 content:// Uri）：
 * - [shareBitmap]：写盘 + 弹系统分享面板
 */
object ShareImageHelper {

    /** 是否 Android 10+。 */
    @JvmStatic
    val isQOrLater: Boolean get() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q

    /** 把 [bitmap] 写进 cache 后经系统分享面板分享；[name] 为文件名（不含扩展名），[title] 为面板标题。 */
    suspend fun shareBitmap(context: Context, bitmap: Bitmap, name: String, title: String) {
        val file = withContext(Dispatchers.IO) {
            val dir = File(context.cacheDir, "share").apply { mkdirs() }
            // The same name reuses the same path, so each share overwrites the previous file.
            val file = File(dir, "$name.png")
            file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            file
        }
        // The authority must match a FileProvider declared as packageName plus .fileprovider, or
        // getUriForFile throws.
        val uri = FileProvider.getUriForFile(context, "${context.packageName}.fileprovider", file)
        val intent = Intent(Intent.ACTION_SEND).apply {
            type = "image/png"
            putExtra(Intent.EXTRA_STREAM, uri)
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
        context.startActivity(Intent.createChooser(intent, title))
    }
}
