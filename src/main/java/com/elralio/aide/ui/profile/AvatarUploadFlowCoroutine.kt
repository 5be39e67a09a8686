/*
 * Decodes the picked image off the main thread and shows it as the avatar preview while the view
 * is alive, then runs the server upload on the IO dispatcher; decodeAvatar runs first, then
 * uploadAvatarFile.
 */
package com.elralio.aide.ui.profile

import android.net.Uri
import android.widget.Toast
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 选择头像后：在 IO 调度器解码并显示本地预览，
 * 再在 IO 调度器上传到服务器并更新头像地址。
 */
suspend fun ProfileFragment.uploadAvatar(uri: Uri) {
    try {
        // 解码 Bitmap（耗时操作，在 IO 线程）
        val bmp = withContext(Dispatchers.IO) {
            decodeAvatar(uri)
        }

        // 更新本地预览
        if (_binding != null && isAdded && bmp != null) {
            binding.ivAvatar.setImageBitmap(bmp)
            Toast.makeText(requireContext(), "头像已更新", Toast.LENGTH_SHORT).show()
        }

        // 后台上传到服务器（内部捕获异常）
        withContext(Dispatchers.IO) {
            uploadAvatarFile(uri)
        }
    } catch (e: CancellationException) {
        // Rethrown so that cancelling the coroutine does not show the failure toast.
        throw e
    } catch (e: Exception) {
        android.util.Log.e("ProfileFrag", "uploadAvatar failed", e)
        Toast.makeText(requireContext(), "头像更新失败，请重试", Toast.LENGTH_SHORT).show()
    }
}
