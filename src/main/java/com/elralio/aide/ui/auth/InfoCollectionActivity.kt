/*
 * Collects and shows a driver profile on one screen with two modes: an edit form and a read-only
 * list of cards built in code. onCreate binds every view, fills the spinners and checkbox rows,
 * sets the listeners and starts fetchDriverProfile. cachedProfileData holds the profile map:
 * showViewMode renders it through buildReadOnlyViews, and populateFromMap pours it into the form.
 * Spinner choices drive applyOwnershipMode, updateEnergyFieldVisibility and
 * updateServiceLifeMonths. The sections those methods show or hide later decide which fields
 * submitProfile sends. Vehicle-licence and contract recognition results wait in the ocr* fields,
 * lastOcrResult and the verify zone until submission.
 */
package com.elralio.aide.ui.auth

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.app.DatePickerDialog
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.children
import androidx.lifecycle.lifecycleScope
import com.google.android.material.checkbox.MaterialCheckBox
import com.elralio.aide.LayoutIds
import com.elralio.aide.R
import com.elralio.aide.ViewIds
import com.elralio.aide.data.remote.ApiService
import com.elralio.aide.data.remote.BackendHost
import com.elralio.aide.data.remote.TokenManager
import com.elralio.aide.data.remote.request.DriverProfileRequest
import com.elralio.aide.data.remote.vo.ContractOcrResultVO
import app.core.ContractPayloadBuilder
import app.core.TaskBonusRule
import dagger.hilt.android.AndroidEntryPoint
import java.net.HttpURLConnection
import java.net.URL
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject

@AndroidEntryPoint
class InfoCollectionActivity : InfoCollectionActivityBase() {


    /**
     * Supplies the access token that loadNetworkAvatar adds as a Bearer header, and only for URLs
     * that pass isOwnSiteUrl.
     */
    @Inject lateinit var tokenManager: TokenManager
    @Inject lateinit var apiService: ApiService

    /**
     * editContainer and bottomBar are visible together in edit mode, and viewContainer and
     * btnEditIcon in view mode. showEditMode, showViewMode and the first branch of submitProfile
     * flip all four at once.
     */
    private lateinit var editContainer: ScrollView
    private lateinit var btnConfirmApply: Button

    private lateinit var viewContainer: LinearLayout
    private lateinit var bottomBar: LinearLayout
    private lateinit var btnEditIcon: TextView
    internal lateinit var btnSubmit: Button

    /**
     * Decides what submitProfile does. While true it only switches the screen to edit mode and
     * returns, with no validation and no request.
     */
    private var isViewMode = false
    /**
     * showViewMode draws nothing into viewContainer while this is null, and cancelEdit then only
     * changes the mode without refilling the form.
     */
    internal var cachedProfileData: Map<String, Any?>? = null  // 保存完整资料数据，用于取消编辑时回填
    internal var hasExistingProfile = false

    /**
     * Launchers are created as property initializers because the result API requires registration
     * before the activity reaches STARTED. The two callbacks differ only by the integer passed
     * alongside this activity.
     */
    private val avatarPicker = registerForActivityResult(
        ActivityResultContracts.GetContent(), InfoCollectionResultCallback(this, 0)
    )

    private val vehicleLicensePicker = registerForActivityResult(
        ActivityResultContracts.GetContent(), InfoCollectionResultCallback(this, 1)
    )

    private lateinit var spinnerCity: Spinner
    lateinit var spinnerEnergyType: Spinner
    private lateinit var spinnerVehicleAcquireType: Spinner
    private lateinit var spinnerPurchaseType: Spinner
    private lateinit var spinnerContractTemplate: Spinner
    private lateinit var spinnerChargeMode: Spinner
    private lateinit var spinnerFuelBrand: Spinner
    private lateinit var spinnerCorePressure: Spinner
    private lateinit var spinnerIncomeDifficulty: Spinner
    private lateinit var spinnerLoanTermMonths: Spinner

    /**
     * Accumulates contract photos across several picks. onActivityResult refuses a batch that
     * would take the total past 5, and submitProfile hands the list to ContractPayloadBuilder.
     */
    internal val contractImageUris = mutableListOf<Uri>()

    /**
     * The visibility of these sections matters beyond display: submitProfile reads each one to
     * decide whether its inputs go into the request or are sent as null.
     */
    private lateinit var llOwnershipNewFields: LinearLayout
    private lateinit var llOwnershipCostFields: LinearLayout
    private lateinit var llRentFields: LinearLayout
    private lateinit var llLoanFields: LinearLayout
    private lateinit var llContractTemplateFields: LinearLayout
    private lateinit var llChargeFields: LinearLayout
    private lateinit var llFuelFields: LinearLayout

    /**
     * Filled once in onCreate. populateFromMap and submitProfile match boxes by their label text,
     * so a label must equal the value stored in the profile.
     */
    private val chargeBrandCheckBoxes = mutableListOf<CheckBox>()
    private val platformCheckBoxes = mutableListOf<CheckBox>()
    /**
     * Service-vehicle-level boxes have no list like these three. They are found again through
     * their two row layouts whenever they are read.
     */
    private val serviceTypeCheckBoxes = mutableListOf<CheckBox>()

    // 低置信度预警
    internal lateinit var tvLowConfidenceWarning: TextView
    // 核实专区
    internal lateinit var llContractOcrFields: LinearLayout
    internal lateinit var tvOcrHint: TextView
    private lateinit var btnUploadContractPrimary: Button
    private lateinit var etActualBaseTaskAmount: EditText
    private lateinit var etActualBonusThreshold1: EditText
    private lateinit var etActualBonusAmount1: EditText
    private lateinit var etActualBonusThreshold2: EditText
    private lateinit var etActualBonusAmount2: EditText
    private lateinit var etActualBonusThreshold3: EditText
    private lateinit var etActualBonusAmount3: EditText
    private lateinit var etActualOverRatio: EditText
    /**
     * Must be non-null, together with at least one contract image, for submitProfile to build
     * contractOcrFilesJson.
     */
    internal var lastOcrResult: ContractOcrResultVO? = null
    /**
     * Set by confirmApplyVerifyZone, and by populateFromMap when the stored profile has
     * actualBaseTaskAmount. applyOwnershipMode clears it when the mode changes to 公司提供.
     * submitProfile sends contract fields only while this is true and the acquire type is 公司提供.
     */
    internal var verifyZoneConfirmed = false

    /**
     * Starts null, so the first applyOwnershipMode call always counts as a mode change.
     */
    private var currentOwnershipMode: String? = null

    private lateinit var btnUploadContractImage: Button
    private lateinit var btnSuggestServiceMonths: Button
    private lateinit var btnCancel: Button
    private lateinit var tvTitle: TextView

    private lateinit var etNickname: EditText
    private lateinit var etVehicleBrandModel: EditText
    private lateinit var etVehicleInitialRegDate: EditText
    private lateinit var etVehiclePrice: EditText
    private lateinit var etDownPayment: EditText
    private lateinit var etMonthlyRent: EditText
    private lateinit var etMonthlyInstallment: EditText
    private lateinit var etRentCompany: EditText
    private lateinit var etChargeBrandOther: EditText
    private lateinit var etMonthlyDepreciation: EditText
    private lateinit var etServiceLifeMonths: EditText
    private lateinit var etAnnualInsurance: EditText
    private lateinit var etAnnualMaintenance: EditText
    private lateinit var etCustomContractRemark: EditText
    private lateinit var etDailyMileage: EditText
    private lateinit var etDailyOnlineHours: EditText
    private lateinit var etDrivingYears: EditText
    private lateinit var etFuelConsumption: EditText
    private lateinit var etHomeElectricityPrice: EditText
    private lateinit var etInitialFuelCostPerKm: EditText

    // 行驶证OCR识别结果
    private var ocrPlateNumber: String? = null
    /**
     * Like ocrPlateNumber, these have no form field. applyVehicleLicenseOcr or populateFromMap
     * fills them, and submitProfile sends them as they are, so stored values survive an edit.
     */
    private var ocrVehicleTypeCert: String? = null
    private var ocrUsageNature: String? = null
    private var ocrIssueDate: String? = null
    private var ocrEngineNumber: String? = null
    private var ocrOwnerName: String? = null
    private var ocrOwnerAddress: String? = null

    // ====== Spinner options ======
    private val cities = arrayOf("成都", "北京", "上海", "广州", "深圳", "杭州", "重庆", "武汉", "西安", "其他")
    /**
     * These strings also act as the keys compared in updateEnergyFieldVisibility and
     * buildReadOnlyViews. Renaming an entry means changing those when branches as well.
     */
    val energyTypes = arrayOf("请选择", "燃油", "纯电", "混动", "燃气")
    /**
     * There is no plain 自有 entry here. That value only arrives from stored profiles, and
     * populateFromMap resets the spinner when it sees it.
     */
    val acquireTypes = arrayOf("请选择", "租赁", "自有贷款", "自有全款", "公司提供")
    private val purchaseTypes = arrayOf("请选择", "全款", "贷款")
    /**
     * submitProfile indexes this array by spinner position and parses the entry to Int, so 请选择 at
     * position 0 becomes a null loan term.
     */
    private val loanTermMonthsOptions = arrayOf("请选择", "12", "24", "36", "48", "60")
    private val contractTemplates = mutableListOf<Pair<Long, String>>()
    private val chargeModes = arrayOf("请选择", "商业快充", "家用慢充", "换电", "混合")
    private val fuelBrands = arrayOf("请选择", "中石油", "中石化", "壳牌", "道达尔", "其他")
    private val corePressures = arrayOf("请选择", "平台抽成高", "固定成本大", "订单单价低", "身体疲劳", "增收渠道少", "其他")
    private val incomeDifficulties = arrayOf("请选择", "非常容易", "比较容易", "一般", "比较困难", "非常困难")

    // ====== checkbox options ======
    private val platforms = arrayOf("滴滴", "高德", "T3", "曹操", "美团", "其他")
    private val serviceTypes = arrayOf("网约车", "顺风车", "出租车", "代驾", "其他")
    private val chargeBrands = arrayOf("特来电", "星星充电", "国家电网", "小鹏超充", "其他")
    private val serviceVehicleLevels = arrayOf("快车", "专车", "舒适", "优享", "其他")
    /**
     * updateServiceLifeMonths compares the selected text against the two real entries and maps
     * them to 60 and 96 months.
     */
    private val operationYearLimits = arrayOf("请选择", "5年/60万公里", "8年/60万公里")
    private val gasTypes = arrayOf("请选择", "液化气", "氢气")
    private val hybridTypes = arrayOf("请选择", "增程", "插电", "油气混动")

    /** 取消编辑：用缓存的资料回填表单并回到查看模式 */
    fun cancelEdit() {
        // showViewMode rebuilds the cards from the same cache, so the read-only view shows the
        // cached values and not what was typed before cancelling.
        cachedProfileData?.let { populateFromMap(it) }
        showViewMode()
        showToast("已取消修改")
    }

    fun pickAvatar() {
        // GetContent with an image MIME filter. The picked Uri, or null when the user backs out,
        // goes to the callback registered at the avatarPicker field.
        avatarPicker.launch("image/*")
    }

    fun pickVehicleLicense() {
        vehicleLicensePicker.launch("image/*")
    }

