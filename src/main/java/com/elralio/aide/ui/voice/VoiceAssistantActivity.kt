/*
 * Drives a tap-to-talk voice assistant screen. A tap starts capture into an in-memory chunk list,
 * or stops it. Capture also stops on its own after a fixed limit. Stopping hands the chunks to
 * offline or cloud recognition under a timeout. The recognized text goes to the orchestrator, and
 * the reply is shown and spoken. Each outcome (done, timeout, failure) ends in resetState, which
 * re-enables the mic button that stopListening disabled.
 */
package com.elralio.aide.ui.voice

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import app.binding.VoiceAssistantBinding
import com.elralio.aide.service.voice.CloudAsrService
import com.elralio.aide.service.voice.CloudTtsService
import com.elralio.aide.service.voice.OfflineAsrService
import com.elralio.aide.service.voice.VoiceOrchestrator
import com.elralio.aide.service.voice.VoicePortal
import com.elralio.aide.service.voice.connect
import com.elralio.aide.service.voice.finishAndRecognize
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout

@AndroidEntryPoint
class VoiceAssistantActivity : HiltVoiceAssistantActivity() {

    private lateinit var binding: VoiceAssistantBinding

    @Inject lateinit var voicePortal: VoicePortal
    @Inject lateinit var cloudAsrService: CloudAsrService
    @Inject lateinit var offlineAsrService: OfflineAsrService
    @Inject lateinit var cloudTtsService: CloudTtsService
    @Inject lateinit var voiceOrchestrator: VoiceOrchestrator

    /**
     * Read by the mic click handler to choose between starting and stopping, and by the timeout
     * runnable so it only acts while capture is running.
     */
    private var isListening = false
    /**
     * Holds captured chunks in arrival order; cleared at each start and read only after
     * stopListening, so one session never mixes with the previous one.
     */
    private val asrBuffer = mutableListOf<ByteArray>()
    private val recordingHandler = Handler(Looper.getMainLooper())
    /**
     * Posted when capture starts and removed on manual stop or destroy, so it fires only if the
     * user keeps recording for the full limit.
     */
    private val recordingTimeoutRunnable = Runnable {
        if (isListening) {
            Toast.makeText(this, "录音超时，自动停止", Toast.LENGTH_SHORT).show()
            stopListening()
        }
    }

    companion object {
        private const val REQUEST_RECORD_AUDIO = 2001
        private const val TAG = "VoiceAssistantActivity"
        private const val MAX_RECORDING_MS = 30000L
        /**
         * Bounds the whole of recognizeSpeech, including the cloud connect, the audio upload and
         * the final result, not just the network wait.
         */
        private const val ASR_TIMEOUT_MS = 10000L
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = VoiceAssistantBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Must run before any startListening call, since capture and playback both go through this
        // portal.
        voicePortal.initialize()

        binding.btnMic.setOnClickListener {
            if (isListening) stopListening() else startListening()
        }
    }

    fun startListening() {
        // Without permission the request is made and this returns; onRequestPermissionsResult
        // calls back in here once access is granted.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO)
            != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(arrayOf(Manifest.permission.RECORD_AUDIO), REQUEST_RECORD_AUDIO)
            return
        }

        isListening = true
        asrBuffer.clear()
        binding.tvStatus.text = "正在聆听..."
        binding.btnMic.alpha = 0.5f
        binding.tvRecognized.text = ""
        binding.tvResponse.text = ""

