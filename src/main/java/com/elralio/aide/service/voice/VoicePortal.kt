/*
 * Owns the device audio path for 16 kHz mono 16-bit PCM. initialize creates the recorder and
 * player, attaches preprocessing to the recorder's session and builds the hotword detector, but
 * does none of this if record permission is missing. startListening runs an IO coroutine that
 * reads 100 ms frames, gates and gains them, and forwards them to onAudioData. While isSpeaking is
 * set by playAudio, that loop also checks each frame for barge-in. isListening and isSpeaking are
 * volatile because the coroutine reads them while callers change them.
 */
package com.elralio.aide.service.voice

import android.media.AudioFormat
import android.media.AudioManager
import android.media.AudioRecord
import android.media.AudioTrack
import android.media.MediaRecorder
import android.os.Handler
import android.os.HandlerThread
import android.util.Log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * 语音尖兵接口
 */
class VoicePortal(
    private val context: android.content.Context,
    private val audioPreprocessor: AudioPreprocessor,
    private val robustAudioPreprocessor: RobustAudioPreprocessor,
    private val bargeInInterceptor: VoiceBargeInInterceptor
) {
    companion object {
        private const val TAG = "VoicePortal"
    }

    /**
     * These stay null until initialize passes the permission check. Until then startListening and
     * playAudio do nothing.
     */
    private var audioRecord: AudioRecord? = null
    private var audioTrack: AudioTrack? = null
    private var hotwordDetector: AlwaysOnHotwordDetector? = null
    private var hotwordHandler: Handler? = null
    private var hotwordHandlerThread: HandlerThread? = null
    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())
    @Volatile
    private var isListening = false
    @Volatile
    private var isSpeaking = false
    private var isHotwordListening = false

    /**
     * 录音回调
     */
    var onAudioData: ((ByteArray) -> Unit)? = null

    /**
     * Barge-in回调：检测到用户抢话时触发
     */
    var onBargeIn: (() -> Unit)? = null

    /**
     * 唤醒词检测回调：检测到唤醒词时触发
     */
    var onHotwordDetected: (() -> Unit)? = null

    /**
     * 初始化
     */
    fun initialize() {
        Log.d(TAG, "VoicePortal初始化")

        // 检查录音权限（未授权时跳过语音初始化，避免崩溃）
        if (androidx.core.content.ContextCompat.checkSelfPermission(context, android.Manifest.permission.RECORD_AUDIO)
            != android.content.pm.PackageManager.PERMISSION_GRANTED) {
            Log.w(TAG, "未授予录音权限，跳过语音初始化")
            return
        }

        // 初始化AudioRecord
        val bufferSize = AudioRecord.getMinBufferSize(
            16000, // 16kHz
            AudioFormat.CHANNEL_IN_MONO,
            AudioFormat.ENCODING_PCM_16BIT
        )
        audioRecord = AudioRecord(
            MediaRecorder.AudioSource.VOICE_RECOGNITION,
            16000,
            AudioFormat.CHANNEL_IN_MONO,
            AudioFormat.ENCODING_PCM_16BIT,
            bufferSize
        )

        // 初始化AudioTrack
        val trackBufferSize = AudioTrack.getMinBufferSize(
            16000,
            AudioFormat.CHANNEL_OUT_MONO,
            AudioFormat.ENCODING_PCM_16BIT
        )
        audioTrack = AudioTrack(
            AudioManager.STREAM_MUSIC,
            16000,
            AudioFormat.CHANNEL_OUT_MONO,
            AudioFormat.ENCODING_PCM_16BIT,
            trackBufferSize,
            AudioTrack.MODE_STREAM
        )

        // 初始化稳健音频预处理管道（AEC + NS）
        val audioSessionId = audioRecord?.audioSessionId ?: 0
        // AUDIO_SESSION_ID_GENERATE is 0, which is also the fallback when audioRecord is null, so
        // AEC/NS setup is skipped in that case.
        if (audioSessionId != AudioManager.AUDIO_SESSION_ID_GENERATE) {
            val status = robustAudioPreprocessor.setup(audioSessionId)
            Log.d(TAG, "音频预处理器初始化: AEC=${status.useHardwareAec}, NS=${status.useHardwareNs}")
        }

        // 初始化唤醒词检测器（"思渺"）
        try {
            // Failure anywhere in this block is caught, so recording and playback still work
            // without wake-word detection. The detector's callback forwards to onHotwordDetected.
            hotwordHandlerThread = HandlerThread("HotwordThread").apply { start() }
            hotwordHandler = Handler(hotwordHandlerThread!!.looper)
            hotwordDetector = AlwaysOnHotwordDetector {
                Log.d(TAG, "✅ 唤醒词\"思渺\"检测到")
                onHotwordDetected?.invoke()
            }
            Log.d(TAG, "唤醒词检测器初始化完成，唤醒词=\"思渺\"")
        } catch (e: Exception) {
            Log.w(TAG, "⚠️ 唤醒词检测器初始化失败，降级为手动触发: ${e.message}")
        }
    }

    /**
     * 开始监听
     */
    fun startListening() {
        // Repeated calls are ignored, and the method returns silently if initialize never created
        // the recorder.
        if (isListening) return
        val record = audioRecord ?: return

        record.startRecording()
        isListening = true
        Log.d(TAG, "开始录音")

        // 启动录音协程
        scope.launch {
            // 3200 bytes is 1600 samples of 16-bit audio, which is 100 ms at 16,000 samples per
            // second.
            val buffer = ByteArray(3200) // 100ms at 16kHz
            while (isListening) {
                val bytesRead = record.read(buffer, 0, buffer.size)
                if (bytesRead > 0) {
                    // VAD: 能量低于门限时视为静音
                    var processedBuffer = buffer.copyOf(bytesRead)
                    val vadEnergy = audioPreprocessor.computeEnergy(processedBuffer)
                    if (vadEnergy < 100.0) {
                        processedBuffer = ByteArray(processedBuffer.size)
                    }

                    // This keeps the frame reference from before AGC reassigns processedBuffer, so
                    // barge-in is measured on the gated frame.
                    val bargeInFrame = processedBuffer

                    // AGC: 自动增益控制（简化版，增益限制在0.1~10之间）
                    val agcEnergy = audioPreprocessor.computeEnergy(processedBuffer)
                    // The zero check avoids dividing by zero. Gain is 5000 / energy, clamped to
                    // 0.1..10: energy 1000 gives 5.0, and energy 200 gives 25, capped to 10.0.
                    if (agcEnergy > 0) {
                        val targetEnergy = 5000.0
                        val gain = (targetEnergy / agcEnergy).coerceIn(0.1, 10.0)
                        processedBuffer = audioPreprocessor.applyGain(processedBuffer, gain)
                    }

                    // Barge-in检测：当系统正在说话时，检测用户是否抢话
                    if (isSpeaking) {
                        // 计算当前音频能量（16-bit PCM）
                        var sumSquares = 0.0
                        // Samples are little-endian. The low byte is masked to 0..255 and the
                        // signed high byte is shifted, so bytes 0x10, 0xFF give 0xFF10, which is
                        // -240. An odd trailing byte is skipped.
                        for (i in 0 until bargeInFrame.size step 2) {
                            if (i + 1 < bargeInFrame.size) {
                                val low = bargeInFrame[i].toInt() and 0xFF
                                val high = bargeInFrame[i + 1].toInt()
                                val sample = (high shl 8) or low
                                sumSquares += (sample * sample).toDouble()
                            }
                        }
                        // This is mean square power, not amplitude: the sum of squares divided by
                        // the sample count. Samples all at ±30 give 900, above the 500 threshold,
                        // while a zeroed silent frame gives 0 and never triggers.
                        val currentAmplitude = if (bargeInFrame.isNotEmpty()) {
                            sumSquares / (bargeInFrame.size / 2)
                        } else 0.0

                        // 使用固定阈值检测抢话事件
                        val bargeInDetected = currentAmplitude > 500.0
                        if (bargeInDetected) {
                            Log.d("VoiceBargeInInterceptor", "Barge-in检测: energy=$currentAmplitude > threshold=500.0")
                        }

                        // Playback is stopped before onBargeIn fires, so the callback sees
                        // isSpeaking already false. The loop keeps running and still forwards this
                        // frame.
                        if (bargeInDetected) {
                            Log.d(TAG, "Barge-in检测到司机说话，停止TTS")
                            stopSpeaking()
                            onBargeIn?.invoke()
                        }
                    }

                    // Listeners receive the gated and gained frame. A silent frame arrives as
                    // zeros rather than being dropped.
                    onAudioData?.invoke(processedBuffer)
                }
            }
        }
    }

    /**
     * 停止监听
     */
    fun stopListening() {
        if (!isListening) return
        // Clearing the flag ends the read loop once its current read returns.
        isListening = false
        audioRecord?.stop()
        Log.d(TAG, "停止录音")
    }

    /**
     * 播放音频
     */
    fun playAudio(audioData: ByteArray) {
        audioTrack?.let { track ->
            if (!isSpeaking) {
                track.play()
                isSpeaking = true
            }
            track.write(audioData, 0, audioData.size)
        }
    }

    /**
     * 合成并播放语音（流式接口，逐块播放）
     */
    suspend fun speak(ttsService: CloudTtsService, text: String) {
        // collect suspends until the synthesis flow completes, so playback is stopped only after
        // the last chunk has been written.
        ttsService.synthesize(text).collect { audioChunk ->
            playAudio(audioChunk)
        }
        stopSpeaking()
    }

    /**
     * 停止播放
     */
    fun stopSpeaking() {
        // Calling this when nothing is playing does nothing, so barge-in and speak can both call
        // it safely in sequence.
        if (!isSpeaking) return
        isSpeaking = false
        audioTrack?.stop()
        Log.d(TAG, "TTS播放已停止")
    }

    /**
     * 释放录音、播放与唤醒词资源
     */
    fun release() {
        // Recording and playback are stopped before the native objects are released. quitSafely
        // lets messages already due on the hotword thread finish first.
        stopListening()
        stopSpeaking()
        hotwordDetector?.stopListening()
        hotwordDetector = null
        hotwordHandlerThread?.quitSafely()
        hotwordHandlerThread = null
        hotwordHandler = null
        audioRecord?.release()
        audioRecord = null
        audioTrack?.release()
        audioTrack = null
        Log.d(TAG, "VoicePortal已释放")
    }
}
