/*
 * Drives one bottom sheet for start, end and refuel check-ins: it fills the form for the mode,
 * checks the input, and hands saving to checkinSaveCoroutine. The two image launchers are
 * registered when the object is built, and both feed recognizeImage. That method writes OCR
 * results into whichever sheet is current through the three Ref fields and activeMode. In END mode
 * the day's START mileage is loaded in the background into a one-slot array, which the hint, the
 * save check and the date picker all share. A photo file taken by the camera is deleted after
 * recognition, when the capture is cancelled, or when the sheet is dismissed.
 */
package com.elralio.aide.ui.order

import android.app.DatePickerDialog
import android.content.Context
import android.net.Uri
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.elralio.aide.R
import com.elralio.aide.data.local.dao.MileageRecordDao
import com.elralio.aide.data.local.dao.RefuelRecordDao
import com.elralio.aide.data.remote.ApiService
import com.elralio.aide.service.memory.DriverUuidStore
import com.elralio.aide.service.ocr.OcrService
import kotlinx.coroutines.launch
import java.io.File
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * 出车/收车/补能打卡 Bottom Sheet 的控制器。
 * 构造时注册 ActivityResultLauncher，须在 Fragment 创建阶段实例化。
 */
class CheckinSheetController(
    private val fragment: Fragment,
    private val ocrService: OcrService?,
    val mileageRecordDao: MileageRecordDao?,
    val refuelRecordDao: RefuelRecordDao?,
    val apiService: ApiService?,
    val driverUUIDProvider: DriverUuidStore?
) {
    companion object {
        private const val TAG = "CheckinSheetController"
    }

    /**
     * The sheet now on screen. A new showCheckinSheet dismisses it first, and its dismiss listener
     * clears this field only while it still points at that same sheet.
     */
    private var activeDialog: BottomSheetDialog? = null
    /**
     * Launcher callbacks get no mode, so recognizeImage reads the mode from here to choose the OCR
     * mode and the status text.
     */
    private var activeMode = StopType.START
    /**
     * This and the next two fields point at the current sheet's views and become null when it
     * closes, so a recognition result that arrives later is dropped through the ?. calls.
     */
    private var etMileageRef: EditText? = null
    private var etAmountRef: EditText? = null
    private var tvOcrStatusRef: TextView? = null
    /**
     * Set by openCamera before the camera is launched and read by the TakePicture callback;
     * clearPendingCamera deletes the file and nulls both fields.
     */
    private var pendingCameraUri: Uri? = null
    private var pendingCameraFile: File? = null
    /**
     * Reset to null for each new sheet and overwritten after each recognition, so it is also null
     * when there is no OCR service or no result.
     */
    internal var lastRecognizedEnergyType: String? = null

    /**
     * When the capture fails or is cancelled, the callback deletes the empty cache file. When it
     * succeeds, recognizeImage gets the URI, and its finally block removes the file.
     */
    private val takePictureLauncher: ActivityResultLauncher<Uri> =
        fragment.registerForActivityResult(
            ActivityResultContracts.TakePicture()
        ) { success ->
            val uri = pendingCameraUri
            if (success && uri != null) recognizeImage(uri) else clearPendingCamera()
        }

    /**
     * GetContent returns null on cancel. No file was created for a gallery pick, so there is
     * nothing to clean up.
     */
    private val pickImageLauncher: ActivityResultLauncher<String> =
        fragment.registerForActivityResult(ActivityResultContracts.GetContent()) { uri: Uri? ->
            if (uri != null) recognizeImage(uri)
        }

    /** 打开出车 / 收车 / 加油三合一弹层 */
    fun showCheckinSheet(mode: StopType, suggestedDate: String?, onSaved: (String) -> Unit) {
        // With no context the fragment is detached: no sheet is shown and onSaved is never called.
        val ctx = fragment.context ?: return

        // Dismissing the old sheet runs its dismiss listener, which clears the pending photo. It
        // does not touch the Ref fields once activeDialog points at the new sheet.
        activeDialog?.dismiss()
        activeMode = mode
        lastRecognizedEnergyType = null

        val view = LayoutInflater.from(ctx).inflate(R.layout.bottom_sheet_checkin, null)
        val sheet = OrderDialogs.createBottomSheet(ctx, view)
        activeDialog = sheet

        val tvTitle: TextView = view.findViewById(R.id.tvCheckinTitle)
        val tvSub: TextView = view.findViewById(R.id.tvCheckinSub)
        val btnCamera: TextView = view.findViewById(R.id.btnCheckinCamera)
        val btnGallery: TextView = view.findViewById(R.id.btnCheckinGallery)
        val tvOcrStatus: TextView = view.findViewById(R.id.tvCheckinOcrStatus)
        val layoutRefuelAmount: View = view.findViewById(R.id.layoutRefuelAmountGroup)
        val etAmount: EditText = view.findViewById(R.id.etRefuelAmount)
        val etMileage: EditText = view.findViewById(R.id.etCheckinMileage)
        val tvDiffHint: TextView = view.findViewById(R.id.tvCheckinDiffHint)
        val tvDateTime: TextView = view.findViewById(R.id.tvCheckinDateTime)
        val btnChangeDate: TextView = view.findViewById(R.id.btnCheckinChangeDate)
        val btnSave: TextView = view.findViewById(R.id.btnCheckinSave)

        // These references let launcher results, which arrive outside this method, reach this
        // sheet's fields.
        etMileageRef = etMileage
        etAmountRef = etAmount
        tvOcrStatusRef = tvOcrStatus

        // The amount group is shown only in REFUEL mode; the other two modes differ only in their
        // labels.
        when (mode) {
            StopType.START -> {
                tvTitle.text = "出车打卡"
                tvSub.text = "直接输仪表盘总里程最快（0 识别费），也可拍照识别"
                btnCamera.text = "📷 拍仪表盘"
                btnSave.text = "保存出车打卡"
                layoutRefuelAmount.visibility = View.GONE
            }

            StopType.END -> {
                tvTitle.text = "收车打卡"
                tvSub.text = "输入或拍下收车仪表盘总里程，自动算出当日总里程"
                btnCamera.text = "📷 拍仪表盘"
                btnSave.text = "保存收车打卡"
                layoutRefuelAmount.visibility = View.GONE
            }

            StopType.REFUEL -> {
                tvTitle.text = "记录补能费用"
                tvSub.text = "直接输金额与里程最快（0 识别费），也可拍小票识别"
                btnCamera.text = "📷 拍补能小票"
                btnSave.text = "保存补能记录"
                layoutRefuelAmount.visibility = View.VISIBLE
            }
        }

        // The calendar starts at the current time. A suggested day replaces only the year, month
        // and day, so the time shown is that day at the current clock time. A string that cannot
        // be parsed leaves today's date.
        val calendar = Calendar.getInstance()
        if (!suggestedDate.isNullOrBlank()) {
            try {
                val parsed = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).parse(suggestedDate)
                if (parsed != null) {
                    val parsedCal = Calendar.getInstance().apply { time = parsed }
                    calendar.set(Calendar.YEAR, parsedCal.get(Calendar.YEAR))
                    calendar.set(Calendar.MONTH, parsedCal.get(Calendar.MONTH))
                    calendar.set(Calendar.DAY_OF_MONTH, parsedCal.get(Calendar.DAY_OF_MONTH))
                }
            } catch (_: Exception) {
            }
        }

        // 当日出车打卡里程（收车模式的比较基准），异步加载
        val lastAnchor = arrayOf<Double?>(null)
        // lastAnchor is a one-element array so that the lambdas below and the async loader can
        // share and replace the baseline. It stays null until the load finishes, or stays null if
        // there is no START record.
        tvDateTime.text = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(calendar.time)
        // This returns at once outside END mode. In END mode the baseline arrives later, so the
        // save check sees null until then and accepts any positive mileage.
        refreshDiffHintAsync(
            mode = mode,
            calendar = calendar,
            lastAnchor = lastAnchor,
            tvDiffHint = tvDiffHint,
            etMileage = etMileage,
            ctx = ctx
        )

        // Each edit recomputes the hint from the text and the cached baseline; it does not read
        // the database again.
        etMileage.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                refreshDiffHint(mode, tvDiffHint, lastAnchor, etMileage, ctx, calendar)
            }
        })

        // Picking a day changes only the date fields and keeps the time. The START baseline
        // belongs to one date, so it is loaded again for the new day.
        btnChangeDate.setOnClickListener {
            DatePickerDialog(
                ctx,
                { _, year, month, dayOfMonth ->
                    calendar.set(Calendar.YEAR, year)
                    calendar.set(Calendar.MONTH, month)
                    calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth)
                    tvDateTime.text = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(calendar.time)
                    refreshDiffHintAsync(mode, calendar, lastAnchor, tvDiffHint, etMileage, ctx)
                },
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH)
            ).show()
        }

        btnCamera.setOnClickListener {
            openCamera(ctx)
        }
        btnGallery.setOnClickListener {
            openGallery()
        }
        view.findViewById<View>(R.id.btnCheckinClose).setOnClickListener {
            sheet.dismiss()
        }

        // Checks run in this order: mileage must parse and be above 0; in END mode it must be
        // above a known baseline; in REFUEL mode the amount must be above 0. For example, with a
        // baseline of 12000.0, entering 12000 is rejected because equal values fail too. START and
        // END pass 0.0 as the amount.
        btnSave.setOnClickListener {
            val mileage = etMileage.text.toString().trim().toDoubleOrNull()
            if (mileage == null || mileage <= 0) {
                Toast.makeText(ctx, "请输入有效的仪表盘总里程", Toast.LENGTH_SHORT).show()
                etMileage.requestFocus()
                return@setOnClickListener
            }

            if (mode == StopType.END) {
                val startBaseline = lastAnchor[0]
                if (startBaseline != null && mileage <= startBaseline) {
                    Toast.makeText(ctx, "收车里程必须大于当日出车里程", Toast.LENGTH_SHORT).show()
                    etMileage.requestFocus()
                    return@setOnClickListener
                }
            }

            val amount = if (mode == StopType.REFUEL) {
                val parsedAmount = etAmount.text.toString().trim().toDoubleOrNull()
                if (parsedAmount == null || parsedAmount <= 0) {
                    Toast.makeText(ctx, "请输入有效的补能金额", Toast.LENGTH_SHORT).show()
                    etAmount.requestFocus()
                    return@setOnClickListener
                }
                parsedAmount
            } else {
                0.0
            }

            // The button is disabled and dimmed so it cannot be pressed again while the save runs.
            btnSave.isEnabled = false
            btnSave.alpha = 0.5f
            // The date, the milliseconds and the display string are taken now, so a later date
            // change in the picker cannot alter the record being saved.
            val date = formatDate(calendar)
            val timeInMillis = calendar.timeInMillis
            val dateTime = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(calendar.time)

            // The coroutine runs in the view lifecycle scope and is cancelled when the fragment's
            // view is destroyed.
            fragment.viewLifecycleOwner.lifecycleScope.launch {
                // Room insert, then the record's upload and its synced mark; the sheet closes and
                // onSaved gets the summary line only when the insert succeeded.
                checkinSaveCoroutine(this@CheckinSheetController, mode, mileage, amount, timeInMillis, sheet, onSaved, date, dateTime, btnSave, ctx)
            }
        }

        // Dismissing deletes any pending photo. The field references and activeDialog are cleared
        // only if a newer sheet has not replaced this one.
        sheet.setOnDismissListener {
            clearPendingCamera()
            if (activeDialog == sheet) {
                etMileageRef = null
                etAmountRef = null
                tvOcrStatusRef = null
                activeDialog = null
            }
        }
        sheet.show()
    }

    /** 收车模式下按当前输入与当日出车里程给出提示，其他模式隐藏 */
    private fun refreshDiffHint(
        mode: StopType,
        tvDiffHint: TextView,
        lastAnchor: Array<Double?>,
        etMileage: EditText,
        ctx: Context,
        calendar: Calendar
    ) {
        // Outside END mode the hint is always hidden.
        if (mode != StopType.END) {
            tvDiffHint.visibility = View.GONE
            return
        }
        val startBaseline = lastAnchor[0]
        val current = etMileage.text.toString().trim().toDoubleOrNull()
        tvDiffHint.visibility = View.VISIBLE
        // The cases are checked in order: no baseline (amber reminder), input that does not parse
        // (muted prompt), input at or below the baseline (coral warning), otherwise lime with the
        // distance. For example, a baseline of 12000.0 and an entry of 12085.5 show 85.5 km
        // driven.
        when {
            startBaseline == null -> {
                tvDiffHint.setTextColor(ContextCompat.getColor(ctx, R.color.b_amber))
                tvDiffHint.text = "提示：" + formatDate(calendar) +
                    " 尚未记录出车打卡，保存收车后请补打一次出车卡即可算出总里程。"
            }
            current == null -> {
                tvDiffHint.setTextColor(ContextCompat.getColor(ctx, R.color.b_text_muted))
                tvDiffHint.text = String.format(
                    Locale.CHINA,
                    "当日出车起点：%.1f km，请输入收车总里程",
                    startBaseline
                )
            }
            current <= startBaseline -> {
                tvDiffHint.setTextColor(ContextCompat.getColor(ctx, R.color.b_coral))
                tvDiffHint.text = String.format(
                    Locale.CHINA,
                    "⚠ 收车里程（%.1f km）必须大于当日出车里程（%.1f km），请检查是否漏输一位数字。",
                    current,
                    startBaseline
                )
            }
            else -> {
                tvDiffHint.setTextColor(ContextCompat.getColor(ctx, R.color.b_lime))
                tvDiffHint.text = String.format(
                    Locale.CHINA,
                    "当日出车 %.1f km → 本次行驶总里程 %.1f km",
                    startBaseline,
                    current - startBaseline
                )
            }
        }
    }

    /** 收车模式下加载当日出车里程后刷新提示 */
    private fun refreshDiffHintAsync(
        mode: StopType,
        calendar: Calendar,
        lastAnchor: Array<Double?>,
        tvDiffHint: TextView,
        etMileage: EditText,
        ctx: Context
    ) {
        if (mode != StopType.END) return
        fragment.viewLifecycleOwner.lifecycleScope.launch {
            // Looks up the START capture for the sheet's selected date. If the DAO or the record
            // is missing, the result is null, which the hint shows as the amber reminder.
            lastAnchor[0] = mileageRecordDao?.getTodayCapture(driverUUIDProvider?.getDriverUuid() ?: "", formatDate(calendar), "START")?.mileage
            refreshDiffHint(mode, tvDiffHint, lastAnchor, etMileage, ctx, calendar)
        }
    }

    /**
     * Uses the same yyyy-MM-dd pattern that parses suggestedDate, and its result is the date key
     * passed to the DAO and the save routine.
     */
    private fun formatDate(calendar: Calendar): String {
        return SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(calendar.time)
    }

    /**
     * Any earlier pending photo is cleared first, so only one capture file is tracked. The fields
     * are set before launch so the callback can read them. Any exception here, including from
     * getUriForFile, is logged and shown as a toast that suggests the gallery or manual entry.
     */
    internal fun openCamera(ctx: Context) {
        try {
            clearPendingCamera()
            val cacheDir = File(ctx.cacheDir, "checkin_camera").apply { mkdirs() }
            // The file goes into a checkin_camera folder under the cache directory and is named
            // with the current milliseconds.
            val photoFile = File(cacheDir, "capture_${System.currentTimeMillis()}.jpg")
            val uri = FileProvider.getUriForFile(ctx, "${ctx.packageName}.fileprovider", photoFile)
            pendingCameraFile = photoFile
            pendingCameraUri = uri
            takePictureLauncher.launch(uri)
        } catch (e: Exception) {
            Log.e(TAG, "唤起系统相机失败", e)
            Toast.makeText(ctx, "无法打开相机，请使用相册选图或直接手动输入", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Accepts any image MIME type.
     */
    private fun openGallery() {
        pickImageLauncher.launch("image/*")
    }

    /**
     * Errors while deleting are swallowed, and both fields are nulled in every case.
     */
    private fun clearPendingCamera() {
        try {
            pendingCameraFile?.takeIf { it.exists() }?.delete()
        } catch (_: Exception) {
        }
        pendingCameraFile = null
        pendingCameraUri = null
    }

    /**
     * The status view is taken when this method is called, so the spinner text goes to the sheet
     * that started the recognition.
     */
    private fun recognizeImage(uri: Uri) {
        val ctx = fragment.context ?: return
        val statusView = tvOcrStatusRef
        statusView?.apply {
            visibility = View.VISIBLE
            setTextColor(ContextCompat.getColor(ctx, R.color.b_cyan))
            text = if (activeMode == StopType.REFUEL) "正在识别补能小票金额…" else "正在识别仪表盘里程…"
        }
        fragment.viewLifecycleOwner.lifecycleScope.launch {
            try {
                // With no OCR service the result is null: the fields stay unchanged, the energy
                // type becomes null, and the status is hidden.
                val result = ocrService?.recognizeCheckinImage(ctx, uri, activeMode)
                // Mileage is written with one decimal and the amount with two, in the same style
                // the hint uses.
                result?.mileageKm?.let { etMileageRef?.setText(String.format(Locale.CHINA, "%.1f", it)) }
                result?.amountCny?.let { etAmountRef?.setText(String.format(Locale.CHINA, "%.2f", it)) }
                lastRecognizedEnergyType = result?.energyType
                statusView?.visibility = View.GONE
            } catch (e: Exception) {
                Log.e(TAG, "识别失败", e)
                statusView?.visibility = View.GONE
            } finally {
                // This runs on success, failure or cancellation, so the capture file is removed
                // every time.
                clearPendingCamera()
            }
        }
    }
}
