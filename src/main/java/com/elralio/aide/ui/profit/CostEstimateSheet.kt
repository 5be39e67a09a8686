/*
 * Shows a bottom-sheet form where a driver sets how the vehicle was acquired, the energy type and
 * their cost inputs, then saves them from a chosen effective date. `showCostSheet` builds the
 * sheet and keeps all form state in local variables: the mutable `ProfitState`, the per-field
 * messages in `costs`, and the effective date and its mode. Its nested `renderPeriods` and
 * `renderPanel` rebuild their views from that state after every change. The private helpers build
 * option buttons, note lines and numeric input rows. `updateCostSummary` recomputes the estimate
 * text from the same state. Saving hands the state and the effective date to
 * `DriverCostSaveCoroutine` on the fragment's view lifecycle scope.
 */
package com.elralio.aide.ui.profit

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.google.android.material.datepicker.MaterialDatePicker
import com.elralio.aide.R
import com.elralio.aide.data.model.CostPeriod
import com.elralio.aide.data.model.CostPeriods
import com.elralio.aide.data.remote.ApiService
import com.elralio.aide.ui.order.OrderDialogs
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneOffset
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch

object CostEstimateSheet {

    fun showCostSheet(
        fragment: Fragment, service: ApiService, inputs: MonthContext,
        observeSnapshot: () -> Unit, onClearCache: () -> Unit
    ) {
        val context = fragment.requireContext()
        val rootView = LayoutInflater.from(context).inflate(R.layout.bottom_sheet_cost, null)
        val sheetDialog = OrderDialogs.createBottomSheet(context, rootView)

        // 键盘弹出时让底部抽屉跟着缩放
        sheetDialog.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)

        // Converts dp to pixels for every size and margin built in code below, for example 44 dp
        // at density 2.75 gives 121 px.
        val density = context.resources.displayMetrics.density
        // One mutable state object is shared by every render pass, input watcher and the save
        // coroutine, so edits made in one place are seen by the others.
        val state = ProfitFormHelper.buildProfileSnapshot(inputs.profile)
        // This is the electric share used for the hybrid estimate. A profile whose charge mode is
        // "以电为主" gets 0.7, and any other mode, or no profile at all, gets 0.3.
        val ratio = if (inputs.profile?.chargeMode == "以电为主") 0.7 else 0.3
        // Maps field keys to the error text shown under that input, and the "_acq" and "_energy"
        // keys to a note for the whole section. Picking another option resets it to empty.
        var costs: Map<String, String> = emptyMap()

        val rowAcq = rootView.findViewById<LinearLayout>(R.id.rowAcq)
        val rowEnergy = rootView.findViewById<LinearLayout>(R.id.rowEnergy)
        val layoutAcqFields = rootView.findViewById<LinearLayout>(R.id.layoutAcqFields)
        val layoutEnergySection = rootView.findViewById<View>(R.id.layoutEnergySection)
        val layoutEnergyFields = rootView.findViewById<LinearLayout>(R.id.layoutEnergyFields)
        val tvEstimate = rootView.findViewById<TextView>(R.id.tvCostEstimate)
        val tvBanner = rootView.findViewById<TextView>(R.id.tvCostBanner)
        val btnSave = rootView.findViewById<TextView>(R.id.btnCostSave)
        val scrollCost = rootView.findViewById<NestedScrollView>(R.id.scrollCost)

        val today = LocalDate.now()
        // This is read from the saved profile, not from the form, so changing the option in the
        // sheet does not enable the effective-date controls or saving.
        val hasAcq = !inputs.profile?.vehicleAcquireType.isNullOrBlank()
        var effectiveDate = today
        // One of "today", "month" or "pick". It decides which date button is highlighted and
        // whether the third button shows the picked date.
        var costFromMode = "today"
        // This starts as a no-op and is replaced further down, before the first render, so field
        // watchers get the real period re-render.
        var refreshPeriods: () -> Unit = {}

