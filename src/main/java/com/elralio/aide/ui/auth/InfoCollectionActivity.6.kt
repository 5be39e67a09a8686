package com.elralio.aide.ui.auth

import android.graphics.BitmapFactory
import android.text.TextUtils
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.children
import androidx.lifecycle.lifecycleScope
import com.google.android.material.checkbox.MaterialCheckBox
import com.elralio.aide.R
import com.elralio.aide.data.remote.ApiService
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@AndroidEntryPoint
class InfoCollectionActivity : AppCompatActivity() {

    private var verifyZoneConfirmed = false

    // ── 个人信息 ───────────────────────────────────────────
    private lateinit var etNickname: EditText
    private lateinit var etVehicleBrandModel: EditText
    private lateinit var etVehicleInitialRegDate: EditText
    private lateinit var etDrivingYears: EditText
    private lateinit var etDailyOnlineHours: EditText
    private lateinit var etDailyMileage: EditText

    // OCR 识别的车辆字段（隐藏保存）
    private var ocrPlateNumber: String? = null
    private var ocrVehicleTypeCert: String? = null
    private var ocrUsageNature: String? = null
    private var ocrIssueDate: String? = null
    private var ocrEngineNumber: String? = null
    private var ocrOwnerName: String? = null
    private var ocrOwnerAddress: String? = null

    private lateinit var spinnerCity: Spinner
    private lateinit var spinnerEnergyType: Spinner
    private lateinit var spinnerVehicleAcquireType: Spinner
    private lateinit var spinnerChargeMode: Spinner
    private lateinit var spinnerFuelBrand: Spinner
    private lateinit var spinnerCorePressure: Spinner
    private lateinit var spinnerIncomeDifficulty: Spinner
    private lateinit var spinnerPurchaseType: Spinner
    private lateinit var spinnerLoanTermMonths: Spinner

    private lateinit var etHomeElectricityPrice: EditText
    private lateinit var etFuelConsumption: EditText
    private lateinit var etMonthlyRent: EditText
    private lateinit var etRentCompany: EditText
    private lateinit var etMonthlyDepreciation: EditText
    private lateinit var etAnnualInsurance: EditText
    private lateinit var etAnnualMaintenance: EditText
    private lateinit var etInitialFuelCostPerKm: EditText
    private lateinit var etVehiclePrice: EditText
    private lateinit var etServiceLifeMonths: EditText
    private lateinit var etDownPayment: EditText
    private lateinit var etMonthlyInstallment: EditText

    // ── 动态展开区域容器 ───────────────────────────────────────────
    private lateinit var llLoanFields: android.widget.LinearLayout

    // ── 平台勾选框 ─────────────────────────────────────────
    private val platformCheckBoxes = mutableListOf<CheckBox>()

    // ── 服务类型勾选框 ──────────────────────────────────────────
    private val serviceTypeCheckBoxes = mutableListOf<CheckBox>()

    private lateinit var etActualBaseTaskAmount: EditText
    private lateinit var etActualBonusThreshold1: EditText
    private lateinit var etActualBonusAmount1: EditText
    private lateinit var etActualBonusThreshold2: EditText
    private lateinit var etActualBonusAmount2: EditText
    private lateinit var etActualBonusThreshold3: EditText
    private lateinit var etActualBonusAmount3: EditText
    private lateinit var etCustomContractRemark: EditText
    private lateinit var etActualOverRatio: EditText

    // ── 充电品牌 ──────────────────────────────────────────
    private val chargeBrandCheckBoxes = mutableListOf<CheckBox>()
    private lateinit var etChargeBrandOther: EditText

    // ── 下拉数据 ───────────────────────────────────────────
    private lateinit var cities: Array<String>
    private lateinit var energyTypes: Array<String>
    private lateinit var acquireTypes: Array<String>
    private lateinit var purchaseTypes: Array<String>
    private lateinit var loanTermMonthsOptions: Array<String>
    private lateinit var chargeModes: Array<String>
    private lateinit var fuelBrands: Array<String>
    private lateinit var corePressures: Array<String>
    private lateinit var incomeDifficulties: Array<String>
    private lateinit var operationYearLimits: Array<String>

    // 新能源类型填报项 ──────────────────────────────────────
    private lateinit var gasTypes: Array<String>
    private lateinit var hybridTypes: Array<String>

    @Inject
    lateinit var apiService: ApiService

