/*
 * Handles picking one suggested candidate in the order dialog. It stores the candidate's name in
 * the shared chosen ref and writes that name into the edit field. While it sets the text it raises
 * the shared applyingChoice flag, then asks OrderDialogs.refreshSuggestions to rebuild the
 * candidate list, count and confirm views with the same refs.
 */
package com.elralio.aide.ui.order

import android.content.Context
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import kotlin.jvm.internal.Ref

private class ApplyChoiceAction(
    private val candidate: Candidate,
    private val chosen: Ref.ObjectRef<String?>,
    private val applyingChoice: Ref.BooleanRef,
    private val editText: EditText,
    private val count: TextView,
    private val confirm: TextView,
    private val candidateBox: LinearLayout,
    private val candidateScroll: NestedScrollView,
    private val catalog: List<Entry>,
    private val context: Context,
    private val density: Float
) : Function0<Unit> {
    override fun invoke() {
        val selectedName = candidate.name
        chosen.element = selectedName
        // applyingChoice is true only while setText runs, so code holding the same Ref can tell
        // this change apart from user typing.
        applyingChoice.element = true
        editText.setText(selectedName)
        // Moves the cursor to the end of the new text; for a name of 3 characters the selection
        // becomes 3.
        editText.setSelection(editText.text.length)
        // The flag is cleared before the refresh, so the refresh sees it as false.
        applyingChoice.element = false

        OrderDialogs.refreshSuggestions(
            density,
            context,
            editText,
            candidateBox,
            count,
            confirm,
            candidateScroll,
            catalog,
            applyingChoice,
            chosen
        )
    }
}
