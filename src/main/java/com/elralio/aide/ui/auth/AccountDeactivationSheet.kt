/*
 * Builds a bottom-sheet dialog for deactivating the account entirely in code and shows it. A
 * title, a warning box, an optional row of reason chips, a hidden error line and two buttons are
 * stacked in one vertical layout, and that layout is the sheet's content. The chosen reason is
 * kept in one shared ObjectRef. It is passed to every chip's MultiClickListener and to the confirm
 * button's AccountDeletionClickListener, and the chip styles are redrawn by comparing each chip's
 * text with it. All sizes are written in dp and multiplied by the screen density.
 */
package com.elralio.aide.ui.auth

import android.content.Context
import android.graphics.Typeface
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.elralio.aide.DrawableIds
import com.elralio.aide.data.remote.ApiService
import com.elralio.aide.data.remote.TokenManager
import com.elralio.aide.feature.MultiClickListener
import com.elralio.aide.ui.order.OrderDialogs
import com.elralio.aide.ui.settings.SettingsFragment
import kotlin.jvm.internal.Ref.ObjectRef

/**
 * 账号注销底部弹层
 */
object AccountDeactivationSheet {

    /**
     * These strings are both the chip labels and the values stored as the selected reason. A chip
     * counts as selected by text equality, so the labels must stay distinct.
     */
    private val REASONS = listOf("不再使用", "体验不佳", "账号安全", "其他")

    @Suppress("CyclomaticComplexMethod", "LongMethod")
    fun showDeactivateSheet(fragment: SettingsFragment, apiService: ApiService, tokenManager: TokenManager) {
        val ctx = fragment.requireContext()
        // The density converts dp to pixels, and toInt truncates. For example, 18 dp at density
        // 2.75 gives 49.5, which becomes 49 px.
        val density = ctx.resources.displayMetrics.density

        val root = LinearLayout(ctx).apply { orientation = LinearLayout.VERTICAL }
        root.setBackgroundResource(DrawableIds.bg_b_sheet)
        root.setPadding(
            (16 * density).toInt(),
            (18 * density).toInt(),
            (16 * density).toInt(),
            (24 * density).toInt(),
        )

        // The sheet wraps root before its children exist. Views added to root afterwards still
        // appear, because it is the same instance, and show() is called only at the end.
        val sheet = OrderDialogs.createBottomSheet(ctx, root)

        val title = TextView(ctx).apply {
            text = "确认注销账号？"
            textSize = 19f
            setTypeface(typeface, Typeface.BOLD)
            setTextColor(-1117449)
        }
        root.addView(title)

        val warnBox = LinearLayout(ctx).apply { orientation = LinearLayout.VERTICAL }
        warnBox.setBackgroundResource(DrawableIds.bg_b_inset)
        val paddingH = (12 * density).toInt()
        val paddingV = (10 * density).toInt()
        warnBox.setPadding(paddingH, paddingV, paddingH, paddingV)

        TextView(ctx).apply {
            text = "个人信息将被删除，订单脱敏留存，此操作不可恢复。"
            textSize = 14f
            setTextColor(-1117449)
            warnBox.addView(this)
        }
        TextView(ctx).apply {
            text = "未用完的会员天数不退款。"
            textSize = 13f
            setTextColor(-7628888)
            setPadding(0, (4 * density).toInt(), 0, 0)
            warnBox.addView(this)
        }

        // The box fills the width and sits 12 dp below the title, reusing the paddingH value as
        // its top margin.
        root.addView(
            warnBox,
            LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
            ).apply { topMargin = paddingH },
        )

        val reasonLabel = TextView(ctx).apply {
            text = "注销原因（选填）"
            textSize = 13f
            setTextColor(-7628888)
            setPadding(0, (14 * density).toInt(), 0, (8 * density).toInt())
        }
        root.addView(reasonLabel)

        // 选中的原因由确认按钮在点击时读取
        val selectedReason = ObjectRef<String?>()
        val chips = mutableListOf<TextView>()

        val chipRow = LinearLayout(ctx).apply { orientation = LinearLayout.HORIZONTAL }
        for ((idx, reason) in REASONS.withIndex()) {
            val chip = TextView(ctx).apply {
                text = reason
                textSize = 13f
                gravity = Gravity.CENTER
                setPadding(0, 0, 0, 0)
            }

            // A tap selects this reason; tapping the selected reason again clears it.
            chip.setOnClickListener(MultiClickListener(selectedReason, reason, chips, 1))
            chips += chip

            // Zero width with weight 1 splits the row equally among the four chips. A 6 dp start
            // margin goes on every chip except the first, which gives three gaps.
            val lp = LinearLayout.LayoutParams(0, (44 * density).toInt(), 1f)
            if (idx > 0) lp.marginStart = (6 * density).toInt()
            chipRow.addView(chip, lp)
        }
        root.addView(chipRow)
        // Nothing is selected yet, so no chip text matches and every chip starts with the gray
        // outline.
        updateChipStyles(chips, selectedReason)

        val err = TextView(ctx).apply {
            textSize = 13f
            setTextColor(-38037)
            setPadding(0, paddingV, 0, 0)
            // GONE keeps the error line from taking any space until it is made visible.
            visibility = android.view.View.GONE
        }
        root.addView(err)

        val confirmBtn = createActionButton(ctx, density, "确认注销", DrawableIds.bg_b_btn_coral, -16118510)
        val cancelBtn = createActionButton(ctx, density, "再想想", DrawableIds.bg_b_btn_ghost, -1117449)

        root.addView(confirmBtn)
        root.addView(cancelBtn)

        // Cancel only closes the sheet; no request is made.
        cancelBtn.setOnClickListener { sheet.dismiss() }
        confirmBtn.setOnClickListener(
            AccountDeletionClickListener(
                confirmBtn,
                cancelBtn,
                sheet,
                err,
                ctx,
                fragment,
                apiService,
                selectedReason,
                tokenManager,
            ),
        )

        sheet.show()
    }

    private fun createActionButton(ctx: Context, density: Float, text: String, backgroundRes: Int, textColor: Int): TextView {
        return TextView(ctx).apply {
            this.text = text
            gravity = Gravity.CENTER
            textSize = 15f
            setTypeface(typeface, Typeface.BOLD)
            setTextColor(textColor)
            setBackgroundResource(backgroundRes)
            isClickable = true
            // The params are set on the view itself, so a plain addView call keeps them: full
            // width, 50 dp tall, 12 dp above.
            layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                (50 * density).toInt(),
            ).apply { topMargin = (12 * density).toInt() }
        }
    }

    /** Restyles every chip of the row after a selection change. */
    fun updateChips(chips: List<*>, selected: ObjectRef<String?>) {
        // Items that are not TextViews are dropped from the list, and only the TextViews are
        // restyled.
        updateChipStyles(chips.filterIsInstance<TextView>(), selected)
    }

    private fun updateChipStyles(chips: List<TextView>, selected: ObjectRef<String?>) {
        for (c in chips) {
            // A null selection matches no chip. After a change, the old chip goes back to gray in
            // the same pass that highlights the new one.
            val isSelected = c.text == selected.element
            c.setBackgroundResource(
                if (isSelected) DrawableIds.bg_b_chip_lime_outline else DrawableIds.bg_b_chip_gray_outline,
            )
            c.setTextColor(if (isSelected) -2818241 else -3682084)
        }
    }
}
