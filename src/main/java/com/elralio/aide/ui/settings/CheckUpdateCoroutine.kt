/*
 * Asks the server whether a newer Android build than currentVersion exists. It shows a toast when
 * the app is already current or the check fails, and otherwise shows a dialog whose update button
 * opens the returned download URL. Any exception thrown by the request ends in a generic
 * network-failure toast.
 */
package com.elralio.aide.ui.settings

import android.app.AlertDialog
import android.widget.Toast

internal suspend fun SettingsFragment.checkUpdateCoroutine(currentVersion: String) {
    try {
        val resp = apiService.checkAppVersion(currentVersion, "android")
        if (resp.isSuccess && resp.data != null) {
            val data = resp.data!!
            // Each field falls back to a default when it is absent or of the wrong type, so a
            // missing hasUpdate counts as no update.
            val hasUpdate = (data["hasUpdate"] as? Boolean) ?: false
            val mustUpdate = (data["mustUpdate"] as? Boolean) ?: false
            val latestVersion = data["latestVersion"] as? String ?: ""
            val downloadUrl = data["downloadUrl"] as? String ?: ""
            val updateDesc = data["updateDesc"] as? String ?: "发现新版本，请更新体验"

            if (!hasUpdate) {
                Toast.makeText(requireContext(), "当前已是最新版本 v$currentVersion", Toast.LENGTH_SHORT).show()
                return
            }
            // When mustUpdate is true, the dialog cannot be dismissed with the back key or an
            // outside tap, and it gets no later button.
            AlertDialog.Builder(requireContext())
                .setTitle("发现新版本 v$latestVersion")
                .setMessage(updateDesc)
                .setCancelable(!mustUpdate)
                .setPositiveButton("立即更新") { _, _ ->
                    try {
                        // If no activity can open downloadUrl, for example an empty one, the
                        // exception is caught and a toast is shown instead.
                        startActivity(android.content.Intent(android.content.Intent.ACTION_VIEW, android.net.Uri.parse(downloadUrl)))
                    } catch (_: Exception) {
                        Toast.makeText(requireContext(), "打开下载链接失败", Toast.LENGTH_SHORT).show()
                    }
                }
                .apply { if (!mustUpdate) setNegativeButton("稍后再说", null) }
                .show()
        } else {
            Toast.makeText(requireContext(), "检查更新失败: ${resp.message}", Toast.LENGTH_SHORT).show()
        }
    } catch (e: Exception) {
        Toast.makeText(requireContext(), "检查更新失败，请检查网络", Toast.LENGTH_SHORT).show()
    }
}
