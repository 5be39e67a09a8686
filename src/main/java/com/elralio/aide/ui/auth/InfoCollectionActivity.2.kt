package com.elralio.aide.ui.auth

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Typeface
import android.net.Uri
import android.util.Log
import android.view.Gravity
import android.view.View
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.elralio.aide.R
import com.elralio.aide.data.remote.TokenManager
import com.elralio.aide.data.remote.vo.ContractOcrResultVO
import dagger.hilt.android.AndroidEntryPoint
import java.net.HttpURLConnection
import java.net.URL
import javax.inject.Inject

@AndroidEntryPoint
class InfoCollectionActivity : AppCompatActivity() {

    /**
     * Token 管理（用于 loadNetworkAvatar 认证）
     */
    @Inject
    lateinit var tokenManager: TokenManager

    // ==================== Views ====================
    private lateinit var tvTitle: TextView
    private lateinit var btnEditIcon: TextView
    private lateinit var editContainer: ScrollView
    private lateinit var viewContainer: android.widget.LinearLayout
    private lateinit var bottomBar: android.widget.LinearLayout

    // ==================== 模式状态 ====================
    private var isViewMode: Boolean = false
    private var hasExistingProfile: Boolean = false
    private var cachedProfileData: Map<String, Any?>? = null

    // ==================== 编辑模式新增控件 ====================
    private lateinit var spinnerEnergyType: Spinner
    private lateinit var spinnerPurchaseType: Spinner
    private lateinit var spinnerVehicleAcquireType: Spinner
    private lateinit var etServiceLifeMonths: EditText
    private lateinit var btnSuggestServiceMonths: Button

    private lateinit var btnSubmit: Button

    // ==================== OCR 结果缓存 ====================
    private var lastOcrResult: ContractOcrResultVO? = null
    private var verifyZoneConfirmed = false

    // ==================== 合同图片 Uri 缓存 ====================
    private val contractImageUris: MutableList<Uri> = mutableListOf()

    // ==================== OCR 合同表单区 ====================
    private lateinit var llContractOcrFields: LinearLayout
    private lateinit var tvOcrHint: TextView
    private lateinit var tvLowConfidenceWarning: TextView

    // ==================== 常量数据 ====================
    private val energyTypes = arrayOf("燃油", "燃气", "混动", "纯电")

    /**
     * These entries are compared by exact string in updateServiceLifeMonths.
     */
    private val acquireTypes = arrayOf("自有贷款", "自有全款", "租赁")

    /**
     * 切换到编辑模式
     */
    private fun showEditMode() {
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
    private fun loadNetworkAvatar(urlStr: String?): Bitmap? {
        var conn: HttpURLConnection? = null
        return try {
            // A null or malformed urlStr throws here and ends up as a null result through the
            // catch below.
            val url = URL(urlStr)
            conn = url.openConnection() as HttpURLConnection
            conn.connectTimeout = 5000
            conn.readTimeout = 5000
            // The bearer token is sent only to HTTPS URLs on the site's own host and port. Any
            // other host, and plain HTTP even on the same host, is fetched without credentials.
            val token = if (isOwnSiteUrl(url)) tokenManager.getAccessToken() else null
            if (!token.isNullOrEmpty()) {
                conn.setRequestProperty("Authorization", "Bearer $token")
            }
            // Only the presence of a token is logged, never its value.
            Log.d("InfoCollection", "loadNetworkAvatar: url=$urlStr hasToken=${!token.isNullOrEmpty()}")
            // The decoder can return null for undecodable bodies, so callers get null both for
            // errors and for non-image data. This is blocking network I/O, and Android rejects it
            // on the main thread.
            conn.inputStream.use { BitmapFactory.decodeStream(it) }
        } catch (e: Exception) {
            // Reading responseCode here is only for the log line, and it can throw after a failed
            // connect, so -1 marks "unknown".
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
        // An empty path falls through to the last branch of buildAbsoluteUrl and gives the site
        // root, so this compares against the site's own origin.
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
    private fun updateEnergyFieldVisibility(energyType: String) {
        val llCharge = findViewById<android.widget.LinearLayout>(R.id.llChargeFields)
        val llFuel = findViewById<android.widget.LinearLayout>(R.id.llFuelFields)
        val llGas = findViewById<android.widget.LinearLayout>(R.id.llGasFields)
        val llHybrid = findViewById<android.widget.LinearLayout>(R.id.llHybridFields)
        val llEnergy = findViewById<android.widget.LinearLayout>(R.id.llEnergyConsumption)

        // The branch labels must equal the entries of energyTypes. An unmatched value hides every
        // section, including energy consumption.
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
                // For 混动 the charge and fuel sections depend on the hybrid sub-type, and gas is
                // always hidden. An unknown sub-type shows only the hybrid and consumption blocks.
                llHybrid.visibility = View.VISIBLE
                llEnergy.visibility = View.VISIBLE
                // 混动子类型切换
                val hybridSpinner = findViewById<android.widget.Spinner>(R.id.spinnerHybridType)
                val hybridSub = hybridSpinner.selectedItem.toString()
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
        val adapter = ArrayAdapter(this, R.layout.item_b_spinner, list)
        adapter.setDropDownViewResource(R.layout.item_b_spinner_dropdown)
        spinnerPurchaseType.adapter = adapter
        // An empty list leaves the spinner with no selection.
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
    private fun updateServiceLifeMonths() {
        val acquireType = spinnerVehicleAcquireType.selectedItem.toString()
        val yearLimit = findViewById<Spinner>(R.id.spinnerOperationYearLimit).selectedItem.toString()
        btnSuggestServiceMonths.visibility = View.GONE
        when {
            // Non-owned types such as 租赁 make the field editable without touching its text, so a
            // previously locked 60 or 96 stays in place.
            acquireType != "自有全款" && acquireType != "自有贷款" -> {
                etServiceLifeMonths.isEnabled = true
                etServiceLifeMonths.alpha = 1.0f
                etServiceLifeMonths.setTextColor(getColor(R.color.b_text))
            }
            // The locked values are whole years in months: 5 × 12 = 60 and 8 × 12 = 96. These
            // strings must match the year-limit spinner entries exactly.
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
                // Any other year limit erases the current value, including one locked a moment
                // ago.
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
                // With zero widths and weights of 1 and 1.5, the label takes 40% of the row and
                // the value takes 60%.
                layoutParams = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f)
            }

            // Null and empty values both show as "—" in the faint colour, so the two cases look
            // the same.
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

        // Cards appear in call order, and the card is also returned so the caller can adjust it
        // further.
        viewContainer.addView(card)
        return card
    }

    companion object {
        /**
         * 将API返回的相对路径转为绝对URL
         *
         * 后端可能返回 ./uploads/xxx.jpg 或 ./xxx.jpg，
         * 需要拼接站点前缀才能加载。
         * 其他 URL 格式万一出现，也能尽力拼接。
         */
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
            // Int is checked before the general Number case. Other numbers are truncated first, so
            // 1.7 counts as true. Among strings only "true" (any case) is true, so "1" is false.
            // Null is false.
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
            // A value that is not in the array leaves the spinner's current selection unchanged.
            // The array order must match the spinner adapter's order.
            val idx = array.indexOf(value)
            if (idx >= 0) {
                spinner.setSelection(idx)
            }
        }
    }
}
