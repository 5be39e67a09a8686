package com.elralio.aide.ui.auth

import android.app.DatePickerDialog
import android.net.Uri
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import com.elralio.aide.R
import com.elralio.aide.data.remote.ApiService
import com.elralio.aide.data.remote.TokenManager
import com.elralio.aide.data.remote.vo.ContractOcrResultVO
import dagger.hilt.android.AndroidEntryPoint
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import javax.inject.Inject
import org.json.JSONObject

@AndroidEntryPoint
class InfoCollectionActivity : AppCompatActivity() {

    @Inject lateinit var tokenManager: TokenManager
    @Inject lateinit var apiService: ApiService

    private lateinit var editContainer: ScrollView
    private lateinit var btnConfirmApply: Button

    private lateinit var viewContainer: LinearLayout
    private lateinit var bottomBar: LinearLayout
    private lateinit var btnEditIcon: TextView
    private lateinit var btnSubmit: Button

    private var isViewMode = false
    private var cachedProfileData: Map<String, Any>? = null  // 保存完整资料数据，用于取消编辑时回填
    private var hasExistingProfile = false

    private val avatarPicker = registerForActivityResult(
        ActivityResultContracts.GetContent()
    ) { uri: Uri? ->
        Toast.makeText(this, "头像已选择", Toast.LENGTH_SHORT).show()
    }

    private val vehicleLicensePicker = registerForActivityResult(
        ActivityResultContracts.GetContent()
    ) { uri: Uri? ->
        ocrRecognizeVehicleLicense(uri)
    }

    private lateinit var spinnerCity: Spinner
    private lateinit var spinnerEnergyType: Spinner
    private lateinit var spinnerVehicleAcquireType: Spinner
    private lateinit var spinnerPurchaseType: Spinner
    private lateinit var spinnerContractTemplate: Spinner
    private lateinit var spinnerChargeMode: Spinner
    private lateinit var spinnerFuelBrand: Spinner
    private lateinit var spinnerCorePressure: Spinner
    private lateinit var spinnerIncomeDifficulty: Spinner
    private lateinit var spinnerLoanTermMonths: Spinner

    private val contractImageUris = mutableListOf<Uri>()

    private lateinit var llOwnershipNewFields: LinearLayout
    private lateinit var llOwnershipCostFields: LinearLayout
    private lateinit var llRentFields: LinearLayout
    private lateinit var llLoanFields: LinearLayout
    private lateinit var llContractTemplateFields: LinearLayout
    private lateinit var llChargeFields: LinearLayout
    private lateinit var llFuelFields: LinearLayout

    private val chargeBrandCheckBoxes = mutableListOf<CheckBox>()
    private val platformCheckBoxes = mutableListOf<CheckBox>()
    private val serviceTypeCheckBoxes = mutableListOf<CheckBox>()

    // 低置信度预警
    private lateinit var tvLowConfidenceWarning: TextView
    // 核实专区
    private lateinit var llContractOcrFields: LinearLayout
    private lateinit var tvOcrHint: TextView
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
     * Holds the most recent contract recognition result, or null before any.
     */
    private var lastOcrResult: ContractOcrResultVO? = null
    /**
     * Set true once confirmApplyVerifyZone accepts the ratio.
     */
    private var verifyZoneConfirmed = false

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
    private var ocrVehicleTypeCert: String? = null
    private var ocrUsageNature: String? = null
    private var ocrIssueDate: String? = null
    private var ocrEngineNumber: String? = null
    private var ocrOwnerName: String? = null
    private var ocrOwnerAddress: String? = null

    // ====== Spinner options ======
    private val cities = arrayOf("成都", "北京", "上海", "广州", "深圳", "杭州", "重庆", "武汉", "西安", "其他")
    /**
     * Index 0 of these arrays is a "please select" placeholder; cities has none, so its first
     * entry is a real choice.
     */
    private val energyTypes = arrayOf("请选择", "燃油", "纯电", "混动", "燃气")
    private val acquireTypes = arrayOf("请选择", "租赁", "自有贷款", "自有全款", "公司提供")
    private val purchaseTypes = arrayOf("请选择", "全款", "贷款")
    /**
     * Loan terms in months, kept as strings to match the spinner labels.
     */
    private val loanTermMonthsOptions = arrayOf("请选择", "12", "24", "36", "48", "60")
    /**
     * Pairs of template id and display name; starts empty.
     */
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
    private val operationYearLimits = arrayOf("请选择", "5年/60万公里", "8年/60万公里")
    private val gasTypes = arrayOf("请选择", "液化气", "氢气")
    private val hybridTypes = arrayOf("请选择", "增程", "插电", "油气混动")

    /** 取消编辑：用缓存的资料回填表单并回到查看模式 */
    private fun cancelEdit() {
        // With no cached profile the form is not refilled, but the screen still switches to view
        // mode.
        cachedProfileData?.let { populateFromMap(it) }
        showViewMode()
        showToast("已取消修改")
    }

    private fun pickAvatar() {
        avatarPicker.launch("image/*")
    }

    private fun pickVehicleLicense() {
        vehicleLicensePicker.launch("image/*")
    }