    /** 确认应用核实专区数据；分成比例为空时不校验 */
    fun confirmApplyVerifyZone() {
        val ratioText = etActualOverRatio.text.toString().trim()
        // An empty ratio skips the check entirely. For example, "0.8" passes, while "80", "-0.1"
        // and "abc" all fail and leave the zone open.
        if (ratioText.isNotEmpty()) {
            val ratio = ratioText.toDoubleOrNull()
            if (ratio == null || ratio < 0.0 || ratio > 1.0) {
                Toast.makeText(this, "分成比例须在 0-1 之间（如 0.8 代表 80%）", Toast.LENGTH_SHORT).show()
                return
            }
        }
        // Hiding the zone also exempts the remark from the 500-character check in submitProfile,
        // which tests this layout's visibility.
        llContractOcrFields.visibility = View.GONE
        // This flag, not the zone's visibility, is what lets submitProfile include the actual*
        // fields and the contract payload.
        verifyZoneConfirmed = true
        Toast.makeText(this, "已确认应用，数据将在保存时提交", Toast.LENGTH_SHORT).show()
    }

    /** 弹出初次登记日期选择框，范围为 2000-01-01 至今天 */
    fun showRegDatePicker() {
        val current = etVehicleInitialRegDate.text.toString()
        val calendar = Calendar.getInstance()
        try {
            // A blank field keeps the calendar at the current time. A text that does not parse as
            // yyyy-MM-dd throws into the catch and also falls back to now. For example,
            // "2019-03-05" opens the dialog on that day.
            if (!current.isBlank()) {
                calendar.time = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).parse(current)
            }
        } catch (e: Exception) {
            calendar.time = Date()
        }
        val dialog = DatePickerDialog(
            this,
            BirthdayDateSetListener(calendar, this),
            calendar.get(Calendar.YEAR),
            calendar.get(Calendar.MONTH),
            calendar.get(Calendar.DAY_OF_MONTH)
        )
        dialog.datePicker.maxDate = System.currentTimeMillis()
        val minCalendar = Calendar.getInstance()
        // Calendar months are zero-based, so (2000, 0, 1) is 1 January 2000. The time of day keeps
        // the current clock value, which has no effect on a date minimum.
        minCalendar.set(2000, 0, 1)
        dialog.datePicker.minDate = minCalendar.timeInMillis
        dialog.show()
    }

    /** 日期选择回调：写入初次登记日期 */
    fun onRegDateSet(calendar: Calendar, year: Int, month: Int, dayOfMonth: Int) {
        // The picker's month is already zero-based, like Calendar's, so it is passed on unchanged
        // and the MM pattern prints it one-based. For example, year 2021, month 4, day 9 gives
        // "2021-05-09".
        calendar.set(year, month, dayOfMonth)
        val fmt = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        etVehicleInitialRegDate.setText(fmt.format(calendar.time))
    }

    /** 将合同识别结果填入核实专区 */
    internal fun fillVerifyZone(vo: ContractOcrResultVO) {
        // A missing value clears its field rather than leaving an earlier result in place. The
        // over-ratio field and the remark are not touched here.
        etActualBaseTaskAmount.setText(vo.baseTaskAmount?.toString() ?: "")
        etActualBonusThreshold1.setText(vo.bonusThreshold1?.toString() ?: "")
        etActualBonusAmount1.setText(vo.bonusAmount1?.toString() ?: "")
        etActualBonusThreshold2.setText(vo.bonusThreshold2?.toString() ?: "")
        etActualBonusAmount2.setText(vo.bonusAmount2?.toString() ?: "")
        etActualBonusThreshold3.setText(vo.bonusThreshold3?.toString() ?: "")
        etActualBonusAmount3.setText(vo.bonusAmount3?.toString() ?: "")
    }

    /** 应用行驶证识别结果；空值和 "null" 视为未识别 */
    internal fun applyVehicleLicenseOcr(json: JSONObject) {
        // Android's optString returns "" for an absent key and the text "null" for a JSON null, so
        // both are treated as unrecognised. For the three visible fields below, an unrecognised
        // value leaves the current text as it is.
        json.optString("brandModel").takeIf { it.isNotEmpty() && it != "null" }?.let {
            etVehicleBrandModel.setText(it)
        }
        json.optString("vin").takeIf { it.isNotEmpty() && it != "null" }?.let {
            // The VIN field has no bound property, so it is looked up by id every time it is
            // needed.
            findViewById<EditText>(R.id.etVehicleVin)?.setText(it)
        }
        json.optString("registerDate").takeIf { it.isNotEmpty() && it != "null" }?.let {
            etVehicleInitialRegDate.setText(it)
        }
        // Unlike the visible fields above, each of these is overwritten on every scan. A value
        // missing from this scan replaces an earlier one with null.
        ocrPlateNumber = json.optString("plateNumber").takeIf { it.isNotEmpty() && it != "null" }
        ocrVehicleTypeCert = json.optString("vehicleType").takeIf { it.isNotEmpty() && it != "null" }
        ocrUsageNature = json.optString("usageNature").takeIf { it.isNotEmpty() && it != "null" }
        ocrIssueDate = json.optString("issueDate").takeIf { it.isNotEmpty() && it != "null" }
        ocrEngineNumber = json.optString("engineNumber").takeIf { it.isNotEmpty() && it != "null" }
        ocrOwnerName = json.optString("ownerName").takeIf { it.isNotEmpty() && it != "null" }
        ocrOwnerAddress = json.optString("ownerAddress").takeIf { it.isNotEmpty() && it != "null" }
        showToast("行驶证识别完成")
    }


    // 合同 OCR 图片选择请求码
    private val REQUEST_CONTRACT_IMAGES = 1001

    /**
     * 切换到编辑模式
     */
    internal fun showEditMode() {
        // Compared with the edit branch of submitProfile, this also clears hasExistingProfile and
        // uses the first-entry title and the 提交 button label.
        isViewMode = false
        hasExistingProfile = false
        tvTitle.text = "司机信息采集"
        // 隐藏查看模式控件
        btnEditIcon.visibility = View.GONE
        viewContainer.visibility = View.GONE
        // 显示编辑模式控件
        editContainer.visibility = View.VISIBLE
        bottomBar.visibility = View.VISIBLE
        btnSubmit.text = "提交"
    }

    /**
     * 加载网络头像图片（有 Token 时附带 Authorization 头），失败时返回 null
     */
    internal fun loadNetworkAvatar(urlStr: String?): Bitmap? {
        // Performs blocking network I/O on the calling thread, so it must run off the main thread,
        // where Android would throw NetworkOnMainThreadException. conn is declared outside the try
        // so the catch can still query it.
        var conn: HttpURLConnection? = null
        return try {
            // With the backend setting on, the site's stored files come from the replacement's
            // file/serve endpoint; without it the URL stays as it is.
            @Suppress("NAME_SHADOWING")
            val urlStr = if (BackendHost.resolve(SITE_ROOT) == SITE_ROOT) urlStr
                else urlStr?.replace(SITE_ROOT, BackendHost.resolve(SITE_ROOT + "api/v1/file/serve/"))
            // A null urlStr makes the URL constructor throw. The catch turns that, like any other
            // failure, into a null return.
            val url = URL(urlStr)
            conn = url.openConnection() as HttpURLConnection
            conn.connectTimeout = 5000
            conn.readTimeout = 5000
            // The header goes only to URLs that pass isOwnSiteUrl, so an avatar on another host is
            // fetched without the token.
            val token = if (isOwnSiteUrl(url)) tokenManager.getAccessToken() else null
            if (!token.isNullOrEmpty()) {
                conn.setRequestProperty("Authorization", "Bearer $token")
            }
            Log.d("InfoCollection", "loadNetworkAvatar: url=$urlStr hasToken=${!token.isNullOrEmpty()}")
            // decodeStream returns null for data it cannot decode, so a reachable URL that is not
            // an image yields null without an exception.
            conn.inputStream.use { BitmapFactory.decodeStream(it) }
        } catch (e: Exception) {
            // Reading responseCode can itself throw on a broken connection, so it is wrapped and
            // logged as -1. If the failure came before openConnection, conn is null and the code
            // logs as null.
            val code = try {
                conn?.responseCode
            } catch (ex: Exception) {
                -1
            }
            Log.w("InfoCollection", "loadNetworkAvatar failed: url=$urlStr responseCode=$code", e)
            null
        }
    }

    /**
     * 判断 URL 是否为站点自身的 HTTPS 地址（仅此类地址附带 Authorization 头）
     */
    private fun isOwnSiteUrl(url: URL): Boolean {
        // buildAbsoluteUrl("") falls through to its last branch and returns the bare SITE_ROOT,
        // which supplies the host and port to compare against.
        val site = URL(buildAbsoluteUrl(""))
        val port = if (url.port == -1) url.defaultPort else url.port
        val sitePort = if (site.port == -1) site.defaultPort else site.port
        return url.protocol.equals("https", ignoreCase = true) &&
            url.host.equals(site.host, ignoreCase = true) &&
            port == sitePort
    }

    /**
     * 根据能源类型显示/隐藏对应字段
     */
    fun updateEnergyFieldVisibility(energyType: String) {
        // The five sections are looked up by id on every call. Each branch assigns every section,
        // so switching types leaves nothing stale visible. An unknown value, such as 请选择, hides
        // all five.
        val llCharge = findViewById<android.widget.LinearLayout>(R.id.llChargeFields)
        val llFuel = findViewById<android.widget.LinearLayout>(R.id.llFuelFields)
        val llGas = findViewById<android.widget.LinearLayout>(R.id.llGasFields)
        val llHybrid = findViewById<android.widget.LinearLayout>(R.id.llHybridFields)
        val llEnergy = findViewById<android.widget.LinearLayout>(R.id.llEnergyConsumption)

        // The cases compare against the energyTypes strings exactly, so the spinner text must
        // match them character for character.
        when (energyType) {
            "纯电" -> {
                llCharge.visibility = View.VISIBLE
                llFuel.visibility = View.GONE
                llGas.visibility = View.GONE
                llHybrid.visibility = View.GONE
                llEnergy.visibility = View.VISIBLE
            }
            "燃油" -> {
                llCharge.visibility = View.GONE
                llFuel.visibility = View.VISIBLE
                llGas.visibility = View.GONE
                llHybrid.visibility = View.GONE
                llEnergy.visibility = View.VISIBLE
            }
            "燃气" -> {
                llCharge.visibility = View.GONE
                llFuel.visibility = View.GONE
                llGas.visibility = View.VISIBLE
                llHybrid.visibility = View.GONE
                llEnergy.visibility = View.VISIBLE
            }
            "混动" -> {
                llHybrid.visibility = View.VISIBLE
                llEnergy.visibility = View.VISIBLE
                // 混动子类型切换
                val hybridSpinner = findViewById<android.widget.Spinner>(R.id.spinnerHybridType)
                val hybridSub = hybridSpinner.selectedItem.toString()
                // The result depends on the hybrid spinner's current selection. For example, 混动
                // with 增程 shows both charge and fuel, 油气混动 shows only fuel, and 请选择 shows neither.
                when (hybridSub) {
                    "插电", "增程" -> {
                        llCharge.visibility = View.VISIBLE
                        llFuel.visibility = View.VISIBLE
                        llGas.visibility = View.GONE
                    }
                    "油气混动" -> {
                        llCharge.visibility = View.GONE
                        llFuel.visibility = View.VISIBLE
                        llGas.visibility = View.GONE
                    }
                    else -> {
                        llCharge.visibility = View.GONE
                        llFuel.visibility = View.GONE
                        llGas.visibility = View.GONE
                    }
                }
            }
            else -> {
                llCharge.visibility = View.GONE
                llFuel.visibility = View.GONE
                llGas.visibility = View.GONE
                llHybrid.visibility = View.GONE
                llEnergy.visibility = View.GONE
            }
        }
    }

    /**
     * 填充购买类型下拉
     */
    private fun populatePurchaseTypes(list: Array<String>) {
        // A new adapter is installed on every call, which drops the previous selection. For
        // example, arrayOf("全款") leaves 全款 as the only choice and the one selected, so
        // submitProfile sends it as purchaseType.
        val adapter = ArrayAdapter(this, R.layout.item_b_spinner, list)
        adapter.setDropDownViewResource(R.layout.item_b_spinner_dropdown)
        spinnerPurchaseType.adapter = adapter
        if (list.isNotEmpty()) {
            spinnerPurchaseType.setSelection(0)
        }
    }

    /**
     * 处理使用年限选择
     *
     * 规则：
     * - 自有全款/自有贷款时：
     *   - 5年/60万公里 → 锁定60个月
     *   - 8年/60万公里 → 锁定96个月
     *   - 其他使用年限：清空后可编辑，用户自行填写
     * - 其他购买方式：不锁定
     * - 推荐月数按钮始终隐藏
     */
    fun updateServiceLifeMonths() {
        // The text in the field is what submitProfile sends, whether or not the field is enabled.
        // For example, 自有贷款 with 8年/60万公里 writes 96, locks the field, and 96 is submitted.
        val acquireType = spinnerVehicleAcquireType.selectedItem.toString()
        val yearLimit = findViewById<Spinner>(R.id.spinnerOperationYearLimit).selectedItem.toString()
        btnSuggestServiceMonths.visibility = View.GONE
        when {
            acquireType != "自有全款" && acquireType != "自有贷款" -> {
                etServiceLifeMonths.isEnabled = true
                etServiceLifeMonths.alpha = 1.0f
                etServiceLifeMonths.setTextColor(getColor(R.color.b_text))
            }
            // The first branch re-enables the field but keeps its text. Only the fallback below
            // clears it, so switching from a locked limit to another year limit drops the locked
            // number.
            yearLimit == "5年/60万公里" -> {
                etServiceLifeMonths.setText("60")
                etServiceLifeMonths.isEnabled = false
                etServiceLifeMonths.alpha = 0.6f
                etServiceLifeMonths.setTextColor(getColor(R.color.b_text_muted))
            }
            yearLimit == "8年/60万公里" -> {
                etServiceLifeMonths.setText("96")
                etServiceLifeMonths.isEnabled = false
                etServiceLifeMonths.alpha = 0.6f
                etServiceLifeMonths.setTextColor(getColor(R.color.b_text_muted))
            }
            else -> {
                etServiceLifeMonths.text.clear()
                etServiceLifeMonths.isEnabled = true
                etServiceLifeMonths.alpha = 1.0f
                etServiceLifeMonths.setTextColor(getColor(R.color.b_text))
            }
        }
    }

    // ==================== 辅助方法 ====================

    /**
     * 添加信息卡片（查看模式用）
     */
    private fun addInfoCard(title: String, rows: List<Pair<String, String?>>): LinearLayout {
        // Appends the card to viewContainer and also returns it. buildReadOnlyViews uses the
        // returned card to reach rows by index: the header is child 0, so row n of the list is
        // child n + 1.
        val dp16 = dpToPx(16)
        val dp12 = dpToPx(12)
        val dp8 = dpToPx(8)

        val card = LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            background = resources.getDrawable(R.drawable.bg_b_card, theme)
            setPadding(dp16, dp12, dp16, dp12)
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                bottomMargin = dp12
            }
        }

        // 标题栏（竖条 + 标题）
        val header = TextView(this).apply {
            text = title
            textSize = 15f
            setTypeface(null, Typeface.BOLD)
            setTextColor(getColor(R.color.b_text))
            // 竖条通过 drawableStart 实现
            setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.bg_b_section_bar, 0, 0, 0)
            compoundDrawablePadding = dp8
            gravity = Gravity.CENTER_VERTICAL
            setPadding(0, 0, 0, dp8)
        }
        card.addView(header)

        // 数据行
        for ((label, value) in rows) {
            val row = LinearLayout(this).apply {
                orientation = LinearLayout.HORIZONTAL
                gravity = Gravity.CENTER_VERTICAL
                setPadding(0, dpToPx(6), 0, dpToPx(6))
            }

            val labelView = TextView(this).apply {
                text = label
                textSize = 13f
                setTextColor(getColor(R.color.b_text_muted))
                // With zero width, the label's weight of 1 against the value's weight of 1.5
                // splits each row 2:3.
                layoutParams = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f)
            }

            // Null and empty values both show a dash in the faint colour. For example, "" and null
            // each give "—", while "0" is shown as is.
            val valueText = value.takeUnless { it.isNullOrEmpty() } ?: "—"
            val valueView = TextView(this).apply {
                text = valueText
                textSize = 14f
                setTextColor(getColor(if (value.isNullOrEmpty()) R.color.b_text_faint else R.color.b_text))
                gravity = Gravity.END
                layoutParams = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.5f)
            }

            row.addView(labelView)
            row.addView(valueView)
            card.addView(row)
        }

        viewContainer.addView(card)
        return card
    }

    // 信息展示区：追加一个 section（标题 + 关键词小 pill 列表）。
    // 说明：
    // - 每个关键词之间预留间隙；当关键词数量较多时自动换行，避免在父 LinearLayout 内横向滚动。
    fun addInfoSection(title: String, keywords: ArrayList<String>?) {
        // Builds the same card look as addInfoCard, but wraps keyword pills onto extra rows by
        // estimating widths, since none of these views has been measured yet.
        val padding = dpToPx(16)
        val verticalPadding = dpToPx(12)
        val smallPadding = dpToPx(8)

        // section 容器：卡片背景，纵向排列
        val section = LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            background = resources.getDrawable(R.drawable.bg_b_card, theme)
            setPadding(padding, verticalPadding, padding, verticalPadding)
            layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                bottomMargin = verticalPadding
            }
        }

        val titleView = TextView(this).apply {
            text = title
            textSize = 15f
            setTypeface(null, android.graphics.Typeface.BOLD)
            setTextColor(getColor(R.color.b_text))
            // 标题左侧 section bar，增强信息层级识别
            setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.bg_b_section_bar, 0, 0, 0)
            compoundDrawablePadding = smallPadding
            gravity = Gravity.CENTER_VERTICAL
            setPadding(0, 0, 0, smallPadding)
        }
        section.addView(titleView)

        // A null or empty keyword list shows a single faint dash in place of pills.
        if (keywords != null && keywords.isNotEmpty()) {
            // keywordsArea：纵向容器，每行是一个水平 LinearLayout
            val keywordsArea = LinearLayout(this).apply {
                orientation = LinearLayout.VERTICAL
            }
            section.addView(keywordsArea)

            var currentLine = LinearLayout(this).apply {
                orientation = LinearLayout.HORIZONTAL
            }
            keywordsArea.addView(currentLine)

            val horizontalGap = dpToPx(8)
            val verticalGap = dpToPx(4)
            // The wrap limit is the full screen width minus 48dp, not the measured width of the
            // container.
            val availableWidth = resources.displayMetrics.widthPixels - dpToPx(48)

            var rowWidth = 0
            for (keyword in keywords) {
                val pill = TextView(this).apply {
                    text = keyword
                    textSize = 13f
                    setTextColor(getColor(R.color.b_cyan))
                    background = resources.getDrawable(R.drawable.bg_b_pill_cyan_soft, theme)
                    setPadding(dpToPx(12), verticalGap, dpToPx(12), verticalGap)
                }
                val textWidth = pill.paint.measureText(keyword).toInt()
                // 估算宽度：文字 + 左右内边距 + 余量 + 间隙
                val itemWidth = dpToPx(24) + textWidth + dpToPx(2) + horizontalGap
                rowWidth += itemWidth
                // When a pill would overflow, a new row is started and rowWidth restarts at this
                // pill's width, so the running total always belongs to the current row.
                if (rowWidth > availableWidth) {
                    currentLine = LinearLayout(this).apply {
                        orientation = LinearLayout.HORIZONTAL
                    }
                    keywordsArea.addView(currentLine)
                    rowWidth = itemWidth
                }
                currentLine.addView(pill, LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                ).apply {
                    rightMargin = horizontalGap
                    bottomMargin = verticalGap
                })
            }
        } else {
            val emptyView = TextView(this).apply {
                text = "—"
                textSize = 14f
                setTextColor(getColor(R.color.b_text_faint))
            }
            section.addView(emptyView)
        }

        viewContainer.addView(section)
    }

    // 根据车辆归属方式切换【合同信息】展示区的字段可见性
    fun applyOwnershipMode(mode: String) {
        // modeChanged must be computed before currentOwnershipMode is overwritten. It only matters
        // for 公司提供, where a repeated call for the same mode keeps an earlier confirmation.
        val modeChanged = mode != currentOwnershipMode
        currentOwnershipMode = mode
        when (mode) {
            "租赁" -> {
                llRentFields.visibility = VISIBLE
                llOwnershipCostFields.visibility = GONE
                llOwnershipNewFields.visibility = GONE
                llLoanFields.visibility = GONE
                llContractTemplateFields.visibility = GONE
                llContractOcrFields.visibility = GONE
                btnUploadContractPrimary.visibility = GONE
            }

            "公司提供" -> {
                llRentFields.visibility = GONE
                llOwnershipCostFields.visibility = GONE
                llOwnershipNewFields.visibility = GONE
                llLoanFields.visibility = GONE
                llContractTemplateFields.visibility = GONE
                // 公司提供 is the only mode that shows the verify zone. Every other mode hides it,
                // which also removes the remark from the 500-character check.
                llContractOcrFields.visibility = VISIBLE
                btnUploadContractPrimary.visibility = GONE
                // 隐藏合同照片选择区，显示手动填写提示
                findViewById<View>(R.id.llContractPhotoPick).visibility = View.GONE
                findViewById<View>(R.id.tvContractManualHint).visibility = View.VISIBLE
                // 切换到该模式时重置确认状态
                if (modeChanged) verifyZoneConfirmed = false
            }

            "自有" -> {
                llRentFields.visibility = GONE
                llOwnershipCostFields.visibility = VISIBLE
                llOwnershipNewFields.visibility = VISIBLE
                llContractTemplateFields.visibility = GONE
                llContractOcrFields.visibility = GONE
                btnUploadContractPrimary.visibility = GONE
                // After populatePurchaseTypes the selection is position 0, 请选择, so
                // updateLoanFieldsVisibility hides the loan section until 贷款 is picked.
                populatePurchaseTypes(purchaseTypes)
                val purchaseType = spinnerPurchaseType.selectedItem?.toString() ?: "请选择"
                updateLoanFieldsVisibility(purchaseType)
            }

            "自有全款" -> {
                llRentFields.visibility = GONE
                llOwnershipCostFields.visibility = VISIBLE
                llOwnershipNewFields.visibility = VISIBLE
                llContractTemplateFields.visibility = GONE
                llContractOcrFields.visibility = GONE
                btnUploadContractPrimary.visibility = GONE

                // 购买方式仅可选全款
                populatePurchaseTypes(arrayOf("全款"))
                // 全款：隐藏贷款区，并清空已填数据
                llLoanFields.visibility = GONE
                // Switching from 自有贷款 to 自有全款 discards typed loan values here. They would not be
                // sent anyway, because the hidden loan section gates them in submitProfile.
                etDownPayment.text.clear()
                etMonthlyInstallment.text.clear()
                spinnerLoanTermMonths.setSelection(0)
            }

            "自有贷款" -> {
                llRentFields.visibility = GONE
                llOwnershipCostFields.visibility = VISIBLE
                llOwnershipNewFields.visibility = VISIBLE
                llContractTemplateFields.visibility = GONE
                llContractOcrFields.visibility = GONE
                btnUploadContractPrimary.visibility = GONE
                // Unlike 自有全款, this branch keeps whatever loan values were already entered.
                populatePurchaseTypes(arrayOf("贷款"))
                // 贷款区可见，供用户填写
                llLoanFields.visibility = VISIBLE
            }

            else -> {
                // Covers 请选择 and any unknown value. Every ownership section is hidden, so nothing
                // ownership-related is submitted.
                llRentFields.visibility = GONE
                llOwnershipCostFields.visibility = GONE
                llOwnershipNewFields.visibility = GONE
                llLoanFields.visibility = GONE
                llContractTemplateFields.visibility = GONE
                llContractOcrFields.visibility = GONE
                btnUploadContractPrimary.visibility = GONE
            }
        }
    }

    // 锁定时禁用在线时长/日里程/月净收入输入框并置灰
    fun setInputsLocked(isLocked: Boolean?) {
        // All three inputs are looked up by id again. Monthly net income may be absent from the
        // layout, which is why only that one is null-checked below.
        val etDailyOnlineHours = findViewById<EditText>(R.id.etDailyOnlineHours)
        val etDailyMileage = findViewById<EditText>(R.id.etDailyMileage)
        val etMonthlyNetIncome = findViewById<EditText>(R.id.etMonthlyNetIncome)
        // Only an explicit true locks. Both null and false unlock and restore full opacity.
        val locked = isLocked == true
        etDailyOnlineHours.isEnabled = !locked
        etDailyMileage.isEnabled = !locked
        if (etMonthlyNetIncome != null) etMonthlyNetIncome.isEnabled = !locked
        val alpha = if (locked) 0.5f else 1f
        etDailyOnlineHours.alpha = alpha
        etDailyMileage.alpha = alpha
        if (etMonthlyNetIncome != null) etMonthlyNetIncome.alpha = alpha
    }

    // 处理合同图片选择返回
    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 合同图片批量选择完成
        if (requestCode == REQUEST_CONTRACT_IMAGES && resultCode == RESULT_OK && data != null) {
            // A multi-select result arrives in clipData, while a single pick may arrive only in
            // data, so both are checked.
            val uris = mutableListOf<Uri>()
            if (data.clipData != null) {
                val clip = data.clipData!!
                for (i in 0 until clip.itemCount) {
                    uris.add(clip.getItemAt(i).uri)
                }
            } else if (data.data != null) {
                uris.add(data.data!!)
            }
            // The limit counts photos already held. For example, with 3 stored, a batch of 3 is
            // rejected as a whole and none of it is kept, while a batch of 2 brings the total to
            // exactly 5.
            if (contractImageUris.size + uris.size > 5) {
                Toast.makeText(this, "最多上传 5 张图片", Toast.LENGTH_SHORT).show()
                return
            }
            contractImageUris.addAll(uris)
            Toast.makeText(
                this,
                "已选择${contractImageUris.size}张图片，正在识别...",
                Toast.LENGTH_SHORT
            ).show()
            if (contractImageUris.isEmpty()) {
                Toast.makeText(this, "请先上传合同照片", Toast.LENGTH_SHORT).show()
                return
            }
            // 启动合同 OCR 识别
            lifecycleScope.launch {
                // Runs in lifecycleScope, so the recognition coroutine is cancelled if the
                // activity is destroyed.
                recognizeContract()
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onCreate(savedInstanceState: Bundle?) {
        // setContentView must precede every findViewById below. Methods such as applyOwnershipMode
        // throw UninitializedPropertyAccessException if called before these lateinit views are
        // bound.
        super.onCreate(savedInstanceState)
        setContentView(com.elralio.aide.LayoutIds.activity_info_collection)

        // 绑定控件
        tvTitle = findViewById(ViewIds.tvTitle)
        btnEditIcon = findViewById(ViewIds.btnEditIcon)
        viewContainer = findViewById(ViewIds.viewContainer)
        editContainer = findViewById(ViewIds.editContainer)
        bottomBar = findViewById(ViewIds.bottomBar)

        etNickname = findViewById(ViewIds.etNickname)
        spinnerCity = findViewById(ViewIds.spinnerCity)
        etVehicleBrandModel = findViewById(ViewIds.etVehicleBrandModel)
        spinnerEnergyType = findViewById(ViewIds.spinnerEnergyType)
        spinnerVehicleAcquireType = findViewById(ViewIds.spinnerVehicleAcquireType)
        etDrivingYears = findViewById(ViewIds.etDrivingYears)

        // Each InfoCollectionClickListener is built with this activity and an integer code, and
        // the codes used in this method are all distinct.
        findViewById<Button>(ViewIds.btnOcrVehicleLicense).setOnClickListener(InfoCollectionClickListener(this, 8))

        etDailyOnlineHours = findViewById(ViewIds.etDailyOnlineHours)
        etDailyMileage = findViewById(ViewIds.etDailyMileage)

        llChargeFields = findViewById(ViewIds.llChargeFields)
        llFuelFields = findViewById(ViewIds.llFuelFields)
        llRentFields = findViewById(ViewIds.llRentFields)
        llOwnershipCostFields = findViewById(ViewIds.llOwnershipCostFields)

        llOwnershipNewFields = findViewById(ViewIds.llOwnershipNewFields)
        spinnerPurchaseType = findViewById(ViewIds.spinnerPurchaseType)
        etVehiclePrice = findViewById(ViewIds.etVehiclePrice)
        etServiceLifeMonths = findViewById(ViewIds.etServiceLifeMonths)
        btnSuggestServiceMonths = findViewById(ViewIds.btnSuggestServiceMonths)

        llLoanFields = findViewById(ViewIds.llLoanFields)
        etDownPayment = findViewById(ViewIds.etDownPayment)
        spinnerLoanTermMonths = findViewById(ViewIds.spinnerLoanTermMonths)
        etMonthlyInstallment = findViewById(ViewIds.etMonthlyInstallment)

        llContractTemplateFields = findViewById(ViewIds.llContractTemplateFields)
        spinnerContractTemplate = findViewById(ViewIds.spinnerContractTemplate)
        llContractOcrFields = findViewById(ViewIds.llContractOcrFields)
        btnUploadContractImage = findViewById(ViewIds.btnUploadContractImage)
        tvOcrHint = findViewById(ViewIds.tvOcrHint)
        tvLowConfidenceWarning = findViewById(ViewIds.tvLowConfidenceWarning)
        etActualBaseTaskAmount = findViewById(ViewIds.etActualBaseTaskAmount)
        etActualBonusThreshold1 = findViewById(ViewIds.etActualBonusThreshold1)
        etActualBonusAmount1 = findViewById(ViewIds.etActualBonusAmount1)
        etActualBonusThreshold2 = findViewById(ViewIds.etActualBonusThreshold2)
        etActualBonusAmount2 = findViewById(ViewIds.etActualBonusAmount2)
        etActualBonusThreshold3 = findViewById(ViewIds.etActualBonusThreshold3)
        etActualBonusAmount3 = findViewById(ViewIds.etActualBonusAmount3)
        etCustomContractRemark = findViewById(ViewIds.etCustomContractRemark)
        btnUploadContractPrimary = findViewById(ViewIds.btnUploadContractPrimary)
        btnConfirmApply = findViewById(ViewIds.btnConfirmApply)

        etActualOverRatio = findViewById(ViewIds.etActualOverRatio)

        spinnerChargeMode = findViewById(ViewIds.spinnerChargeMode)
        etHomeElectricityPrice = findViewById(ViewIds.etHomeElectricityPrice)
        spinnerFuelBrand = findViewById(ViewIds.spinnerFuelBrand)

        etFuelConsumption = findViewById(ViewIds.etFuelConsumption)
        etMonthlyRent = findViewById(ViewIds.etMonthlyRent)
        etRentCompany = findViewById(ViewIds.etRentCompany)
        etMonthlyDepreciation = findViewById(ViewIds.etMonthlyDepreciation)

        etAnnualInsurance = findViewById(ViewIds.etAnnualInsurance)
        etAnnualMaintenance = findViewById(ViewIds.etAnnualMaintenance)

        etInitialFuelCostPerKm = findViewById(ViewIds.etInitialFuelCostPerKm)

        spinnerCorePressure = findViewById(ViewIds.spinnerCorePressure)
        spinnerIncomeDifficulty = findViewById(ViewIds.spinnerIncomeDifficulty)
        btnSubmit = findViewById(ViewIds.btnSubmit)
        btnCancel = findViewById(ViewIds.btnCancel)

        etVehicleInitialRegDate = findViewById(ViewIds.etVehicleInitialRegDate)
        etVehicleInitialRegDate.setOnClickListener(InfoCollectionClickListener(this, 7))
        etChargeBrandOther = findViewById(ViewIds.etChargeBrandOther)

        // 初始化 Spinner Adapter
        spinnerCity.adapter = ArrayAdapter(this, com.elralio.aide.LayoutIds.item_b_spinner, cities).apply {
            setDropDownViewResource(com.elralio.aide.LayoutIds.item_b_spinner_dropdown)
        }
        // Each adapter is built from the same array that selectSpinnerItem and submitProfile later
        // index by text or by position. An array and its adapter must keep the same order.
        spinnerEnergyType.adapter = ArrayAdapter(this, com.elralio.aide.LayoutIds.item_b_spinner, energyTypes).apply {
            setDropDownViewResource(com.elralio.aide.LayoutIds.item_b_spinner_dropdown)
        }
        spinnerVehicleAcquireType.adapter = ArrayAdapter(this, com.elralio.aide.LayoutIds.item_b_spinner, acquireTypes).apply {
            setDropDownViewResource(com.elralio.aide.LayoutIds.item_b_spinner_dropdown)
        }
        spinnerChargeMode.adapter = ArrayAdapter(this, com.elralio.aide.LayoutIds.item_b_spinner, chargeModes).apply {
            setDropDownViewResource(com.elralio.aide.LayoutIds.item_b_spinner_dropdown)
        }
        spinnerFuelBrand.adapter = ArrayAdapter(this, com.elralio.aide.LayoutIds.item_b_spinner, fuelBrands).apply {
            setDropDownViewResource(com.elralio.aide.LayoutIds.item_b_spinner_dropdown)
        }

        spinnerCorePressure.adapter = ArrayAdapter(this, com.elralio.aide.LayoutIds.item_b_spinner, corePressures).apply {
            setDropDownViewResource(com.elralio.aide.LayoutIds.item_b_spinner_dropdown)
        }
        spinnerIncomeDifficulty.adapter = ArrayAdapter(this, com.elralio.aide.LayoutIds.item_b_spinner, incomeDifficulties).apply {
            setDropDownViewResource(com.elralio.aide.LayoutIds.item_b_spinner_dropdown)
        }
        // Starts with all three purchase types. applyOwnershipMode and populateFromMap later swap
        // in a one-item adapter for 自有全款 and 自有贷款.
        spinnerPurchaseType.adapter =
            ArrayAdapter(
                this,
                com.elralio.aide.LayoutIds.item_b_spinner,
                purchaseTypes
            ).apply {
                setDropDownViewResource(com.elralio.aide.LayoutIds.item_b_spinner_dropdown)
            }
        spinnerLoanTermMonths.adapter =
            ArrayAdapter(this, com.elralio.aide.LayoutIds.item_b_spinner, loanTermMonthsOptions).apply {
                setDropDownViewResource(com.elralio.aide.LayoutIds.item_b_spinner_dropdown)
            }

        // These three spinners have no property and are fetched by id again wherever they are
        // read.
        findViewById<Spinner>(ViewIds.spinnerOperationYearLimit).apply {
            adapter = ArrayAdapter(this@InfoCollectionActivity, com.elralio.aide.LayoutIds.item_b_spinner, operationYearLimits).apply {
                setDropDownViewResource(com.elralio.aide.LayoutIds.item_b_spinner_dropdown)
            }
        }

        findViewById<Spinner>(ViewIds.spinnerGasType).apply {
            adapter = ArrayAdapter(this@InfoCollectionActivity, com.elralio.aide.LayoutIds.item_b_spinner, gasTypes).apply {
                setDropDownViewResource(com.elralio.aide.LayoutIds.item_b_spinner_dropdown)
            }
        }

        findViewById<Spinner>(ViewIds.spinnerHybridType).apply {
            adapter = ArrayAdapter(this@InfoCollectionActivity, com.elralio.aide.LayoutIds.item_b_spinner, hybridTypes).apply {
                setDropDownViewResource(com.elralio.aide.LayoutIds.item_b_spinner_dropdown)
            }
        }

        // 初始化复选框
        val llPlatforms1 = findViewById<LinearLayout>(ViewIds.llPlatforms)
        val llPlatforms2 = findViewById<LinearLayout>(ViewIds.llPlatforms2)
        val llServiceTypes1 = findViewById<LinearLayout>(ViewIds.llServiceTypes)
        val llServiceTypes2 = findViewById<LinearLayout>(ViewIds.llServiceTypes2)

        // Items 0–2 go to the first row and the rest to the second. For example, 6 platforms split
        // 3 and 3, and 5 service types split 3 and 2. The same pill checkbox factory is used for
        // every group.
        platforms.forEachIndexed { index, p ->
            val cb = createChargeBrandCheckBox(p)

            platformCheckBoxes.add(cb)
            if (index < 3) llPlatforms1.addView(cb) else llPlatforms2.addView(cb)
        }
        serviceTypes.forEachIndexed { index, s ->
            val cb = createChargeBrandCheckBox(s)
            serviceTypeCheckBoxes.add(cb)
            if (index < 3) llServiceTypes1.addView(cb) else llServiceTypes2.addView(cb)
        }

        val llServiceVehicleLevels1 = findViewById<LinearLayout>(ViewIds.llServiceVehicleLevels)
        val llServiceVehicleLevels2 = findViewById<LinearLayout>(ViewIds.llServiceVehicleLevels2)
        // These boxes are not stored in a list. populateFromMap and submitProfile reach them
        // through the two row layouts.
        serviceVehicleLevels.forEachIndexed { index, s ->
            val cb = createChargeBrandCheckBox(s)

            if (index < 3) llServiceVehicleLevels1.addView(cb) else llServiceVehicleLevels2.addView(cb)
        }

        val llChargeBrands1 = findViewById<LinearLayout>(ViewIds.llChargeBrands)
        val llChargeBrands2 = findViewById<LinearLayout>(ViewIds.llChargeBrands2)
        chargeBrands.forEachIndexed { index, b ->
            val cb = createChargeBrandCheckBox(b)
            chargeBrandCheckBoxes.add(cb)
            if (index < 3) llChargeBrands1.addView(cb) else llChargeBrands2.addView(cb)
        }

        // 逻辑绑定
        // Position indexes energyTypes directly, which works only while this spinner's adapter is
        // built from the same array in the same order.
        spinnerEnergyType.onItemSelectedListener = SpinnerItemSelectedListener(this)

        findViewById<Spinner>(ViewIds.spinnerHybridType).onItemSelectedListener = EnergyTypeSelectedListener(this)

        // Acquire type and purchase type both feed the ownership cost section.
        spinnerVehicleAcquireType.onItemSelectedListener = InfoCollectionSelectionListener(this)

        spinnerPurchaseType.onItemSelectedListener = InfoCollectionItemListener(this)
        btnUploadContractPrimary.setOnClickListener(InfoCollectionClickListener(this, 5))

        btnConfirmApply.setOnClickListener(InfoCollectionClickListener(this, 4))
        // Looked up by id again, like the hybrid type spinner.
        findViewById<Spinner>(ViewIds.spinnerOperationYearLimit).onItemSelectedListener = InfoCollectionRefreshListener(this)

        btnSubmit.setOnClickListener(InfoCollectionClickListener(this, 0))
        btnCancel.setOnClickListener(InfoCollectionClickListener(this, 1))

        // Shown only in view mode; a tap switches to edit mode through submitProfile.
        btnEditIcon.setOnClickListener(InfoCollectionClickListener(this, 2))

        findViewById<ImageView>(ViewIds.btnBack).setOnClickListener(InfoCollectionClickListener(this, 3))

        // 为头像区域添加点击事件
        findViewById<ImageView>(ViewIds.ivAvatarEdit).setOnClickListener(InfoCollectionClickListener(this, 6))

        // Launched after every view and listener is set up, so whatever the fetch applies finds
        // initialised fields.
        lifecycleScope.launch {
            fetchDriverProfile()
        }

    }


    fun updateLoanFieldsVisibility(acquireType: String) {
        // Only the exact purchase-type text 贷款 shows the loan section. Passing an acquire-type
        // value such as 自有贷款 hides it.
        llLoanFields.visibility = if (acquireType == "贷款") View.VISIBLE else View.GONE
    }

    /**
     * Multiplies by the display density and truncates toward zero. For example, 16dp at density
     * 2.75 is 44px, and 5dp at 2.75 is 13.75, which becomes 13px.
     */
    fun dpToPx(dp: Int): Int {
        return android.util.TypedValue.applyDimension(
            android.util.TypedValue.COMPLEX_UNIT_DIP,
            dp.toFloat(), resources.displayMetrics
        ).toInt()
    }

    // ===== 查看模式 UI =====

    fun showViewMode() {
        // The read-only views are rebuilt from scratch on every call. removeAllViews keeps cards
        // from piling up when the mode is entered more than once.
        isViewMode = true
        tvTitle.text = "个人档案"
        btnEditIcon.visibility = View.VISIBLE
        viewContainer.visibility = View.VISIBLE
        editContainer.visibility = View.GONE
        bottomBar.visibility = View.GONE

        viewContainer.removeAllViews()
        if (cachedProfileData != null) {
            buildReadOnlyViews(cachedProfileData!!)
        }
    }


    private fun buildReadOnlyViews(data: Map<String, Any?>) {
        // The phone number comes from local preferences, not from the profile map.
        val prefs = getSharedPreferences("sinan_prefs", MODE_PRIVATE)
        val phone = prefs.getString("phone", "")

        // ===== 身份与平台（含头像） =====
        val rawAvatar = data["avatarUrl"]?.toString()?.takeIf { it.isNotBlank() }
        val avatarUrl = rawAvatar?.let { buildAbsoluteUrl(it) }
        val avatarStatus = if (avatarUrl != null) "已设置" else "未设置"
        // Numeric values are truncated, so 3.7 shows as 3年. A missing key makes drivingYearsText
        // null, which shows as a dash.
        val years = (data["drivingYears"] as? Number)?.toInt() ?: 0
        val drivingYearsText = data["drivingYears"]?.let { "${years}年" }

        val identityCard = addInfoCard("身份与平台", listOf(
            "手机号码" to phone,
            "头像" to avatarStatus,
            "昵称" to data["nickname"]?.toString(),
            "所在城市" to data["city"]?.toString(),
            "从业时长" to drivingYearsText
        ))

        // Find the avatar row and replace text with ImageView
        if (avatarUrl != null && identityCard.childCount >= 3) {
            // Child 2 is the avatar row because the header is child 0 and the phone row is child
            // 1. Reordering the list given to addInfoCard would break this index.
            val avatarRow = identityCard.getChildAt(2) as LinearLayout
            if (avatarRow.childCount >= 2) {
                val ivSize = dpToPx(48)
                val ivView = ImageView(this).apply {
                    scaleType = ImageView.ScaleType.CENTER_CROP
                    background = resources.getDrawable(R.drawable.bg_b_avatar_circle, theme)
                    clipToOutline = true
                    outlineProvider = ShapeOutlineProvider(0)
                    layoutParams = LinearLayout.LayoutParams(ivSize, ivSize)
                }
                avatarRow.removeViewAt(1) // remove "已设置" text
                avatarRow.addView(ivView)

                lifecycleScope.launch {
                    // avatarUrl is already known to be non-null from the enclosing check. The load
                    // runs in lifecycleScope and stops with the activity.
                    avatarLoadCoroutine(ivView, this@InfoCollectionActivity, avatarUrl!!)
                }
            }
        }

        // Profiles store lists as comma-separated text. Blank pieces are dropped, so "a, ,b"
        // becomes [a, b], and a null or empty result shows a dash.
        val platforms = data["platforms"]?.toString()?.let { str ->
            str.split(",").map { it.trim() }.filterTo(ArrayList()) { it.isNotEmpty() }
        }
        addInfoSection("主要接单平台", platforms)
        val serviceTypes = data["serviceTypes"]?.toString()?.let { str ->
            str.split(",").map { it.trim() }.filterTo(ArrayList()) { it.isNotEmpty() }
        }
        addInfoSection("服务类型", serviceTypes)

        // ===== 车辆基础信息 =====
        val energyType = data["energyType"]?.toString()

        // The 混动类型 row appears only for hybrids. Every other row is always listed, with a dash for
        // missing values.
        val vehicleData = buildList<Pair<String, String?>> {
            add("车辆品牌型号" to data["vehicleBrandModel"]?.toString())
            add("能源类型" to energyType)
            if (energyType == "混动") add("混动类型" to data["hybridType"]?.toString())
            add("车辆获取方式" to data["vehicleAcquireType"]?.toString())
            add("车辆初次登记日期" to data["vehicleInitialRegDate"]?.toString())
        }
        addInfoCard("车辆基础信息", vehicleData)

        // ===== 运营情况 =====
        addInfoCard("运营情况", listOf(
            "日均出车时长(无打卡时估算)" to data["dailyOnlineHours"]?.let { "${it}小时" },
            "日均运营里程(无打卡时估算)" to data["dailyMileage"]?.let { "${it}公里" }
        ))

        // ===== 成本详情（动态） =====
        val costPairs = mutableListOf<Pair<String, String?>>()

        // 混动 meets both this condition and the fuel one below, so hybrids list both the charge
        // group and the fuel group.
        if (energyType == "纯电" || energyType == "混动") {
            costPairs.add("主要补能方式" to data["chargeMode"]?.toString())
            costPairs.add("家用充电电价" to data["homeElectricityPrice"]?.let { "${it}元/度" })
            costPairs.add("常用商业充电品牌" to data["chargeBrand"]?.toString())
        }

        if (energyType == "燃油" || energyType == "混动") {
            costPairs.add("常用加油品牌" to data["fuelBrand"]?.toString())
            costPairs.add("百公里油耗" to data["fuelConsumption"]?.let { "${it}L" })
        }

        // A stored 自有 matches no branch, so no ownership or contract costs are listed for it.
        when (data["vehicleAcquireType"]?.toString()) {
            "自有贷款", "自有全款" -> {
                costPairs.add("月折旧/购车分摊" to data["monthlyDepreciation"]?.let { "${it}元/月" })
                costPairs.add("年保险费" to data["annualInsurance"]?.let { "${it}元/年" })
                costPairs.add("年保养维修费" to data["annualMaintenance"]?.let { "${it}元/年" })
            }
            "租赁" -> {
                costPairs.add("月租金" to data["monthlyRent"]?.let { "${it}元" })
                costPairs.add("租赁公司" to data["rentCompany"]?.toString())
            }
            "公司提供" -> {
                costPairs.add("实际基础任务额(元/天)" to data["actualBaseTaskAmount"]?.let { "${it}元/天" })
                costPairs.add("第一档补贴门槛(元)" to data["actualBonusThreshold1"]?.let { "${it}元" })
                costPairs.add("第一档补贴金额(元)" to data["actualBonusAmount1"]?.let { "${it}元" })
                costPairs.add("第二档补贴门槛(元)" to data["actualBonusThreshold2"]?.let { "${it}元" })
                costPairs.add("第二档补贴金额(元)" to data["actualBonusAmount2"]?.let { "${it}元" })
                costPairs.add("第三档补贴门槛(元)" to data["actualBonusThreshold3"]?.let { "${it}元" })
                costPairs.add("第三档补贴金额(元)" to data["actualBonusAmount3"]?.let { "${it}元" })
                // The ratio is shown as a percentage with one decimal place. For example, 0.8
                // gives 80.0%, and 0.1234 becomes round(123.4) = 123, shown as 12.3%.
                costPairs.add("超额分成比例" to data["actualOverRatio"]?.let {
                    val pct = it.toString().toDoubleOrNull()
                    "${pct?.let { p -> Math.round(p * 1000) / 10.0 }}%"
                })
                costPairs.add("协议条款备注" to data["customContractRemark"]?.toString())
            }
        }

        // Added for every profile, whatever the energy or acquire type.
        costPairs.add("初始单公里能耗" to data["initialFuelCostPerKm"]?.let { "${it}元/km" })

        if (costPairs.isNotEmpty()) {
            addInfoCard("成本详情", costPairs)
        }

        // ===== 压力痛点 =====
        addInfoCard("压力痛点", listOf(
            "运营核心压力" to data["corePressure"]?.toString(),
            "增加收入难度" to data["incomeDifficulty"]?.toString()
        ))
    }

    /**
     * 根据已有数据填充表单，用于编辑模式。
     */
    internal fun populateFromMap(data: Map<String, Any?>) {
        // 手机号：从 SharedPreferences 只读展示
        findViewById<TextView>(R.id.tvPhoneEdit).text =
            getSharedPreferences("sinan_prefs", MODE_PRIVATE).getString("phone", "") ?: ""

        // 头像（异步）
        data["avatarUrl"]?.toString()?.takeIf { !it.isBlank() }?.let { buildAbsoluteUrl(it) }?.let { absUrl ->
            lifecycleScope.launch {
                // The download runs on Dispatchers.IO and sends no Authorization header. Any
                // failure is swallowed, and the avatar stays as it was.
                try {
                    val bmp = withContext(Dispatchers.IO) {
                        val conn = java.net.URL(absUrl).openConnection()
                        conn.connectTimeout = 5000
                        conn.readTimeout = 5000
                        conn.getInputStream().use { BitmapFactory.decodeStream(it) }
                    }
                    runOnUiThread {
                        // More than two children in llAvatarRow is taken to mean a custom avatar
                        // is already in place, and the downloaded bitmap is then not applied.
                        val hasCustom = findViewById<android.widget.LinearLayout>(R.id.llAvatarRow).childCount > 2
                        if (!hasCustom) {
                            findViewById<android.widget.ImageView>(R.id.ivMineAvatar).setImageBitmap(bmp)
                            findViewById<View>(R.id.tvAvatarText).visibility = View.GONE
                        }
                    }
                } catch (_: Exception) {}
            }
        }

        // 个人信息
        data["nickname"]?.toString()?.let { etNickname.setText(it) }
        // selectSpinnerItem ignores values that are not in the array, so an unknown city leaves
        // the current selection unchanged.
        data["city"]?.toString()?.let { selectSpinnerItem(spinnerCity, cities, it) }

        data["vehicleBrandModel"]?.toString()?.let { etVehicleBrandModel.setText(it) }
        data["energyType"]?.toString()?.let { selectSpinnerItem(spinnerEnergyType, energyTypes, it) }
        data["vehicleAcquireType"]?.toString()?.let { selectSpinnerItem(spinnerVehicleAcquireType, acquireTypes, it) }
        // OCR 字段（隐藏保存，编辑模式下回填）
        ocrPlateNumber = data["plateNumber"]?.toString()?.takeIf { it.isNotEmpty() && it != "null" }
        ocrVehicleTypeCert = data["vehicleTypeCert"]?.toString()?.takeIf { it.isNotEmpty() && it != "null" }
        ocrUsageNature = data["usageNature"]?.toString()?.takeIf { it.isNotEmpty() && it != "null" }
        ocrIssueDate = data["issueDate"]?.toString()?.takeIf { it.isNotEmpty() && it != "null" }
        ocrEngineNumber = data["engineNumber"]?.toString()?.takeIf { it.isNotEmpty() && it != "null" }
        ocrOwnerName = data["ownerName"]?.toString()?.takeIf { it.isNotEmpty() && it != "null" }
        ocrOwnerAddress = data["ownerAddress"]?.toString()?.takeIf { it.isNotEmpty() && it != "null" }

        // 本车上牌时间：默认当前系统日期
        val defaultRegDate = data["vehicleInitialRegDate"]?.toString()
            ?: java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(java.util.Date())
        // When the profile has no date, today's date is prefilled. The required-date check in
        // submitProfile then passes unless the user clears the field.
        etVehicleInitialRegDate.setText(defaultRegDate)
        // A drivingYears value that is not a Number clears the field instead of showing raw text.
        data["drivingYears"]?.let { etDrivingYears.setText((it as? Number)?.toInt()?.toString() ?: "") }
        data["dailyOnlineHours"]?.let { etDailyOnlineHours.setText(it.toString()) }
        data["dailyMileage"]?.let { etDailyMileage.setText(it.toString()) }

        data["chargeMode"]?.toString()?.let { selectSpinnerItem(spinnerChargeMode, chargeModes, it) }
        data["homeElectricityPrice"]?.let { etHomeElectricityPrice.setText(it.toString()) }

        // 燃油类型（品牌）
        data["fuelBrand"]?.toString()?.let { selectSpinnerItem(spinnerFuelBrand, fuelBrands, it) }
        data["fuelConsumption"]?.let { etFuelConsumption.setText(it.toString()) }

        // 月租金 & 租车公司
        data["monthlyRent"]?.let { etMonthlyRent.setText(it.toString()) }
        data["rentCompany"]?.toString()?.let { etRentCompany.setText(it) }

        // 充电品牌：已知品牌勾选，其余写入"其他"
        chargeBrandCheckBoxes.forEach { it.isChecked = false }
        etChargeBrandOther.setText("")
        // Known labels are checked and unknown names are appended to the other field. For example,
        // "A, X, Y", where only A is a checkbox label, checks A and writes "X,Y" to the other
        // field.
        data["chargeBrand"]?.toString()?.let { cbStr ->
            cbStr.split(",").forEach { item ->
                val trimmed = item.trim()
                if (trimmed.isEmpty()) return@forEach
                val knownCb = chargeBrandCheckBoxes.find { it.text.toString() == trimmed }
                if (knownCb != null) {
                    knownCb.isChecked = true
                } else {
                    val prev = etChargeBrandOther.text.toString().trim()
                    etChargeBrandOther.setText(if (prev.isEmpty()) trimmed else "$prev,$trimmed")
                }
            }
        }
        data["monthlyDepreciation"]?.let { etMonthlyDepreciation.setText(it.toString()) }
        data["annualInsurance"]?.let { etAnnualInsurance.setText(it.toString()) }
        data["annualMaintenance"]?.let { etAnnualMaintenance.setText(it.toString()) }
        // 无数据时默认 0.6
        etInitialFuelCostPerKm.setText(data["initialFuelCostPerKm"]?.toString() ?: "0.6")
        data["corePressure"]?.toString()?.let { selectSpinnerItem(spinnerCorePressure, corePressures, it) }
        data["incomeDifficulty"]?.toString()?.let { selectSpinnerItem(spinnerIncomeDifficulty, incomeDifficulties, it) }

        // 购车方式：根据 vehicleAcquireType 控制联动显示
        val acquireType = data["vehicleAcquireType"]?.toString()
        val purchaseType = data["purchaseType"]?.toString()
        // This prepares the purchase spinner, but applyOwnershipMode at the end runs again for the
        // same mode. For 自有全款 it clears the loan inputs restored below. For a stored 自有 it
        // receives 请选择 and hides every ownership section.
        when (acquireType) {
            "自有" -> {
                // 全部购车方式，贷款字段根据 purchaseType 联动
                populatePurchaseTypes(purchaseTypes)
                if (purchaseType != null) selectSpinnerItem(spinnerPurchaseType, purchaseTypes, purchaseType)
                updateLoanFieldsVisibility(purchaseType ?: "请选择")
            }
            "自有全款" -> {
                populatePurchaseTypes(arrayOf("全款"))
                llLoanFields.visibility = View.GONE
            }
            "自有贷款" -> {
                populatePurchaseTypes(arrayOf("贷款"))
                llLoanFields.visibility = View.VISIBLE
            }
            else -> {
                populatePurchaseTypes(purchaseTypes)
                if (purchaseType != null) selectSpinnerItem(spinnerPurchaseType, purchaseTypes, purchaseType)
            }
        }

        data["vehiclePrice"]?.let { etVehiclePrice.setText(it.toString()) }
        // 服务车使用月限：默认 60，始终可编辑
        etServiceLifeMonths.setText(data["serviceLifeMonths"]?.toString() ?: "60")
        etServiceLifeMonths.isEnabled = true
        data["downPayment"]?.let { etDownPayment.setText(it.toString()) }
        // Matching is by text. For example, an Int 36 becomes "36" and selects position 3, while a
        // Double 36.0 becomes "36.0" and matches nothing.
        data["loanTermMonths"]?.let {
            selectSpinnerItem(spinnerLoanTermMonths, loanTermMonthsOptions, it.toString())
        }
        data["monthlyInstallment"]?.let { etMonthlyInstallment.setText(it.toString()) }

        // 平台勾选框
        platformCheckBoxes.forEach { it.isChecked = false }
        // Names not found among the checkboxes are dropped, unlike charge brands, whose unknown
        // names are kept in the other field.
        data["platforms"]?.toString()?.let { pStr ->
            pStr.split(",").forEach { item ->
                platformCheckBoxes.find { it.text.toString() == item.trim() }?.isChecked = true
            }
        }
        // 服务类型勾选框
        serviceTypeCheckBoxes.forEach { it.isChecked = false }
        data["serviceTypes"]?.toString()?.let { sStr ->
            sStr.split(",").forEach { item ->
                serviceTypeCheckBoxes.find { it.text.toString() == item.trim() }?.isChecked = true
            }
        }

        // These are always refilled, and a missing key clears its field, so contract values from
        // an earlier load never linger.
        etActualBaseTaskAmount.setText(data["actualBaseTaskAmount"]?.toString() ?: "")
        etActualBonusThreshold1.setText(data["actualBonusThreshold1"]?.toString() ?: "")
        etActualBonusAmount1.setText(data["actualBonusAmount1"]?.toString() ?: "")
        etActualBonusThreshold2.setText(data["actualBonusThreshold2"]?.toString() ?: "")
        etActualBonusAmount2.setText(data["actualBonusAmount2"]?.toString() ?: "")
        etActualBonusThreshold3.setText(data["actualBonusThreshold3"]?.toString() ?: "")
        etActualBonusAmount3.setText(data["actualBonusAmount3"]?.toString() ?: "")
        etCustomContractRemark.setText(data["customContractRemark"]?.toString() ?: "")
        etActualOverRatio.setText(data["actualOverRatio"]?.toString() ?: "")
        // 服务车辆等级（两行勾选框）
        data["serviceVehicleLevel"]?.toString()?.let { svStr ->
            svStr.split(",").forEach { item ->
                val trimmed = item.trim()
                if (trimmed.isEmpty()) return@forEach
                val row1 = findViewById<android.widget.LinearLayout>(R.id.llServiceVehicleLevels)
                val row2 = findViewById<android.widget.LinearLayout>(R.id.llServiceVehicleLevels2)
                // A label is checked in whichever of the two rows holds it. Both rows are searched
                // for every item.
                row1.children.filterIsInstance<CheckBox>().find { it.text.toString() == trimmed }?.isChecked = true
                row2.children.filterIsInstance<CheckBox>().find { it.text.toString() == trimmed }?.isChecked = true
            }
        }
        // 服务车限运营年限
        data["operationYearLimit"]?.toString()?.let { selectSpinnerItem(findViewById<Spinner>(R.id.spinnerOperationYearLimit), operationYearLimits, it) }
        // 车辆VIN码
        data["vehicleVin"]?.toString()?.let { findViewById<EditText>(R.id.etVehicleVin).setText(it) }
        // 商用电费
        data["commercialElectricityPrice"]?.let { findViewById<EditText>(R.id.etCommercialElectricityPrice).setText(it.toString()) }
        // 加油优惠渠道
        data["fuelChannel"]?.toString()?.let { findViewById<EditText>(R.id.etFuelChannel).setText(it) }
        // 燃气类型
        data["gasType"]?.toString()?.let { selectSpinnerItem(findViewById<Spinner>(R.id.spinnerGasType), gasTypes, it) }
        // 加气优惠渠道
        data["gasChannel"]?.toString()?.let { findViewById<EditText>(R.id.etGasChannel).setText(it) }
        // 混动类型
        data["hybridType"]?.toString()?.let { selectSpinnerItem(findViewById<Spinner>(R.id.spinnerHybridType), hybridTypes, it) }
        // 日均消耗量
        data["dailyEnergyConsumption"]?.let { findViewById<EditText>(R.id.etDailyEnergyConsumption).setText(it.toString()) }

        // 锚点锁定状态
        val locked = toBoolean(data["anchorLocked"])
        // toBoolean accepts true, "true" in any case, or 1. Anything else, including a missing
        // key, unlocks the inputs.
        setInputsLocked(locked)

        // 旧值「自有」需重新选择，置为「请选择」
        val rawAcquire = data["vehicleAcquireType"]?.toString() ?: "请选择"
        if (rawAcquire == "自有") {
            showToast("车辆获取方式已更新，请重新选择")
            spinnerVehicleAcquireType.setSelection(0)
        }
        val acquireVal = if (rawAcquire == "自有") "请选择" else rawAcquire
        // Order matters. The mode applied here overrides the per-mode setup above, and the verify
        // flag is set only afterwards, so the reset inside applyOwnershipMode cannot undo a stored
        // confirmation. Energy visibility runs last so that it reads the hybrid spinner already
        // restored above.
        applyOwnershipMode(acquireVal)
        // 已有 actualBaseTaskAmount 时标记为已确认
        if (data["actualBaseTaskAmount"] != null) verifyZoneConfirmed = true

        // 根据车辆能源类型控制展开/收起
        updateEnergyFieldVisibility(data["energyType"]?.toString() ?: "请选择")
    }

    /** 创建 pill 样式的 CheckBox（单行、等分宽度） */
    private fun createChargeBrandCheckBox(label: String): MaterialCheckBox {
        // Zero width with weight 1 makes the boxes in a row share its width equally. Single-line
        // text with an end ellipsis keeps a long label from growing the row.
        return MaterialCheckBox(this, null).apply {
            text = label
            textSize = 13f
            setSingleLine(true)
            ellipsize = TextUtils.TruncateAt.END
            setTextColor(getColorStateList(R.color.b_check_text))
            buttonTintList = getColorStateList(R.color.b_checkbox_tint)
            buttonIconTintList = getColorStateList(R.color.b_bg)
            background = resources.getDrawable(R.drawable.bg_b_check_pill, theme)
            minimumHeight = 40.dpToPx()
            // Both are set because View and TextView each keep their own minimum height.
            minHeight = 40.dpToPx()
            setPadding(0, 0, 4.dpToPx(), 0)
            layoutParams = android.widget.LinearLayout.LayoutParams(0, android.widget.LinearLayout.LayoutParams.WRAP_CONTENT, 1f).apply {
                setMarginEnd(6.dpToPx())
                topMargin = 4.dpToPx()
                bottomMargin = 4.dpToPx()
            }
        }
    }


    // Profile submission flow: switching between view and edit modes, reading and validating the form,
    // and sending the request.
    fun submitProfile() {
        if (isViewMode) {
            // 切换到编辑模式
            isViewMode = false
            tvTitle.text = "编辑个人信息"
            btnEditIcon.visibility = View.GONE
            viewContainer.visibility = View.GONE
            editContainer.visibility = View.VISIBLE
            bottomBar.visibility = View.VISIBLE
            btnSubmit.text = "保存修改"
            return
        }

        // Validation stops at the first failure with a single toast. Required fields are the
        // nickname, at least one platform and one service type, the brand and model, the energy
        // type, the acquire type, a numeric driving-years value and the registration date.
        val name = etNickname.text.toString().trim()
        if (name.isEmpty()) { showToast("昵称不能为空"); return }

        val city = spinnerCity.selectedItem.toString()
        val platforms = platformCheckBoxes.filter { it.isChecked }.map { it.text.toString() }
        if (platforms.isEmpty()) { showToast("请至少选择1个接单平台"); return }
        // The joined list is sent twice, in serviceTypes and in vehicleType.
        val serviceTypes = serviceTypeCheckBoxes.filter { it.isChecked }.map { it.text.toString() }
        if (serviceTypes.isEmpty()) { showToast("请至少选择1个服务类型"); return }
        val vehicleModel = etVehicleBrandModel.text.toString().trim()
        if (vehicleModel.isEmpty()) { showToast("车辆品牌型号不能为空"); return }
        val energyType = spinnerEnergyType.selectedItem.toString()
        if (energyType == "请选择") { showToast("请选择能源类型"); return }
        val vehicleAcquireType = spinnerVehicleAcquireType.selectedItem.toString()
        if (vehicleAcquireType == "请选择") { showToast("请选择车辆获取方式"); return }
        val workYears = etDrivingYears.text.toString().trim()
        if (workYears.isEmpty()) { showToast("请输入从业时长"); return }
        val drivingYears = workYears.toIntOrNull()
        if (drivingYears == null) { showToast("从业时长请输入数字"); return }
        // Optional fields: blank or non-numeric text becomes null. Mileage must be a whole number,
        // so "150.5" is also null.
        val dailyOnline = readDouble(etDailyOnlineHours)
        val dailyMileage = parseIntOrNull(etDailyMileage.text.toString())

        // 充电字段：勾选的品牌与手动输入的品牌（逗号分隔）合并去重
        var chargeBrand: String? = null
        var homeElectricityPrice: Double? = null
        var selectedBrandText: String? = null
        if (llChargeFields.visibility == View.VISIBLE) {
            chargeBrand = spinnerChargeMode.selectedItem.toString()
            // The charge-mode spinner value is held in chargeBrand and sent as chargeMode. The
            // brand list is sent as chargeBrand.
            if (chargeBrand == "请选择") chargeBrand = null
            // If readDouble yields null for this field, 0.55 is sent instead. So whenever the
            // charge section is visible, homeElectricityPrice is never null.
            homeElectricityPrice = readDouble(etHomeElectricityPrice) ?: 0.55
            // Checked brands come first, followed by the typed ones. For example, checked [A, B]
            // plus typed "B, C," gives "A,B,C": B is skipped as a duplicate and the empty piece is
            // dropped.
            val selectedBrands = chargeBrandCheckBoxes.filter { it.isChecked }.map { it.text.toString() }.toMutableList()
            val otherText = etChargeBrandOther.text.toString().trim()
            if (otherText.isNotEmpty()) {
                for (b in otherText.split(",")) {
                    val trimmed = b.trim()
                    if (trimmed.isNotEmpty() && trimmed !in selectedBrands) {
                        selectedBrands.add(trimmed)
                    }
                }
            }
            selectedBrandText = if (selectedBrands.isEmpty()) null else selectedBrands.joinToString(",")
        }

        // 加油字段
        var fuelBrand: String? = null
        var fuelConsumption: Double? = null
        // Fuel inputs are read only while the fuel section is visible. Otherwise both are sent as
        // null.
        if (llFuelFields.visibility == View.VISIBLE) {
            fuelBrand = spinnerFuelBrand.selectedItem.toString()
            if (fuelBrand == "请选择") fuelBrand = null
            // If readDouble yields null, 8.0 is sent instead. So fuelConsumption is never null
            // while the fuel section is visible.
            fuelConsumption = readDouble(etFuelConsumption) ?: 8.0
        }

        // 租车字段
        var monthlyRent: Int? = null
        var rentCompany: String? = null
        if (llRentFields.visibility == View.VISIBLE) {
            // A non-integer rent such as "3500.5" becomes null. An empty company name is sent as
            // null.
            monthlyRent = parseIntOrNull(etMonthlyRent.text.toString())
            rentCompany = etRentCompany.text.toString().trim().ifEmpty { null }
        }

        // 车辆初次登记日期（必填）
        val vehicleInitialRegDate = etVehicleInitialRegDate.text.toString().trim()
        if (vehicleInitialRegDate.isEmpty()) { showToast("请选择车辆初次登记日期"); return }

        val corePressure = spinnerCorePressure.selectedItem.toString().let { if (it == "请选择") null else it }
        // The placeholder 请选择 becomes null. From here on, each optional section's inputs are gated
        // by that layout's visibility at submit time, so hidden inputs are sent as null even when
        // they hold text.
        val incomeDiff = spinnerIncomeDifficulty.selectedItem.toString().let { if (it == "请选择") null else it }

        // 合同字段显示时，备注不超过 500 字符
        if (llContractOcrFields.visibility == View.VISIBLE) {
            val remark = etCustomContractRemark.text.toString().trim()
            if (remark.length > 500) {
                Toast.makeText(this, "备注最多 500 字符", Toast.LENGTH_SHORT).show()
                return
            }
        }

        // 公司提供车辆且已确认核验时，才提交合同相关字段
        val isOfficialActivity = (vehicleAcquireType == "公司提供" && verifyZoneConfirmed)

        // 封装提交对象
        val req = DriverProfileRequest(
            nickname = name,
            drivingYears = drivingYears,
            city = city,
            platforms = platforms.joinToString(","),
            serviceTypes = serviceTypes.joinToString(","),
            avatarUrl = null,
            vehicleInitialRegDate = vehicleInitialRegDate,
            dailyOnlineHours = dailyOnline,
            vehicleType = serviceTypes.joinToString(","),
            vehicleBrandModel = vehicleModel,
            energyType = energyType,
            vehicleAcquireType = vehicleAcquireType,
            dailyMileage = dailyMileage,
            monthlyNetIncome = findViewById<EditText>(ViewIds.etMonthlyNetIncome)?.text?.toString()?.takeIf { it.isNotBlank() },
            chargeMode = chargeBrand,
            homeElectricityPrice = homeElectricityPrice,
            chargeBrand = selectedBrandText,
            monthlyRent = monthlyRent,
            fuelBrand = fuelBrand,
            fuelConsumption = fuelConsumption,
            corePressure = corePressure,
            incomeDifficulty = incomeDiff,
            monthlyDepreciation = if (llOwnershipCostFields.visibility == View.VISIBLE) readDouble(etMonthlyDepreciation) else null,
            annualInsurance = if (llOwnershipCostFields.visibility == View.VISIBLE) readDouble(etAnnualInsurance) else null,
            annualMaintenance = if (llOwnershipCostFields.visibility == View.VISIBLE) readDouble(etAnnualMaintenance) else null,
            initialFuelCostPerKm = if (llOwnershipCostFields.visibility == View.VISIBLE) readDouble(etInitialFuelCostPerKm) ?: 0.6 else null,
            rentCompany = rentCompany,
            purchaseType = if (llOwnershipNewFields.visibility == View.VISIBLE)
                spinnerPurchaseType.selectedItem?.toString()?.takeIf { it != "请选择" }
            else null,
            vehiclePrice = if (llOwnershipNewFields.visibility == View.VISIBLE) readDouble(etVehiclePrice) else null,
            serviceLifeMonths = if (llOwnershipNewFields.visibility == View.VISIBLE) parseIntOrNull(etServiceLifeMonths.text.toString()) else null,
            downPayment = if (llLoanFields.visibility == View.VISIBLE) readDouble(etDownPayment) else null,
            loanTermMonths = if (llLoanFields.visibility == View.VISIBLE) loanTermMonthsOptions[spinnerLoanTermMonths.selectedItemPosition].toIntOrNull() else null,
            monthlyInstallment = if (llLoanFields.visibility == View.VISIBLE) readDouble(etMonthlyInstallment) else null,
            actualBaseTaskAmount = if (isOfficialActivity) readDouble(etActualBaseTaskAmount) else null,
            actualBonusThreshold1 = if (isOfficialActivity) readDouble(etActualBonusThreshold1) else null,
            actualBonusAmount1 = if (isOfficialActivity) readDouble(etActualBonusAmount1) else null,
            actualBonusThreshold2 = if (isOfficialActivity) readDouble(etActualBonusThreshold2) else null,
            actualBonusAmount2 = if (isOfficialActivity) readDouble(etActualBonusAmount2) else null,
            actualBonusThreshold3 = if (isOfficialActivity) readDouble(etActualBonusThreshold3) else null,
            actualBonusAmount3 = if (isOfficialActivity) readDouble(etActualBonusAmount3) else null,
            contractOcrFilesJson = if (isOfficialActivity && contractImageUris.isNotEmpty()) {
                // The contract payload needs all three: the official activity flag, at least one
                // contract image, and an OCR result. If lastOcrResult is null, contractOcrFilesJson
                // is null even when images were picked. The task amounts are read again here so
                // the payload carries the same values as the actual* task fields.
                val ocr = lastOcrResult
                if (ocr != null) {
                    ContractPayloadBuilder.buildPayload(
                        contractImageUris,
                        ocr,
                        TaskBonusRule(
                            readDouble(etActualBaseTaskAmount),
                            readDouble(etActualBonusThreshold1),
                            readDouble(etActualBonusAmount1),
                            readDouble(etActualBonusThreshold2),
                            readDouble(etActualBonusAmount2),
                            readDouble(etActualBonusThreshold3),
                            readDouble(etActualBonusAmount3)
                        )
                    )
                } else null
            } else null,
            customContractRemark = if (isOfficialActivity) etCustomContractRemark.text.toString().trim().ifEmpty { null } else null,
            actualOverRatio = if (isOfficialActivity) readDouble(etActualOverRatio) else null,
            serviceVehicleLevel = run {
                // 收集车型 checkbox（llServiceVehicleLevels）
                val levelGroup = findViewById<LinearLayout>(ViewIds.llServiceVehicleLevels)
                // Children that are not CheckBoxes are skipped by the safe cast.
                val legChecked = (0..<levelGroup.childCount)
                    .mapNotNull { levelGroup.getChildAt(it) as? CheckBox }
                    .filter { it.isChecked }
                    .map { it.text.toString() }
                // 收集车型 checkbox（llServiceVehicleLevels2）
                val levelGroup2 = findViewById<LinearLayout>(ViewIds.llServiceVehicleLevels2)
                val daijiaChecked = (0..<levelGroup2.childCount)
                    .mapNotNull { levelGroup2.getChildAt(it) as? CheckBox }
                    .filter { it.isChecked }
                    .map { it.text.toString() }
                // 合并两组勾选项，均未勾选时不写入
                val combined = (daijiaChecked + legChecked).takeIf { it.isNotEmpty() }
                // Ticks from the second row come first in the joined text. For example, 快车 ticked
                // in row 1 and 其他 in row 2 give "其他,快车". With nothing ticked, null is sent.
                combined?.joinToString(",")
            },
            operationYearLimit = operationYearLimits[(findViewById<Spinner>(ViewIds.spinnerOperationYearLimit)).selectedItemPosition].let { if (it == "请选择") null else it },
            vehicleVin = (findViewById<EditText>(ViewIds.etVehicleVin)).text.toString().trim().ifEmpty { null },
            commercialElectricityPrice = if (llChargeFields.visibility == View.VISIBLE) readDouble(findViewById<EditText>(ViewIds.etCommercialElectricityPrice)) else null,
            fuelChannel = if (llFuelFields.visibility == View.VISIBLE) (findViewById<EditText>(ViewIds.etFuelChannel)).text.toString().trim().ifEmpty { null } else null,
            gasType = if ((findViewById<LinearLayout>(ViewIds.llGasFields)).visibility == View.VISIBLE)
                gasTypes[(findViewById<Spinner>(ViewIds.spinnerGasType)).selectedItemPosition].let { if (it == "请选择") null else it }
            else null,
            gasChannel = if ((findViewById<LinearLayout>(ViewIds.llGasFields)).visibility == View.VISIBLE)
                (findViewById<EditText>(ViewIds.etGasChannel)).text.toString().trim().ifEmpty { null }
            else null,
            hybridType = if ((findViewById<LinearLayout>(ViewIds.llHybridFields)).visibility == View.VISIBLE)
                hybridTypes[(findViewById<Spinner>(ViewIds.spinnerHybridType)).selectedItemPosition].let { if (it == "请选择") null else it }
            else null,
            dailyEnergyConsumption = if ((findViewById<LinearLayout>(ViewIds.llEnergyConsumption)).visibility == View.VISIBLE) readDouble(findViewById<EditText>(ViewIds.etDailyEnergyConsumption)) else null,
            // 证件识别预填字段
            plateNumber = ocrPlateNumber,
            vehicleTypeCert = ocrVehicleTypeCert,
            usageNature = ocrUsageNature,
            issueDate = ocrIssueDate,
            engineNumber = ocrEngineNumber,
            ownerName = ocrOwnerName,
            ownerAddress = ocrOwnerAddress
        )

        // The button is disabled before the request is launched, so a second tap while it is
        // pending does nothing.
        btnSubmit.isEnabled = false
        btnSubmit.setText("保存中...")
        lifecycleScope.launch {
            submitDriverProfile(req)
        }
    }

    // ==================== 工具方法 ====================

    fun showToast(msg: String) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show()
    }

    /** 读取输入框数字；空白或非数字为 null */
    private fun readDouble(et: EditText): Double? = et.text.toString().trim().toDoubleOrNull()

    /**
     * Decimals fail here, for example "150.5" gives null, whereas readDouble accepts them.
     */
    private fun parseIntOrNull(text: String): Int? = text.trim().toIntOrNull()

    /**
     * The JvmName avoids a JVM signature clash. Both this extension and dpToPx(Int) would
     * otherwise compile to a method taking one int.
     */
    @JvmName("intDpToPx")
    private fun Int.dpToPx(): Int = dpToPx(this)


    companion object {
        // Same name as the literal passed to getSharedPreferences in buildReadOnlyViews and
        // populateFromMap.
        private const val PREFS_NAME = "sinan_prefs"

        const val SP_KEY_NEED_COMPLETE_PROFILE = "need_complete_profile"

        /**
         * 将API返回的相对路径转为绝对URL
         *
         * 后端可能返回 ./uploads/xxx.jpg 或 ./xxx.jpg，
         * 需要拼接站点前缀才能加载。
         * 其他 URL 格式万一出现，也能尽力拼接。
         */
        private const val SITE_ROOT = "https://app.example/"

        fun buildAbsoluteUrl(imagePath: String): String {
            return when {
                imagePath.startsWith("https://./") -> {
                    // 去掉 https://./ 前缀后拼接
                    "https://app.example/${imagePath.removePrefix("https://./")}"
                }
                imagePath.startsWith("http://./") -> {
                    // 去掉 http://./ 前缀拼接（用HTTPS替代）
                    "https://app.example/${imagePath.removePrefix("http://./")}"
                }
                imagePath.startsWith("./") -> {
                    // ./ 开头 → 拼到站点前缀后面
                    "https://app.example/${imagePath.removePrefix("./")}"
                }
                imagePath.startsWith("http://") || imagePath.startsWith("https://") -> {
                    // 已经是标准绝对 URL，直接用
                    imagePath
                }
                else -> {
                    // 兜底：去掉开头的 / 后拼到站点前缀后面
                    "https://app.example/${imagePath.trimStart('/')}"
                }
            }
        }

        /**
         * 安全转 Boolean（兼容 Map 里的 Boolean / "true" / 1 等）
         */
        private fun toBoolean(value: Any?): Boolean {
            // For example, "TRUE" and 1L give true, and so does 1.9, because toInt truncates it to
            // 1. The string "1" and null both give false.
            return when (value) {
                is Boolean -> value
                is String -> value.equals("true", ignoreCase = true)
                is Int -> value == 1
                is Number -> value.toInt() == 1
                else -> false
            }
        }

        /**
         * 根据值在数组中查找位置并设置 Spinner
         */
        private fun selectSpinnerItem(spinner: android.widget.Spinner, array: Array<String>, value: String) {
            // Matching is exact text and the first match wins. A value missing from the array
            // leaves the spinner's selection untouched.
            val idx = array.indexOf(value)
            if (idx >= 0) {
                spinner.setSelection(idx)
            }
        }
    }
}
