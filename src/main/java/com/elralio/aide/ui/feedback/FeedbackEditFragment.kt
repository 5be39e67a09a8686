/*
 * Lets the user write a feedback: a chip picks the type, the text goes into etContent, and each
 * picked image goes to handleUploadResultCoroutine. onCreateView builds the binding by hand.
 * onViewCreated wires the toolbar and the three buttons to ClickDispatcher indices 0 to 3, then
 * starts four coroutines on the view lifecycle for state, loading, error and draft restore. Submit
 * and draft saves run in the view model's scope, so they can outlive the view; each first
 * snapshots the text, imageUrls and the type. draftRestored is a flag that markDraftRestored sets
 * and nothing here clears.
 */
package com.elralio.aide.ui.feedback

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.viewbinding.ViewBindings
import app.binding.FeedbackSubmitBinding
import com.bumptech.glide.Glide
import com.elralio.aide.LayoutIds
import com.elralio.aide.ViewIds
import com.elralio.aide.feature.MultiClickListener
import com.elralio.aide.ui.auth.ShapeOutlineProvider
import com.elralio.aide.ui.device.DispatchClickListener
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.button.MaterialButton
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.google.android.material.textfield.TextInputEditText
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

/**
 * 写反馈：选类型、填内容、加图片（逐张上传），提交；未提交的内容保存为草稿，下次打开时恢复。
 */
@AndroidEntryPoint
class FeedbackEditFragment : HiltFeedbackFragmentBaseAlt() {

    /**
     * One unsynchronized lazy owner feeds the store, extras and factory producers, so all three
     * resolve the same owner. Because of LazyThreadSafetyMode.NONE it must only be read from one
     * thread, here the main thread.
     */
    val viewModel: FeedbackViewModel by run {
        val owner = lazy(LazyThreadSafetyMode.NONE, OwnerStoreProducer { this })
        createViewModelLazy(
            FeedbackViewModel::class,
            OwnerViewModelStoreProducer(owner),
            DefaultExtrasProducer(owner),
            DefaultViewModelFactoryLambda(this, owner)
        )
    }

    /**
     * Nulled in onDestroyView. Code that may run after the view is gone (saveDraft, addImageView,
     * onImageClick) reads _binding with ?. instead of binding, which would throw.
     */
    private var _binding: FeedbackSubmitBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView.
     */
    val binding: FeedbackSubmitBinding get() = _binding!!

    /** Server URLs of the uploaded images, in upload order. */
    val imageUrls: MutableList<String> = mutableListOf()

    /** The image whose upload failed last, kept for the retry button. */
    var failedUri: Uri? = null
    var failedIndex: Int = -1

    /**
     * Starts false for each new fragment instance. onDestroyView does not reset it, so it keeps
     * its value when the view is recreated from the back stack.
     */
    private var draftRestored = false
    /**
     * Defaults to OTHER and follows the chips through onTypeChipsChanged. onViewCreated calls that
     * once, so a chip already checked in the layout is taken into account.
     */
    private var feedbackType = TYPE_OTHER

