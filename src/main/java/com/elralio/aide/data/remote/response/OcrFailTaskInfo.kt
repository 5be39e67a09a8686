/*
 * Holds one task's ID, target scope, expire and created times, and counts.
 */
package com.elralio.aide.data.remote.response

data class OcrFailTaskInfo(
    val taskId: String,
    val targetScope: String,
    val expireTime: Long,
    val createdTime: Long,
    val totalCount: Int,
    val pendingCount: Int
)
