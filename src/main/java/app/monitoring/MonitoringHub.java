/*
 * Keeps app-wide metrics in static atomics and a concurrent queue, so the record methods can be
 * called from any thread without locking. Each record method bumps its counters, derives a rate
 * from them, and logs a warning or error once both the sample count and the rate pass fixed
 * limits. INSTANCE has no fields of its own; every counter is static and lasts as long as the
 * process.
 */
package app.monitoring;

import java.util.Arrays;

import android.content.Context;
import android.util.Log;

import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Monitoring hub – thread-safe metrics aggregation.
 */
public final class MonitoringHub {
    private static final String TAG = "MonitoringHub";

    public static final MonitoringHub INSTANCE = new MonitoringHub();

    private static Context context;

    /**
     * Latencies of successful OCR calls only, in milliseconds; each success adds one entry.
     */
    private static final ConcurrentLinkedQueue<Long> ocrLatencies = new ConcurrentLinkedQueue<>();

    private static final AtomicInteger ocrFailureCount = new AtomicInteger(0);

    private static final AtomicInteger ocrTotalCount = new AtomicInteger(0);

    private static final AtomicInteger regexUnrecognizedCount = new AtomicInteger(0);

    private static final AtomicInteger regexTotalCount = new AtomicInteger(0);

    private static final AtomicInteger bffSplitCount = new AtomicInteger(0);

    private static final AtomicInteger bffSubTaskTimeoutCount = new AtomicInteger(0);

    private static final AtomicInteger bffTotalCount = new AtomicInteger(0);

    private static final AtomicInteger dedupHitCount = new AtomicInteger(0);

    private static final AtomicInteger dedupConflictCount = new AtomicInteger(0);

    private static final AtomicInteger dedupTotalCount = new AtomicInteger(0);

    private static final AtomicInteger roomWriteFailureCount = new AtomicInteger(0);

    private static final AtomicInteger roomWriteTotalCount = new AtomicInteger(0);

    private static final AtomicInteger retryQueueBacklog = new AtomicInteger(0);

    private static final AtomicInteger retrySuccessCount = new AtomicInteger(0);

    private static final AtomicInteger retryTotalCount = new AtomicInteger(0);

    private static final AtomicInteger vlFailureCount = new AtomicInteger(0);

    private static final AtomicInteger vlTotalCount = new AtomicInteger(0);

    private static final AtomicInteger vlAuthFailureCount = new AtomicInteger(0);

    private static final AtomicInteger vlTimeoutCount = new AtomicInteger(0);

    private static final AtomicInteger vlParseFailureCount = new AtomicInteger(0);

    private static final AtomicInteger vlNetworkFailureCount = new AtomicInteger(0);

    private static final AtomicInteger ocrFatalFailureCount = new AtomicInteger(0);

    private static final AtomicInteger invalidMatchCount = new AtomicInteger(0);

    /**
     * Increments the conflict and total counts together. A rate is checked only once the total
     * passes 50, and anything over 5% logs a warning with the rate as a percentage.
     */
    public static void recordDedupConflict() {
        dedupConflictCount.incrementAndGet();
        dedupTotalCount.incrementAndGet();
        if (dedupTotalCount.get() > 50) {
            double rate = (double) dedupConflictCount.get() / (double) dedupTotalCount.get();
            if (rate > 0.05) {
                // Arrays.copyOf with a count of 1 passes a one-element array to String.format, so
                // "%.2f" renders the percent: a rate of 0.0588 becomes "5.88".
                int argCount = 1;
                String message = "format(...)";
                String pattern = "%.2f";
                Object percent = rate * (double) 100;
                Log.w(TAG, "[\u544a\u8b66] \u67e5\u91cd\u51b2\u7a81\u7387: " + String.format(pattern, Arrays.copyOf(new Object[]{percent}, argCount)) + "% > 5%\uff0c\u9700\u6392\u67e5Prompt");
            }
        }
    }

    // 记录OCR致命异常并输出日志
    public static void recordOcrFatalFailure(String type) {
        // The total in the log is read after the increment, so it includes this call.
        ocrFatalFailureCount.incrementAndGet();
        String tag = TAG;
        Log.e(tag, "【PaddleOCR致命异常】type=" + type + ", 累计=" + ocrFatalFailureCount.get());
    }

    /**
     * A negative latency counts as a failure even when success is true, and only successful
     * non-negative latencies go into the queue.
     */
    public static void recordOcrResult(long latencyMs, boolean success) {
        ocrTotalCount.incrementAndGet();
        if (!success || latencyMs < 0L) {
            ocrFailureCount.incrementAndGet();
        } else {
            ocrLatencies.add(latencyMs);
        }

        // The slow-call warning fires for any call over 1500 ms, failed ones included.
        if (latencyMs > 1500L) {
            Log.w(TAG, "[\u544a\u8b66] OCR\u8017\u65f6\u8d85\u6807: " + latencyMs + "ms > 1500ms");
        }

        // The total is incremented before this division, so it is never zero. The warning needs
        // more than 100 calls and over 1%: 2 failures in 101 calls gives 1.98% and logs.
        double failureRate = (double) ocrFailureCount.get() / (double) ocrTotalCount.get();
        if (failureRate > 0.01 && ocrTotalCount.get() > 100) {
            int argCount = 1;
            String message = "format(...)";
            String pattern = "%.2f";
            Object percent = failureRate * (double) 100;
            Log.w(TAG, "[\u544a\u8b66] OCR\u5931\u8d25\u7387: " + String.format(pattern, Arrays.copyOf(new Object[]{percent}, argCount)) + "% > 1%");
        }
    }

    /**
     * Counts a call toward the VL total without touching any failure counter; recordVlFailure
     * raises the total itself.
     */
    public static void recordVlCall() {
        vlTotalCount.incrementAndGet();
    }

    public static void recordVlFailure(String type, Exception exception) {
        vlTotalCount.incrementAndGet();
        vlFailureCount.incrementAndGet();
        // The switch matches exact type strings, and a null type throws NullPointerException.
        // "VL识别异常" is counted with parse failures, and unknown types raise only the overall
        // failure count.
        switch (type) {
            case "VL鉴权失败":
                vlAuthFailureCount.incrementAndGet();
                break;
            case "VL请求超时":
                vlTimeoutCount.incrementAndGet();
                break;
            case "VL解析失败":
                vlParseFailureCount.incrementAndGet();
                break;
            case "VL识别异常":
                vlParseFailureCount.incrementAndGet();
                break;
            case "VL网络异常":
                vlNetworkFailureCount.incrementAndGet();
                break;
            default:
                break;
        }

        String tag = TAG;
        // A null exception logs msg=null.
        String logMessage = "\u3010VL\u5f02\u5e38\u3011type=" + type + ", msg=" + (exception != null ? exception.getMessage() : null);
        Log.e(tag, logMessage);
        // Checked only after more than 10 calls; over 10% logs an error, e.g. 2 failures in 11
        // calls gives 18.18%.
        if (vlTotalCount.get() > 10) {
            double failureRate = (double) vlFailureCount.get() / (double) vlTotalCount.get();
            if (failureRate > 0.10) {
                int argCount = 1;
                String message = "format(...)";
                String pattern = "%.2f";
                Object percent = failureRate * (double) 100;
                Log.e(TAG, "[\u544a\u8b66] VL\u5931\u8d25\u7387: " + String.format(pattern, Arrays.copyOf(new Object[]{percent}, argCount)) + "% > 10%\uff0c\u9700\u68c0\u67e5API\u914d\u7f6e\u6216\u7f51\u7edc");
            }
        }
    }
}