    /** 确认应用核实专区数据；分成比例为空时不校验 */
    private fun confirmApplyVerifyZone() {
        val ratioText = etActualOverRatio.text.toString().trim()
        if (ratioText.isNotEmpty()) {
            val ratio = ratioText.toDoubleOrNull()
            // The ratio is a fraction from 0 to 1 inclusive, e.g. "0.8" means 80%, while "80" is
            // rejected. An empty field skips the check entirely.
            if (ratio == null || ratio < 0.0 || ratio > 1.0) {
                Toast.makeText(this, "分成比例须在 0-1 之间（如 0.8 代表 80%）", Toast.LENGTH_SHORT).show()
                return
            }
        }
        // The zone is hidden and the flag set only after the ratio passes; the values stay in the
        // fields and are submitted at save time.
        llContractOcrFields.visibility = View.GONE
        verifyZoneConfirmed = true
        Toast.makeText(this, "已确认应用，数据将在保存时提交", Toast.LENGTH_SHORT).show()
    }

    /** 弹出初次登记日期选择框，范围为 2000-01-01 至今天 */
    private fun showRegDatePicker() {
        val current = etVehicleInitialRegDate.text.toString()
        val calendar = Calendar.getInstance()
        try {
            if (!current.isBlank()) {
                // Text not in yyyy-MM-dd form throws and falls back to today. Blank text keeps the
                // current time from getInstance.
                calendar.time = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).parse(current)
            }
        } catch (e: Exception) {
            calendar.time = Date()
        }
        val dialog = DatePickerDialog(
            this,
            { _, year, month, dayOfMonth ->
                calendar.set(year, month, dayOfMonth)
                val fmt = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                etVehicleInitialRegDate.setText(fmt.format(calendar.time))
            },
            calendar.get(Calendar.YEAR),
            calendar.get(Calendar.MONTH),
            calendar.get(Calendar.DAY_OF_MONTH)
        )
        // Selectable range is 2000-01-01 up to now. Calendar month 0 is January.
        dialog.datePicker.maxDate = System.currentTimeMillis()
        val minCalendar = Calendar.getInstance()
        minCalendar.set(2000, 0, 1)
        dialog.datePicker.minDate = minCalendar.timeInMillis
        dialog.show()
    }

    /** 将合同识别结果填入核实专区 */
    private fun fillVerifyZone(vo: ContractOcrResultVO) {
        // A null field becomes empty text, so values from an earlier recognition do not linger.
        // The over ratio field is not touched here.
        etActualBaseTaskAmount.setText(vo.baseTaskAmount?.toString() ?: "")
        etActualBonusThreshold1.setText(vo.bonusThreshold1?.toString() ?: "")
        etActualBonusAmount1.setText(vo.bonusAmount1?.toString() ?: "")
        etActualBonusThreshold2.setText(vo.bonusThreshold2?.toString() ?: "")
        etActualBonusAmount2.setText(vo.bonusAmount2?.toString() ?: "")
        etActualBonusThreshold3.setText(vo.bonusThreshold3?.toString() ?: "")
        etActualBonusAmount3.setText(vo.bonusAmount3?.toString() ?: "")
    }

    /** 应用行驶证识别结果；空值和 "null" 视为未识别 */
    private fun applyVehicleLicenseOcr(json: JSONObject) {
        // optString yields an empty string for a missing key and the text "null" for a JSON null,
        // so both are treated as not recognized. Form fields are only overwritten when the scan
        // produced a value.
        json.optString("brandModel").takeIf { it.isNotEmpty() && it != "null" }?.let {
            etVehicleBrandModel.setText(it)
        }
        json.optString("vin").takeIf { it.isNotEmpty() && it != "null" }?.let {
            findViewById<EditText>(R.id.etVehicleVin)?.setText(it)
        }
        json.optString("registerDate").takeIf { it.isNotEmpty() && it != "null" }?.let {
            etVehicleInitialRegDate.setText(it)
        }
        // These are reassigned on every scan, so a field missing from this result clears whatever
        // an earlier scan stored.
        ocrPlateNumber = json.optString("plateNumber").takeIf { it.isNotEmpty() && it != "null" }
        ocrVehicleTypeCert = json.optString("vehicleType").takeIf { it.isNotEmpty() && it != "null" }
        ocrUsageNature = json.optString("usageNature").takeIf { it.isNotEmpty() && it != "null" }
        ocrIssueDate = json.optString("issueDate").takeIf { it.isNotEmpty() && it != "null" }
        ocrEngineNumber = json.optString("engineNumber").takeIf { it.isNotEmpty() && it != "null" }
        ocrOwnerName = json.optString("ownerName").takeIf { it.isNotEmpty() && it != "null" }
        ocrOwnerAddress = json.optString("ownerAddress").takeIf { it.isNotEmpty() && it != "null" }
        showToast("行驶证识别完成")
    }

    companion object {
        /**
         * PREFS_NAME is private to this class, while SP_KEY_NEED_COMPLETE_PROFILE is public so
         * other code can read the same flag.
         */
        private const val PREFS_NAME = "sinan_prefs"

        const val SP_KEY_NEED_COMPLETE_PROFILE = "need_complete_profile"
    }

}
