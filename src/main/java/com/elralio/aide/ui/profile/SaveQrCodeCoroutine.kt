/*
 * Puts the bundled QR image where the user can keep it and turns the button back on.
 */
package com.elralio.aide.ui.profile

import android.content.Context
import android.graphics.BitmapFactory
import android.widget.TextView
import com.elralio.aide.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 协程体：解码二维码 → Q+ 写相册 / Q- 系统分享；最后恢复按钮可用。
 */
internal suspend fun saveQrCodeCoroutine(context: Context, save: TextView) {
    val bmp = BitmapFactory.decodeResource(context.resources, R.drawable.qr_wechat_official)
    try {
        // Before Android Q it opens a share sheet. From Q on, it saves to the gallery on the IO
        // dispatcher and shows a toast with the result.
        if (!ShareImageHelper.isQOrLater) {
            ShareImageHelper.shareBitmap(context, bmp, "示例公众号二维码", "保存或发送二维码")
        } else {
            val ok = withContext(Dispatchers.IO) {
                BitmapGallerySaver(context, bmp, "示例公众号二维码").save()
            }
            android.widget.Toast.makeText(
                context,
                if (ok) "已保存到相册" else "没保存成功，请截图保存",
                android.widget.Toast.LENGTH_SHORT
            ).show()
        }
    } finally {
        // In finally, so the button is enabled again even if sharing or saving throws.
        save.isEnabled = true
    }
}
