package com.elralio.aide.ui.auth

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.elralio.aide.R
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

@AndroidEntryPoint
class InfoCollectionActivity : InfoCollectionActivityBase() {

    private lateinit var bottomBar: LinearLayout
    private lateinit var llLoanFields: LinearLayout

    private lateinit var tvTitle: TextView
    private lateinit var btnEditIcon: TextView
    private lateinit var viewContainer: LinearLayout
    private lateinit var editContainer: android.widget.ScrollView

    private var isViewMode: Boolean = false
    private var cachedProfileData: Map<String, Any?>? = null



    fun updateLoanFieldsVisibility(acquireType: String) {
        llLoanFields.visibility = if (acquireType == "贷款") View.VISIBLE else View.GONE
    }

    /**
     * The result is truncated, e.g. 48dp at density 2.75 gives 132px.
     */
    fun dpToPx(dp: Int): Int {
        return android.util.TypedValue.applyDimension(
            android.util.TypedValue.COMPLEX_UNIT_DIP,
            dp.toFloat(), resources.displayMetrics
        ).toInt()
    }

    // ===== 查看模式 UI =====

    fun showViewMode() {
        isViewMode = true
        tvTitle.text = "个人档案"
        btnEditIcon.visibility = View.VISIBLE
        viewContainer.visibility = View.VISIBLE
        editContainer.visibility = View.GONE
        bottomBar.visibility = View.GONE

        // Clearing first lets repeated calls rebuild the cards instead of stacking duplicates.
        // With no cached data the view stays empty.
        viewContainer.removeAllViews()
        if (cachedProfileData != null) {
            buildReadOnlyViews(cachedProfileData!!)
        }
    }


    private fun buildReadOnlyViews(data: Map<String, Any?>) {
        val prefs = getSharedPreferences("sinan_prefs", MODE_PRIVATE)
        // The phone number comes from local preferences, not from the profile map. It is "" if
        // never stored.
        val phone = prefs.getString("phone", "")

        // ===== 身份与平台（含头像） =====
        val rawAvatar = data["avatarUrl"]?.toString()?.takeIf { it.isNotBlank() }
        // A blank avatarUrl counts as unset, so it shows the "未设置" text row.
        val avatarUrl = rawAvatar?.let { buildAbsoluteUrl(it) }
        val avatarStatus = if (avatarUrl != null) "已设置" else "未设置"
        val years = (data["drivingYears"] as? Number)?.toInt() ?: 0
        // Text appears only when the key exists. A present value that is not a Number, such as the
        // string "5", shows as "0年".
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
            // The avatar is the second pair passed to addInfoCard, but it is fetched here as child
            // index 2 of the card. Reordering the pairs or changing how addInfoCard lays out its
            // children breaks this cast.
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
                // This assumes the value text is the row's second child. The ImageView is appended
                // in its place at the end of the row.
                avatarRow.removeViewAt(1) // remove "已设置" text
                avatarRow.addView(ivView)

                // The load is tied to this activity's lifecycle, so it is cancelled if the
                // activity is destroyed before it finishes.
                lifecycleScope.launch {
                    AvatarLoadHelper.loadAsync(ivView, this@InfoCollectionActivity, avatarUrl!!)
                }
            }
        }

        // A comma list such as "a, ,b" becomes [a, b]. A missing key passes null.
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

        // "混动" matches both this branch and the fuel branch below, so it gets both sets of rows.
        if (energyType == "纯电" || energyType == "混动") {
            costPairs.add("主要补能方式" to data["chargeMode"]?.toString())
            costPairs.add("家用充电电价" to data["homeElectricityPrice"]?.let { "${it}元/度" })
            costPairs.add("常用商业充电品牌" to data["chargeBrand"]?.toString())
        }

        if (energyType == "燃油" || energyType == "混动") {
            costPairs.add("常用加油品牌" to data["fuelBrand"]?.toString())
            costPairs.add("百公里油耗" to data["fuelConsumption"]?.let { "${it}L" })
        }

        // Any other or missing acquire type adds no acquisition-specific rows.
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
                // The stored fraction is shown as a percentage, e.g. 0.25 becomes "25.0%".
                costPairs.add("超额分成比例" to data["actualOverRatio"]?.let {
                    val pct = it.toString().toDoubleOrNull()
                    "${pct?.times(100)}%"
                })
                costPairs.add("协议条款备注" to data["customContractRemark"]?.toString())
            }
        }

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

}
