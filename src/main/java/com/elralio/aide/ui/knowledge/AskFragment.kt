/*
 * Hosts the ask page: a typed question, a screenshot that confirms a pending rule, and a spoken
 * question recorded to an m4a file in the cache and then uploaded. The Ask, Confirm and mic
 * buttons go through AskClickListener with indices 0 to 2, and one coroutine on the view lifecycle
 * renders the view model's state. Typed questions run in viewModelScope and can outlive the view,
 * while screenshot and voice uploads run in the view lifecycle scope and are cancelled with it.
 * recorder doubles as the recording flag: non-null means a recording is in progress.
 */
package com.elralio.aide.ui.knowledge

import android.Manifest
import android.content.pm.PackageManager
import android.media.MediaRecorder
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.viewbinding.ViewBindings
import app.binding.AskAiBinding
import com.elralio.aide.LayoutIds
import com.elralio.aide.ViewIds
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import dagger.hilt.android.AndroidEntryPoint
import java.io.File
import kotlinx.coroutines.launch

/**
 * 问答页（底部导航「问」）：文字提问、截图确认待学规则、语音提问。
 */
@AndroidEntryPoint
class AskFragment : HiltBaseFragment() {

    /**
     * One unsynchronized lazy owner feeds the store, extras and factory producers, so all three
     * agree. It must only be read on the main thread.
     */
    val viewModel: AskViewModel by run {
        val owner = lazy(LazyThreadSafetyMode.NONE, OwnerStoreProducer(FragmentOwnerProducer(this)))
        createViewModelLazy(
            AskViewModel::class,
            OwnerStoreGetter(owner),
            DefaultExtrasProducer(owner),
            DefaultFactoryProducer(this, owner)
        )
    }

    private var _binding: AskAiBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView.
     */
    val binding: AskAiBinding get() = _binding!!

    private var recorder: MediaRecorder? = null
    private var voiceFile: File? = null

    /**
     * Registered as a field, before the fragment is created. A null uri means the user backed out,
     * and nothing happens.
     */
    private val screenshotPicker = registerForActivityResult(ActivityResultContracts.GetContent()) { uri: Uri? ->
        if (uri != null) {
            viewLifecycleOwner.lifecycleScope.launch { UploadScreenshotJob(this@AskFragment, uri)() }
        }
    }

    /**
     * A denial only shows a toast. The next mic tap checks the permission and requests it again.
     */
    private val micPermission = registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted: Boolean ->
        if (granted) startRecording() else Toast.makeText(requireContext(), "需要麦克风权限才能语音提问", Toast.LENGTH_SHORT).show()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(LayoutIds.fragment_ask, container, false)
        // Each required child is looked up in turn; the first missing id is reported below.
        var id = ViewIds.btnAsk
        // return@missingId leaves only this block, so reaching the throw means a lookup failed,
        // and id names the missing view.
        run missingId@{
            val btnAsk = ViewBindings.findChildViewById<MaterialButton>(view, id) ?: return@missingId
            id = ViewIds.btnConfirm
            val btnConfirm = ViewBindings.findChildViewById<MaterialButton>(view, id) ?: return@missingId
            id = ViewIds.btnMic
            val btnMic = ViewBindings.findChildViewById<ImageButton>(view, id) ?: return@missingId
            id = ViewIds.etQuestion
            val etQuestion = ViewBindings.findChildViewById<TextInputEditText>(view, id) ?: return@missingId
            id = ViewIds.progressBar
            val progressBar = ViewBindings.findChildViewById<ProgressBar>(view, id) ?: return@missingId
            id = ViewIds.tvAnswer
            val tvAnswer = ViewBindings.findChildViewById<TextView>(view, id) ?: return@missingId
            // Argument order must match AskAiBinding's constructor, since the two MaterialButtons
            // could be swapped without a compile error.
            _binding = AskAiBinding(view as LinearLayout, btnAsk, btnConfirm, btnMic, etQuestion, progressBar, tvAnswer)
            return binding.root
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.btnAsk.setOnClickListener(AskClickListener(this, 0))
        binding.btnConfirm.setOnClickListener(AskClickListener(this, 1))
        binding.btnMic.setOnClickListener(AskClickListener(this, 2))
        viewLifecycleOwner.lifecycleScope.launch { CollectAskStateJob(this@AskFragment)() }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the recorder before the binding is dropped. A recording still in progress is
        // released without stop and is never uploaded.
        releaseRecorder()
        _binding = null
    }

