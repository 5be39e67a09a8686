/*
 * Runs the chat-style order screen: screenshots picked in the gallery are copied in and queued in
 * selectedUris, and Send passes them through a chain of gates, a duplicate check and then
 * runRecognition. runRecognition shows a progress bubble, reads the screenshots through
 * ocrService.recognizeAll, and hands the orders to saveRecognizedOrders, which deduplicates them,
 * shows the receipt bubble and starts the cloud sync. chatMessages is shared live with
 * MessageAdapter, and messages added through addMessage are also written to Room on IO, with the
 * writes tracked in persistJobs. The companion keeps the recognizing flag and a weak reference to
 * the fragment on screen, so the flag outlives a view rebuild and static callers reach only a live
 * view. Launchers and the check-in controller are made once in onCreate; the binding, adapter and
 * OCR callbacks are set in onViewCreated and released in onDestroyView.
 */
package com.elralio.aide.ui.order

import android.app.Activity
import android.app.AlertDialog
import android.app.DatePickerDialog
import android.app.Dialog
import android.content.ContextWrapper
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.text.InputType
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.elralio.aide.LayoutIds
import com.elralio.aide.ViewIds
import com.elralio.aide.data.local.dao.ChatMessageDao
import com.elralio.aide.data.local.dao.MileageRecordDao
import com.elralio.aide.data.local.dao.OrderDao
import com.elralio.aide.data.local.dao.RefuelRecordDao
import com.elralio.aide.data.local.dao.RetryQueueDao
import com.elralio.aide.data.model.DraftOrderEntity
import com.elralio.aide.data.model.Order
import com.elralio.aide.data.remote.ApiService
import com.elralio.aide.data.repository.DraftOrderRepository
import com.elralio.aide.service.memory.DriverUuidStore
import com.elralio.aide.service.ocr.AggregationResult
import com.elralio.aide.service.ocr.OcrService
import com.elralio.aide.service.ocr.VlErrorEvent
import com.elralio.aide.service.ocr.recognizeAll
import com.elralio.aide.ui.profit.DailyProfitService
import com.elralio.aide.ui.profit.ProfitInputs
import com.elralio.aide.ui.profit.ProfitLineCache
import com.github.chrisbanes.photoview.PhotoView
import com.google.android.material.button.MaterialButton
import dagger.hilt.android.AndroidEntryPoint
import java.lang.ref.WeakReference
import java.text.SimpleDateFormat
import java.time.LocalDate
import java.util.Calendar
import java.util.Collections
import java.util.Date
import java.util.Locale
import java.util.UUID
import javax.inject.Inject
import kotlin.coroutines.cancellation.CancellationException
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 订单识别页（底部导航 nav_order，MainActivity 的默认页），聊天式界面。
 *
 * 「+」菜单上传订单截图、出车/收车打卡、记录补能；点发送后在本机识别所选截图里的订单，去重写入
 * Room，汇总成回执气泡并同步到云端。聊天记录存于 chat_messages，重进页面时恢复。
 */
@AndroidEntryPoint
class OrderRecognitionFragment : HiltOrderFragment() {

    /**
     * State here belongs to the class, not to an instance, so it is shared by every
     * OrderRecognitionFragment and survives the view being rebuilt.
     */
    companion object {
        private const val TAG = "OrderRecognitionFrag"
        private const val PREFS = "sinan_prefs"
        /**
         * Set by handleFirstMenuAction and read by isOnboardingVisible, so once the driver hides
         * the onboarding card it stays hidden on later visits.
         */
        private const val KEY_ONBOARD_HIDDEN = "order_onboard_card_hidden"

        /**
         * Recognition runs in the fragment's lifecycle scope but outlives a view rebuild, so the
         * flag is kept here; a history reload adds the progress bubble back while it is set.
         */
        @Volatile
        private var recognizing = false

        /** The fragment whose view is shown, for the static bridge calls. */
        private var active: WeakReference<OrderRecognitionFragment>? = null

        /**
         * Reads the shared flag only, so it can be true while no fragment view is on screen.
         */
        @JvmStatic
        fun isRecognizing(): Boolean = recognizing

        @JvmStatic
        fun setBusy(busy: Boolean) {
            // The flag changes even without a view; a later onViewCreated reads it to show or hide
            // the progress bar.
            recognizing = busy
            active?.get()?.takeIf { it.isViewAlive() }?.updateSendState()
        }

        /** Posts an AI message in the shown chat; with no chat on screen the text is dropped. */
        @JvmStatic
        fun showMessage(message: String) {
            active?.get()?.takeIf { it.isViewAlive() }?.appendAiMessage(message)
        }

        /** 大图预览：显示第 index 张，更新计数和上一张/下一张按钮；列表空了就关闭。 */
        @JvmStatic
        fun updatePreview(
            indexRef: Ref.IntRef,
            uris: List<Uri>,
            dialog: Dialog,
            photoView: PhotoView,
            counter: TextView,
            btnPrev: MaterialButton,
            btnNext: MaterialButton
        ) {
            // Removing the last image from the preview leaves nothing to show, so the dialog
            // closes instead of indexing an empty list.
            if (uris.isEmpty()) {
                dialog.dismiss()
                return
            }
            // Clamping keeps the index valid after an image is removed. Example: with index 3 and
            // three URIs left it becomes 2, the counter reads "3 / 3" and Next is disabled.
            indexRef.element = indexRef.element.coerceIn(0, uris.size - 1)
            val index = indexRef.element
            Glide.with(photoView).load(uris[index]).into(photoView)
            counter.text = "${index + 1} / ${uris.size}"
            // At either end the button is disabled and dimmed to 0.4 alpha, so both edges look and
            // behave the same way.
            btnPrev.isEnabled = index > 0
            btnPrev.alpha = if (index > 0) 1f else 0.4f
            btnNext.isEnabled = index < uris.size - 1
            btnNext.alpha = if (index < uris.size - 1) 1f else 0.4f
        }

        /**
         * Static entry points that forward to the instance methods, for callers that hold a
         * fragment but not a Kotlin receiver.
         */
        @JvmStatic
        suspend fun recognizeOrders(fragment: OrderRecognitionFragment, uris: List<Uri>?, date: String?): AggregationResult =
            fragment.recognizeOrders(uris, date)

        @JvmStatic
        suspend fun runRecognition(fragment: OrderRecognitionFragment, uris: List<Uri>?) =
            fragment.runRecognition(uris)
    }