    /**
     * Registered as a field initializer, before the fragment reaches CREATED, as the Activity
     * Result API requires. A ChipSelectionListener receives the result, like the chip group's
     * listener.
     */
    private val pickImageLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(), ChipSelectionListener(this)
    )

    /**
     * Throws the same way as binding when no view exists.
     */
    fun requireBinding(): FeedbackSubmitBinding = binding

    fun isDraftRestored(): Boolean = draftRestored

    fun markDraftRestored() {
        draftRestored = true
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(LayoutIds.fragment_feedback_edit, container, false)
        // Each required child is looked up in turn; the first missing id is reported below.
        var id = ViewIds.btnAddImage
        // return@missingId leaves only this block, not onCreateView. Falling out of it therefore
        // means a lookup failed, and the throw below reads id, which still holds the failing
        // view's id. For example, if etContent is absent, id equals ViewIds.etContent at the
        // throw.
        run missingId@{
            val btnAddImage = ViewBindings.findChildViewById<MaterialButton>(view, id) ?: return@missingId
            id = ViewIds.btnRetryUpload
            val btnRetryUpload = ViewBindings.findChildViewById<MaterialButton>(view, id) ?: return@missingId
            id = ViewIds.btnSubmit
            val btnSubmit = ViewBindings.findChildViewById<MaterialButton>(view, id) ?: return@missingId
            id = ViewIds.chipBug
            val chipBug = ViewBindings.findChildViewById<Chip>(view, id) ?: return@missingId
            id = ViewIds.chipFeature
            val chipFeature = ViewBindings.findChildViewById<Chip>(view, id) ?: return@missingId
            id = ViewIds.chipGroupType
            val chipGroupType = ViewBindings.findChildViewById<ChipGroup>(view, id) ?: return@missingId
            id = ViewIds.chipOther
            val chipOther = ViewBindings.findChildViewById<Chip>(view, id) ?: return@missingId
            id = ViewIds.chipPlatform
            val chipPlatform = ViewBindings.findChildViewById<Chip>(view, id) ?: return@missingId
            id = ViewIds.etContent
            val etContent = ViewBindings.findChildViewById<TextInputEditText>(view, id) ?: return@missingId
            id = ViewIds.llImageContainer
            val llImageContainer = ViewBindings.findChildViewById<LinearLayout>(view, id) ?: return@missingId
            id = ViewIds.llUploadFailRetry
            val llUploadFailRetry = ViewBindings.findChildViewById<LinearLayout>(view, id) ?: return@missingId
            id = ViewIds.progressBar
            val progressBar = ViewBindings.findChildViewById<ProgressBar>(view, id) ?: return@missingId
            id = ViewIds.toolbar
            val toolbar = ViewBindings.findChildViewById<MaterialToolbar>(view, id) ?: return@missingId
            id = ViewIds.tvSensitiveTip
            val tvSensitiveTip = ViewBindings.findChildViewById<TextView>(view, id) ?: return@missingId
            id = ViewIds.tvUploadFailMsg
            val tvUploadFailMsg = ViewBindings.findChildViewById<TextView>(view, id) ?: return@missingId
            // Argument order must match FeedbackSubmitBinding's constructor. Several parameters
            // share a type (four Chips, three MaterialButtons, two TextViews), so swapping two of
            // them would still compile but bind the wrong view.
            _binding = FeedbackSubmitBinding(
                view as LinearLayout, btnAddImage, btnRetryUpload, btnSubmit, chipBug, chipFeature,
                chipGroupType, chipOther, chipPlatform, etContent, llImageContainer, llUploadFailRetry,
                progressBar, toolbar, tvSensitiveTip, tvUploadFailMsg
            )
            return binding.root
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.toolbar.setNavigationOnClickListener(ClickDispatcher(this, 0))
        binding.btnAddImage.setOnClickListener(ClickDispatcher(this, 1))
        binding.btnRetryUpload.setOnClickListener(ClickDispatcher(this, 2))
        binding.btnSubmit.setOnClickListener(ClickDispatcher(this, 3))
        binding.chipGroupType.setOnCheckedStateChangeListener(ChipSelectionListener(this))
        // Applies the initial checked state, because the listener only reports later changes.
        onTypeChipsChanged(binding.chipGroupType.checkedChipIds)

        // Each collector runs in its own coroutine on the view lifecycle scope, so all four are
        // cancelled when the view is destroyed and start again with the next view. They are kept
        // separate because collecting a flow that doesn't complete would keep any later call in
        // the same coroutine from running.
        viewLifecycleOwner.lifecycleScope.launch { FeedbackStateCollector(this@FeedbackEditFragment).collectState() }
        viewLifecycleOwner.lifecycleScope.launch { viewModel.loading.collect(SubmitProgressEmitter(this@FeedbackEditFragment)) }
        viewLifecycleOwner.lifecycleScope.launch { viewModel.error.collect(ErrorMessageEmitter(this@FeedbackEditFragment)) }
        viewLifecycleOwner.lifecycleScope.launch { DraftRestorer(this@FeedbackEditFragment).restore() }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Nulled after super, so from here on the ?. readers see null and binding would throw.
        _binding = null
    }

    /** 类型选择变化：取第一个选中的类型，未选时为「其他」 */
    fun onTypeChipsChanged(checkedIds: List<Int>) {
        // Only the first checked id counts: [chipFeature, chipBug] gives FEATURE, while chipOther
        // and an empty selection both give OTHER.
        feedbackType = when (checkedIds.firstOrNull()) {
            ViewIds.chipBug -> TYPE_BUG
            ViewIds.chipFeature -> TYPE_FEATURE
            ViewIds.chipPlatform -> TYPE_PLATFORM
            else -> TYPE_OTHER
        }
    }

    /** 打开系统图片选择 */
    fun openImagePicker() {
        val intent = Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
        pickImageLauncher.launch(intent)
    }

    /** 图片选择返回：选中一张就上传 */
    fun onImagePicked(result: ActivityResult) {
        val uri = result.data?.data
        // A cancelled pick (result code other than OK) or a result without a uri is ignored and
        // starts no upload.
        if (result.resultCode != Activity.RESULT_OK || uri == null) return
        // The upload runs in the view lifecycle scope, so leaving the page cancels it.
        viewLifecycleOwner.lifecycleScope.launch { handleUploadResultCoroutine(uri) }
    }

    /** 重试上次失败的图片 */
    fun retryFailedUpload() {
        // Does nothing while failedUri is null. Otherwise the uri goes through the same
        // handleUploadResultCoroutine path as a fresh pick.
        val uri = failedUri ?: return
        viewLifecycleOwner.lifecycleScope.launch { handleUploadResultCoroutine(uri) }
    }

    /** 提交反馈；内容为空时不提交 */
    fun submit() {
        // The text is trimmed first, so text made only of spaces counts as empty and is never
        // sent; the trimmed text is what gets submitted.
        val content = binding.etContent.text?.toString()?.trim().orEmpty()
        if (content.isEmpty()) {
            Toast.makeText(requireContext(), "请先写下反馈内容", Toast.LENGTH_SHORT).show()
            return
        }
        val model = viewModel
        // The images and the type are copied before the launch. The coroutine runs in
        // viewModelScope and can outlive this view, and later thumbnail removals must not change
        // what is sent.
        val urls = imageUrls.toList()
        val type = feedbackType
        model.viewModelScope.launch { model.submitFeedback(content, urls, type) }
    }

    /** 把当前内容和已上传图片存为草稿；两者都为空时不存 */
    fun saveDraft() {
        // Reading through _binding lets this run after the view is gone. The text is then treated
        // as empty, and only the images decide whether anything is saved.
        val content = _binding?.etContent?.text?.toString()?.trim().orEmpty()
        // Empty text with one image still saves. Empty text with no images returns without
        // writing, so a draft already stored is left as it is.
        if (content.isEmpty() && imageUrls.isEmpty()) return
        val model = viewModel
        val urls = imageUrls.toList()
        model.viewModelScope.launch { model.saveDraft(content, urls) }
    }

    /**
     * Adds one thumbnail: a tap previews the image, the corner mark removes it. A picked image is
     * shown from its local uri, a restored one from its server url; key is its entry in imageUrls.
     */
    fun addImageView(uri: Uri?, url: String, key: String = url) {
        // Adds nothing when the view is gone.
        val container = _binding?.llImageContainer ?: return
        val density = resources.displayMetrics.density
        // Sizes are given in dp and converted to pixels: at density 2.75, 80 dp is (80 ×
        // 2.75).toInt() = 220 px, and the 8 dp margin is 22 px.
        val size = (80 * density).toInt()
        val frame = FrameLayout(requireContext()).apply {
            layoutParams = LinearLayout.LayoutParams(size, size).apply { marginEnd = (8 * density).toInt() }
        }
        val image = ImageView(requireContext()).apply {
            scaleType = ImageView.ScaleType.CENTER_CROP
            clipToOutline = true
            outlineProvider = ShapeOutlineProvider(1)
            layoutParams = FrameLayout.LayoutParams(size, size)
        }
        if (uri != null) {
            Glide.with(this).load(uri).centerCrop().into(image)
            image.setOnClickListener(DispatchClickListener(this, 2, uri))
        } else {
            Glide.with(this).load(url).centerCrop().into(image)
            image.setOnClickListener(DispatchClickListener(this, 3, url))
        }
        frame.addView(image)
        val remove = TextView(requireContext()).apply {
            text = "×"
            textSize = 14f
            gravity = Gravity.CENTER
            // -1 is the ARGB int for opaque white. 0x99000000 is black with alpha 0x99 (153 of
            // 255); it needs toInt() because the literal is larger than Int.MAX_VALUE.
            setTextColor(-1)
            setBackgroundColor(0x99000000.toInt())
            // A 20 dp square pinned to the top-end corner of the 80 dp frame.
            layoutParams = FrameLayout.LayoutParams((20 * density).toInt(), (20 * density).toInt(), Gravity.TOP or Gravity.END)
        }
        remove.setOnClickListener(MultiClickListener(this, key, frame, 2))
        frame.addView(remove)
        container.addView(frame)
    }

    companion object {
        /**
         * These strings are what submitFeedback receives as the type.
         */
        private const val TYPE_BUG = "BUG"
        private const val TYPE_FEATURE = "FEATURE"
        private const val TYPE_PLATFORM = "PLATFORM"
        private const val TYPE_OTHER = "OTHER"

        /** 删除一张已加入的图片，并更新草稿 */
        fun onImageClick(fragment: FeedbackEditFragment, url: String, frame: FrameLayout) {
            // MutableList.remove drops only the first equal string. If the same URL was added
            // twice, one entry and this one frame are removed, and the other thumbnail stays.
            fragment.imageUrls.remove(url)
            fragment._binding?.llImageContainer?.removeView(frame)
            // Saves again so the draft loses the image too. This can run after the view is gone,
            // because saveDraft reads the binding with ?.
            fragment.saveDraft()
        }
    }
}
