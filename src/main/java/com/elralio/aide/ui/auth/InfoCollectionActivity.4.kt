package com.elralio.aide.ui.auth

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.AdapterView.OnItemSelectedListener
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
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.elralio.aide.LayoutIds
import com.elralio.aide.ViewIds
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

@AndroidEntryPoint
class InfoCollectionActivity : AppCompatActivity() {

    private lateinit var etNickname: EditText
    private lateinit var spinnerCity: Spinner
    private lateinit var etVehicleBrandModel: EditText
    private lateinit var spinnerEnergyType: Spinner
    private lateinit var spinnerVehicleAcquireType: Spinner
    private lateinit var etDrivingYears: EditText
    private lateinit var etDailyOnlineHours: EditText
    private lateinit var etDailyMileage: EditText

    private lateinit var llChargeFields: LinearLayout
    private lateinit var llFuelFields: LinearLayout
    private lateinit var llRentFields: LinearLayout
    private lateinit var llOwnershipCostFields: LinearLayout

    private lateinit var llOwnershipNewFields: LinearLayout
    private lateinit var spinnerPurchaseType: Spinner
    private lateinit var etVehiclePrice: EditText
    private lateinit var etServiceLifeMonths: EditText
    private lateinit var btnSuggestServiceMonths: Button

    private lateinit var llLoanFields: LinearLayout
    private lateinit var etDownPayment: EditText
    private lateinit var spinnerLoanTermMonths: Spinner
    private lateinit var etMonthlyInstallment: EditText

    private lateinit var llContractTemplateFields: LinearLayout
    private lateinit var spinnerContractTemplate: Spinner
    private lateinit var llContractOcrFields: LinearLayout
    private lateinit var btnUploadContractImage: Button
    private lateinit var tvOcrHint: TextView
    private lateinit var tvLowConfidenceWarning: TextView
    private lateinit var etActualBaseTaskAmount: EditText
    private lateinit var etActualBonusThreshold1: EditText
    private lateinit var etActualBonusAmount1: EditText
    private lateinit var etActualBonusThreshold2: EditText
    private lateinit var etActualBonusAmount2: EditText
    private lateinit var etActualBonusThreshold3: EditText
    private lateinit var etActualBonusAmount3: EditText
    private lateinit var etCustomContractRemark: EditText
    private lateinit var btnUploadContractPrimary: Button
    private lateinit var btnConfirmApply: Button
    private lateinit var etActualOverRatio: EditText

    private lateinit var spinnerChargeMode: Spinner
    private lateinit var etHomeElectricityPrice: EditText
    private lateinit var spinnerFuelBrand: Spinner

    private lateinit var etFuelConsumption: EditText
    private lateinit var etMonthlyRent: EditText
    private lateinit var etRentCompany: EditText
    private lateinit var etMonthlyDepreciation: EditText
    private lateinit var etAnnualInsurance: EditText
    private lateinit var etAnnualMaintenance: EditText
    private lateinit var etInitialFuelCostPerKm: EditText

    private lateinit var spinnerCorePressure: Spinner
    private lateinit var spinnerIncomeDifficulty: Spinner
    private lateinit var btnSubmit: Button
    private lateinit var btnCancel: Button

    private lateinit var etVehicleInitialRegDate: EditText
    private lateinit var etChargeBrandOther: EditText

    /**
     * These lists are filled in onCreate in array order, so entry i belongs to the same index of
     * its source array.
     */
    private val platformCheckBoxes = mutableListOf<CheckBox>()
    private val serviceTypeCheckBoxes = mutableListOf<CheckBox>()
    private val chargeBrandCheckBoxes = mutableListOf<CheckBox>()

