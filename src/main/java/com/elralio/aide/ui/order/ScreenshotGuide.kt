/*
 * Shows a bottom sheet that tells the user which driver-app screen to screenshot, with one
 * selectable chip per platform. show inflates the layout, maps the incoming platform name to a
 * chip, builds the chips and wires the buttons. refreshChips then recolours the chips and rewrites
 * the title, path and confirm label, both at start and on each chip tap. The selection lives in a
 * shared Ref.ObjectRef, so the listeners and refreshChips see the same value.
 */
package com.elralio.aide.ui.order

import android.content.Context
import android.content.ContextWrapper
import android.view.LayoutInflater
import android.view.View
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.elralio.aide.DrawableIds
import com.elralio.aide.LayoutIds
import com.elralio.aide.ResourceIds
import com.elralio.aide.ViewIds
import kotlin.jvm.internal.Ref

object ScreenshotGuide {

    /**
     * The skip flag is only written here; this object never reads it.
     */
    private const val PREFS_NAME = "sinan_prefs"
    private const val KEY_SKIP_AUTO = "skip_shot_guide_auto"

    fun show(
        context: ContextWrapper,
        initialPlatform: String = "滴滴",
        showSkipCheckbox: Boolean = true,
        confirmText: String? = null,
        onConfirm: (() -> Unit)? = null,
    ) {
        val view = LayoutInflater.from(context).inflate(LayoutIds.bottom_sheet_screenshot_guide, null)
        val dialog = OrderDialogs.createBottomSheet(context, view)

        val layoutPlatforms = view.findViewById<LinearLayout>(ViewIds.layoutShotPlatforms)
        val tvTripTitle = view.findViewById<TextView>(ViewIds.tvShotTripTitle)
        val tvTripPath = view.findViewById<TextView>(ViewIds.tvShotTripPath)
        val cbSkip = view.findViewById<CheckBox>(ViewIds.cbShotGuideSkip)
        val btnConfirm = view.findViewById<TextView>(ViewIds.btnShotGuideConfirm)

        val platforms = listOf("滴滴", "T3", "曹操", "其他平台")
        val selected = Ref.ObjectRef<String>()
        // Normalises the incoming name: a blank name, "OTHER", or any name containing 滴滴 selects
        // 滴滴, so "OTHER" does not map to 其他平台; for example, "t3出行" matches T3 case-insensitively.
        selected.element = when {
            initialPlatform.isBlank() || initialPlatform == "OTHER" || initialPlatform.contains("滴滴") -> "滴滴"
            initialPlatform.contains("T3", ignoreCase = true) -> "T3"
            initialPlatform.contains("曹操") -> "曹操"
            else -> "其他平台"
        }

        // Sizes are given in dp and converted to pixels by the display density; for example, at
        // density 3.0, 10dp padding becomes 30px and the 36dp minimum height becomes 108px.
        val dp = context.resources.displayMetrics.density
        val chips = mutableListOf<Pair<String, View>>()
        for (p in platforms) {
            val tv = TextView(context).apply {
                text = p
                textSize = 12f
                gravity = android.view.Gravity.CENTER
                setPadding((10 * dp).toInt(), (6 * dp).toInt(), (10 * dp).toInt(), (6 * dp).toInt())
                minHeight = (36 * dp).toInt()
                isClickable = true
                isFocusable = true
                setOnClickListener {
                    selected.element = p
                    refreshChips(selected, tvTripTitle, tvTripPath, btnConfirm, confirmText, onConfirm, chips, context)
                }
            }
            layoutPlatforms.addView(tv, LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                marginEnd = (6 * dp).toInt()
            })
            chips.add(p to tv)
        }

        cbSkip.visibility = if (showSkipCheckbox) View.VISIBLE else View.GONE
        // This initial call applies the starting selection before the sheet is shown.
        refreshChips(selected, tvTripTitle, tvTripPath, btnConfirm, confirmText, onConfirm, chips, context)

        view.findViewById<View>(ViewIds.btnShotGuideClose).setOnClickListener { dialog.dismiss() }
        btnConfirm.setOnClickListener {
            // The flag is saved only when the checkbox is visible and checked.
            if (showSkipCheckbox && cbSkip.isChecked) {
                context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                    .edit().putBoolean(KEY_SKIP_AUTO, true).apply()
            }
            // Dismiss is requested before onConfirm runs, so the callback runs after the sheet
            // starts closing.
            dialog.dismiss()
            onConfirm?.invoke()
        }

        dialog.show()
    }

    fun refreshChips(
        selected: Ref.ObjectRef<String>,
        tvTripTitle: TextView,
        tvTripPath: TextView,
        btnConfirm: TextView,
        confirmText: String?,
        onConfirm: (() -> Unit)?,
        chips: MutableList<Pair<String, View>>,
        context: Context,
    ) {
        val p = selected.element
        val isDidi = p == "滴滴"
        tvTripTitle.text = if (isDidi) "①「我的行程」页" else "①「当天订单记录」页"
        tvTripPath.text = if (isDidi) "滴滴司机端 → 我的行程 → 选当天"
                          else "${p}司机端 → 当天全部订单列表"
        // An explicit confirmText wins; otherwise the label names the platform only when onConfirm
        // is set, for example 明白了，去相册选T3截图.
        btnConfirm.text = confirmText ?: if (onConfirm != null) {
            "明白了，去相册选${p}截图"
        } else "我知道了"
        for ((name, v) in chips) {
            // The cast holds because show only adds TextViews to chips.
            val tv = v as TextView
            val active = name == p
            tv.setBackgroundResource(
                if (active) DrawableIds.bg_b_chip_cyan_outline else DrawableIds.bg_b_inset
            )
            tv.setTextColor(
                ContextCompat.getColor(
                    context,
                    if (active) ResourceIds.b_cyan else ResourceIds.b_text_muted
                )
            )
        }
    }
}