    /** 发送输入框里的问题 */
    fun askTypedQuestion() {
        // Trimmed, so a question made only of spaces is rejected.
        val question = binding.etQuestion.text?.toString()?.trim().orEmpty()
        if (question.isEmpty()) {
            Toast.makeText(requireContext(), "请输入问题", Toast.LENGTH_SHORT).show()
            return
        }
        val model = viewModel
        // The question is captured before the launch, and viewModelScope lets the request finish
        // after the page closes.
        model.viewModelScope.launch { AskQuestionContinuation(model, question)() }
    }

    /** 选一张截图确认待学规则 */
    fun pickConfirmScreenshot() {
        screenshotPicker.launch("image/*")
    }

    /** 第一次点开始录音，再点一次结束并上传识别 */
    fun toggleVoiceQuestion() {
        // An active recording is stopped first, whatever the permission state. The permission is
        // checked only when idle, and without a grant startRecording waits for the micPermission
        // callback.
        if (recorder != null) {
            stopRecordingAndUpload()
        } else if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
            startRecording()
        } else {
            micPermission.launch(Manifest.permission.RECORD_AUDIO)
        }
    }

    private fun startRecording() {
        val file = File(requireContext().cacheDir, "ask_voice_${System.currentTimeMillis()}.m4a")
        // The Context constructor exists from API 31 (S); older devices use the deprecated
        // no-argument constructor.
        val mediaRecorder = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) MediaRecorder(requireContext()) else @Suppress("DEPRECATION") MediaRecorder()
        // MediaRecorder requires source, format, encoder and file to be set in this order before
        // prepare and start. Any failure releases the local recorder and leaves recorder null, so
        // the next tap starts over.
        try {
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC)
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4)
            mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
            mediaRecorder.setOutputFile(file.absolutePath)
            mediaRecorder.prepare()
            mediaRecorder.start()
        } catch (e: Exception) {
            mediaRecorder.release()
            Toast.makeText(requireContext(), "无法开始录音: ${e.message}", Toast.LENGTH_SHORT).show()
            return
        }
        // State is stored only after start succeeded, so a non-null recorder always means a
        // recording that was started.
        recorder = mediaRecorder
        voiceFile = file
        binding.btnMic.isSelected = true
        Toast.makeText(requireContext(), "正在录音，再点一次结束", Toast.LENGTH_SHORT).show()
    }

    private fun stopRecordingAndUpload() {
        val file = voiceFile
        // If recorder is already null, ?.stop() is skipped and stopped is still true; the file
        // check below covers that case.
        val stopped = try {
            recorder?.stop()
            true
        } catch (e: RuntimeException) {
            // stop() throws when nothing usable was recorded.
            false
        }
        // Released whether stop worked or not, so the next tap builds a new recorder.
        releaseRecorder()
        binding.btnMic.isSelected = false
        // A failed stop, a missing path or a missing file all end here, and no upload starts.
        if (!stopped || file == null || !file.exists()) {
            Toast.makeText(requireContext(), "录音太短，请重试", Toast.LENGTH_SHORT).show()
            return
        }
        // The upload runs in the view lifecycle scope, so it is cancelled if the page closes
        // first.
        viewLifecycleOwner.lifecycleScope.launch { UploadVoiceJob(file, this@AskFragment)() }
    }

    private fun releaseRecorder() {
        // With no recorder this does nothing, so onDestroyView can call it every time.
        recorder?.release()
        recorder = null
    }
}
