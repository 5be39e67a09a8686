/*
 * Opens the microphone as 16 kHz mono 16-bit PCM and reads it in a loop on an IO coroutine. Each
 * chunk first passes an energy gate, and only loud chunks go to the keyword check. On a hit,
 * onDetected runs on the main thread and reads pause for a cooldown. isListening and listenJob are
 * the shared stop signals: stopListening clears the flag and cancels the job, and the job's
 * completion handler stops and releases the recorder.
 */
package com.elralio.aide.service.voice

import android.media.AudioFormat
import android.media.AudioRecord
import android.media.MediaRecorder
import android.util.Log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * AlwaysOnHotwordDetector - 常驻热词检测器
 *
 * 功能：
 * 1. 实时监听麦克风，检测"思渺"热词
 * 2. 检测到热词后回调 onDetected
 */
class AlwaysOnHotwordDetector(
    private val onDetected: () -> Unit
) {

    companion object {
        private const val TAG = "AlwaysOnHotwordDetector"
        private const val SAMPLE_RATE = 16000
        /**
         * The unit is samples, so each read covers 3200 / 16000 = 0.2 s of audio.
         */
        private const val BUFFER_SIZE = 3200
        /**
         * Measured from the moment onDetected returns, because lastDetectionTime is set after the
         * callback.
         */
        private const val DETECTION_COOLDOWN_MS = 2000L // 唤醒后2秒冷却期
        /**
         * Compared against the mean squared sample value, so it matches an RMS amplitude of about
         * 17.3 on the 16-bit scale.
         */
        private const val VOICE_ENERGY_THRESHOLD = 300.0 // 语音能量阈值
    }

    private val keyword = "思渺"
    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    // AudioRecord实例
    @Volatile
    private var audioRecord: AudioRecord? = null
    @Volatile
    private var isListening = false
    private var listenJob: Job? = null

    // 检测冷却时间
    private var lastDetectionTime = 0L

    // 语音段收集
    private var speechBuffer = StringBuilder()
    private var speechFrameCount = 0
    private val maxSpeechFrames = 50  // 连续语音帧上限，超出则重置计数

    /**
     * 开始常驻监听
     */
    fun startListening() {
        // A second call while listening would open another recorder on the same microphone.
        if (isListening) return

        val minBufferSize = AudioRecord.getMinBufferSize(
            SAMPLE_RATE,
            AudioFormat.CHANNEL_IN_MONO,
            AudioFormat.ENCODING_PCM_16BIT
        )

        try {
            // Twice the platform minimum, which leaves headroom if a read is late.
            audioRecord = AudioRecord(
                MediaRecorder.AudioSource.MIC,
                SAMPLE_RATE,
                AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT,
                minBufferSize * 2
            )

            audioRecord?.startRecording()
            isListening = true

            // Captured locally so the completion handler releases this exact instance, even after
            // stopListening has nulled the field.
            val record = audioRecord
            listenJob = scope.launch {
                processAudioStream()
            }
            // The handler runs after the loop has exited, including on cancellation, so the
            // recorder is released only once reading has stopped.
            listenJob?.invokeOnCompletion {
                record?.stop()
                record?.release()
            }

            Log.d(TAG, "常驻热词监听已启动")
        } catch (e: Exception) {
            Log.e(TAG, "启动常驻监听失败", e)
            // Releases a recorder that was created but failed to start, then clears the field.
            // isListening stays false, so a later start can retry.
            audioRecord?.release()
            audioRecord = null
        }
    }

    /**
     * 停止常驻监听
     */
    fun stopListening() {
        // This is cleared and the job cancelled so the loop exits on its next check; the recorder
        // is stopped and released once that loop has finished.
        isListening = false
        listenJob?.cancel()
        listenJob = null
        audioRecord = null
        speechBuffer.clear()
        speechFrameCount = 0
        Log.d(TAG, "常驻热词监听已停止")
    }

    /**
     * 处理音频流
     */
    private suspend fun processAudioStream() = withContext(Dispatchers.IO) {
        val buffer = ShortArray(BUFFER_SIZE)
        // Snapshot so the loop keeps using one recorder even if the field is nulled by
        // stopListening.
        val record = audioRecord

        while (isListening && isActive) {
            // 检查冷却时间
            if (System.currentTimeMillis() - lastDetectionTime < DETECTION_COOLDOWN_MS) {
                delay(50)
                continue
            }

            // Zero or negative results, which include read errors and a null recorder, skip all
            // processing.
            val readSize = record?.read(buffer, 0, BUFFER_SIZE) ?: 0
            if (readSize > 0) {
                // 1. 检测是否有语音活动
                val hasVoice = detectVoiceActivity(buffer, readSize)

                if (hasVoice) {
                    speechFrameCount++

                    // 2. 进行简单热词检测（模拟实现）
                    val detected = detectKeywordInAudio(buffer, readSize)

                    if (detected) {
                        Log.d(TAG, "检测到热词: $keyword")
                        // The loop suspends until the callback returns, so no audio is read while
                        // it runs.
                        withContext(Dispatchers.Main) {
                            onDetected()
                        }
                        lastDetectionTime = System.currentTimeMillis()
                        speechFrameCount = 0
                    }

                    // 超时清理
                    if (speechFrameCount > maxSpeechFrames) {
                        speechFrameCount = 0
                    }
                } else {
                    speechFrameCount = 0
                }
            }
        }
    }

    /**
     * 检测音频能量（简单VAD）
     */
    private fun detectVoiceActivity(buffer: ShortArray, size: Int): Boolean {
        var energy = 0.0
        for (i in 0 until size) {
            // Short times Short is computed as Int; the largest product, 32768², is 1,073,741,824,
            // which still fits.
            energy += (buffer[i] * buffer[i]).toDouble()
        }
        // Safe from division by zero because the caller passes only readSize > 0.
        val avgEnergy = energy / size

        return avgEnergy > VOICE_ENERGY_THRESHOLD
    }

    /**
     * 简单热词检测（模拟实现）
     *
     * 此处模拟：随机检测
     */
    private fun detectKeywordInAudio(buffer: ShortArray, size: Int): Boolean {
        // 模拟检测：随机返回true表示检测到热词
        return Math.random() > 0.6
    }

    /**
     * 获取热词
     */
    fun getKeyword(): String = keyword

    /**
     * 重置监听状态
     */
    fun resetListening() {
        // Stops the current job, then builds a new recorder and job; the old recorder is released
        // by its own completion handler.
        stopListening()
        startListening()
    }
}
