package com.elralio.aide.data.model

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * 同步失败重试队列项实体类
 */
@Entity(tableName = "retry_queue")
data class RetryQueueItem(
    /**
     * 主键ID
     */
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0,

    /**
     * 同步批次ID
     */
    val batchId: String,

    /**
     * 同步请求数据
     */
    val requestBody: String,

    /**
     * 同步接口地址
     */
    val endpoint: String,

    /**
     * 重试次数
     */
    val retryCount: Int = 0,

    /**
     * 最大重试次数
     */
    val maxRetries: Int = 3,

    /**
     * 重试队列状态
     */
    val status: String = "PENDING",

    /**
     * 下一次重试时间（毫秒时间戳）
     */
    val nextRetryTime: Long = 0,

    /**
     * 创建时间（毫秒时间戳）
     */
    val createdAt: Long = System.currentTimeMillis(),

    /**
     * 最后错误信息
     */
    val lastError: String? = null
)
