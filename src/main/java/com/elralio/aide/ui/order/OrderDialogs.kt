/*
 * Builds the order screen's dialogs: a full-screen notice after an import that skipped duplicates,
 * and a bottom-sheet platform picker. The picker's state lives in Ref holders shared by click
 * listeners. In showPlatformPicker, each grid cell writes the chosen name into one ObjectRef, and
 * updatePlatformSelection reads it to mark cells and relabel the confirm button. For typed
 * platform names, refreshSuggestions rebuilds the candidate rows on every call, and a row click
 * stores the name in selectedShortRef. confirmSelection later reads that ref and falls back to a
 * lookup of the raw input. createBottomSheet and createOptionRow are the shared builders these
 * flows use.
 */
package com.elralio.aide.ui.order

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import android.widget.GridLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.elralio.aide.DrawableIds
import com.elralio.aide.LayoutIds
import com.elralio.aide.StyleResources
import com.elralio.aide.ViewIds
import java.time.LocalDate
import java.util.Locale
import kotlin.jvm.internal.Ref

object OrderDialogs {

    private const val PICKER_LIMIT_HINT = 50

    /**
     * linkedMapOf keeps insertion order, so the grid shows cells in this order. Each key is also
     * the value a cell selects, and "其它" is the catch-all that switches the confirm label to
     * asking for a name.
     */
    private val PLATFORM_DOTS = linkedMapOf(
        "滴滴" to 0xFFFF7A1A.toInt(),
        "T3" to 0xFF22C55E.toInt(),
        "曹操" to 0xFFA78BFA.toInt(),
        "花小猪" to 0xFFF472B6.toInt(),
        "首汽" to 0xFF60A5FA.toInt(),
        "其它" to 0xFF5E6B7C.toInt(),
    )

    /**
     * Locale.ROOT keeps ASCII digits whatever the device locale. Year 987, month 3, day 7 gives
     * "09870307".
     */
    fun formatDateKey(date: LocalDate): String =
        String.format(Locale.ROOT, "%04d%02d%02d", date.year, date.monthValue, date.dayOfMonth)

    fun showDuplicateDialog(context: Context, dupCount: Int, importedCount: Int) {
        val dupDialogView = LayoutInflater.from(context).inflate(LayoutIds.dialog_b_duplicate, null)
        val dupDialog = Dialog(context)
        dupDialog.setContentView(dupDialogView)
        // The window background is cleared and stretched to full screen, so the inflated layout
        // supplies everything visible, including around the card.
        dupDialog.window?.apply {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
        }

        val tvDupTitle = dupDialogView.findViewById<TextView>(ViewIds.tvDupTitle)
        val dupTitleText = SpannableStringBuilder("有 ")
        // Only the count digits are coloured: with dupCount 12, "有 " is two characters long, so
        // the span covers [2, 4).
        val dupStart = dupTitleText.length
        dupTitleText.append("$dupCount")
        dupTitleText.setSpan(ForegroundColorSpan(0xFFD4FF3F.toInt()), dupStart, dupTitleText.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        dupTitleText.append(" 单之前已经记过，\n这次自动跳过了")
        tvDupTitle.text = dupTitleText

        // A negative importedCount is shown as 0.
        dupDialogView.findViewById<TextView>(ViewIds.tvDupSaved).text = "${importedCount.coerceAtLeast(0)}"
        dupDialogView.findViewById<TextView>(ViewIds.tvDupSkipped).text = "$dupCount"

        val btnDupOk = dupDialogView.findViewById<View>(ViewIds.btnDupOk)
        btnDupOk.setOnClickListener { dupDialog.dismiss() }
        // The dialog also closes on a tap on the root view, through the OK button, or by back,
        // since it is cancelable.
        dupDialogView.setOnClickListener { dupDialog.dismiss() }
        dupDialog.setCancelable(true)
        dupDialog.show()
    }

    @JvmStatic
    fun createBottomSheet(context: Context, contentView: View): BottomSheetDialog {
        val dialog = BottomSheetDialog(context, StyleResources.Theme_Sinan_BottomSheetB)
        dialog.setContentView(contentView)
        // Expanded plus skipCollapsed makes the sheet open at full height, and a downward drag
        // hides it instead of stopping at peek height.
        dialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED
        dialog.behavior.skipCollapsed = true
        return dialog
    }

    /**
     * Each row is at least 48dp tall, which is the per-row height refreshSuggestions uses to size
     * its scroll area. The title takes all width left after the badge. contentDescription keeps
     * only the title's plain text, so spans are dropped.
     */
    fun createOptionRow(context: Context, density: Float, title: CharSequence, badge: String, onClick: () -> Unit): LinearLayout =
        LinearLayout(context).apply {
            orientation = LinearLayout.HORIZONTAL
            gravity = Gravity.CENTER_VERTICAL
            minimumHeight = (48 * density).toInt()
            setPadding((12 * density).toInt(), 0, (12 * density).toInt(), 0)
            isClickable = true
            contentDescription = title.toString()
            addView(TextView(context).apply {
                text = title
                textSize = 15f
                setTextColor(0xFFEEF2F7.toInt())
            }, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f))
            // An empty badge adds no second view.
            if (badge.isNotEmpty()) {
                addView(TextView(context).apply {
                    text = badge
                    textSize = 11f
                    setTextColor(0xFF8B97A8.toInt())
                })
            }
            setOnClickListener { onClick() }
        }

