package com.elralio.aide.data.remote.response

/**
 * 分享文案（后端返回的结构）。
 */
data class ShareCopy(
    val id: Long = 0,
    val tone: String = "",
    val fit: String = "",
    val text: String = ""
)