        voicePortal.onAudioData = { audioData ->
            asrBuffer.add(audioData)
        }
        voicePortal.startListening()
        recordingHandler.postDelayed(recordingTimeoutRunnable, MAX_RECORDING_MS)
    }

    /**
     * Disables the mic button, so no new session can start until a result, timeout or failure path
     * calls resetState.
     */
    fun stopListening() {
        isListening = false
        recordingHandler.removeCallbacks(recordingTimeoutRunnable)
        binding.tvStatus.text = "识别中..."
        binding.btnMic.alpha = 0.3f
        binding.btnMic.isEnabled = false

        voicePortal.stopListening()
        voicePortal.onAudioData = null

        // A stop right after start can leave no chunks; the method then resets at once without
        // launching recognition.
        if (asrBuffer.isEmpty()) {
            binding.tvStatus.text = "未采集到音频，请重试"
            resetState()
            return
        }

        // Tied to the activity lifecycle, so leaving the screen cancels recognition, command
        // processing and playback together.
        lifecycleScope.launch {
            try {
                val asrText = recognizeSpeech()
                showRecognizedText(asrText)

                val response = voiceOrchestrator.processCommand(asrText)
                showResponseText(response)

                // Playback writes the audio track in real time: off the main thread.
                withContext(Dispatchers.IO) { voicePortal.speak(cloudTtsService, response) }
                showResumeHint()
            } catch (e: TimeoutCancellationException) {
                showTimeout()
            } catch (e: Exception) {
                showFailure(e)
            }
        }
    }

    /**
     * Leaves the status text alone, so each caller sets its own message first.
     */
    fun resetState() {
        isListening = false
        binding.btnMic.alpha = 1.0f
        binding.btnMic.isEnabled = true
    }

    // Prefers offline recognition when allowed, otherwise cloud recognition with
    // offline fallback; any failure or blank result is thrown to the caller.
    private suspend fun recognizeSpeech(): String = withTimeout(ASR_TIMEOUT_MS) {
        try {
            if (voiceOrchestrator.shouldUseOfflineAsr()) {
                // Joins the chunks into one array, for example 3200 + 1600 bytes become a single
                // 4800-byte buffer.
                val audioData = asrBuffer.fold(ByteArray(0)) { acc, bytes -> acc + bytes }
                val result = offlineAsrService.recognize(audioData)
                // A blank offline result does not fail here; control falls through to the cloud
                // attempt.
                if (result.text.isNotBlank()) return@withTimeout result.text
            }

            val connected = cloudAsrService.connect()
            if (!connected) {
                Log.w(TAG, "云端ASR连接失败，降级使用离线")
                val audioData = asrBuffer.fold(ByteArray(0)) { acc, bytes -> acc + bytes }
                val fallbackResult = offlineAsrService.recognize(audioData)
                // When the connection fails, the offline result is the last resort, so a blank one
                // is raised as an error.
                return@withTimeout fallbackResult.text.ifBlank { throw IllegalStateException("未识别到语音") }
            }

            try {
                // Chunks are sent in capture order before the final result is requested.
                asrBuffer.forEach { cloudAsrService.sendAudio(it) }
                val cloudResult = cloudAsrService.finishAndRecognize()
                cloudResult.text.ifBlank { throw IllegalStateException("未识别到语音") }
            } finally {
                // NonCancellable lets the disconnect finish even when the timeout has already
                // cancelled this block.
                withContext(NonCancellable) { cloudAsrService.disconnect() }
            }
        } catch (e: Exception) {
            // Logged and rethrown unchanged, so stopListening can still tell a timeout apart from
            // other failures.
            Log.w(TAG, "ASR识别失败", e)
            throw e
        }
    }

    private suspend fun showRecognizedText(asrText: String) {
        withContext(Dispatchers.Main) {
            binding.tvRecognized.text = "你: $asrText"
            binding.tvStatus.text = "处理中..."
        }
    }

    private suspend fun showResponseText(response: String) {
        withContext(Dispatchers.Main) {
            binding.tvResponse.text = "助手: $response"
            binding.tvStatus.text = "播报中..."
        }
    }

    private suspend fun showResumeHint() {
        withContext(Dispatchers.Main) {
            binding.tvStatus.text = "点击麦克风继续"
            resetState()
        }
    }

    private suspend fun showTimeout() {
        withContext(Dispatchers.Main) {
            binding.tvResponse.text = "识别超时，请重试"
            binding.tvStatus.text = "点击麦克风重试"
            resetState()
        }
    }

    private suspend fun showFailure(e: Exception) {
        withContext(Dispatchers.Main) {
            binding.tvResponse.text = "处理失败: ${e.message}"
            binding.tvStatus.text = "点击麦克风重试"
            resetState()
        }
    }

    override fun onDestroy() {
        // Removing the pending timeout first stops it from firing on a destroyed screen; capture
        // is then stopped before the portal is released.
        recordingHandler.removeCallbacks(recordingTimeoutRunnable)
        voicePortal.stopListening()
        voicePortal.release()
        resetState()
        super.onDestroy()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // An empty result array is handled the same as a denial.
        if (requestCode == REQUEST_RECORD_AUDIO && grantResults.isNotEmpty() &&
            grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startListening()
        } else {
            Toast.makeText(this, "需要录音权限才能使用语音助手", Toast.LENGTH_LONG).show()
        }
    }
}