    /**
     * 根据已有数据填充表单，用于编辑模式。
     */
    private fun populateFromMap(data: Map<String, Any?>) {
        // 手机号：从 SharedPreferences 只读展示
        findViewById<TextView>(R.id.tvPhoneEdit).text =
            getSharedPreferences("sinan_prefs", MODE_PRIVATE).getString("phone", "") ?: ""

        // 头像（异步）
        data["avatarUrl"]?.toString()?.takeIf { !it.isBlank() }?.let { buildAbsoluteUrl(it) }?.let { absUrl ->
            lifecycleScope.launch {
                // Any network or decode failure is swallowed, so the placeholder avatar stays.
                // decodeStream returns null for unreadable data, which then clears the image.
                try {
                    val bmp = withContext(Dispatchers.IO) {
                        BitmapFactory.decodeStream(java.net.URL(absUrl).openStream())
                    }
                    runOnUiThread {
                        // If the avatar row already holds more than two children, the downloaded
                        // bitmap is not applied.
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
        etVehicleInitialRegDate.setText(defaultRegDate)
        // Only numeric values survive, truncated toward zero: 3.7 becomes "3". A non-number clears
        // the field.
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
        // For "A, X, Y" where only A matches a checkbox label, A is ticked and the other field
        // becomes "X,Y".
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
        // The legacy value "自有" still gets the full list here. It is reset to "请选择" near the end
        // of this method.
        when (acquireType) {
            "自有" -> {
                // 全部购车方式，贷款字段根据 purchaseType 联动
                populatePurchaseTypes(purchaseTypes)
                if (purchaseType != null) selectSpinnerItem(spinnerPurchaseType, purchaseTypes, purchaseType)
                updateLoanFieldsVisibility(purchaseType ?: "请选择")
            }
            "自有全款" -> {
                // The spinner holds a single option, so any stored purchaseType is ignored.
                populatePurchaseTypes(arrayOf("全款"))
                llLoanFields.visibility = View.GONE
            }
            "自有贷款" -> {
                populatePurchaseTypes(arrayOf("贷款"))
                llLoanFields.visibility = View.VISIBLE
            }
            else -> {
                // Loan field visibility is left unchanged in this branch.
                populatePurchaseTypes(purchaseTypes)
                if (purchaseType != null) selectSpinnerItem(spinnerPurchaseType, purchaseTypes, purchaseType)
            }
        }

        data["vehiclePrice"]?.let { etVehiclePrice.setText(it.toString()) }
        // 服务车使用月限：默认 60，始终可编辑
        etServiceLifeMonths.setText(data["serviceLifeMonths"]?.toString() ?: "60")
        etServiceLifeMonths.isEnabled = true
        data["downPayment"]?.let { etDownPayment.setText(it.toString()) }
        data["loanTermMonths"]?.let {
            // The value is matched as its toString(), so a stored 36.0 and an option "36" are
            // different strings.
            selectSpinnerItem(spinnerLoanTermMonths, loanTermMonthsOptions, it.toString())
        }
        data["monthlyInstallment"]?.let { etMonthlyInstallment.setText(it.toString()) }

        // 平台勾选框
        platformCheckBoxes.forEach { it.isChecked = false }
        // Items are trimmed but not filtered for empties, so an empty item only ticks a box whose
        // label is empty.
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

        // Unlike the fields above, these are always overwritten and cleared to "" when the key is
        // missing.
        etActualBaseTaskAmount.setText(data["actualBaseTaskAmount"]?.toString() ?: "")
        etActualBonusThreshold1.setText(data["actualBonusThreshold1"]?.toString() ?: "")
        etActualBonusAmount1.setText(data["actualBonusAmount1"]?.toString() ?: "")
        etActualBonusThreshold2.setText(data["actualBonusThreshold2"]?.toString() ?: "")
        etActualBonusAmount2.setText(data["actualBonusAmount2"]?.toString() ?: "")
        etActualBonusThreshold3.setText(data["actualBonusThreshold3"]?.toString() ?: "")
        etActualBonusAmount3.setText(data["actualBonusAmount3"]?.toString() ?: "")
        etCustomContractRemark.setText(data["customContractRemark"]?.toString() ?: "")
        etActualOverRatio.setText(data["actualOverRatio"]?.toString() ?: "")
        // 已有 actualBaseTaskAmount 时标记为已确认
        if (data["actualBaseTaskAmount"] != null) verifyZoneConfirmed = true
        // 服务车辆等级（两行勾选框）
        data["serviceVehicleLevel"]?.toString()?.let { svStr ->
            svStr.split(",").forEach { item ->
                val trimmed = item.trim()
                if (trimmed.isEmpty()) return@forEach
                // Boxes in these rows are not unchecked first. A label present in both rows is
                // ticked in both.
                val row1 = findViewById<android.widget.LinearLayout>(R.id.llServiceVehicleLevels)
                val row2 = findViewById<android.widget.LinearLayout>(R.id.llServiceVehicleLevels2)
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
        setInputsLocked(locked)

        // 旧值「自有」需重新选择，置为「请选择」
        val rawAcquire = data["vehicleAcquireType"]?.toString() ?: "请选择"
        // Clears the spinner selection made from the same value earlier in this method.
        if (rawAcquire == "自有") {
            showToast("车辆获取方式已更新，请重新选择")
            spinnerVehicleAcquireType.setSelection(0)
        }
        // applyOwnershipMode never receives the legacy "自有".
        val acquireVal = if (rawAcquire == "自有") "请选择" else rawAcquire
        applyOwnershipMode(acquireVal)

        // 根据车辆能源类型控制展开/收起
        updateEnergyFieldVisibility(data["energyType"]?.toString() ?: "请选择")
    }

    /** 创建 pill 样式的 CheckBox（单行、等分宽度） */
    private fun createChargeBrandCheckBox(label: String): MaterialCheckBox {
        return MaterialCheckBox(this, null).apply {
            text = label
            textSize = 13f
            setSingleLine(true)
            ellipsize = TextUtils.TruncateAt.END
            setTextColor(getColorStateList(R.color.b_check_text))
            buttonTintList = getColorStateList(R.color.b_checkbox_tint)
            buttonIconTintList = getColorStateList(R.color.b_bg)
            background = resources.getDrawable(R.drawable.bg_b_check_pill, theme)
            // Both are set because View and TextView each keep their own minimum height for
            // measuring.
            minimumHeight = 40.dpToPx()
            minHeight = 40.dpToPx()
            setPadding(0, 0, 4.dpToPx(), 0)
            layoutParams = android.widget.LinearLayout.LayoutParams(0, android.widget.LinearLayout.LayoutParams.WRAP_CONTENT, 1f).apply {
                setMarginEnd(6.dpToPx())
                topMargin = 4.dpToPx()
                bottomMargin = 4.dpToPx()
            }
        }
    }

}
