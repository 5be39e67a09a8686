/*
 * Sends the entered code to the bind endpoint. When the call returns, it stops if the view is
 * gone. Otherwise it re-enables the button, then either shows a toast and re-renders from the
 * returned overview, or shows the server's message.
 */
package com.elralio.aide.ui.profile

import android.view.View
import com.elralio.aide.data.remote.response.BindInviteRequest
import java.util.concurrent.CancellationException

/** 手动绑定邀请码：成功则提示并刷新概览；失败把服务端错误信息显示出来。 */
internal suspend fun InviteFragment.bindInvite(code: String) {
        val response = try {
            apiService.bindInvite(BindInviteRequest(code))
        } catch (e: CancellationException) {
            // Rethrown so that coroutine cancellation is not swallowed as an ordinary failure.
            throw e
        } catch (_: Exception) {
            // Any other exception becomes null, which falls into the failure branch with the
            // fallback message.
            null
        }

        // await 回来后再判空：Fragment 若已被销毁 binding 就是 null，直接收手返回
        val binding = _binding ?: return
        binding.btnBind.isEnabled = true
        binding.btnBind.text = "确认"

        val overview = response?.data
        if (response?.isSuccess == true && overview != null) {
            // 绑定成功：提示一下，然后用返回的最新概览刷新整个页面
            android.widget.Toast.makeText(requireContext(), "绑定成功", android.widget.Toast.LENGTH_SHORT).show()
            renderOverview(overview)
        } else {
            // 失败：显示服务端消息（为空或空白时给兜底文案）
            binding.tvBindError.text = response?.message?.takeIf { it.isNotBlank() }
                ?: "网络连不上，请联网后再试"
            binding.tvBindError.visibility = View.VISIBLE
        }
    }
