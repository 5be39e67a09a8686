/*
 * Queues analytics events in memory and uploads them in batches through ApiService. track appends
 * a timestamped event, and once ten or more are waiting it launches a flush; start stores the API
 * and launches a loop that flushes every 30 seconds. flushEvents takes at most ten events per
 * call, sends them as one request, and on any exception puts them back in the queue so a later
 * flush retries them. Events tracked before start stay queued, because flushEvents returns while
 * no API is set.
 */
package com.elralio.aide.service.feedback

import android.util.Log
import com.elralio.aide.data.model.FeedbackEventBatchRequest
import com.elralio.aide.data.model.FeedbackEventItem
import com.elralio.aide.data.remote.ApiService
import java.util.concurrent.ConcurrentLinkedQueue
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * AnalyticsService - 轻量级埋点服务
 *
 * 事件队列批量上报（每30s或每10条flush一次）
 * 上报失败回归队列，下次重试
 *
 * 关键事件:
 * - feedback_submit_success: 提交成功（feedback_type, has_image, has_voice）
 * - feedback_detail_view: 查看详情（feedback_id, status）
 * - feedback_history_view: 访问历史（feedback_count）
 */
object AnalyticsService {
    private const val TAG = "AnalyticsService"
    private const val FLUSH_INTERVAL_MS = 30000L  // 30秒
    private const val BATCH_SIZE = 10

    /**
     * SupervisorJob keeps one failed flush coroutine from cancelling the scope, and with it the
     * periodic loop.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private var apiService: ApiService? = null
    /**
     * A lock-free concurrent queue lets track run on any thread while flushes poll on IO threads.
     */
    private val eventQueue = ConcurrentLinkedQueue<FeedbackEvent>()
    private var flushJob: Job? = null

    /**
     * 初始化（需注入 ApiService），定时 flush 任务只启动一次
     */
    fun start(apiService: ApiService) {
        this.apiService = apiService
        // Calling start again only replaces the API, and the null check keeps a single loop
        // running.
        if (flushJob == null) {
            flushJob = scope.launch {
                // The loop sleeps before each flush, so the first periodic upload happens 30 s
                // after start.
                while (true) {
                    delay(FLUSH_INTERVAL_MS)
                    flushEvents()
                }
            }
        }
    }

    /**
     * 记录埋点事件
     */
    fun track(event: String, params: Map<String, Any>) {
        val entry = FeedbackEvent(
            event,
            params,
            System.currentTimeMillis()
        )
        eventQueue.offer(entry)

        Log.i(TAG, "埋点: $entry")

        // 达到批量大小立即 flush
        if (eventQueue.size >= BATCH_SIZE) {
            scope.launch { flushEvents() }
        }
    }

    /**
     * 上报反馈提交成功事件
     */
    fun trackFeedbackSubmitSuccess(feedbackType: String, hasImage: Boolean) {
        // has_voice is sent as false on every call, whatever the caller passes.
        track("feedback_submit_success", mapOf(
            "feedback_type" to feedbackType,
            "has_image" to hasImage,
            "has_voice" to false
        ))
    }

    /**
     * 上报查看反馈详情事件
     */
    fun trackFeedbackDetailView(feedbackId: Long, status: String) {
        track("feedback_detail_view", mapOf(
            "feedback_id" to feedbackId,
            "status" to status
        ))
    }

    /**
     * 上报访问反馈历史事件
     */
    fun trackFeedbackHistoryView(feedbackCount: Int) {
        track("feedback_history_view", mapOf(
            "feedback_count" to feedbackCount
        ))
    }

    /**
     * 批量上报事件到后端
     */
    private suspend fun flushEvents() {
        // With no API set yet, events just stay in the queue for a later flush.
        val api = apiService ?: return
        if (eventQueue.isEmpty()) return

        val batch = mutableListOf<FeedbackEvent>()
        // poll removes each event, so concurrent flushes never send the same event twice. With 23
        // queued, one call sends 10 and leaves 13.
        while (batch.size < BATCH_SIZE) {
            val event = eventQueue.poll() ?: break
            batch.add(event)
        }

        if (batch.isEmpty()) return

        try {
            val request = FeedbackEventBatchRequest(
                events = batch.map { FeedbackEventItem(
                    eventName = it.event,
                    eventParams = it.params,
                    clientTs = it.timestamp
                ) }
            )
            withContext(Dispatchers.IO) { api.reportFeedbackEvents(request) }
            Log.i(TAG, "埋点批量上报成功: ${batch.size}条")
        } catch (e: Exception) {
            // Requeued events go to the tail behind newer ones, so upload order can differ from
            // tracking order. clientTs still carries the original time.
            Log.w(TAG, "埋点批量上报失败，${batch.size}条回归队列", e)
            // 回归队列等待下次重试
            batch.forEach { eventQueue.offer(it) }
        }
    }
}