        val navCostFrom = rootView.findViewById<LinearLayout>(R.id.rowCostFrom)
        val tvRecalcHint = rootView.findViewById<TextView>(R.id.tvCostRecalcHint)
        val layoutCostPeriods = rootView.findViewById<LinearLayout>(R.id.layoutCostPeriods)
        val layoutCostFrom = rootView.findViewById<View>(R.id.layoutCostFrom)
        layoutCostFrom.visibility = if (hasAcq) View.VISIBLE else View.GONE

        fun renderPeriods() {
            // Without a saved acquire type, the date row and period table stay empty, and their
            // container is hidden above.
            if (!hasAcq) return

            // 生效日选择条
            navCostFrom.removeAllViews()

            navCostFrom.addView(createOptionButton(context, density, "今天", costFromMode == "today") {
                costFromMode = "today"; effectiveDate = today; renderPeriods()
            })
            navCostFrom.addView(createOptionButton(context, density, "本月1日", costFromMode == "month") {
                costFromMode = "month"; effectiveDate = today.withDayOfMonth(1); renderPeriods()
            })

            var pickLabel = "选日期"
            if (costFromMode == "pick") {
                // Once a date has been picked, the third button shows it as month and day instead
                // of the generic prompt.
                pickLabel = "${effectiveDate.monthValue}月${effectiveDate.dayOfMonth}日"
            }
            navCostFrom.addView(createOptionButton(context, density, pickLabel, costFromMode == "pick") {
                // 自定义日期
                val builder = MaterialDatePicker.Builder.datePicker()
                    .setTitleText("账单从哪天起算？")
                    .setSelection(effectiveDate.toEpochDay() * 86400000L)

                val p = builder.build()
                p.addOnPositiveButtonClickListener { millis ->
                    effectiveDate = Instant.ofEpochMilli(millis).atZone(ZoneOffset.UTC).toLocalDate()
                    costFromMode = "pick"
                    renderPeriods()
                }
                // The picker can only be shown through a `FragmentActivity`'s manager. With any
                // other context, tapping the button does nothing.
                if (context is FragmentActivity) {
                    p.show(context.supportFragmentManager, "date")
                }
            })

            // 生效日早于今天时，提示保存后会重算哪一段账
            val recalcHint = if (!effectiveDate.isBefore(today)) {
                null
            } else {
                // This finds the earliest stored period that starts after the new date, because
                // the recalculation stops the day before it. For example, with an effective date
                // of the 5th and a stored period starting on the 20th, the hint covers the 5th to
                // the 19th. If no later period exists, it covers up to today.
                val nextStart = inputs.costPeriods
                    .map { it.effectiveFrom }
                    .filter { it.isAfter(effectiveDate) }
                    .minOrNull() as LocalDate?
                if (nextStart == null) {
                    "保存后会重算 ${ProfitFormHelper.formatDate(effectiveDate)} 到今天的账"
                } else {
                    "保存后会重算 ${ProfitFormHelper.formatDate(effectiveDate)} 到 ${ProfitFormHelper.formatDate(nextStart.minusDays(1))} 的账"
                }
            }
            tvRecalcHint.text = recalcHint
            tvRecalcHint.visibility = if (recalcHint == null) View.GONE else View.VISIBLE

            // 车况变化明细表
            var renderedPeriods = inputs.costPeriods
            // With no stored periods, the table still shows one row built from the profile's
            // current values, starting at `CostPeriods.FIRST_PERIOD`.
            if (renderedPeriods.isEmpty()) renderedPeriods = listOf(CostPeriod(CostPeriods.FIRST_PERIOD, CostPeriod.Snapshot(
                vehicleAcquireType = inputs.profile?.vehicleAcquireType,
                monthlyRent = inputs.profile?.monthlyRent,
                monthlyInstallment = inputs.profile?.monthlyInstallment,
                vehiclePrice = inputs.profile?.vehiclePrice
            )))

            layoutCostPeriods.removeAllViews()

            // This summarizes the form being edited, and it reads the amounts through
            // `getPositiveValue` on the state.
            fun summarize(st: ProfitState): String {
                return when (st.acq) {
                    "租赁" -> "租的 · 月租 ${ProfitFormHelper.formatMoney(ProfitFormHelper.getPositiveValue(st, "rent"))} 元"
                    "公司提供" -> "公司提供 · 按合同算"
                    "自有全款" -> "全款 · 车价 ${ProfitFormHelper.formatMoney(ProfitFormHelper.getPositiveValue(st, "price"))} 元"
                    "自有贷款" -> "贷款 · 月供 ${ProfitFormHelper.formatMoney(ProfitFormHelper.getPositiveValue(st, "inst"))} 元"
                    else -> "未填写"
                }
            }

            // This summarizes a stored snapshot from its raw fields. Unlike the form, it also
            // accepts the acquire type "自有" and shows it like the full-purchase case.
            fun summarizePeriod(sn: CostPeriod.Snapshot): String {
                return when (sn.vehicleAcquireType) {
                    "租赁" -> "租的 · 月租 ${ProfitFormHelper.formatMoney(sn.monthlyRent)} 元"
                    "自有" -> "全款 · 车价 ${ProfitFormHelper.formatMoney(sn.vehiclePrice)} 元"
                    "公司提供" -> "公司提供 · 按合同算"
                    "自有全款" -> "全款 · 车价 ${ProfitFormHelper.formatMoney(sn.vehiclePrice)} 元"
                    "自有贷款" -> "贷款 · 月供 ${ProfitFormHelper.formatMoney(sn.monthlyInstallment)} 元"
                    else -> "未填写"
                }
            }

            val newSummary = summarize(state)
            // Any stored period starting on the effective date is dropped and replaced by the
            // form's summary, so each start date appears once. For example, with stored starts
            // FIRST and the 10th and an effective date on the 10th, the list becomes FIRST
            // (stored) and the 10th (new).
            val sorted = (renderedPeriods
                .filter { it.effectiveFrom != effectiveDate }
                .map { Pair(it.effectiveFrom, summarizePeriod(it.snapshot)) } + Pair(effectiveDate, newSummary))
                .sortedBy { it.first }

            val displayList = sorted.mapIndexed { i, (start, summary) ->
                val nextStart = sorted.getOrNull(i + 1)?.first
                // Each row runs from its start to the day before the next row's start. The last
                // row is open-ended. The FIRST_PERIOD row is labelled as covering everything
                // before the next start.
                val dateRange = when {
                    nextStart == null -> "${ProfitFormHelper.formatDate(start)}起"
                    start == CostPeriods.FIRST_PERIOD -> "之前至${ProfitFormHelper.formatDate(nextStart.minusDays(1))}"
                    else -> "${ProfitFormHelper.formatDate(start)}至${ProfitFormHelper.formatDate(nextStart.minusDays(1))}"
                }
                PeriodRow(dateRange, summary, start == effectiveDate)
            }

            // Rows are added newest first. Only the row whose start equals `effectiveDate` is
            // marked as the one that will take effect, and every other row is marked as unchanged.
            displayList.reversed().forEach { s ->
                val tr = LinearLayout(context).apply {
                    orientation = LinearLayout.HORIZONTAL
                    gravity = Gravity.CENTER_VERTICAL
                    minimumHeight = (44 * density).toInt()
                }
                TextView(context).apply {
                    text = "${s.range}\n${s.summary}"
                    textSize = 12f; setTextColor(ContextCompat.getColor(context, R.color.b_text_body))
                }.also { tr.addView(it, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f)) }
                TextView(context).apply {
                    text = if (s.isNew) "将生效" else "旧账不变"
                    textSize = 11f; setTextColor(if (s.isNew) ContextCompat.getColor(context, R.color.b_lime) else 0xFFFFB547.toInt())
                }.also { tr.addView(it) }
                layoutCostPeriods.addView(tr)
            }
        }

        // This must be assigned before `renderPanel` runs, because `addInputsAware` captures the
        // current value of `refreshPeriods` when it builds each watcher.
        refreshPeriods = { renderPeriods() }

        fun renderPanel() {
            // The period table is rebuilt first, so its summary reflects the `state.acq` value
            // that was just chosen.
            renderPeriods()

            rowAcq.removeAllViews()
            ProfitFormHelper.getAcquireLabels().forEach { (key, label) ->
                rowAcq.addView(createOptionButton(context, density, label, state.acq == key, {
                    state.acq = key
                    // Changing the acquire mode or energy type clears the stored messages, since
                    // they belonged to the previous set of fields.
                    costs = emptyMap()
                    renderPanel()
                }))
            }

            rowEnergy.removeAllViews()
            ProfitFormHelper.getEnergyTypes().forEach { type ->
                rowEnergy.addView(createOptionButton(context, density, type, state.energy == type, {
                    state.energy = type
                    costs = emptyMap()
                    renderPanel()
                }))
            }

            // For the company-provided mode, the sheet shows no input fields and hides the energy
            // section. The save button becomes a link to the personal profile, and its click
            // handler below handles that case.
            if (state.acq == "公司提供") {
                layoutAcqFields.removeAllViews()
                TextView(context).apply {
                    text = "公司提供的车按合同算（任务额、奖励档位等），条款较多，请到个人档案页和能耗一起填写。"
                    textSize = 13f
                    setTextColor(ContextCompat.getColor(context, R.color.b_text_muted))
                    layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                        topMargin = (10 * density).toInt()
                    }
                }.also { layoutAcqFields.addView(it) }
                layoutEnergySection.visibility = View.GONE
                btnSave.text = "去个人档案填合同 ›"
            } else {
                layoutAcqFields.addInputsAware(ProfitFormHelper.getAcquireFields(state.acq), costs, context, density, state, refreshPeriods, inputs, ratio, tvEstimate)
                costs["_acq"]?.let {
                    layoutAcqFields.addView(createNoteView(context, density, it))
                }

                layoutEnergySection.visibility = View.VISIBLE
                layoutEnergyFields.addInputsAware(ProfitFormHelper.getEnergyFields(state.energy), costs, context, density, state, refreshPeriods, inputs, ratio, tvEstimate)
                costs["_energy"]?.let { layoutEnergyFields.addView(createNoteView(context, density, it)) }

                when (state.energy) {
                    "燃气", "燃油" -> {
                        layoutEnergyFields.addView(TextView(context).apply {
                            text = "上传过补能票据后，优先按票据算。"
                            textSize = 12f
                            setTextColor(ContextCompat.getColor(context, R.color.b_text_muted))
                            layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                                topMargin = (8 * density).toInt()
                            }
                        })
                    }
                    "混动" -> {
                        // The hint text follows the same `ratio` that `updateCostSummary` uses for
                        // the hybrid blend.
                        val sub = if (ratio > 0.5) "混动按 7 成用电、3 成用油估算。" else "混动按 3 成用电、7 成用油估算。"
                        layoutEnergyFields.addView(TextView(context).apply {
                            text = sub
                            textSize = 12f
                            setTextColor(ContextCompat.getColor(context, R.color.b_text_muted))
                            layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                                topMargin = (8 * density).toInt()
                            }
                        })
                    }
                }
                btnSave.text = "保存并重新算"
            }
            // The estimate is recomputed at the end of every rebuild. The field watchers
            // presumably keep it current while the user types, since they receive the same
            // `tvEstimate` and `ratio`.
            updateCostSummary(state, inputs, ratio, tvEstimate)
        }

        rootView.findViewById<View>(R.id.btnCostCancel).setOnClickListener {
            sheetDialog.dismiss()
        }

        btnSave.setOnClickListener {
            // 公司提供的车去个人档案填合同
            if (state.acq == "公司提供") {
                sheetDialog.dismiss()
                onClearCache()
                return@setOnClickListener
            }
            if (!hasAcq) {
                tvBanner.visibility = View.VISIBLE
                tvBanner.text = "先在「我的订单」的进度卡里把车况填好。"
                // This scrolls back to the top so the banner is visible when the tap happened
                // further down the sheet.
                scrollCost.smoothScrollTo(0, 0)
                return@setOnClickListener
            }
            tvBanner.visibility = View.GONE
            // Disabled while saving; DriverCostSaveCoroutine re-enables it, closes the sheet and
            // calls observeSnapshot once the server has the new costs.
            btnSave.isEnabled = false
            btnSave.alpha = 0.6f
            btnSave.text = "保存中…"
            // This captures the effective date at the moment of tapping, so later changes in the
            // sheet do not alter the value handed to the save.
            val fromDate = Ref.ObjectRef<LocalDate>().also { it.element = effectiveDate }
            fragment.viewLifecycleOwner.lifecycleScope.launch {
                DriverCostSaveCoroutine(service, state, true, fromDate, btnSave, sheetDialog, observeSnapshot, tvBanner, scrollCost).run()
            }
        }

        // The sheet is fully populated before it is shown.
        renderPanel()
        sheetDialog.show()
    }

    /**
     * The width is 0 with weight 1, so all buttons in a row share its width equally. The content
     * description adds a "selected" suffix so screen readers announce the current choice.
     */
    private fun createOptionButton(context: Context, density: Float, label: String, sel: Boolean, onClick: () -> Unit): TextView {
        return TextView(context).apply {
            text = label
            gravity = Gravity.CENTER
            textSize = 14f
            isSelected = sel
            setTextColor(if (sel) ContextCompat.getColor(context, R.color.b_lime) else ContextCompat.getColor(context, R.color.b_text_body))
            setBackgroundResource(R.drawable.bg_b_option)
            contentDescription = label + if (sel) "，已选" else ""
            setOnClickListener { onClick() }
            layoutParams = LinearLayout.LayoutParams(0, (44 * density).toInt(), 1f).apply {
                marginStart = (3 * density).toInt()
                marginEnd = (3 * density).toInt()
            }
        }
    }

    /**
     * This is used both for per-field errors and for the section-wide notes in `costs`.
     */
    private fun createNoteView(context: Context, density: Float, text: String): TextView {
        return TextView(context).apply {
            this.text = text
            textSize = 12f
            setTextColor(ContextCompat.getColor(context, R.color.b_coral))
            layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                topMargin = (4 * density).toInt()
            }
        }
    }

    /**
     * This rebuilds the section from scratch on each call. Each field gets a label, an input with
     * its unit overlaid at the end, and an error line when `costs` has an entry for the field's
     * key.
     */
    private fun LinearLayout.addInputsAware(
        fields: List<FieldSpec>, costs: Map<String, String>, context: Context, density: Float,
        state: ProfitState, refreshPanelRef: () -> Unit, inputs: MonthContext, ratio: Double,
        tvEstimate: TextView
    ) {
        removeAllViews()
        // 每个字段：标题、带单位的输入框，有错误时再加一行提示
        fields.forEach { f ->
            val err = costs[f.key]
            TextView(context).apply {
                text = f.label
                textSize = 12f
                setTextColor(ContextCompat.getColor(context, R.color.b_text_muted))
                layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                    topMargin = (12 * density).toInt()
                }
            }.also { addView(it) }

            FrameLayout(context).apply {
                layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (48 * density).toInt()).apply {
                    topMargin = (4 * density).toInt()
                }
                val input = EditText(context).apply {
                    // The field key is stored as the tag, so the input can be looked up by key.
                    // The text starts from the state's value for that key, or stays empty when the
                    // key is absent.
                    tag = f.key
                    setText(state.values[f.key] ?: "")
                    hint = f.hint
                    inputType = android.text.InputType.TYPE_CLASS_NUMBER or android.text.InputType.TYPE_NUMBER_FLAG_DECIMAL
                    textSize = 16f
                    setTextColor(ContextCompat.getColor(context, R.color.b_text))
                    setHintTextColor(ContextCompat.getColor(context, R.color.b_text_faint))
                    setBackgroundResource(if (err != null) R.drawable.bg_b_input_error else R.drawable.bg_b_input)
                    // The 76 dp end padding keeps typed text from running under the unit label,
                    // which is overlaid at the end of the same `FrameLayout`.
                    setPadding((14 * density).toInt(), 0, (76 * density).toInt(), 0)
                    contentDescription = f.label + "，单位" + f.unit
                    // Each input gets its own watcher, sharing `state`, the period refresh
                    // callback and the estimate view.
                    addTextChangedListener(FieldTextWatcher(state, f, Ref.ObjectRef<() -> Unit>().also { it.element = refreshPanelRef }, inputs, ratio, tvEstimate))
                }
                addView(input, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
                TextView(context).apply {
                    text = f.unit
                    textSize = 12f
                    setTextColor(ContextCompat.getColor(context, R.color.b_text_muted))
                    // The unit is already part of the input's content description, so the overlay
                    // is hidden from accessibility services to avoid reading it twice.
                    importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
                    layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL or Gravity.END).apply {
                        marginEnd = (14 * density).toInt()
                    }
                }.also { addView(it) }
            }.also { addView(it) }

            if (err != null) {
                addView(createNoteView(context, density, err))
            }
        }
    }

    /**
     * This builds the two-line estimate: a daily fixed share from the acquire inputs and a
     * per-kilometre energy cost. Any missing input makes its line show the "fill in first" text
     * instead of a number.
     */
    internal fun updateCostSummary(state: ProfitState, inputs: MonthContext, ratio: Double, tvEstimate: TextView) {
        val sb = StringBuilder("按这些算\n")
        if (state.acq == "公司提供") { sb.append("固定分摊：按合同算") }
        else {
            sb.append("每天固定分摊：")
            val days = inputs.daysInMonth
            val value = { key: String -> ProfitFormHelper.getPositiveValue(state, key) }
            val acqAmt = when (state.acq) {
                "自有贷款" -> {
                    val inst = value("inst"); val ins = value("ins"); val mnt = value("mnt")
                    // Instalments are spread over the month's days, while insurance and
                    // maintenance are spread over 365 days. For example, with `inst` 3000, 30
                    // days, `ins` 3650 and `mnt` 730, the result is 100 + 10 + 2 = 112.
                    if (inst != null && ins != null && mnt != null) (inst / days) + (ins / 365.0) + (mnt / 365.0) else null
                }
                "自有全款" -> {
                    val p = value("price"); val y = value("years"); val ins = value("ins"); val mnt = value("mnt")
                    // The price is spread over years × 12 months and then over the month's days.
                    // For example, a price of 120000 over 5 years gives 2000 per month, which is
                    // about 66.67 per day in a 30-day month, before insurance and maintenance are
                    // added.
                    if (p != null && y != null && ins != null && mnt != null) (p / (y * 12) / days) + (ins / 365.0) + (mnt / 365.0) else null
                }
                "租赁" -> value("rent")?.let { it / days }
                else -> null
            }
            // The month label and day count shown come from `inputs`, so the user sees which
            // divisor was used, for example 31 days in a 31-day month.
            sb.append(if (acqAmt != null) "约 ¥%.2f（%s按 %d 天）".format(acqAmt, inputs.monthLabel, inputs.daysInMonth) else "填好后显示")
        }
        if (state.acq != "公司提供") {
            sb.append("\n每公里能耗：")
            val value = { key: String -> ProfitFormHelper.getPositiveValue(state, key) }
            val enePerKm = when (state.energy) {
                "混动" -> {
                    val epk = ProfitFormHelper.multiplyPercent(value, "ep", "ec")
                    val fpk = ProfitFormHelper.multiplyPercent(value, "fp", "fc")
                    // A weighted blend of the electric and fuel cost per km. For example, with
                    // electric 0.1, fuel 0.5 and ratio 0.3, the result is 0.03 + 0.35 = 0.38.
                    if (epk != null && fpk != null) epk * ratio + fpk * (1 - ratio) else null
                }
                "燃气" -> ProfitFormHelper.multiplyPercent(value, "gp", "gc")
                "燃油" -> ProfitFormHelper.multiplyPercent(value, "fp", "fc")
                "纯电" -> ProfitFormHelper.multiplyPercent(value, "ep", "ec")
                else -> null
            }
            // A cost for the day is appended only when `dayMileage` is present and positive. For
            // example, 200 km at 0.38 per km adds about ¥76.00.
            val base = if (enePerKm != null) "约 ¥%.2f".format(enePerKm) + (inputs.dayMileage?.takeIf { it > 0.0 }?.let { miles -> "，这天约 ¥%.2f".format(miles * enePerKm) }.orEmpty()) else "填好后显示"
            sb.append(base)
        }
        tvEstimate.text = sb.toString()
    }
}
