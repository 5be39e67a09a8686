/*
 * Collects records of past app deaths and uploads them through the OCR-failure log endpoint.
 * reportExitRecords turns system exit records newer than a saved watermark into text, and
 * reportJavaCrashes reads crash files kept under filesDir. Both pass their text to
 * sendOcrFailLogs, which sends it as one or more request parts. uploadPendingReports runs both,
 * and a failure in the first does not stop the second. The watermark moves forward after each
 * record is sent, so if an upload throws, the next run starts again from the unsent record.
 */
package com.elralio.aide.service.diag

import android.app.ActivityManager
import android.app.ApplicationExitInfo
import android.content.Context
import android.os.Build
import android.os.Debug
import android.util.Log
import androidx.annotation.RequiresApi
import com.elralio.aide.SinanApplication
import com.elralio.aide.data.remote.ApiService
import com.elralio.aide.data.remote.request.OcrFailLogRequest
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** 崩溃黑匣子: 系统退出记录与 Java 崩溃堆栈分块上报为 OCR 失败日志 */
object CrashBlackBox {

    private const val TAG = "CrashBlackBox"
    private const val PREFS = "crash_blackbox"
    private const val KEY_LAST_EXIT_TS = "last_exit_ts"
    private const val PART_LEN = 500
    private const val MAX_PARTS = 6
    private const val LOOKBACK_MS = 7L * 24 * 60 * 60 * 1000

    private const val DIR = "crash_blackbox"

    // failType 枚举
    private const val FAIL_TYPE_JAVA = "APP_CRASH_JAVA"
    private const val FAIL_TYPE_EXIT = "APP_EXIT"

    // 按 PART_LEN 分块, 最多 MAX_PARTS 块, 逐块上报
    suspend fun sendOcrFailLogs(
        service: ApiService,
        failType: String,
        title: String,
        summary: String,
        detail: String
    ) {
        // Text past 6 × 500 = 3000 chars is dropped. For example, a 1,234-char detail is sent as
        // parts of 500, 500 and 234 chars.
        val parts = detail.chunked(PART_LEN).take(MAX_PARTS)
        // An empty detail still makes one request with empty rawText, so the title and summary are
        // still reported.
        val partsList: List<String> = parts.ifEmpty { listOf("") }
        val total = partsList.size
        val deviceTag = buildString {
            append(Build.MANUFACTURER).append(' ').append(Build.MODEL)
            append(" / Android ").append(Build.VERSION.RELEASE)
            append(" (API ").append(Build.VERSION.SDK_INT).append(')')
        }
        for ((i, p) in partsList.withIndex()) {
            // The part counter goes at the end and parserResult keeps only the last 128 chars, so
            // a long summary loses its start, not the counter.
            val sumWithPart = "$summary part=${i + 1}/$total"
            service.reportOcrFail(
                OcrFailLogRequest(
                    failType = failType,
                    failReason = "$title | $deviceTag".take(256),
                    rawText = p,
                    parserResult = sumWithPart.takeLast(128),
                    sdkVersion = "0.2.20-rc1",
                    appPkg = title.take(64)
                )
            )
        }
    }

