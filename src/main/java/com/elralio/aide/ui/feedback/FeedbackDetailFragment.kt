/*
 * Shows one feedback item by id. onCreateView builds the binding by hand and onDestroyView clears
 * it. onViewCreated reads the id from the arguments, asks the view model to load that item, and
 * starts two collectors on the view lifecycle scope that render content and progress. The
 * companion methods expose the binding, the date formatter and the status labels to those
 * collaborators.
 */
package com.elralio.aide.ui.feedback

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBindings
import com.google.android.material.appbar.MaterialToolbar
import com.elralio.aide.R
import dagger.hilt.android.AndroidEntryPoint
import app.binding.TicketDetailBinding
import java.text.SimpleDateFormat
import java.util.Locale
import kotlinx.coroutines.launch

@AndroidEntryPoint
class FeedbackDetailFragment : HiltFeedbackFragmentBase() {
    /**
     * These static accessors pass through to the instance members, so the same rules apply:
     * getBinding throws when no view exists.
     */
    companion object {
        const val ARG_FEEDBACK_ID = "feedback_id"

        /** Static forms of the view accessors, for the detail emitter. */
        @JvmStatic
        fun getBinding(fragment: FeedbackDetailFragment): TicketDetailBinding = fragment.binding

        @JvmStatic
        fun getSdf(fragment: FeedbackDetailFragment): SimpleDateFormat = fragment.sdf

        @JvmStatic
        fun translateStatus(fragment: FeedbackDetailFragment, status: String): String = fragment.translateStatus(status)
    }

    /**
     * The owner producer returns this fragment, so the view model sits in this fragment's own
     * store and outlives its view. The lazy owner is not synchronised and is resolved on first
     * access to viewModel.
     */
    val viewModel: FeedbackViewModel by run {
        val owner = lazy(LazyThreadSafetyMode.NONE, DetailOwnerProducer { this })
        createViewModelLazy(
            FeedbackViewModel::class,
            DetailStoreProvider(owner),
            DetailExtrasProvider(owner),
            DetailFactoryProvider(this, owner)
        )
    }
    private var _binding: TicketDetailBinding? = null
    /**
     * Throws NullPointerException when read before onCreateView or after onDestroyView, so only
     * code running while the view exists may use it.
     */
    val binding: TicketDetailBinding get() = _binding!!
    val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault())

    /**
     * Known status codes map to fixed display labels. Any other code, including an empty one, is
     * returned unchanged.
     */
    fun translateStatus(status: String): String {
        return when (status) {
            "PENDING" -> "待处理"
            "PROCESSING" -> "处理中"
            "ADOPTED" -> "已采纳"
            "REJECTED" -> "已驳回"
            "DEFERRED" -> "已暂缓"
            "MERGED" -> "已合并"
            else -> status
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view_ = inflater.inflate(R.layout.fragment_feedback_detail, container, false)
        // Each required child is looked up in turn; the id of the first missing one is reported.
        var id = R.id.llImages
        val llImages = ViewBindings.findChildViewById<LinearLayout>(view_, id)
        if (llImages != null) {
            id = R.id.llReplies
            val llReplies = ViewBindings.findChildViewById<LinearLayout>(view_, id)
            if (llReplies != null) {
                id = R.id.llTimeline
                val llTimeline = ViewBindings.findChildViewById<LinearLayout>(view_, id)
                if (llTimeline != null) {
                    id = R.id.progressBar
                    val progressBar = ViewBindings.findChildViewById<ProgressBar>(view_, id)
                    if (progressBar != null) {
                        id = R.id.toolbar
                        val toolbar = ViewBindings.findChildViewById<MaterialToolbar>(view_, id)
                        if (toolbar != null) {
                            id = R.id.tvContent
                            val tvContent = ViewBindings.findChildViewById<TextView>(view_, id)
                            if (tvContent != null) {
                                id = R.id.tvStatus
                                val tvStatus = ViewBindings.findChildViewById<TextView>(view_, id)
                                if (tvStatus != null) {
                                    id = R.id.tvTime
                                    val tvTime = ViewBindings.findChildViewById<TextView>(view_, id)
                                    if (tvTime != null) {
                                        id = R.id.tvType
                                        val tvType = ViewBindings.findChildViewById<TextView>(view_, id)
                                        if (tvType != null) {
                                            // The cast requires the layout root to be a
                                            // LinearLayout; otherwise it throws
                                            // ClassCastException.
                                            val newBinding = TicketDetailBinding(
                                                view_ as LinearLayout, llImages, llReplies, llTimeline,
                                                progressBar, toolbar, tvContent, tvStatus, tvTime, tvType
                                            )
                                            _binding = newBinding
                                            return newBinding.root
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // id still holds the first lookup that failed. For example, if llReplies is missing, the
        // error names llReplies, and llTimeline and the later views were never checked.
        val resourceName = view_.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the fragment, which can outlive its view on the back stack, keeps no
        // reference to destroyed views.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.toolbar.setNavigationOnClickListener { parentFragmentManager.popBackStack() }
        val bundle = arguments
        // Without arguments nothing is loaded and no collector starts, which leaves the screen
        // unfilled.
        if (bundle != null) {
            // A missing key yields 0, which is then passed on as the id.
            val feedbackId = bundle.getLong(ARG_FEEDBACK_ID)
            viewModel.loadFeedbackDetail(feedbackId)
            // Both collectors are cancelled when the view lifecycle ends. A recreated view loads
            // again and starts new collectors.
            viewLifecycleOwner.lifecycleScope.launch { DetailContentCollector(this@FeedbackDetailFragment).collectState() }
            viewLifecycleOwner.lifecycleScope.launch { DetailProgressCollector(this@FeedbackDetailFragment).collectState() }
        }
    }
}
