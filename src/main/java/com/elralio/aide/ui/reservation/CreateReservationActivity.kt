/*
 * Collects a reservation's time, start and end points and free text, with an optional voice note
 * or picked screenshot, and hands them to CreateReservationViewModel. Recording is a two-state
 * toggle: the first tap creates a temp file in the cache and starts MediaRecorder, and the second
 * stops it and uploads the file through ApiService so recognized text can fill the raw text field.
 * Submitting sends the voice path when a recorded file still exists, otherwise the text. The view
 * model's createResult flow is collected for the activity's lifetime, and scheduleReminder turns
 * an ISO local date-time into an exact wake-up alarm.
 */
package com.elralio.aide.ui.reservation

import android.Manifest
import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.media.MediaRecorder
import android.os.Bundle
import android.provider.MediaStore
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import app.binding.CreateReservationBinding
import com.elralio.aide.data.remote.ApiService
import com.elralio.aide.receiver.ReservationAlarmReceiver
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import java.io.File
import javax.inject.Inject

@AndroidEntryPoint
class CreateReservationActivity : CreateReservationActivityBase() {

    @Inject
    lateinit var apiService: ApiService

    lateinit var binding: CreateReservationBinding

    private val viewModel: CreateReservationViewModel by viewModels()

    /**
     * Holds the last recording. It stays set after a successful stop so submitReservation can send
     * it, and is cleared only when recording fails.
     */
    private var audioFile: File? = null
    private var mediaRecorder: MediaRecorder? = null
    /**
     * Decides which branch toggleRecording takes on the next tap.
     */
    private var isRecording = false

