package com.elralio.aide.ui.auth

import android.content.Intent
import android.net.Uri
import android.view.Gravity
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.elralio.aide.R
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

/**
 * 信息收集页
 */
@AndroidEntryPoint
class InfoCollectionActivity : AppCompatActivity() {

    // 合同 OCR 图片选择请求码
    private val REQUEST_CONTRACT_IMAGES = 1001
    // 合同识别结果是否已人工确认（默认未确认）
    private var verifyZoneConfirmed: Boolean = false
    // 合同 OCR 支持最多 5 张图片
    private val contractImageUris = mutableListOf<Uri>()

    private lateinit var viewContainer: LinearLayout // 信息展示区容器

    // ---- 合同 ----
    private lateinit var etDownPayment: EditText // 支付首付
    private lateinit var etMonthlyInstallment: EditText // 每期租金/还款
    private lateinit var spinnerLoanTermMonths: Spinner // 贷款期数选择（月）
    private lateinit var spinnerPurchaseType: Spinner // 购买方式选择
    private val purchaseTypes = arrayOf<String>()

    private lateinit var llRentFields: LinearLayout // 租赁
    private lateinit var llOwnershipCostFields: LinearLayout // 自有车辆费用字段
    private lateinit var llLoanFields: LinearLayout // 贷款
    private lateinit var llOwnershipNewFields: LinearLayout // 自有车辆字段
    private lateinit var llContractTemplateFields: LinearLayout // 合同模板字段
    private lateinit var llContractOcrFields: LinearLayout // 公司提供
    private lateinit var btnUploadContractPrimary: Button // 上传合同主按钮

    // 信息展示区：追加一个 section（标题 + 关键词小 pill 列表）。
    // 说明：
    // - 每个关键词之间预留间隙；当关键词数量较多时自动换行，避免在父 LinearLayout 内横向滚动。
    fun addInfoSection(title: String, keywords: ArrayList<String>?) {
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

        // A null or empty list shows a single dash instead of a keyword area, so the section never
        // appears without a body.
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
            // Wrapping is estimated from the full display width minus 48dp, not from the
            // container's measured width. Rows are therefore fixed as pills are added, and later
            // size changes do not reflow them.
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
                // This measures with the pill's own paint after textSize is set, so the estimate
                // uses the 13sp font.
                val textWidth = pill.paint.measureText(keyword).toInt()
                // 估算宽度：文字 + 左右内边距 + 余量 + 间隙
                val itemWidth = dpToPx(24) + textWidth + dpToPx(2) + horizontalGap
                rowWidth += itemWidth
                // The running width is checked after this pill is added. On overflow, a new row
                // starts and this pill opens it, so rowWidth restarts at its width. A pill wider
                // than the whole row still sits alone on its own row.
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

        // Each call appends one more section, so sections appear in the order of the calls.
        viewContainer.addView(section)
    }

    // 根据车辆归属方式切换【合同信息】展示区的字段可见性
    fun applyOwnershipMode(mode: String) {
        // Modes are matched by exact string. Any other value, including an empty one, hides every
        // contract field group.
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
                llContractOcrFields.visibility = VISIBLE
                btnUploadContractPrimary.visibility = GONE
                // 隐藏合同照片选择区，显示手动填写提示
                findViewById<View>(R.id.llContractPhotoPick).visibility = View.GONE
                findViewById<View>(R.id.tvContractManualHint).visibility = View.VISIBLE
                // 切换到该模式时重置确认状态
                verifyZoneConfirmed = false
            }

            "自有" -> {
                llRentFields.visibility = GONE
                llOwnershipCostFields.visibility = VISIBLE
                llOwnershipNewFields.visibility = VISIBLE
                llContractTemplateFields.visibility = GONE
                llContractOcrFields.visibility = GONE
                btnUploadContractPrimary.visibility = GONE
                populatePurchaseTypes(purchaseTypes)
                // In this branch, loan-field visibility is left to updateLoanFieldsVisibility.
                // When the spinner has no selected item, "请选择" is passed.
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
                // Unlike the full-payment mode, this mode keeps any down payment, installment and
                // term already entered.
                populatePurchaseTypes(arrayOf("贷款"))
                // 贷款区可见，供用户填写
                llLoanFields.visibility = VISIBLE
            }

            else -> {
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
        val etDailyOnlineHours = findViewById<EditText>(R.id.etDailyOnlineHours)
        val etDailyMileage = findViewById<EditText>(R.id.etDailyMileage)
        val etMonthlyNetIncome = findViewById<EditText>(R.id.etMonthlyNetIncome)
        // A null value counts as unlocked.
        val locked = isLocked == true
        etDailyOnlineHours.isEnabled = !locked
        etDailyMileage.isEnabled = !locked
        // The net-income field is looked up and changed only when present. If it is absent, only
        // the other two fields change.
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
            val uris = mutableListOf<Uri>()
            // A multi-select returns its items in clipData. A single pick arrives only in
            // data.data, so that is the fallback.
            if (data.clipData != null) {
                val clip = data.clipData!!
                for (i in 0 until clip.itemCount) {
                    uris.add(clip.getItemAt(i).uri)
                }
            } else if (data.data != null) {
                uris.add(data.data!!)
            }
            // The limit is all-or-nothing. If the new batch would push the total past 5, none of
            // it is added and the earlier picks stay. For example, 3 kept plus 3 picked makes 6,
            // so nothing is added.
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
            // This is reached only when no image was selected before and the result carried no
            // uri. The "recognizing" toast has already been shown by then.
            if (contractImageUris.isEmpty()) {
                Toast.makeText(this, "请先上传合同照片", Toast.LENGTH_SHORT).show()
                return
            }
            // 启动合同 OCR 识别
            lifecycleScope.launch {
                // The task is created inside lifecycleScope, so this coroutine is cancelled when
                // the activity is destroyed.
                ContractOcrTask(this@InfoCollectionActivity)
            }
        }
    }
}
