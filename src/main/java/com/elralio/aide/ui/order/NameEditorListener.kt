/*
 * Routes the name field's keyboard action, for every action id, to OrderDialogs.confirmSelection
 * with the shared chosen reference, input, catalog, dialog and callback.
 */
package com.elralio.aide.ui.order

import android.view.KeyEvent
import android.widget.EditText
import android.widget.TextView

/** 名字输入框的键盘动作：交给 confirmSelection 处理，并消费该事件。 */
class NameEditorListener(
    val chosen: kotlin.jvm.internal.Ref.ObjectRef<String?>,
    val nameInput: EditText,
    val catalog: List<Entry>,
    val dialog: com.google.android.material.bottomsheet.BottomSheetDialog,
    val onName: (String) -> Unit
) : TextView.OnEditorActionListener {
    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        OrderDialogs.confirmSelection(chosen, nameInput, catalog, dialog, onName)
        // Returning true marks the action handled, so the editor skips its default handling.
        return true
    }
}
