package com.elralio.aide.ui.auth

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
import androidx.lifecycle.lifecycleScope
import com.elralio.aide.ViewIds
import com.elralio.aide.data.remote.request.DriverProfileRequest
import com.elralio.aide.data.remote.vo.ContractOcrResultVO
import app.core.ContractPayloadBuilder
import app.core.TaskBonusRule
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import parsing.parseIntOrNull
import util.readDouble

@AndroidEntryPoint
class InfoCollectionActivity : InfoCollectionActivityBase() {

    private lateinit var bottomBar: LinearLayout
    private lateinit var btnEditIcon: TextView
    private lateinit var btnSubmit: Button
    private lateinit var editContainer: ScrollView
    private lateinit var etActualBaseTaskAmount: EditText
    private lateinit var etActualBonusAmount1: EditText
    private lateinit var etActualBonusAmount2: EditText
    private lateinit var etActualBonusAmount3: EditText
    private lateinit var etActualBonusThreshold1: EditText
    private lateinit var etActualBonusThreshold2: EditText
    private lateinit var etActualBonusThreshold3: EditText
    private lateinit var etActualOverRatio: EditText
    private lateinit var etAnnualInsurance: EditText
    private lateinit var etAnnualMaintenance: EditText
    private lateinit var etChargeBrandOther: EditText
    private lateinit var etCustomContractRemark: EditText
    private lateinit var etDailyMileage: EditText
    private lateinit var etDailyOnlineHours: EditText
    private lateinit var etDownPayment: EditText
    private lateinit var etDrivingYears: EditText
    private lateinit var etFuelConsumption: EditText
    private lateinit var etHomeElectricityPrice: EditText
    private lateinit var etInitialFuelCostPerKm: EditText
    private lateinit var etMonthlyDepreciation: EditText
    private lateinit var etMonthlyInstallment: EditText
    private lateinit var etMonthlyRent: EditText
    private lateinit var etNickname: EditText
    private lateinit var etRentCompany: EditText
    private lateinit var etServiceLifeMonths: EditText
    private lateinit var etVehicleBrandModel: EditText
    private lateinit var etVehicleInitialRegDate: EditText
    private lateinit var etVehiclePrice: EditText

    // 查看模式状态
    private var isViewMode = false
    /**
     * This must hold a result for the contract payload to be built. While it is null, the contract
     * payload stays null.
     */
    private var lastOcrResult: ContractOcrResultVO? = null
    private lateinit var llChargeFields: LinearLayout
    private lateinit var llContractOcrFields: LinearLayout
    private lateinit var llFuelFields: LinearLayout
    private lateinit var llLoanFields: LinearLayout
    private lateinit var llOwnershipCostFields: LinearLayout
    private lateinit var llOwnershipNewFields: LinearLayout
    private lateinit var llRentFields: LinearLayout

    // 证件识别预填数据缓存
    private var ocrEngineNumber: String? = null
    /**
     * These recognition values are copied into the request unchanged. Fields with no recognition
     * result are sent as null.
     */
    private var ocrIssueDate: String? = null
    private var ocrOwnerAddress: String? = null
    private var ocrOwnerName: String? = null
    private var ocrPlateNumber: String? = null
    private var ocrUsageNature: String? = null
    private var ocrVehicleTypeCert: String? = null
    private lateinit var spinnerChargeMode: Spinner
    private lateinit var spinnerCity: Spinner
    private lateinit var spinnerCorePressure: Spinner
    private lateinit var spinnerEnergyType: Spinner
    private lateinit var spinnerFuelBrand: Spinner
    private lateinit var spinnerIncomeDifficulty: Spinner
    private lateinit var spinnerLoanTermMonths: Spinner
    private lateinit var spinnerPurchaseType: Spinner
    private lateinit var spinnerVehicleAcquireType: Spinner
    private lateinit var tvTitle: TextView

    /**
     * This flag, together with the acquire type "公司提供", decides whether any task bonus, contract,
     * remark or over-ratio field is sent.
     */
    private var verifyZoneConfirmed: Boolean = false
    private lateinit var viewContainer: LinearLayout

    /**
     * While this list is empty, no contract payload is built.
     */
    private val contractImageUris: MutableList<Uri> = mutableListOf()

    private val chargeBrandCheckBoxes: MutableList<CheckBox> = mutableListOf()

    private val platformCheckBoxes: MutableList<CheckBox> = mutableListOf()

    private val serviceTypeCheckBoxes: MutableList<CheckBox> = mutableListOf()

