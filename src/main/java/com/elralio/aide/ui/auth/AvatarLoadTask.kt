/*
 * Loads the avatar bitmap through avatarFetchCoroutine on the IO dispatcher, then sets it on the
 * avatar edit view in the caller's context; a null result leaves the view unchanged.
 */
package com.elralio.aide.ui.auth

import android.graphics.Bitmap
import android.widget.ImageView
import com.elralio.aide.ViewIds
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** 异步加载头像（后台线程取图后更新 ImageView） */
internal suspend fun InfoCollectionActivity.loadAvatar(avatarUrl: String) {
  val bitmap =
      withContext(Dispatchers.IO) {
        avatarFetchCoroutine(this@loadAvatar, avatarUrl)
      }
  bitmap?.let { findViewById<ImageView>(ViewIds.ivAvatarEdit).setImageBitmap(it) }
}