    /**
     * Registered as a field initializer because registerForActivityResult must be called before
     * the activity is started.
     */
    private val galleryLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == RESULT_OK) {
            // A cancelled pick, or a result without a uri, does nothing.
            result.data?.data?.let { uri ->
                viewModel.uploadScreenshot(this, uri)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = CreateReservationBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.btnBack.setOnClickListener { finish() }
        binding.btnCreate.setOnClickListener { submitReservation() }
        binding.btnVoice.setOnClickListener { toggleRecording() }
        binding.btnScreenshot.setOnClickListener { openGallery() }

        // Runs in lifecycleScope, so collection is cancelled when the activity is destroyed.
        lifecycleScope.launch { observeState() }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Frees the recorder if the screen closes mid-recording. After a normal stop,
        // mediaRecorder is already null.
        mediaRecorder?.release()
    }

    private suspend fun observeState() {
        // Collection runs until the activity is destroyed. The first success closes the screen.
        // A created reservation (a map with its id and reminder times) schedules both reminders
        // and closes the screen; an error message is shown as a failure.
        viewModel.createResult.collect(CreateResultCollector(this))
    }

    fun submitReservation() {
        val time = binding.etReservationTime.text.toString()
        val startPoint = binding.etStartPoint.text.toString()
        val endPoint = binding.etEndPoint.text.toString()
        val rawText = binding.etRawText.text.toString()

        // Only the time is required; start point, end point and text may be empty.
        if (time.isEmpty()) {
            Toast.makeText(this, "请输入预约时间", Toast.LENGTH_SHORT).show()
            return
        }

        // A recording that has since been removed from the cache falls back to the text path. For
        // example, if audioFile is set but missing, createFromText runs with rawText.
        val audioPath = audioFile?.let { file ->
            if (file.exists()) file.absolutePath else null
        }

        // Voice takes priority, and rawText is not passed on the voice path.
        if (audioPath != null) {
            viewModel.createFromVoice(time, startPoint, endPoint, audioPath)
        } else {
            viewModel.createFromText(time, startPoint, endPoint, rawText)
        }
    }

    fun openGallery() {
        val intent = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
        galleryLauncher.launch(intent)
    }

    fun toggleRecording() {
        if (isRecording) {
            // MediaRecorder.stop throws a RuntimeException when no valid audio was captured, for
            // example when stop is tapped right after start.
            val stopped = try {
                mediaRecorder?.stop()
                true
            } catch (e: RuntimeException) {
                false
            }
            // The recorder is released and the state is reset whether or not stop succeeded, so
            // the next tap starts a fresh recording.
            mediaRecorder?.release()
            mediaRecorder = null
            isRecording = false
            binding.btnVoice.contentDescription = "录音"
            // A failed stop leaves an unusable file. Deleting it and nulling audioFile makes
            // submit fall back to text.
            if (!stopped) {
                audioFile?.delete()
                audioFile = null
                Toast.makeText(this, "录音失败", Toast.LENGTH_SHORT).show()
                return
            }
            Toast.makeText(this, "录音完成，点击创建提交", Toast.LENGTH_SHORT).show()
            // Upload the recording and put the recognized text into the raw text field
            lifecycleScope.launch {
                try {
                    val file = audioFile ?: return@launch
                    val requestBody = file.asRequestBody("audio/*".toMediaTypeOrNull())
                    val part = MultipartBody.Part.createFormData("file", audioFile!!.name, requestBody)
                    val response = apiService.uploadFile(part)
                    // Only code 0 with non-null data counts. A missing or non-string "text" value
                    // becomes empty and leaves the field unchanged.
                    if (response.code == 0 && response.data != null) {
                        val recognizedText = response.data["text"] as? String ?: ""
                        if (recognizedText.isNotEmpty()) {
                            binding.etRawText.setText(recognizedText)
                        }
                    }
                } catch (e: Exception) {
                    // Recognition is optional; failures are ignored
                }
            }
        } else {
            // Only checks the permission; it is never requested here.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO)
                != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(this, "请授予录音权限", Toast.LENGTH_SHORT).show()
                return
            }
            // Each recording gets a new timestamp-prefixed temp file in cacheDir, replacing the
            // previous reference.
            audioFile = File.createTempFile(
                "reservation_voice_${System.currentTimeMillis()}",
                ".aac",
                cacheDir
            )
            val recorder = MediaRecorder()
            try {
                // MediaRecorder needs this order: source, output format, encoder, output file,
                // then prepare before start.
                recorder.apply {
                    setAudioSource(MediaRecorder.AudioSource.MIC)
                    setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS)
                    setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
                    setOutputFile(audioFile!!.absolutePath)
                    prepare()
                    start()
                }
            } catch (e: Exception) {
                recorder.release()
                audioFile?.delete()
                audioFile = null
                Toast.makeText(this, "录音失败", Toast.LENGTH_SHORT).show()
                return
            }
            // Assigned only after start succeeded, so isRecording being true implies a running
            // recorder.
            mediaRecorder = recorder
            isRecording = true
            binding.btnVoice.contentDescription = "停止录音"
            Toast.makeText(this, "正在录音...", Toast.LENGTH_SHORT).show()
        }
    }

    // Schedules an exact alarm that fires ReservationAlarmReceiver at the reservation time
    fun scheduleReminder(reservationId: Long, time: String, message: String) {
        try {
            // Expects an ISO local date-time with a T separator, read in the device's time zone. A
            // parse error lands in the catch and is shown as a toast.
            val triggerTime = java.time.LocalDateTime.parse(time)
                .atZone(java.time.ZoneId.systemDefault())
                .toInstant()
                .toEpochMilli()
            val alarmManager = getSystemService(Context.ALARM_SERVICE) as AlarmManager
            val intent = Intent(this, ReservationAlarmReceiver::class.java).apply {
                putExtra("reservation_id", reservationId)
                putExtra("message", message)
            }
            // The request code comes from the reservation id. FLAG_UPDATE_CURRENT makes
            // rescheduling the same id replace the pending intent's extras.
            val pendingIntent = PendingIntent.getBroadcast(
                this,
                reservationId.toInt(),
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
            // RTC_WAKEUP with setExactAndAllowWhileIdle fires at wall-clock time even while the
            // device is idle.
            alarmManager.setExactAndAllowWhileIdle(
                AlarmManager.RTC_WAKEUP,
                triggerTime,
                pendingIntent
            )
        } catch (e: Exception) {
            Toast.makeText(this, "闹钟设置失败: ${e.message}", Toast.LENGTH_SHORT).show()
        }
    }
}