    private val loanTermMonthsOptions: Array<String> = emptyArray()
    private val operationYearLimits: Array<String> = emptyArray()
    private val gasTypes: Array<String> = emptyArray()
    private val hybridTypes: Array<String> = emptyArray()

    // Profile submission flow: switching between view and edit modes, reading and validating the form,
    // and sending the request.
    fun submitProfile() {
        // In view mode this button only switches the screen to edit mode and returns. Nothing is
        // validated or sent until the next tap.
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

        // The checks run top to bottom. The first one that fails shows a toast and returns, so no
        // request is built.
        val name = etNickname.text.toString().trim()
        if (name.isEmpty()) { showToast("昵称不能为空"); return }

        val city = spinnerCity.selectedItem.toString()
        val platforms = platformCheckBoxes.filter { it.isChecked }.map { it.text.toString() }
        if (platforms.isEmpty()) { showToast("请至少选择1个接单平台"); return }
        // The joined list is sent twice, in service_types and in service_type.
        val serviceTypes = serviceTypeCheckBoxes.filter { it.isChecked }.map { it.text.toString() }
        if (serviceTypes.isEmpty()) { showToast("请至少选择1个服务类型"); return }
        val vehicleModel = etVehicleBrandModel.text.toString().trim()
        if (vehicleModel.isEmpty()) { showToast("车辆品牌型号不能为空"); return }
        val energyType = spinnerEnergyType.selectedItem.toString()
        // "请选择" is the spinner placeholder. For required spinners it blocks the submit. For
        // optional ones it is mapped to null.
        if (energyType == "请选择") { showToast("请选择能源类型"); return }
        val vehicleAcquireType = spinnerVehicleAcquireType.selectedItem.toString()
        if (vehicleAcquireType == "请选择") { showToast("请选择车辆获取方式"); return }
        val workYears = etDrivingYears.text.toString().trim()
        if (workYears.isEmpty()) { showToast("请输入从业时长"); return }
        // toIntOrNull rejects decimals such as "2.5" as well as non-digits, so only whole numbers
        // pass.
        val drivingYears = workYears.toIntOrNull()
        if (drivingYears == null) { showToast("从业时长请输入数字"); return }
        val dailyOnline = readDouble(etDailyOnlineHours)
        // These two have no required check. Whatever the parser yields, null included, is sent as
        // is.
        val dailyMileage = parseIntOrNull(etDailyMileage.text.toString())

        // 充电字段：勾选的品牌与手动输入的品牌（逗号分隔）合并去重
        var chargeBrand: String? = null
        var homeElectricityPrice: Double? = null
        var selectedBrandText: String? = null
        // Each optional section is read only while its layout is visible. Input left in a hidden
        // section is sent as null.
        if (llChargeFields.visibility == View.VISIBLE) {
            chargeBrand = spinnerChargeMode.selectedItem.toString()
            if (chargeBrand == "请选择") chargeBrand = null
            // If readDouble yields null for this field, 0.55 is sent instead. So whenever the
            // charge section is visible, home_electricity_price is never null.
            homeElectricityPrice = readDouble(etHomeElectricityPrice) ?: 0.55
            val selectedBrands = chargeBrandCheckBoxes.filter { it.isChecked }.map { it.text.toString() }.toMutableList()
            val otherText = etChargeBrandOther.text.toString().trim()
            if (otherText.isNotEmpty()) {
                // This splits on the ASCII comma only, so a full-width "，" stays inside one entry.
                // For example, checked "A","B" plus other text "B, C,,A" gives "A,B,C": blanks are
                // dropped and repeats are skipped.
                for (b in otherText.split(",")) {
                    val trimmed = b.trim()
                    if (trimmed.isNotEmpty() && trimmed !in selectedBrands) {
                        selectedBrands.add(trimmed)
                    }
                }
            }
            // null rather than an empty string when no brand is checked or typed.
            selectedBrandText = if (selectedBrands.isEmpty()) null else selectedBrands.joinToString(",")
        }

        // 加油字段
        var fuelBrand: String? = null
        var fuelConsumption: Double? = null
        if (llFuelFields.visibility == View.VISIBLE) {
            fuelBrand = spinnerFuelBrand.selectedItem.toString()
            if (fuelBrand == "请选择") fuelBrand = null
            // If readDouble yields null, 8.0 is sent instead. So fuel_consumption is never null
            // while the fuel section is visible.
            fuelConsumption = readDouble(etFuelConsumption) ?: 8.0
        }

        // 租车字段
        var monthlyRent: Int? = null
        var rentCompany: String? = null
        if (llRentFields.visibility == View.VISIBLE) {
            monthlyRent = parseIntOrNull(etMonthlyRent.text.toString())
            // A blank company is sent as null, not as "".
            rentCompany = etRentCompany.text.toString().trim().ifEmpty { null }
        }

        // 车辆初次登记日期（必填）
        val vehicleInitialRegDate = etVehicleInitialRegDate.text.toString().trim()
        // This required check comes after the optional section reads. Those reads only fill
        // locals, so the order changes nothing that is sent.
        if (vehicleInitialRegDate.isEmpty()) { showToast("请选择车辆初次登记日期"); return }

        // The placeholder is mapped to null for both optional spinners.
        val corePressure = spinnerCorePressure.selectedItem.toString().let { if (it == "请选择") null else it }
        val incomeDiff = spinnerIncomeDifficulty.selectedItem.toString().let { if (it == "请选择") null else it }

        // 合同字段显示时，备注不超过 500 字符
        if (llContractOcrFields.visibility == View.VISIBLE) {
            val remark = etCustomContractRemark.text.toString().trim()
            // The 500 limit counts UTF-16 chars after trim. It is checked only while the contract
            // section is visible, but the remark is sent only for the official activity.
            if (remark.length > 500) {
                Toast.makeText(this, "备注最多 500 字符", Toast.LENGTH_SHORT).show()
                return
            }
        }

        // 公司提供车辆且已确认核验时，才提交合同相关字段
        val isOfficialActivity = (vehicleAcquireType == "公司提供" && verifyZoneConfirmed)

        // 封装提交对象
        val req = DriverProfileRequest(
            name = name,
            work_years = drivingYears,
            city = city,
            preferred_platforms = platforms.joinToString(","),
            service_types = serviceTypes.joinToString(","),
            avatar_url = null,
            registration_date = vehicleInitialRegDate,
            daily_working_hours = dailyOnline,
            service_type = serviceTypes.joinToString(","),
            vehicle_model = vehicleModel,
            energy_type = energyType,
            register_mode = vehicleAcquireType,
            daily_mileage = dailyMileage,
            monthly_net_income = findViewById<EditText>(ViewIds.etMonthlyNetIncome)?.text?.toString()?.takeIf { it.isNotBlank() },
            charge_mode = chargeBrand,
            home_electricity_price = homeElectricityPrice,
            charge_brand = selectedBrandText,
            monthly_rent = monthlyRent,
            fuel_brand = fuelBrand,
            fuel_consumption = fuelConsumption,
            corePressure = corePressure,
            incomeDifficulty = incomeDiff,
            ownership_monthly_depreciation = if (llOwnershipCostFields.visibility == View.VISIBLE) readDouble(etMonthlyDepreciation) else null,
            ownership_annual_insurance = if (llOwnershipCostFields.visibility == View.VISIBLE) readDouble(etAnnualInsurance) else null,
            ownership_annual_maintenance = if (llOwnershipCostFields.visibility == View.VISIBLE) readDouble(etAnnualMaintenance) else null,
            ownership_initial_fuel = if (llOwnershipCostFields.visibility == View.VISIBLE) readDouble(etInitialFuelCostPerKm) ?: 0.6 else null,
            rent_company = rentCompany,
            purchase_type = if (llOwnershipNewFields.visibility == View.VISIBLE)
                spinnerPurchaseType.selectedItem?.toString()?.takeIf { it != "请选择" }
            else null,
            vehicle_price = if (llOwnershipNewFields.visibility == View.VISIBLE) readDouble(etVehiclePrice) else null,
            service_life_months = if (llOwnershipNewFields.visibility == View.VISIBLE) parseIntOrNull(etServiceLifeMonths.text.toString()) else null,
            loan_down_payment = if (llLoanFields.visibility == View.VISIBLE) readDouble(etDownPayment) else null,
            loan_term_months = if (llLoanFields.visibility == View.VISIBLE) loanTermMonthsOptions[spinnerLoanTermMonths.selectedItemPosition].toIntOrNull() else null,
            loan_monthly_installment = if (llLoanFields.visibility == View.VISIBLE) readDouble(etMonthlyInstallment) else null,
            loan_remaining_months = null,
            task_base_amount = if (isOfficialActivity) readDouble(etActualBaseTaskAmount) else null,
            task_bonus_threshold1 = if (isOfficialActivity) readDouble(etActualBonusThreshold1) else null,
            task_bonus_amount1 = if (isOfficialActivity) readDouble(etActualBonusAmount1) else null,
            task_bonus_threshold2 = if (isOfficialActivity) readDouble(etActualBonusThreshold2) else null,
            task_bonus_amount2 = if (isOfficialActivity) readDouble(etActualBonusAmount2) else null,
            task_bonus_threshold3 = if (isOfficialActivity) readDouble(etActualBonusThreshold3) else null,
            task_bonus_amount3 = if (isOfficialActivity) readDouble(etActualBonusAmount3) else null,
            contract_image_url = if (isOfficialActivity && contractImageUris.isNotEmpty()) {
                // The contract payload needs all three: the official activity flag, at least one
                // contract image, and an OCR result. If lastOcrResult is null, contract_image_url
                // is null even when images were picked. The task amounts are read again here so
                // the payload carries the same values as the task_* fields.
                val ocr = lastOcrResult
                if (ocr != null) {
                    ContractPayloadBuilder.build(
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
            custom_contract_remark = if (isOfficialActivity) etCustomContractRemark.text.toString().trim().ifEmpty { null } else null,
            max_order_rate = if (isOfficialActivity) readDouble(etActualOverRatio) else null,
            serviceVehicleLevel = run {
                // 收集车型 checkbox（llServiceVehicleLevels）
                val levelGroup = findViewById<LinearLayout>(ViewIds.llServiceVehicleLevels)
                // An empty group gives an empty range and an empty list. Children that are not
                // CheckBox are skipped.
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
                // Entries from llServiceVehicleLevels2 come before those from
                // llServiceVehicleLevels. For example, "X" checked in the second group and "Y" in
                // the first gives "X,Y". If neither group has a box checked, the result is null.
                combined?.joinToString(",")
            },
            operationYearLimit = operationYearLimits[(findViewById<Spinner>(ViewIds.spinnerOperationYearLimit)).selectedItemPosition].let { if (it == "请选择") null else it },
            serviceVehicleVIN = (findViewById<EditText>(ViewIds.etVehicleVin)).text.toString().trim().ifEmpty { null },
            commercial_electricity_price = if (llChargeFields.visibility == View.VISIBLE) readDouble(findViewById<EditText>(ViewIds.etCommercialElectricityPrice)) else null,
            gasChannel = if (llFuelFields.visibility == View.VISIBLE) (findViewById<EditText>(ViewIds.etFuelChannel)).text.toString().trim().ifEmpty { null } else null,
            gas_type = if ((findViewById<LinearLayout>(ViewIds.llGasFields)).visibility == View.VISIBLE)
                gasTypes[(findViewById<Spinner>(ViewIds.spinnerGasType)).selectedItemPosition].let { if (it == "请选择") null else it }
            else null,
            gas_channel = if ((findViewById<LinearLayout>(ViewIds.llGasFields)).visibility == View.VISIBLE)
                (findViewById<EditText>(ViewIds.etGasChannel)).text.toString().trim().ifEmpty { null }
            else null,
            hybrid_type = if ((findViewById<LinearLayout>(ViewIds.llHybridFields)).visibility == View.VISIBLE)
                hybridTypes[(findViewById<Spinner>(ViewIds.spinnerHybridType)).selectedItemPosition].let { if (it == "请选择") null else it }
            else null,
            daily_energy_consumption = if ((findViewById<LinearLayout>(ViewIds.llEnergyConsumption)).visibility == View.VISIBLE) readDouble(findViewById<EditText>(ViewIds.etDailyEnergyConsumption)) else null,
            // 证件识别预填字段
            plateNumber = ocrPlateNumber,
            vehicleTypeCert = ocrVehicleTypeCert,
            usageNatureCert = ocrUsageNature,
            certIssueDate = ocrIssueDate,
            engineNumber = ocrEngineNumber,
            ownerName = ocrOwnerName,
            ownerAddress = ocrOwnerAddress
        )

        // The button is disabled before the coroutine starts, so a second tap cannot build and
        // send a duplicate request while the save runs. The save runs in lifecycleScope, so it is
        // cancelled if the activity is destroyed.
        btnSubmit.isEnabled = false
        btnSubmit.setText("保存中...")
        lifecycleScope.launch {
            saveProfile(req)
        }
    }

    // ==================== 工具方法 ====================

    fun showToast(msg: String) {
        // Shows a short toast. Every validation failure above goes through here, except the remark
        // length check, which calls Toast directly.
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show()
    }

}