    /**
     * Hilt injects these when the fragment attaches, which is before onCreate, so onCreate can
     * already pass them to CheckinSheetController.
     */
    @Inject lateinit var ocrService: OcrService
    @Inject lateinit var chatMessageDao: ChatMessageDao
    @Inject lateinit var orderRepo: DraftOrderRepository
    @Inject lateinit var mileageRecordDao: MileageRecordDao
    @Inject lateinit var refuelRecordDao: RefuelRecordDao
    @Inject lateinit var driverUUIDProvider: DriverUuidStore
    @Inject lateinit var apiService: ApiService
    @Inject lateinit var retryQueueDao: RetryQueueDao
    @Inject lateinit var orderDao: OrderDao
    @Inject lateinit var dayMarginLoader: DailyProfitService
    @Inject lateinit var profitInputs: ProfitInputs

    /**
     * Both view models are scoped to this fragment, so they survive a view rebuild but not the
     * fragment itself.
     */
    val viewModel: OrderRecognitionViewModel by viewModels()
    val submitViewModel: OrderSubmitViewModel by viewModels()

    /**
     * Nullable so that helpers can check whether a view exists; binding throws when it is read
     * outside the view's lifetime.
     */
    internal var _binding: OrderRecognitionBinding? = null
    /** Valid between onCreateView and onDestroyView only. */
    val binding: OrderRecognitionBinding get() = _binding!!

    /** The chat, in display order; MessageAdapter reads this list live. */
    val chatMessages: MutableList<ChatMessage> = ArrayList()
    /**
     * Created in onViewCreated, so any use before then throws; methods guard with isViewAlive
     * before notifying it.
     */
    lateinit var chatAdapter: MessageAdapter
    /** Message writes still running; a history reload waits for them first. */
    val persistJobs: MutableList<Job> = Collections.synchronizedList(ArrayList())

    /** Screenshots picked for the next recognition, in upload order. */
    val selectedUris: MutableList<Uri> = ArrayList()
    /**
     * These three collections are passed by reference to MessageAdapter and are cleared together
     * with selectedUris, so the adapter always sees the current selection.
     */
    val preProcessedUris: MutableSet<Uri> = HashSet()
    val ocrTextCache: MutableMap<Uri, String> = HashMap()
    val invalidUris: MutableSet<Uri> = HashSet()

    /** One recognition session; drafts and "later" marks are kept under it. */
    var sessionId: String = UUID.randomUUID().toString()
    /**
     * A blank platform makes startRecognition ask for one first, and the picked value is reused on
     * later runs.
     */
    var selectedPlatform: String = ""
    /** The day the screenshots belong to (yyyy-MM-dd); today unless the driver picks another. */
    var manualSelectedDateStr: String = today()
    /**
     * Taken when runRecognition begins, as the start time of the current run.
     */
    var startTimeMillis: Long = 0L
    /**
     * Posted on the root view; onDestroyView and resetSelection remove it before forgetting it, so
     * it cannot run against a dropped binding.
     */
    var retryRunnable: Runnable? = null

