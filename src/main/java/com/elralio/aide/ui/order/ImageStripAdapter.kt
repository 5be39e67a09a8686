/*
 * Drives a RecyclerView of order images, showing each RealImage as a thumbnail row and every other
 * item as an add placeholder. Binding reads the OCR-text cache, the invalid set and the archived
 * flag to style each thumbnail. Tapping a thumbnail opens a full-screen preview that pages through
 * the RealImage URIs. Removals from the thumbnail button or the preview's delete button go to the
 * owning fragment's removeImage, reached through the listener's adapter.
 */
package com.elralio.aide.ui.order

import android.app.Dialog
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.github.chrisbanes.photoview.PhotoView
import com.google.android.material.button.MaterialButton
import com.elralio.aide.R
import kotlin.jvm.internal.Ref

class OrderImageAdapter(
    items: List<ImageSource>,
    private val preProcessedUris: Set<Uri>,
    private val ocrTextCache: Map<Uri, String>,
    private val invalidUris: Set<Uri>,
    private val isArchived: Boolean,
    private val imageStatus: String?,
    private val listener: OrderBridge
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Changes only appear by assigning a new list, which rebinds every row because
     * notifyDataSetChanged does no diffing.
     */
    var items: List<ImageSource> = items
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    fun showImagePreview(uri: Uri) {
        // The URI list is a snapshot taken at call time; a uri not in it gives indexOf -1, and the
        // preview then starts at the first image.
        val allUris = items.filterIsInstance<RealImage>().map { it.uri }
        val index = allUris.indexOf(uri)
        val bridge = listener
        val initialIndex = maxOf(0, index)
        // The fragment is found by casting the listener registered for the bridge's adapter, and
        // the cast throws if that listener is of another type.
        val fragment = (MessageAdapter.getListener(bridge.adapter) as RecognitionEffectImpl).fragment
        val dialog = Dialog(
            fragment.requireContext(),
            android.R.style.Theme_Black_NoTitleBar_Fullscreen
        )
        val view = LayoutInflater.from(fragment.requireContext())
            .inflate(R.layout.dialog_image_preview, null)
        val photoView = view.findViewById<PhotoView>(R.id.photoView)
        val btnPrev = view.findViewById<MaterialButton>(R.id.btnPrev)
        val btnNext = view.findViewById<MaterialButton>(R.id.btnNext)
        val btnDelete = view.findViewById<MaterialButton>(R.id.btnDelete)
        val tvCounter = view.findViewById<TextView>(R.id.tvCounter)
        // Archived orders can be browsed in the preview but not deleted from it.
        btnDelete.visibility = if (isArchived) View.GONE else View.VISIBLE
        val previewUris = allUris.toMutableList()
        // IntRef lets the button lambdas share and change one position. At least one RealImage is
        // required, since coerceIn(0, -1) throws on an empty list.
        val currentIndex = Ref.IntRef().apply { element = initialIndex.coerceIn(0, previewUris.size - 1) }
        OrderRecognitionFragment.updatePreview(currentIndex, previewUris, dialog, photoView, tvCounter, btnPrev, btnNext)
        // Prev and Next move only within bounds, then redraw through updatePreview with the same
        // shared index.
        btnPrev.setOnClickListener {
            if (currentIndex.element > 0) {
                currentIndex.element--
                OrderRecognitionFragment.updatePreview(currentIndex, previewUris, dialog, photoView, tvCounter, btnPrev, btnNext)
            }
        }
        btnNext.setOnClickListener {
            if (currentIndex.element < previewUris.size - 1) {
                currentIndex.element++
                OrderRecognitionFragment.updatePreview(currentIndex, previewUris, dialog, photoView, tvCounter, btnPrev, btnNext)
            }
        }
        btnDelete.setOnClickListener {
            // The fragment drops the image from the order, while previewUris is a local copy, so
            // it is trimmed separately to keep the dialog in step.
            val currentUri = previewUris[currentIndex.element]
            fragment.removeImage(currentUri)
            // Deleting the only remaining image closes the dialog instead of showing an empty
            // preview.
            if (previewUris.size <= 1) {
                dialog.dismiss()
            } else {
                previewUris.remove(currentUri)
                // If the removed image was last, step back: with 3 images at index 2, deleting
                // leaves size 2, so the index becomes 1.
                if (currentIndex.element >= previewUris.size) currentIndex.element = previewUris.size - 1
                OrderRecognitionFragment.updatePreview(currentIndex, previewUris, dialog, photoView, tvCounter, btnPrev, btnNext)
            }
        }
        dialog.setContentView(view)
        dialog.show()
    }

    private fun onAddClicked() {
        listener.javaClass
    }

    /**
     * Taps from a holder that is no longer bound (NO_POSITION) are ignored; otherwise uri is
     * passed to the fragment for removal, and the position is only checked, never used.
     */
    internal fun onImageClicked(holder: ThumbnailViewHolder, uri: Uri) {
        val param = holder.bindingAdapterPosition
        if (param == RecyclerView.NO_POSITION) return
        val bridge = listener
        val imp = MessageAdapter.getListener(bridge.adapter) as RecognitionEffectImpl
        imp.fragment.removeImage(uri)
    }

    companion object {
        const val TYPE_IMAGE = 0
        const val TYPE_ADD = 1
    }

    override fun getItemCount(): Int = items.size

    /**
     * Any item that is not a RealImage is drawn as the add placeholder.
     */
    override fun getItemViewType(position: Int): Int = when (items[position]) {
        is RealImage -> TYPE_IMAGE
        else -> TYPE_ADD
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            TYPE_IMAGE -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_order_image, parent, false)
                ThumbnailViewHolder(view)
            }
            TYPE_ADD -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_add_placeholder, parent, false)
                OrderRowHolder(view)
            }
            else -> throw IllegalArgumentException("Unknown view type: $viewType")
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is ThumbnailViewHolder -> {
                val source = items[position] as RealImage
                val uri = source.uri
                // A cached but blank OCR text counts as no text, the same as a missing entry.
                val hasOcrText = ocrTextCache[uri]?.let { !it.isBlank() } ?: false
                val isPreProcessed = preProcessedUris.contains(uri)
                val isInvalid = invalidUris.contains(uri)

                // Glide loads into the recycled view asynchronously, showing the loading drawable
                // until it is done and the error drawable if the URI cannot be loaded.
                Glide.with(holder.ivThumb)
                    .load(uri)
                    .placeholder(R.drawable.ic_image_loading)
                    .error(R.drawable.ic_image_error)
                    .into(holder.ivThumb)

                holder.btnRemove.visibility = if (isArchived) View.GONE else View.VISIBLE
                // The remove button gets one background colour when OCR text exists and another
                // when it does not.
                if (hasOcrText) {
                    holder.btnRemove.setTextColor(android.graphics.Color.WHITE)
                    holder.btnRemove.setBackgroundColor(0x99888888.toInt())
                } else {
                    holder.btnRemove.setTextColor(android.graphics.Color.WHITE)
                    holder.btnRemove.setBackgroundColor(0xCCFF8C00.toInt())
                }

                holder.btnRemove.setOnClickListener { onImageClicked(holder, uri) }

                // The loading overlay is always hidden on bind, and invalid URIs show both the
                // warning overlay and the badge.
                holder.loadingOverlay.visibility = View.GONE
                holder.warnOverlay.visibility = if (isInvalid) View.VISIBLE else View.GONE
                holder.invalidBadge.visibility = if (isInvalid) View.VISIBLE else View.GONE

                if (imageStatus == null && isArchived) { }

                // A thumbnail tap opens the full-screen preview positioned at this uri.
                holder.ivThumb.setOnClickListener { showImagePreview(uri) }
            }

            is OrderRowHolder -> {
                holder.itemView.setOnClickListener { onAddClicked() }
            }
        }
    }
}
