package com.elralio.aide.data.model

/**
 * 对话历史记录
 */
data class Conversation(
    val id: Long = 0,
    val driverUUID: String,
    val userUtterance: String,
    val intent: String,
    val slots: String,
    val systemResponse: String,
    val timestamp: Long = System.currentTimeMillis(),
    val expireAt: Long = timestamp + (90L * 24 * 60 * 60 * 1000), // 默认90天后过期
    val isMultiTurn: Boolean = false, // 标记是否为多轮对话
    val sessionId: String = "", // 多轮对话会话 ID
    val skillName: String = "",
    val isSynced: Boolean = false,
    val lastModifiedTime: Long = System.currentTimeMillis()
)