    /**
     * Stays false until the history load marks the chat ready; isChatReady also requires a live
     * view.
     */
    private var chatReady = false
    /**
     * Gates picking and recognising screenshots; it becomes true through onAiReadyStep.
     */
    private var aiReady = false
    /** The latest receipt bubble, which the cloud sync updates once it has answered. */
    private var lastOrderCard: ChatMessage? = null
    /**
     * Built once per fragment, so it survives view rebuilds along with its injected DAOs.
     */
    private var checkinController: CheckinSheetController? = null
    /**
     * Only one progress dialog exists at a time: showProgress dismisses the old one before storing
     * the new one.
     */
    private var progressDialog: Dialog? = null
    private var imagePickLauncher: ActivityResultLauncher<Intent>? = null
    private var moreImagesLauncher: ActivityResultLauncher<Intent>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Launchers must be registered before the fragment is started.
        imagePickLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), OrderRecognitionCallback(this, 0))
        moreImagesLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), OrderRecognitionCallback(this, 1))
        // Needs the injected fields, which are already set by this point.
        checkinController = CheckinSheetController(this, ocrService, mileageRecordDao, refuelRecordDao, apiService, driverUUIDProvider)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = OrderRecognitionBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Runs on each view rebuild and re-wires everything bound to the previous view.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each new view points the static bridges at this instance; the weak reference does not
        // keep a destroyed fragment in memory.
        active = WeakReference(this)
        // Reset so that nothing treats the chat as ready until the new view's history has been
        // loaded.
        chatReady = false
        // The adapter reads chatMessages live, so later list edits must be followed by the
        // matching notify call.
        chatAdapter = MessageAdapter(chatMessages, RecognitionEffectImpl(this), preProcessedUris, ocrTextCache, invalidUris, ReorderedUrisHandler(this))
        // stackFromEnd keeps a short chat at the bottom, next to the input row.
        binding.rvChat.layoutManager = LinearLayoutManager(requireContext()).apply { stackFromEnd = true }
        binding.rvChat.adapter = chatAdapter

        binding.ivPlus.setOnClickListener(OrderMenuClickListener(this, 0))
        binding.btnOnboardHide.setOnClickListener(OrderMenuClickListener(this, 1))
        binding.btnOnboardStep3.setOnClickListener(OrderMenuClickListener(this, 2))
        binding.btnClearRetransmit.setOnClickListener(OrderMenuClickListener(this, 3))
        binding.tvDate.setOnClickListener(OrderMenuClickListener(this, 4))
        binding.btnOnboardStep1.setOnClickListener(OrderMenuClickListener(this, 5))
        binding.btnOnboardStep2.setOnClickListener(OrderMenuClickListener(this, 6))
        binding.btnShotGuide.setOnClickListener(OrderMenuClickListener(this, 7))
        binding.btnRetry.setOnClickListener(OrderMenuClickListener(this, 8))
        binding.btnSend.setOnClickListener { onSendClicked() }
        // Any retry left from an earlier view is hidden; a pending retryRunnable was already
        // removed in onDestroyView.
        binding.btnRetry.visibility = View.GONE
        // A recognition still running after a view rebuild brings the progress bar back straight
        // away.
        binding.progressBar.visibility = if (recognizing) View.VISIBLE else View.GONE

        // The pipeline reports its stages, page counts, VL failures and same-amount questions to
        // this screen.
        ocrService.stageCallback = StageChangeHandler(this)
        ocrService.classifyProgressCallback = OnRecognizeCallback(this)
        ocrService.onVlPartialFailure = LifecycleLaunchLambda(this)
        ocrService.onVlError = OcrEventLogCallback(this)
        // The callback suspends the pipeline while SameAmountDialogLauncher runs on the main
        // thread, and withContext returns its result to the pipeline.
        ocrService.amountConfirmCallback = { groups, cancelledCount, nullCount ->
            withContext(Dispatchers.Main, SameAmountDialogLauncher(this, groups, cancelledCount, nullCount))
        }

        // The labels and send state are set first, then the history load, whose end triggers the
        // ready steps through onHistoryLoaded.
        updateDateLabel()
        updateSendState()
        reloadMessages()
        refreshOnboarding()
    }

    /**
     * Clears what is tied to this view; the fragment's own fields, such as chatMessages and
     * selectedUris, are kept.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared only if it still points here, since a newer fragment may already have taken the
        // reference.
        if (active?.get() === this) active = null
        retryRunnable?.let { _binding?.root?.removeCallbacks(it) }
        retryRunnable = null
        chatReady = false
        // The progress dialog is tied to this screen's context, so it is closed together with the
        // view.
        hideProgress()
        _binding = null
    }

    // ── view state ──

    fun isViewAlive(): Boolean = _binding != null && isAdded && view != null

    fun isChatReady(): Boolean = chatReady && isViewAlive()

    fun setChatReady(ready: Boolean) {
        chatReady = ready
    }

    fun isAiReady(): Boolean = aiReady

    fun updateAiReadyState(ready: Boolean) {
        aiReady = ready
        if (isViewAlive()) updateSendState()
    }

    /** Send is enabled while no recognition runs; the busy indicator follows the same flag. */
    fun updateSendState() {
        // With no view there is nothing to update; the next onViewCreated calls this again.
        val b = _binding ?: return
        val busy = recognizing
        b.progressBar.visibility = if (busy) View.VISIBLE else View.GONE
        // Taps are blocked and the button is faded to half alpha, so a second run cannot start
        // while one is busy.
        b.btnSend.isClickable = !busy
        b.btnSend.alpha = if (busy) 0.5f else 1.0f
        b.btnSend.setImageResource(android.R.drawable.ic_menu_send)
    }

    fun resetInput() {
        _binding?.etInput?.setText("")
    }

    /**
     * Clears the shared flag as well, so a rebuilt view will not show the bar again.
     */
    fun finishRecognition() {
        recognizing = false
        hideProgress()
        updateSendState()
    }

    fun hideLoading() {
        _binding?.progressBar?.visibility = View.GONE
    }

    fun scrollToBottom() {
        val b = _binding ?: return
        if (chatMessages.isNotEmpty()) b.rvChat.scrollToPosition(chatMessages.size - 1)
    }

    fun runWhenReady(action: () -> Unit) {
        val root = _binding?.root ?: return
        // Runs on a later main-thread pass and checks the view again, since it may be destroyed
        // before the post runs.
        root.post { if (isViewAlive()) action() }
    }

    fun runAction(action: () -> Unit) = action()

    // ── chat ──

    fun appendUserMessage(text: String) {
        addMessage(ChatMessage(RecognitionSource.USER_TEXT, text))
    }

    /**
     * Adds an AI bubble. orders makes it a receipt of the batch; unknownOrders shows the
     * confirm / replace / later buttons for the first of them.
     */
    fun appendAiMessage(text: String, orders: List<Order>? = null, unknownOrders: List<Order>? = null) {
        // An AI bubble starts with no images, is not archived and has dbId 0, meaning it has no
        // Room row yet.
        val msg = ChatMessage(RecognitionSource.AI, text, emptyList<Uri>(), orders, unknownOrders, false, 0L, null)
        // Only a receipt with orders becomes the card that continueSync later updates.
        if (orders != null) lastOrderCard = msg
        addMessage(msg)
    }

    /**
     * The message is kept and written even without a view; the adapter is notified only when one
     * exists.
     */
    private fun addMessage(msg: ChatMessage) {
        chatMessages.add(msg)
        if (isViewAlive()) {
            chatAdapter.notifyItemInserted(chatMessages.size - 1)
            scrollToBottom()
        }
        persistMessage(msg)
    }

    /** Writes the message off the main thread; a reload waits for pending writes. */
    fun persistMessage(msg: ChatMessage) {
        // Launched in the fragment's scope, not the view's, so a write is not cancelled when the
        // view goes away.
        val job = lifecycleScope.launch(Dispatchers.IO) { persistChatMessage(msg) }
        persistJobs.add(job)
        job.invokeOnCompletion(JobCompletionHandler(this, job))
    }

    fun updateCardText(cardMsg: ChatMessage, text: String) {
        // updateCard takes the text wrapped in an ObjectRef.
        updateCard(cardMsg, Ref.ObjectRef<String>().also { it.element = text })
    }

    fun attachQueuedBatch(cardMsg: ChatMessage, batchId: String) {
        saveCard(cardMsg, batchId, this)
    }

    fun reloadMessages() {
        if (!isViewAlive()) return
        // Uses the view's scope, so a load still running stops when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch { loadChatHistoryContinuation(this@OrderRecognitionFragment) }
    }

    /** With no history the chat opens with a short guide of what this page does. */
    fun showEmptyState() {
        // Added straight to the list, not through addMessage, so the guide is never written to
        // Room and shows again on each empty load.
        chatMessages.add(
            ChatMessage(
                RecognitionSource.AI,
                "把当天的订单截图发给我，我帮你一单一单记账。\n点左下角「+」上传订单截图，也可以在这里出车/收车打卡、记录补能。"
            )
        )
        setChatReady(true)
        onHistoryLoaded()
    }

    fun onChatReloaded() {
        scrollToBottom()
    }

    /** After the history is shown: later-marked drafts, sync state of pending batches, profit lines. */
    fun onHistoryLoaded() {
        if (!isViewAlive()) return
        // Posts run in order on the main looper, so step 0 always runs before step 1, after the
        // current layout pass.
        binding.root.post(OrderStepRunnable(this, 0))
        binding.root.post(OrderStepRunnable(this, 1))
        viewLifecycleOwner.lifecycleScope.launch {
            // Receipts whose text still names a pending batch get their sync state checked before
            // the drafts are restored.
            val pending = chatMessages.filter { ChatSummaryParser.extractPendingBatch(it.text) != null }
            if (pending.isNotEmpty()) syncPendingMessages(pending)
            // The draft restore runs on IO and finishes before fetchRevokedDates starts.
            withContext(Dispatchers.IO) { pendingDraftRestore() }
            fetchRevokedDates()
        }
    }

    fun onAiReadyStep() {
        updateAiReadyState(true)
    }

    fun onPrefetchTimeUnitsStep() {
        refreshProfitLines(false)
    }

    fun onBindListenersStep() {
        updateSendState()
    }

    fun onBindListenersFollowUpStep() {
        updateDateLabel()
    }

    /** Loads the day's profit line for every receipt that has none yet (or for all of them). */
    fun refreshProfitLines(force: Boolean) {
        if (!isViewAlive()) return
        // Each receipt that parses to a date is paired with it; unless force is set, dates that
        // already have a cached line are skipped, and distinctBy keeps the first message of each
        // date. Example: receipts for day A, day B and day A again, with B cached, give one load,
        // for day A's first receipt.
        val receipts = chatMessages.mapNotNull { msg -> ChatSummaryParser.parse(msg.text)?.date?.let { it to msg } }
            .filter { (date, _) -> force || ProfitLineCache.getLine(date) == null }
            .distinctBy { it.first }
        for ((date, msg) in receipts) {
            // Each date loads in its own coroutine, so one slow day does not hold up the others.
            viewLifecycleOwner.lifecycleScope.launch { refreshDayMargin(date, false, msg) }
        }
    }

    fun showPendingDrafts(drafts: List<DraftOrderEntity>) {
        if (!isViewAlive()) return
        viewLifecycleOwner.lifecycleScope.launch { PendingDraftRestorer(this@OrderRecognitionFragment, drafts).invoke(this) }
    }

    fun finishRestore() {
        scrollToBottom()
    }

    fun dismissOrder(orderId: String) {
        // Every unarchived bubble whose unknown orders include the id is archived, not only the
        // first match.
        for ((idx, msg) in chatMessages.withIndex()) {
            val unknown = msg.unknownOrders ?: continue
            if (unknown.any { it.orderId == orderId } && !msg.isArchived) {
                msg.isArchived = true
                if (isViewAlive()) chatAdapter.notifyItemChanged(idx)
                persistMessage(msg)
            }
        }
    }

    fun clearPendingOrders() {
        for ((idx, msg) in chatMessages.withIndex()) {
            // Archives every open bubble that still has unknown orders, and writes each change
            // back to Room.
            if (msg.unknownOrders?.isNotEmpty() == true && !msg.isArchived) {
                msg.isArchived = true
                if (isViewAlive()) chatAdapter.notifyItemChanged(idx)
                persistMessage(msg)
            }
        }
    }

    // ── images ──

    /** Opens the system gallery for screenshots (several at once). */
    fun launchImagePicker() {
        // Several images may be picked in one go, and only openable content is offered.
        val intent = Intent(Intent.ACTION_GET_CONTENT).apply {
            type = "image/*"
            putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
            addCategory(Intent.CATEGORY_OPENABLE)
        }
        imagePickLauncher?.launch(intent)
    }

    /** Shows the screenshot guide first unless the driver chose to skip it, then runs action. */
    fun showShotGuideThenLaunch(action: () -> Unit) {
        val ctx = context ?: return
        // With skip_shot_guide_auto set, action runs straight away and the guide is not shown.
        if (ctx.getSharedPreferences(PREFS, 0).getBoolean("skip_shot_guide_auto", false)) {
            action()
        } else {
            ScreenshotGuide.show(ctx as ContextWrapper, selectedPlatform, true, "去选截图", action)
        }
    }

    fun onFirstActivityResult(result: ActivityResult) {
        handlePickedImages(result)
    }

    fun onSecondActivityResult(result: ActivityResult) {
        handlePickedImages(result)
    }

    private fun handlePickedImages(result: ActivityResult) {
        // A cancelled pick, or one with no data, changes nothing.
        if (result.resultCode != Activity.RESULT_OK) return
        val data = result.data ?: return
        val uris = mutableListOf<Uri>()
        // Several picks arrive in clipData, a single one in data.
        data.clipData?.let { clip -> for (i in 0 until clip.itemCount) uris += clip.getItemAt(i).uri }
        // A single pick comes back in data, which is read only when clipData gave nothing.
        if (uris.isEmpty()) data.data?.let { uris += it }
        if (uris.isEmpty()) return
        // Copying can outlast the view, so it runs in the fragment's scope.
        lifecycleScope.launch { addImages(uris) }
    }

    suspend fun handleUri(uri: Uri) {
        addImages(listOf(uri))
    }

    /** Copies the picked screenshots into app storage and queues them for the next recognition. */
    private suspend fun addImages(uris: List<Uri>) {
        // The last open images bubble is read before and after the upload helper, and its diff
        // gives the URIs just added. Example: before a,b and after a,b,c,d with selection b,a
        // gives added c,d and selection c,d,b,a.
        val before = chatMessages.lastOrNull { it.type == RecognitionSource.USER_IMAGES && !it.isArchived }?.imageUris.orEmpty()
        uploadOrderImagesCoroutine(this, uris)
        val after = chatMessages.lastOrNull { it.type == RecognitionSource.USER_IMAGES && !it.isArchived }?.imageUris.orEmpty()
        val added = after.filter { it !in before }
        selectedUris.addAll(0, added.filter { it !in selectedUris })
        updateSendState()
    }

    fun removeImage(uri: Uri) {
        onImageRemoved(uri)
        updateSendState()
    }

    /** Drops the screenshot from the next recognition and from the open images bubble. */
    private fun onImageRemoved(uri: Uri) {
        // The URI leaves the selection and all three adapter caches, so a later run neither sees
        // it nor reuses its OCR text.
        selectedUris.remove(uri)
        preProcessedUris.remove(uri)
        ocrTextCache.remove(uri)
        invalidUris.remove(uri)
        // Only the newest open bubble holding the image changes; archived bubbles keep their
        // images.
        val idx = chatMessages.indexOfLast { it.type == RecognitionSource.USER_IMAGES && !it.isArchived && uri in it.imageUris }
        if (idx < 0) return
        val old = chatMessages[idx]
        val left = old.imageUris.filter { it != uri }
        // Removing the last image removes the whole bubble; a bubble that has a Room row (dbId
        // above 0) is archived there on IO.
        if (left.isEmpty()) {
            chatMessages.removeAt(idx)
            if (isViewAlive()) chatAdapter.notifyItemRemoved(idx)
            if (old.dbId > 0) lifecycleScope.launch(Dispatchers.IO) { markArchived(old.dbId) }
        } else {
            // The bubble is replaced with a recounted text. Example: three images less one gives
            // "上传了 2 张订单截图", keeping the same dbId and status.
            val updated = ChatMessage(old.type, "上传了 ${left.size} 张订单截图", left, old.orders, old.unknownOrders, old.isArchived, old.dbId, old.imageStatus)
            chatMessages[idx] = updated
            if (isViewAlive()) chatAdapter.notifyItemChanged(idx)
            persistMessage(updated)
        }
    }

    fun resetSelection() {
        // Removes a pending retry callback from the view; resetRetryState below only drops the
        // reference.
        retryRunnable?.let { _binding?.root?.removeCallbacks(it) }
        retryRunnable = null
    }

    fun resetRetryState() {
        retryRunnable = null
    }

    // ── platform and date ──

    fun selectPlatform(name: String) {
        selectedPlatform = name
    }

    /** Asks for the platform of the screenshots, then runs onPlatformSelected. */
    fun selectPlatform(onPlatformSelected: () -> Unit) {
        val ctx = context ?: return
        OrderDialogs.showPlatformPicker(ctx, selectedPlatform, PlatformPickCallback(this, onPlatformSelected))
    }

    /**
     * Turns a yyyy-MM-dd string into a short label; month 03 and day 05 give "3月5日". A string that
     * fails to parse is shown as it is.
     */
    fun selectedDateLabel(): String = try {
        val d = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).parse(manualSelectedDateStr)
        SimpleDateFormat("M月d日", Locale.getDefault()).format(d ?: Date())
    } catch (e: Exception) {
        manualSelectedDateStr
    }

    fun clearDateFilter() {
        // Only the date changes here; the label is updated on the next updateDateLabel call.
        manualSelectedDateStr = today()
    }

    fun applyDateFilter(date: String) {
        manualSelectedDateStr = date
        updateDateLabel()
    }

    private fun updateDateLabel() {
        val b = _binding ?: return
        // The selected day is compared with today's string in the same format, so today reads
        // "今天的订单" and any other day shows its short label.
        b.tvDate.text = if (manualSelectedDateStr == today()) "今天的订单" else "${selectedDateLabel()}的订单"
    }

    // ── menu and dialog actions ──

    fun handleFirstMenuAction() {
        // The hide choice is saved so that refreshOnboarding keeps the card hidden next time.
        requireContext().getSharedPreferences(PREFS, 0).edit().putBoolean(KEY_ONBOARD_HIDDEN, true).apply()
        binding.layoutOnboardingCard.visibility = View.GONE
    }

    fun handleSecondMenuAction() {
        // Without the AI ready, no picker opens; the toast tells the driver to wait.
        if (!isAiReady()) {
            Toast.makeText(requireContext(), "AI能力加载中，请稍候再传图", Toast.LENGTH_SHORT).show()
            return
        }
        showShotGuideThenLaunch(PickImageAction(this))
    }

    /** 清空重传：asks before dropping the picked screenshots and this session's drafts. */
    fun handleThirdMenuAction() {
        val dialog = AlertDialog.Builder(requireContext())
            .setTitle("清空重传")
            .setMessage("清空已选的截图并重新上传？本批还没保存的识别结果会一起丢弃。")
            .setPositiveButton("清空重传", OrderRecognitionDialogListener(this, 0))
            .setNegativeButton("取消", OrderRecognitionDialogListener(this, 1))
            .create()
        // Back press or an outside tap goes through the cancel listener rather than either button.
        dialog.setOnCancelListener(CancelDispatcher(0, this))
        dialog.show()
    }

    /** Picks the day the screenshots belong to; future days can't be picked. */
    fun handleFourthMenuAction() {
        // Calendar starts on today and stays there if the stored date fails to parse.
        val cal = Calendar.getInstance()
        try {
            SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).parse(manualSelectedDateStr)?.let { cal.time = it }
        } catch (_: Exception) {
        }
        val handler = PickedDateHandler(this)
        // DatePicker months count from 0, hence m + 1; Locale.US keeps the digits ASCII, so month
        // index 0 and day 7 give "-01-07" after the year.
        DatePickerDialog(requireContext(), { _, y, m, d ->
            handler.invoke(String.format(Locale.US, "%04d-%02d-%02d", y, m + 1, d))
        }, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH)).apply {
            // The latest pickable day is now, so future days cannot be chosen.
            datePicker.maxDate = System.currentTimeMillis()
            show()
        }
    }

    fun handleScanResultAction() {
        val ctx = context ?: return
        ScreenshotGuide.show(ctx as ContextWrapper, selectedPlatform, false)
    }

    fun onConfirmDialogClick(dialog: DialogInterface) {
        dialog.dismiss()
        // The old id is captured before the new one replaces it, so the coroutine drops that
        // session's drafts and the drafts of the new session stay.
        val oldSession = sessionId
        selectedUris.clear()
        preProcessedUris.clear()
        ocrTextCache.clear()
        invalidUris.clear()
        lifecycleScope.launch(Dispatchers.IO) { orderRepo.dropIncompleteDrafts(oldSession) }
        sessionId = UUID.randomUUID().toString()
        // Open image bubbles are archived rather than removed, so the chat keeps them while they
        // leave the selection.
        for ((idx, msg) in chatMessages.withIndex()) {
            if (msg.type == RecognitionSource.USER_IMAGES && !msg.isArchived) {
                msg.isArchived = true
                if (isViewAlive()) chatAdapter.notifyItemChanged(idx)
                persistMessage(msg)
            }
        }
        updateSendState()
        // Opens the picker again through the same AI-ready gate that the 「+」 menu uses.
        handleSecondMenuAction()
    }

    fun onCancelDialogClick(dialog: DialogInterface) {
        dialog.dismiss()
        handleDialogCancel()
    }

    fun onDiscardDialogClick(dialog: DialogInterface) {
        dialog.dismiss()
        // Drops the selection and clears the busy state at once, without running the batch again.
        selectedUris.clear()
        finishRecognition()
    }

    fun handleDialogCancel() {
        updateSendState()
    }

    /**
     * A null title or button falls back to 「提示」 and 「知道了」.
     */
    fun showNotice(title: String?, positive: String?, message: String) {
        AlertDialog.Builder(requireContext())
            .setTitle(title ?: "提示")
            .setMessage(message)
            .setPositiveButton(positive ?: "知道了", null)
            .show()
    }

    /** A VL failure reported during recognition: retry, or give up this batch. */
    fun showErrorDialog(event: VlErrorEvent) {
        if (!isViewAlive()) return
        val builder = AlertDialog.Builder(requireContext())
            .setTitle("识别出错")
            .setMessage(event.errorMessage)
            .setNegativeButton("放弃本批", OrderRecognitionDialogListener(this, 2))
        // A retry button appears only for a recoverable error; otherwise the driver can only give
        // up the batch.
        if (event.isRecoverable) builder.setPositiveButton("重新识别", OrderRecognitionDialogListener(this, 4))
        builder.show()
    }

    fun showFailedPagesToast(failedCount: Int) {
        lifecycleScope.launch { showFailedPagesToastContinuation(this@OrderRecognitionFragment, failedCount) }
    }

    // ── mileage check-in ──

    fun startMileageCapture(type: StopType) {
        // The check-in is filed under the day selected on this screen, not always today.
        checkinController?.showCheckinSheet(type, manualSelectedDateStr, SummaryTextHandler(this, type))
    }

    /** A mileage photo taken for captureType: read the odometer, or ask for it when unreadable. */
    suspend fun processCapturedImage(uri: Uri, captureType: String) {
        val mileage = try {
            val bitmap: Bitmap = withContext(Dispatchers.IO) { loadBitmapFromUri(uri) }
            val result = ocrService.recognizeMileage(bitmap)
            // A failed read or a reading of zero or below counts as no reading.
            if (result.isSuccess && result.mileage > 0) result.mileage else null
        } catch (e: CancellationException) {
            // Cancellation is rethrown so the caller's scope can stop; other errors fall through
            // to manual input.
            throw e
        } catch (e: Exception) {
            Log.w(TAG, "里程照片识别失败: ${e.message}")
            null
        }
        if (mileage != null) {
            saveMileageRecord(captureType, mileage)
        } else withContext(Dispatchers.Main) {
            if (!isViewAlive()) return@withContext
            // The field accepts digits with a decimal point.
            val input = EditText(requireContext()).apply { inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL }
            AlertDialog.Builder(requireContext())
                .setTitle("没认出仪表盘里程")
                .setMessage("请手动输入仪表盘总里程（km）")
                .setView(input)
                .setPositiveButton("保存", MileageInputConfirmListener(input, this@OrderRecognitionFragment, captureType))
                .setNegativeButton("取消", null)
                .show()
        }
    }

    /** Shows a saved mileage record in the chat. */
    suspend fun recordMileage(mileage: Double, captureType: String, timeStr: String) = withContext(Dispatchers.Main) {
        if (!isViewAlive()) return@withContext
        // "START" is 出车 and any other capture type is shown as 收车.
        val label = if (captureType == "START") "出车" else "收车"
        // Added without addMessage, then written and scrolled by hand. Example: 12345.67 gives
        // "出车里程 12345.7 km（time）".
        chatMessages.add(ChatMessage(RecognitionSource.MILEAGE, String.format(Locale.CHINA, "%s里程 %.1f km（%s）", label, mileage, timeStr)))
        chatAdapter.notifyItemInserted(chatMessages.size - 1)
        persistMessage(chatMessages.last())
        scrollToBottom()
    }

    // ── onboarding ──

    fun isOnboardingVisible(): Boolean {
        val ctx = context ?: return false
        // The card shows only while a view exists and the driver has not hidden it.
        return isViewAlive() && !ctx.getSharedPreferences(PREFS, 0).getBoolean(KEY_ONBOARD_HIDDEN, false)
    }

    fun refreshOnboarding() {
        if (!isViewAlive()) return
        if (!isOnboardingVisible()) {
            binding.layoutOnboardingCard.visibility = View.GONE
            return
        }
        val ctx = requireContext()
        viewLifecycleOwner.lifecycleScope.launch { OnboardingProgressTask(this@OrderRecognitionFragment, ctx).run() }
    }

    /** Opens the share poster of a receipt's day once the day's profit is known. */
    fun recognizeOrdersOf(date: LocalDate) {
        // The view is checked again after the load, since the driver may have left the screen
        // while it ran.
        viewLifecycleOwner.lifecycleScope.launch {
            val stats = loadDayMargin(date)
            if (isViewAlive()) com.elralio.aide.ui.profile.SharePosterDialog.show(this@OrderRecognitionFragment, date, stats)
        }
    }

    /** The cost sheet saved; only a fragment still on screen shows it. */
    fun saveVehicleCost(): Boolean = isViewAlive()

    fun onVehicleCostSaved() {
        refreshOnboarding()
    }

    // ── stage progress ──

    /** The stage progress dialog while it shows, else null. */
    fun peekProgressView(): Dialog? = progressDialog?.takeIf { it.isShowing }

    /** Opens the stage progress dialog (title, stage, count, bar and the elapsed time). */
    fun showProgress(stage: String, current: Int, total: Int) {
        // Any open progress dialog is closed and replaced, and the new one cannot be dismissed by
        // back press.
        val ctx = context ?: return
        progressDialog?.dismiss()
        val dialog = Dialog(ctx)
        dialog.setContentView(LayoutInflater.from(ctx).inflate(LayoutIds.dialog_vl_progress, null))
        dialog.setCancelable(false)
        progressDialog = dialog
        dialog.findViewById<TextView>(ViewIds.vl_progress_title)?.text = "正在识别订单截图"
        dialog.show()
        // The elapsed-time updater starts after show, once the dialog's views exist; the stage
        // fields are then filled in by updateProgress.
        dialog.findViewById<TextView>(ViewIds.tv_progress_foot)?.let { ElapsedTimeUpdater(dialog, this, it).run() }
        updateProgress(stage, current, total)
    }

    fun updateProgress(stage: String, current: Int, total: Int) {
        // Does nothing unless the dialog is showing.
        val dialog = peekProgressView() ?: return
        // Integer percent, clamped to 0 to 100. Example: 3 of 8 gives 300 / 8 = 37; a total of 0
        // gives 0 and an empty count label.
        val percent = if (total > 0) (current * 100 / total).coerceIn(0, 100) else 0
        dialog.findViewById<TextView>(ViewIds.tv_stage_name)?.text = stageLabel(stage)
        dialog.findViewById<TextView>(ViewIds.tv_stage_progress)?.text = if (total > 0) "$current / $total" else ""
        dialog.findViewById<TextView>(ViewIds.tv_progress_pct)?.text = "$percent%"
        val bar = dialog.findViewById<ProgressBar>(ViewIds.vl_progress_bar) ?: return
        bar.max = 100
        bar.progress = percent
        // The percent label follows the end of the fill once the bar has been laid out.
        (bar.parent as? View)?.let { parent -> bar.post(ViewMeasureRunnable(bar, this, parent, percent)) }
    }

    /** Places the percent label over the end of the bar's fill. */
    fun updateProgressIndicator(parent: View, barWidth: Int, position: Int) {
        val label = parent.findViewById<View>(ViewIds.tv_progress_pct) ?: return
        // The label is centred on the fill's end and kept inside the bar. Example: width 400 with
        // label 60 gives 170 at 50%, and 370 clamped to 340 at 100%.
        val x = barWidth * position / 100f - label.width / 2f
        label.translationX = x.coerceIn(0f, (barWidth - label.width).coerceAtLeast(0).toFloat())
    }

    /** Page counts after classification: list, fee and other pages. */
    fun renderCounts(listCount: Int, feeCount: Int, otherCount: Int) {
        // Written into the dialog only while it shows; counts that arrive after it closes are
        // dropped.
        peekProgressView()?.findViewById<TextView>(ViewIds.tv_stage_summary)?.text =
            "订单列表 $listCount 张 · 费用明细 $feeCount 张 · 其他 $otherCount 张"
    }

    private fun hideProgress() {
        progressDialog?.dismiss()
        progressDialog = null
    }

    /**
     * An unknown stage is shown under its raw name.
     */
    private fun stageLabel(stage: String): String = when (stage) {
        "CLASSIFY" -> "整理截图"
        "OCR" -> "读取文字"
        "VL" -> "识别订单"
        "AGGREGATE" -> "合并订单"
        else -> stage
    }

    /** A "later" order leaves the chat's pending cards; its draft stays for the next visit. */
    fun sendOrderId(orderId: String?) {
        if (orderId != null) dismissOrder(orderId)
    }

    // ── recognition ──

    private fun onSendClicked() {
        // Typed text is trimmed, so input that is only spaces counts as empty.
        val text = binding.etInput.text?.toString()?.trim().orEmpty()
        // With no screenshots, typed text gets a fixed reply explaining how to upload, and
        // recognition does not start.
        if (selectedUris.isEmpty()) {
            if (text.isEmpty()) {
                Toast.makeText(requireContext(), "请先点「+」上传订单截图", Toast.LENGTH_SHORT).show()
                return
            }
            appendUserMessage(text)
            resetInput()
            appendAiMessage("我是读订单截图的：点左下角「+」上传当天的订单截图，再点发送，我就帮你一单一单记账。")
            return
        }
        // With screenshots selected, any typed text is echoed as a user bubble before the run
        // starts.
        if (text.isNotEmpty()) {
            appendUserMessage(text)
            resetInput()
        }
        startRecognition()
    }

    /** Checks the busy and ready gates, then the day's existing orders, then starts the pipeline. */
    fun startRecognition() {
        // The gates run in order: busy, no screenshots, AI not ready, then no platform; the first
        // that fails stops the start.
        if (recognizing) {
            Toast.makeText(requireContext(), "正在识别中，请稍候", Toast.LENGTH_SHORT).show()
            return
        }
        if (selectedUris.isEmpty()) {
            Toast.makeText(requireContext(), "请先上传订单截图", Toast.LENGTH_SHORT).show()
            return
        }
        if (!isAiReady()) {
            Toast.makeText(requireContext(), "AI能力加载中，请稍候再传图", Toast.LENGTH_SHORT).show()
            return
        }
        if (selectedPlatform.isBlank()) {
            // After the platform is picked, RecognitionStartLambda runs the start again from the
            // top.
            selectPlatform(RecognitionStartLambda(this))
            return
        }
        // The check of the day's saved orders runs on IO before any recognition.
        lifecycleScope.launch(Dispatchers.IO) { duplicateOrderCheckCoroutine(this@OrderRecognitionFragment) }
    }

    /** The driver chose to go on despite orders already saved for the day. */
    fun sendRecognitionRequest() {
        // Starts a run over the current selection, since StartOcrFlow passes no URIs.
        lifecycleScope.launch { StartOcrFlow() }
    }

    fun onDuplicateWarningCancelled() {
        updateSendState()
    }

    suspend fun StartOcrFlow() {
        runRecognition(null)
    }

    /** Runs again over the screenshots still selected; with none left the picker opens. */
    fun retryRecognition() {
        if (!isViewAlive()) return
        binding.btnRetry.visibility = View.GONE
        // With no screenshots left, the driver is sent to pick more instead of getting the
        // empty-selection toast.
        if (selectedUris.isEmpty()) handleSecondMenuAction() else startRecognition()
    }

    fun resumeRecognition() {
        retryRecognition()
    }

    /**
     * The pipeline: a progress bubble, OCR of the screenshots, dedup and Room insert, the receipt
     * bubble, then the cloud sync that updates the receipt.
     */
    suspend fun runRecognition(uris: List<Uri>?) {
        // A copy is taken, so removing images during the run does not change what it reads.
        val images = uris ?: selectedUris.toList()
        if (images.isEmpty()) return
        // The flag is set before the first suspension, so a second tap is already blocked.
        recognizing = true
        startTimeMillis = System.currentTimeMillis()
        // Starts at -1; the ref goes to ScrollProgressCoroutine and its value is then passed on to
        // saveRecognizedOrders.
        val progressIndex = Ref.IntRef().apply { element = -1 }
        withContext(Dispatchers.Main) {
            updateSendState()
            ScrollProgressCoroutine(ChatMessage(RecognitionSource.AI, "⏳ 正在识别中，请稍候…"), progressIndex)
        }
        try {
            val aggResult = recognizeOrders(images, manualSelectedDateStr)
            val finalOrders: List<Order> = aggResult.allOrders()
            // A date that fails to parse falls back to now.
            val baseDate = try {
                SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).parse(manualSelectedDateStr) ?: Date()
            } catch (e: Exception) {
                Date()
            }
            // The session id serves as the batch id, and no page failures are passed from here.
            saveRecognizedOrders(finalOrders, sessionId, aggResult, emptyList(), baseDate, progressIndex.element)
        } catch (e: CancellationException) {
            // The finally block also runs after this catch, so the flag is cleared in both places.
            recognizing = false
            throw e
        } catch (e: Exception) {
            Log.e(TAG, "识别失败: ${e.message}", e)
            // Other failures are logged and shown in the chat through showRecognitionError.
            withContext(Dispatchers.Main) { showRecognitionError(progressIndex, e) }
        } finally {
            // Whatever the outcome, the flag is cleared, the dialog closed and the send button
            // restored.
            recognizing = false
            withContext(Dispatchers.Main) {
                hideProgress()
                if (isViewAlive()) updateSendState()
            }
        }
    }

    /** OCR of the screenshots for the day, through the recognition hub. */
    suspend fun recognizeOrders(uris: List<Uri>?, date: String?): AggregationResult {
        // Null means the current selection, copied.
        val images = uris ?: selectedUris.toList()
        // requireContext throws when the fragment is detached, so this needs an attached fragment.
        val cr = requireContext().contentResolver
        // The reading runs on IO; fullResult is then awaited for the final aggregation.
        val twoPhase = withContext(Dispatchers.IO) { ocrService.recognizeAll(date, sessionId, images, cr) }
        // No aggregation means nothing could be read: an empty result takes the "no order" path.
        return twoPhase.fullResult.await().aggregation
            ?: AggregationResult(emptyList(), emptyList(), emptyList(), 0, emptyList(), false, ArrayList<Order>(), 0, 0, 0.0, 0, 0)
    }

    /** Dedup and Room insert, the receipt bubble, then the cloud sync of what was written. */
    suspend fun saveRecognizedOrders(
        finalOrders: List<Order>,
        batchId: String,
        aggResult: AggregationResult,
        failedIndices: List<Int>,
        baseDate: Date,
        progressIndex: Int
    ) {
        Log.d(TAG, "保存识别结果: session=$batchId, orders=${finalOrders.size}")
        // Deduplication and the Room write finish before any UI work.
        val dedupResult = submitOrderRecognition(finalOrders)
        // The holder starts empty and is passed into showRecognitionResult.
        val pendingSync = Ref.ObjectRef<SyncResult?>()
        val progressRef = Ref.IntRef().apply { element = progressIndex }
        withContext(Dispatchers.Main) {
            // The receipt is shown only with a live view, but the orders are saved either way.
            if (isViewAlive()) {
                showRecognitionResult(baseDate, finalOrders, aggResult, dedupResult, pendingSync, failedIndices, progressRef)
            }
        }
        val written = dedupResult.savedOrders
        // The sync runs only when something was written, and it updates lastOrderCard, the receipt
        // bubble set by appendAiMessage.
        if (written != null && !written.isEmpty()) {
            continueSync(dedupResult, lastOrderCard, finalOrders)
        }
    }

    /** Text for a batch in which no order could be read. */
    fun fragmentCountText(imageCount: Int, subPage: Boolean): String =
        if (subPage) {
            "这 $imageCount 张截图一单都没记账\n传的是订单详情或费用页，没有订单列表页，请补传能看到时间和金额的订单列表截图。"
        } else {
            "这 $imageCount 张截图一单都没记账\n没从截图里认出订单，请上传能看到时间和金额的订单列表截图，再点发送重新识别。"
        }

    /**
     * Names the fields a usable screenshot must show.
     */
    fun missingFieldLabel(): String = "订单的时间和金额"

    /**
     * Uses the same format as manualSelectedDateStr, so the two compare directly as strings.
     */
    private fun today(): String = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date())
}