    /** Android 11+ (API 30+) 系统退出记录 */
    suspend fun reportExitRecords(app: SinanApplication, service: ApiService) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) return
        val am = app.getSystemService(ActivityManager::class.java) ?: return
        val prefs = app.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
        val lastTs = prefs.getLong(KEY_LAST_EXIT_TS, 0L)
        // The later of the watermark and seven days ago. On the first run lastTs is 0, so only the
        // last week counts.
        val since = maxOf(lastTs, System.currentTimeMillis() - LOOKBACK_MS)

        // Passing pid 0 and maxNum 0 asks for all records of this package. They are sorted oldest
        // first so the saved watermark only moves forward.
        val records = am.getHistoricalProcessExitReasons(app.packageName, 0, 0)
            .filter { it.timestamp > since }
            .sortedWith(compareBy({ it.timestamp }))

        Log.d(TAG, "系统退出记录: 新增 ${records.size} 条")

        for (rec in records) {
            val header = "${exitReasonName(rec.reason)} status=${rec.status} desc=${rec.description ?: "-"}\n"
            val title = "exit@${rec.timestamp.toWallClock()} pid=${rec.pid} proc=${rec.processName}"
            // pss and rss are reported in kB, so dividing by 1024 gives whole MB.
            val summary = "reason=${exitReasonName(rec.reason)} imp=${rec.importance} pssMB=${rec.pss / 1024} rssMB=${rec.rss / 1024}"

            val raw: ByteArray? = try {
                // copyOf pads shorter traces with zero bytes and cuts longer ones, so raw is
                // always 256 KiB long. The ANR branch strips that padding again.
                rec.traceInputStream?.use { it.readBytes().copyOf(256 * 1024) }
            } catch (e: Throwable) { null }
            val text = if (raw == null) "" else {
                if (rec.reason == ApplicationExitInfo.REASON_ANR) {
                    String(raw, Charsets.UTF_8).trimEnd('\u0000')
                } else {
                    // trace 可能是原始二进制, 提取长度 ≥ 6 的可打印 ASCII token 兜底
                    val tokens = ArrayList<String>()
                    val sb = StringBuilder()
                    for (b in raw) {
                        val c = b.toInt() and 0xFF
                        // Only bytes 0x20..0x7E build a run. Any other byte ends it, and the run
                        // is kept only if it is at least 6 chars long. For example,
                        // "abc\0libfoo.so\0" keeps only "libfoo.so".
                        if (c in 0x20..0x7E) sb.append(c.toChar())
                        else { if (sb.length >= 6) tokens.add(sb.toString()); sb.setLength(0) }
                    }
                    // distinct drops repeated tokens and keeps the order of first appearance.
                    tokens.distinct().joinToString("|")
                }
            }
            val detail = header + text

            sendOcrFailLogs(service, FAIL_TYPE_EXIT, title, summary, detail)
            // Saved per record, after its upload returns, so records already sent are not sent
            // again.
            prefs.edit().putLong(KEY_LAST_EXIT_TS, rec.timestamp).apply()
        }
    }

    /** 上报落盘的 Java 崩溃堆栈文件, 上报后删除 */
    suspend fun reportJavaCrashes(context: Context, service: ApiService) {
        val files = File(context.filesDir, DIR).listFiles { f ->
            f.name.startsWith("java_") && f.name.endsWith(".txt")
        } ?: return
        files.sortBy { it.name }

        for (f in files) {
            // A name whose middle is not a number gets ts 0, so its title shows the epoch start
            // time.
            val ts = f.name.removePrefix("java_").removeSuffix(".txt").toLongOrNull() ?: 0L
            val title = "java@${ts.toWallClock()}"
            val text = f.readText()
            sendOcrFailLogs(service, FAIL_TYPE_JAVA, title, "uncaught", text)
            // The file is deleted only after all its parts are sent. If sending throws, the file
            // stays for the next run.
            f.delete()
        }
    }

    suspend fun uploadPendingReports(app: SinanApplication, service: ApiService) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // Each report runs in its own runCatching, so an exception is logged and the next step
            // still runs.
            runCatching { reportExitRecords(app, service) }
                .onFailure { Log.w(TAG, "退出记录上报失败: ${it.message}") }
        }
        runCatching { reportJavaCrashes(app, service) }
            .onFailure { Log.w(TAG, "Java 崩溃上报失败: ${it.message}") }
    }

    /**
     * Codes not listed keep their number, e.g. 99 becomes "UNKNOWN(99)".
     */
    @RequiresApi(Build.VERSION_CODES.R)
    fun exitReasonName(reason: Int): String = when (reason) {
        ApplicationExitInfo.REASON_ANR -> "ANR"
        ApplicationExitInfo.REASON_CRASH -> "CRASH"
        ApplicationExitInfo.REASON_CRASH_NATIVE -> "CRASH_NATIVE"
        ApplicationExitInfo.REASON_EXCESSIVE_RESOURCE_USAGE -> "EXCESSIVE_RESOURCE"
        ApplicationExitInfo.REASON_INITIALIZATION_FAILURE -> "INIT_FAILURE"
        ApplicationExitInfo.REASON_PERMISSION_CHANGE -> "PERMISSION_CHANGE"
        ApplicationExitInfo.REASON_LOW_MEMORY -> "LOW_MEMORY"
        ApplicationExitInfo.REASON_EXIT_SELF -> "EXIT_SELF"
        ApplicationExitInfo.REASON_SIGNALED -> "SIGNALED"
        ApplicationExitInfo.REASON_USER_REQUESTED -> "USER_REQUESTED"
        ApplicationExitInfo.REASON_USER_STOPPED -> "USER_STOPPED"
        ApplicationExitInfo.REASON_DEPENDENCY_DIED -> "DEPENDENCY_DIED"
        ApplicationExitInfo.REASON_OTHER -> "OTHER"
        else -> "UNKNOWN($reason)"
    }

    /**
     * A new formatter is made per call and uses the device time zone.
     */
    private fun Long.toWallClock(): String =
        SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(Date(this))

    /**
     * Heap use is total minus free memory. Integer division rounds down, so 1.9 MB shows as 1.
     */
    fun describeMemory(): String {
        val rt = Runtime.getRuntime()
        val javaUsed = rt.totalMemory() - rt.freeMemory()
        val mb = 1024 * 1024
        return "heapUsedMB=${javaUsed / mb} heapMaxMB=${rt.maxMemory() / mb} nativeMB=${Debug.getNativeHeapAllocatedSize() / mb}"
    }
}
