/*
 * Decodes the avatar on the IO dispatcher, then sets it on the view in the caller's context. A
 * null bitmap leaves the current image unchanged.
 */
package com.elralio.aide.ui.auth

import android.widget.ImageView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 网络图片加载协程调用
 */
internal suspend fun avatarLoadCoroutine(
    avatarImg: ImageView,
    activity: InfoCollectionActivity,
    avatarUrl: String,
) {
    val bitmap = withContext(Dispatchers.IO) {
        activity.loadNetworkAvatar(avatarUrl)
    }
    if (bitmap != null) {
        avatarImg.setImageBitmap(bitmap)
    }
}