    fun refreshSuggestions(
        density: Float, context: Context, input: EditText, suggestionsList: LinearLayout,
        charCount: TextView, selectedLabel: TextView, suggestionsScroll: NestedScrollView,
        entries: List<Entry>, stateRef: Ref.BooleanRef,
        selectedShortRef: Ref.ObjectRef<String?>,
    ) {
        // Matching uses the trimmed text, but the counter shows the raw length. "  abc" searches
        // "abc" yet displays 5/20, and no limit of 20 is enforced here.
        val typed = input.text.toString().trim().toString()
        charCount.text = "${input.text.length}/20"
        val selectedShort = selectedShortRef.element
        selectedLabel.text = if (selectedShort == null) "请从候选里选一个" else "选截图（$selectedShort）"
        selectedLabel.isEnabled = selectedShort != null
        selectedLabel.alpha = if (selectedShort != null) 1f else 0.4f
        // Rows are always cleared first. With empty input or a name already chosen, the list is
        // hidden and nothing is rebuilt.
        suggestionsList.removeAllViews()
        if (typed.isEmpty() || selectedShort != null) {
            suggestionsScroll.visibility = View.GONE
            return
        }
        val matched = PlatformNames.searchEntries(typed, entries)
        matched.forEach { entry ->
            val nameSpan = SpannableString(entry.name)
            // Highlighting happens only when the typed text appears literally in the name,
            // ignoring case. Typing "t3" on "T3" colours [0, 2), while entries matched any other
            // way show no highlight.
            val start = entry.name.indexOf(typed, ignoreCase = true)
            if (start >= 0) {
                nameSpan.setSpan(ForegroundColorSpan(0xFFD4FF3F.toInt()), start, start + typed.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            // Suggested entries replace their own badge with a fixed prompt.
            val badgeText = if (entry.isSuggested) "你是不是要找" else entry.badge
            suggestionsList.addView(createOptionRow(context, density, nameSpan, badgeText) {
                // The click stores the name, puts it in the input with the cursor at the end, and
                // calls refreshSuggestions again. Because selectedShortRef is now non-null, that
                // call hides the list.
                selectedShortRef.element = entry.name
                input.setText(entry.name)
                input.setSelection(input.text.length)
                charCount.text = "${entry.name.length}/20"
                selectedLabel.text = "选截图（${entry.name}）"
                selectedLabel.isEnabled = true
                selectedLabel.alpha = 1f
                refreshSuggestions(density, context, input, suggestionsList, charCount, selectedLabel, suggestionsScroll, entries, stateRef, selectedShortRef)
            })
        }
        // With no matches, one fallback row lets the typed text itself be chosen, without
        // rewriting the input.
        if (matched.isEmpty()) {
            suggestionsList.addView(createOptionRow(context, density, "按“$typed”继续", "名单里没有") {
                selectedShortRef.element = typed
                refreshSuggestions(density, context, input, suggestionsList, charCount, selectedLabel, suggestionsScroll, entries, stateRef, selectedShortRef)
            })
        }
        suggestionsScroll.visibility = View.VISIBLE
        // The list grows with its rows but shows at most four before scrolling
        val maxRows = suggestionsList.childCount
        val visibleRows = if (maxRows > 4) 4 else maxRows
        val params = suggestionsScroll.layoutParams
        params.height = (visibleRows * 48 * density).toInt()
        suggestionsScroll.layoutParams = params
    }

    fun confirmSelection(
        selectedShortRef: Ref.ObjectRef<String?>, input: EditText,
        entries: List<Entry>, sheet: BottomSheetDialog, onResult: (String) -> Unit,
    ) {
        // The name comes from the stored selection, or else from findEntry on the raw input. If
        // both are null, `return` leaves confirmSelection with the sheet still open and onResult
        // not called.
        val short = selectedShortRef.element ?: run {
            PlatformNames.findEntry(input.text.toString(), entries) ?: return
        }
        // The sheet is dismissed before onResult runs. The delivered value is presetShortName's
        // result when it is non-null, otherwise the name itself.
        sheet.dismiss()
        val preset = PlatformNames.presetShortName(short)
        onResult(preset ?: short)
    }

    /**
     * One grid cell is built per PLATFORM_DOTS entry. Confirm dismisses the sheet and passes the
     * held name to callback, or an empty string when none is held.
     */
    fun showPlatformPicker(context: Context, current: String, callback: PlatformPickCallback) {
        val contentView = LayoutInflater.from(context).inflate(LayoutIds.bottom_sheet_platform, null)
        val sheet = createBottomSheet(context, contentView)
        val grid = contentView.findViewById<GridLayout>(ViewIds.gridPlatforms)
        val btnConfirm = contentView.findViewById<TextView>(ViewIds.btnPlatformConfirm)
        val density = context.resources.displayMetrics.density
        val selectedState = Ref.ObjectRef<String?>()
        // A known platform is preselected; any other non-blank value except "OTHER" falls under "其它"
        selectedState.element = if (current in PLATFORM_DOTS.keys) current
            else if (!current.isBlank() && current != "OTHER") "其它" else null
        // Each cell's listener captures this list and reads it at click time, when every cell has
        // already been added.
        val platformViews = mutableListOf<Pair<String, View>>()
        PLATFORM_DOTS.forEach { (name, color) ->
            val cell = LinearLayout(context).apply {
                orientation = LinearLayout.VERTICAL
                gravity = Gravity.CENTER
                setBackgroundResource(DrawableIds.bg_b_option)
                isClickable = true
                contentDescription = name
                // Each cell shows an 8dp oval dot in the platform's colour, with a 4dp gap above
                // the label.
                val dot = View(context).apply {
                    background = GradientDrawable().apply {
                        shape = GradientDrawable.OVAL
                        setColor(color)
                    }
                }
                val dotSize = (8 * density).toInt()
                val dotMargin = (4 * density).toInt()
                dot.layoutParams = LinearLayout.LayoutParams(dotSize, dotSize).apply {
                    bottomMargin = dotMargin
                }
                addView(dot)
                addView(TextView(context).apply {
                    text = name
                    textSize = 14f
                    gravity = Gravity.CENTER
                    setTextColor(0xFFEEF2F7.toInt())
                }, LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT))
                setOnClickListener {
                    selectedState.element = name
                    updatePlatformSelection(platformViews, btnConfirm, selectedState)
                }
            }
            // A width of 0 plus a column weight of 1 gives every column an equal share of the
            // grid's width. Cells are 64dp tall with 4dp margins on every side.
            grid.addView(cell, GridLayout.LayoutParams(GridLayout.spec(GridLayout.UNDEFINED), GridLayout.spec(GridLayout.UNDEFINED, 1f)).apply {
                width = 0
                height = (64 * density).toInt()
                setMargins((4 * density).toInt(), (4 * density).toInt(), (4 * density).toInt(), (4 * density).toInt())
            })
            platformViews.add(name to cell)
        }

        // Applies the preselection to cells and the button before the sheet appears.
        updatePlatformSelection(platformViews, btnConfirm, selectedState)
        contentView.findViewById<View>(ViewIds.btnPlatformCancel).setOnClickListener { sheet.dismiss() }
        btnConfirm.setOnClickListener {
            sheet.dismiss()
            callback(selectedState.element ?: "")
        }
        sheet.show()
    }

    /**
     * Marks only the cell whose name equals the held value. A null value disables the confirm
     * button and dims it to 0.4 alpha.
     */
    fun updatePlatformSelection(platformViews: List<Pair<String, View>>, btnConfirm: TextView, selectedState: Ref.ObjectRef<String?>) {
        platformViews.forEach { (name, view) ->
            view.isSelected = name == selectedState.element
        }
        val sel = selectedState.element
        btnConfirm.text = when {
            sel == null -> "请先选平台"
            // Choosing "其它" leads to entering a platform name instead of picking a screenshot.
            sel == "其它" -> "下一步：填平台名"
            else -> "选截图（${selectedState.element}）"
        }
        btnConfirm.isEnabled = selectedState.element != null
        btnConfirm.alpha = if (selectedState.element != null) 1f else 0.4f
    }
}