    /**
     * No blank entry here, so a new form starts with the first city selected rather than with no
     * choice.
     */
    private val cities = arrayOf("杭州", "北京", "上海", "广州", "深圳", "成都", "武汉", "南京", "其他")
    /**
     * Listeners read this array by spinner position, so its order must match the adapter built
     * from it; index 0 is the blank "not chosen" entry.
     */
    private val energyTypes = arrayOf("", "电车", "油车", "插混")
    private val acquireTypes = arrayOf("", "自有", "租赁")
    private val purchaseTypes = arrayOf("", "新车购买", "二手车出售/交易")
    /**
     * Month counts are kept as strings so the blank first entry can sit in the same adapter.
     */
    private val loanTermMonthsOptions = arrayOf("", "12", "24", "36", "48", "60")
    private val chargeModes = arrayOf("", "换电", "快充", "慢充", "混合")
    private val fuelBrands = arrayOf("", "中石油", "中石化", "壳牌")
    private val corePressures = arrayOf("", "房贷", "车贷", "车租金", "家庭开销", "维修票子", "有安全垫")
    private val incomeDifficulties = arrayOf("", "进网约车越来越难", "平台规则越来越严", "跑满时长也赚不到钱", "不好说")
    private val platforms = arrayOf("滴滴", "高德", "T3", "曹操", "美团", "如祺", "首汽友电", "其他")
    private val serviceTypes = arrayOf("快车", "出租车", "机场", "火车站", "共享车", "代驾")
    private val chargeBrands = arrayOf("特来电", "星星充电", "国家电网", "朗坤", "绿电联盟", "绿狗", "绿途", "其他")
    private val serviceVehicleLevels = arrayOf("T3", "曹操", "如祺", "享道", "爱跑", "累加")
    private val operationYearLimits = arrayOf("", "1年以内", "1-2年", "2-3年", "3年以上")
    private val gasTypes = arrayOf("", "92#", "95#", "98#")
    private val hybridTypes = arrayOf("", "普混", "插混")

    private lateinit var btnEditIcon: TextView

    private lateinit var viewContainer: LinearLayout
    private lateinit var editContainer: ScrollView
    private lateinit var bottomBar: LinearLayout
    private lateinit var tvTitle: TextView

