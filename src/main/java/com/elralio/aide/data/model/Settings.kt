package com.elralio.aide.data.model

/**
 * 系统设置（KV 存储）
 */
data class Settings(
    val key: String,
    val value: String,
    val isSynced: Boolean = false,
    val lastModifiedTime: Long = System.currentTimeMillis()
)
