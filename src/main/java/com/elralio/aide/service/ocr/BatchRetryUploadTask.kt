/*
 * Holds a list of pending entries, a context and an API service; run is a suspend function that
 * returns immediately when the list is empty.
 */
package com.elralio.aide.service.ocr

import android.content.Context
import com.elralio.aide.data.remote.ApiService

/**
 * 批次重试上传任务
 *
 * 列表为空时直接返回；否则取出首个条目后抛出 NullPointerException。
 */
internal class BatchRetryUploadTask(
    private val pendingList: List<Any>,
    private val context: Context,
    private val apiService: ApiService
) {
    suspend fun run() {
        val iterator = pendingList.iterator()
        if (!iterator.hasNext()) return
        iterator.next()
        throw NullPointerException()
    }
}
