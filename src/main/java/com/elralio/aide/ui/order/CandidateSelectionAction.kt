/*
 * When invoked, marks the candidate name as the chosen value, writes it into the edit text with
 * the cursor at the end, then has OrderDialogs rebuild the suggestions using the same views,
 * catalog and shared refs. applyingChoice is true only while setText runs, so anything reading
 * that shared ref during the edit can tell the text came from this choice.
 */
package com.elralio.aide.ui.order

import android.content.Context
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

class CandidateSelectionAction(
    private val density: Float,
    private val context: Context,
    private val editText: EditText,
    private val candidateBox: LinearLayout,
    private val count: TextView,
    private val confirm: TextView,
    private val candidateScroll: NestedScrollView,
    private val name: String,
    private val catalog: List<Entry>,
    private val applyingChoice: Ref.BooleanRef,
    private val chosen: Ref.ObjectRef<String?>,
) : Lambda<Unit>(0), kotlin.jvm.functions.Function0<kotlin.Unit> {
    override fun invoke() {
        chosen.element = name
        applyingChoice.element = true
        editText.setText(name)
        // The length is read after setText, so the cursor lands just past the inserted name.
        editText.setSelection(editText.text.length)
        applyingChoice.element = false
        OrderDialogs.refreshSuggestions(density, context, editText, candidateBox, count, confirm, candidateScroll, catalog, applyingChoice, chosen)
    }
}
