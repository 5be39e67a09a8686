/*
 * Packs the arguments of three unrelated click actions into untyped fields and picks one by kind
 * at click time. Kind 0 forwards its eight values to CostBreakdown.confirmRevoke. Kind 1 opens a
 * date picker whose result goes to a HighlightLongestRun listener. Kind 2 deletes the current
 * image from a paged photo viewer, then either closes the viewer or moves to a valid page. Each
 * constructor fixes kind, so the casts in onClick match only the constructor that built the
 * instance.
 */
package com.elralio.aide.ui.order

import android.app.DatePickerDialog
import android.app.Dialog
import android.content.Context
import android.net.Uri
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.github.chrisbanes.photoview.PhotoView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.button.MaterialButton
import com.elralio.aide.data.remote.response.OrderBatch
import java.time.LocalDate
import java.util.ArrayList
import java.util.Calendar
import kotlin.jvm.internal.Ref

class OrderClickHandler : View.OnClickListener {

    // Selects the action run by onClick (0, 1 or 2, one per constructor)
    val kind: Int
    /**
     * Holds a different view per kind: the first text view in kinds 0 and 1, and the page label in
     * kind 2.
     */
    val textView: TextView
    val first: Any
    val second: Any
    val third: Any
    val fourth: Any
    val fifth: Any
    val sixth: Any
    val seventh: Any

    constructor(
        textView: TextView,
        labelView: TextView,
        dialog: BottomSheetDialog,
        otherView: TextView,
        costBreakdown: CostBreakdown,
        date: LocalDate,
        batch: OrderBatch,
        text: String
    ) {
        kind = 0
        this.textView = textView
        first = labelView
        third = dialog
        // The dialog goes into third and the other view into second; onClick undoes this swap when
        // it calls confirmRevoke, so both places must change together.
        second = otherView
        fourth = costBreakdown
        fifth = date
        sixth = batch
        seventh = text
    }

    constructor(
        context: Context,
        editText: EditText,
        textView: TextView,
        labelView: TextView,
        mode: HourLabelFormatter,
        controller: CheckinController,
        calendar: Calendar,
        startBaseline: Ref.ObjectRef<*>
    ) {
        kind = 1
        second = context
        third = calendar
        this.textView = textView
        fourth = mode
        fifth = controller
        sixth = startBaseline
        first = labelView
        seventh = editText
    }

    constructor(
        uris: ArrayList<Uri>,
        currentIndex: Ref.IntRef,
        fragment: OrderRecognitionFragment,
        dialog: Dialog,
        photoView: PhotoView,
        pageText: TextView,
        prevButton: MaterialButton,
        nextButton: MaterialButton
    ) {
        kind = 2
        first = uris
        second = currentIndex
        third = fragment
        fourth = dialog
        fifth = photoView
        textView = pageText
        sixth = prevButton
        seventh = nextButton
    }

    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                CostBreakdown.confirmRevoke(
                    textView, first as TextView, third as BottomSheetDialog,
                    second as TextView, fourth as CostBreakdown, fifth as LocalDate,
                    sixth as OrderBatch, seventh as String
                )
            }
            1 -> {
                val context = second as Context
                val cal = third as Calendar
                val mode = fourth as HourLabelFormatter
                val controller = fifth as CheckinController
                val startBaseline = sixth as Ref.ObjectRef<*>
                val labelView = first as TextView
                val editText = seventh as EditText
                // Calendar fields 1, 2 and 5 are YEAR, zero-based MONTH and DAY_OF_MONTH, so the
                // picker opens on the date already held in cal, and setting maxDate to now blocks
                // future days.
                DatePickerDialog(
                    context,
                    HighlightLongestRun(
                        context,
                        editText,
                        textView,
                        labelView,
                        mode,
                        controller,
                        cal,
                        startBaseline
                    ),
                    cal.get(1), cal.get(2), cal.get(5)
                ).apply { datePicker.maxDate = System.currentTimeMillis(); show() }
            }
            else -> {
                // Removes the image currently shown in the photo viewer
                @Suppress("UNCHECKED_CAST")
                val uris = first as MutableList<Uri>
                val indexRef = second as Ref.IntRef
                val fragment = third as OrderRecognitionFragment
                val dialog = fourth as Dialog
                val photoView = fifth as PhotoView
                val btnPrev = sixth as MaterialButton
                val btnNext = seventh as MaterialButton
                // With an empty list the click does nothing, so removeAt is never called on an
                // empty list.
                if (uris.isNotEmpty()) {
                    // removeAt returns the removed Uri, and the fragment is told about it before
                    // any view update.
                    fragment.onImageRemoved(uris.removeAt(indexRef.element))
                    // Deleting the last image closes the viewer and refreshes the preview and
                    // input state instead of showing an empty page.
                    if (uris.isEmpty()) {
                        dialog.dismiss()
                        fragment.refreshPreview()
                        fragment.refreshInputState()
                    } else {
                        // Clamps the index when the removed image was the last page: with 3 images
                        // at index 2, removal leaves 2 images and the index becomes 1.
                        if (indexRef.element >= uris.size) {
                            indexRef.element = uris.size - 1
                        }
                        OrderRecognitionFragment.showPage(
                            indexRef, uris, dialog, photoView, textView, btnPrev, btnNext
                        )
                    }
                }
            }
        }
    }
}
