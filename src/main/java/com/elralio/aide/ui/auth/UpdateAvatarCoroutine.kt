/*
 * Decodes the picked image on IO and shows it in the avatar view if decoding worked, then uploads
 * it on IO. The success toast appears before the upload begins, and an exception from either step
 * shows the failure toast instead.
 */
package com.elralio.aide.ui.auth

import android.net.Uri
import android.widget.ImageView
import com.elralio.aide.ViewIds
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** 更新头像（后台加载图片并预览，然后在后台继续处理） */
internal suspend fun InfoCollectionActivity.updateAvatarCoroutine(uri: Uri) {
    try {
        val bitmap = withContext(Dispatchers.IO) {
            loadBitmap(this@updateAvatarCoroutine, uri)
        }
        if (bitmap != null) {
            findViewById<ImageView>(ViewIds.ivAvatarEdit).setImageBitmap(bitmap)
        }
        showToast("头像已更新")
        withContext(Dispatchers.IO) {
            uploadAvatar(uri)
        }
    } catch (e: Exception) {
        showToast("头像更新失败，请重试")
    }
}
