/*
 * Reacts to edits in a search field by clearing any chosen candidate and asking
 * OrderDialogs.refreshSuggestions to rebuild the suggestion list from catalog. The shared
 * applyingChoice flag lets code that writes a picked value into editText suppress this reaction,
 * so setting the text programmatically does not wipe chosen. Only afterTextChanged does any work.
 */
package com.elralio.aide.ui.order

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import kotlin.jvm.internal.Ref

class CandidateSearchWatcher(
    private val density: Float,
    private val context: Context,
    private val editText: EditText,
    private val candidateBox: LinearLayout,
    private val countView: TextView,
    private val confirmView: TextView,
    private val candidateScroll: NestedScrollView,
    private val catalog: List<Entry>,
    private val applyingChoice: Ref.BooleanRef,
    private val chosen: Ref.ObjectRef<String?>
) : TextWatcher {
    override fun beforeTextChanged(
        s: CharSequence?,
        start: Int,
        count: Int,
        after: Int
    ) {
    }

    override fun onTextChanged(
        s: CharSequence?,
        start: Int,
        before: Int,
        count: Int
    ) {
    }

    override fun afterTextChanged(s: Editable?) {
        if (applyingChoice.element) return
        // Typed text no longer counts as a pick, so chosen is cleared before the list is rebuilt.
        chosen.element = null
        OrderDialogs.refreshSuggestions(
            density,
            context,
            editText,
            candidateBox,
            countView,
            confirmView,
            candidateScroll,
            catalog,
            applyingChoice,
            chosen
        )
    }
}