    /**
     * Lint's touch-listener accessibility check is turned off for this whole method.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before any findViewById below; on an unset content view they
        // return null and the lateinit assignments throw.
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

        findViewById<Button>(ViewIds.btnOcrVehicleLicense).setOnClickListener {
            pickVehicleLicenseImage.launch("image/*")
        }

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
        // The date field opens the picker on click.
        etVehicleInitialRegDate.setOnClickListener { showRegDatePicker() }
        etChargeBrandOther = findViewById(ViewIds.etChargeBrandOther)

        // 初始化 Spinner Adapter
        spinnerCity.adapter = ArrayAdapter(this, com.elralio.aide.LayoutIds.item_b_spinner, cities).apply {
            setDropDownViewResource(com.elralio.aide.LayoutIds.item_b_spinner_dropdown)
        }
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

        // The first three boxes go in the first row and the rest in the second; eight platforms
        // give rows of 3 and 5.
        platforms.forEachIndexed { index, p ->
            val cb = createChargeBrandCheckBox(p)

            platformCheckBoxes.add(cb)
            if (index < 3) llPlatforms1.addView(cb) else llPlatforms2.addView(cb)
        }
        // Same three-then-rest split as platforms; six service types give rows of 3 and 3.
        serviceTypes.forEachIndexed { index, s ->
            val cb = createChargeBrandCheckBox(s)
            serviceTypeCheckBoxes.add(cb)
            if (index < 3) llServiceTypes1.addView(cb) else llServiceTypes2.addView(cb)
        }

        val llServiceVehicleLevels1 = findViewById<LinearLayout>(ViewIds.llServiceVehicleLevels)
        val llServiceVehicleLevels2 = findViewById<LinearLayout>(ViewIds.llServiceVehicleLevels2)
        // These boxes are held only as children of the two rows; no list keeps them, so any state
        // read later has to come from the rows.
        serviceVehicleLevels.forEachIndexed { index, s ->
            val cb = createChargeBrandCheckBox(s)

            if (index < 3) llServiceVehicleLevels1.addView(cb) else llServiceVehicleLevels2.addView(cb)
        }

        val llChargeBrands1 = findViewById<LinearLayout>(ViewIds.llChargeBrands)
        val llChargeBrands2 = findViewById<LinearLayout>(ViewIds.llChargeBrands2)
        // Eight charge brands give rows of 3 and 5.
        chargeBrands.forEachIndexed { index, b ->
            val cb = createChargeBrandCheckBox(b)
            chargeBrandCheckBoxes.add(cb)
            if (index < 3) llChargeBrands1.addView(cb) else llChargeBrands2.addView(cb)
        }

        // 逻辑绑定
        spinnerEnergyType.onItemSelectedListener = object : OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // Position indexes energyTypes directly, which works only while this spinner's
                // adapter is built from the same array in the same order.
                val selected = energyTypes[position]
                when (selected) {
                    "", "电车" -> {
                        llChargeFields.visibility = View.VISIBLE
                        llFuelFields.visibility = View.GONE
                    }
                    "油车" -> {
                        llChargeFields.visibility = View.GONE
                        llFuelFields.visibility = View.VISIBLE
                    }
                    "插混" -> {
                        // The hybrid type shows both charge and fuel sections.
                        llChargeFields.visibility = View.VISIBLE
                        llFuelFields.visibility = View.VISIBLE
                    }
                }
                // Auto-fill runs after the section visibility has changed, and with force = false.
                applyAutoFillFromState(force = false)
            }

            // With nothing selected, both sections keep their current visibility.
            override fun onNothingSelected(p: AdapterView<*>?) {}
        }

        // This spinner has no field, so it is looked up again by id; it is the same view that got
        // its adapter above.
        findViewById<Spinner>(ViewIds.spinnerHybridType).onItemSelectedListener = object : OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                applyAutoFillFromState(force = false)
            }

            override fun onNothingSelected(p: AdapterView<*>?) {}
        }

        // Acquire type and purchase type both feed the ownership cost section, so a change to
        // either re-runs the same update.
        spinnerVehicleAcquireType.onItemSelectedListener = object : OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                updateOwnershipCostSection()
            }
            override fun onNothingSelected(p: AdapterView<*>?) {}
        }

        spinnerPurchaseType.onItemSelectedListener = object : OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                updateOwnershipCostSection()
            }
            override fun onNothingSelected(p: AdapterView<*>?) {}
        }
        btnUploadContractPrimary.setOnClickListener {
            pickContractImage.launch("image/*")
        }

        // The engine call takes no arguments from this screen.
        btnConfirmApply.setOnClickListener {
            ContractCostEngineV1.computeMonthlyCostContractV1()
        }
        // Looked up by id again, like the hybrid type spinner; a change here re-runs auto-fill the
        // same way.
        findViewById<Spinner>(ViewIds.spinnerOperationYearLimit).onItemSelectedListener = object : OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                applyAutoFillFromState(force = false)
            }
            override fun onNothingSelected(p: AdapterView<*>?) {}
        }

        btnSubmit.setOnClickListener { submitData() }
        btnCancel.setOnClickListener { finish() }

        // The current mode is read from viewContainer's visibility, so that view and editContainer
        // must always be toggled together.
        btnEditIcon.setOnClickListener {
            if (viewContainer.visibility == View.VISIBLE) {
                // 进入修改模式
                viewContainer.visibility = View.GONE
                editContainer.visibility = View.VISIBLE
                // The bottom bar is hidden in both modes.
                bottomBar.visibility = View.GONE
                tvTitle.text = "修改司机资料"
                btnEditIcon.text = "取消"
            } else {
                // 退出修改模式（恢复浏览模式）
                viewContainer.visibility = View.VISIBLE
                editContainer.visibility = View.GONE
                bottomBar.visibility = View.GONE
                tvTitle.text = "司机基本资料"
                btnEditIcon.text = "修改"
            }
        }

        findViewById<ImageView>(ViewIds.btnBack).setOnClickListener {
            finish()  // 如果用户直接点返回箭头，直接退出
        }

        // 为头像区域添加点击事件
        findViewById<ImageView>(ViewIds.ivAvatarEdit).setOnClickListener {
            Toast.makeText(this, "修改头像功能待开发", Toast.LENGTH_SHORT).show()
        }

        // lifecycleScope cancels this coroutine when the activity is destroyed, so the fetch does
        // not outlive the screen. All listeners above are already set when it starts.
        lifecycleScope.launch {
            fetchAndPopulateProfile()
        }

    }

}
