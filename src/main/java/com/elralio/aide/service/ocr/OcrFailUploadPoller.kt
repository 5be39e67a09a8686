/*
 * Fetches pending original-image upload tasks from the server and passes each one to
 * OriginalUploadExecutor in order. An unsuccessful or empty response ends the poll with only a
 * debug log. Exceptions are logged rather than rethrown, so one poll cannot fail its caller.
 */
package com.elralio.aide.service.ocr

import android.content.Context
import android.util.Log
import com.elralio.aide.data.remote.ApiService

object OcrFailUploadPoller {

    private const val TAG = "OriginalUploadExecutor"

    suspend fun run(context: Context, apiService: ApiService) {
        try {
            val response = apiService.pollOcrFailUploadTasks()
            if (!response.isSuccess || response.data == null) {
                Log.d(TAG, "轮询任务失败或无数据: code=${response.code}")
                return
            }

            val tasks = response.data.tasks
            if (tasks.isEmpty()) {
                Log.d(TAG, "无待处理原图收集任务")
                return
            }

            Log.i(TAG, "获取到${tasks.size}个待处理任务")

            // Tasks run one after another, and an exception from one task skips every remaining
            // task in this poll.
            for (task in tasks) {
                OriginalUploadExecutor.uploadOriginals(context, apiService, task)
            }
        } catch (e: Exception) {
            Log.e(TAG, "轮询任务异常: ${e.message}")
        }
    }
}
