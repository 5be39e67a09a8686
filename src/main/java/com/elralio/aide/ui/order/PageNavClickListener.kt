/*
 * Moves a shared page index one step back or forward through a list of image URIs and asks the
 * fragment to redraw the preview dialog. The index lives in a Ref.IntRef, so listeners built with
 * the same reference share one position.
 */
package com.elralio.aide.ui.order

import android.app.Dialog
import android.net.Uri
import android.view.View
import android.widget.TextView
import com.github.chrisbanes.photoview.PhotoView
import com.google.android.material.button.MaterialButton
import java.util.ArrayList
import kotlin.jvm.internal.Ref

class PageNavClickListener(
    val indexRef: Ref.IntRef,
    uris: ArrayList<Uri>,
    val dialog: Dialog,
    val photoView: PhotoView,
    val statusText: TextView,
    val prevButton: MaterialButton,
    val nextButton: MaterialButton,
    // 0 steps back, any other value steps forward
    val mode: Int
) : View.OnClickListener {

    val uriList: List<Uri> = uris

    override fun onClick(view: View) {
        if (mode == 0) {
            val current = indexRef.element
            // The bounds checks keep the index between 0 and size - 1; at either end the click
            // changes nothing and no redraw happens.
            if (current > 0) {
                indexRef.element = current - 1
                OrderRecognitionFragment.updatePreview(
                    indexRef,
                    uriList,
                    dialog,
                    photoView,
                    statusText,
                    prevButton,
                    nextButton
                )
            }
        } else {
            // With 3 URIs, index 2 is the last page, so a forward click there is ignored.
            if (indexRef.element < (uriList.size - 1)) {
                indexRef.element = indexRef.element + 1
                OrderRecognitionFragment.updatePreview(
                    indexRef,
                    uriList,
                    dialog,
                    photoView,
                    statusText,
                    prevButton,
                    nextButton
                )
            }
        }
    }
}
