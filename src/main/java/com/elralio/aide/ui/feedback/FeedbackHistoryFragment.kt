/*
 * Shows a history list of feedback. onCreateView builds the binding by hand and onDestroyView
 * clears it. onViewCreated wires the toolbar and a vertical list, requests history from the view
 * model, and starts three collectors on the view lifecycle scope, for the list, the progress
 * indicator and errors.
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
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.google.android.material.appbar.MaterialToolbar
import com.elralio.aide.R
import com.elralio.aide.data.remote.ApiService
import dagger.hilt.android.AndroidEntryPoint
import app.binding.FeedbackListBinding
import javax.inject.Inject
import kotlinx.coroutines.launch

@AndroidEntryPoint
class FeedbackHistoryFragment : FeedbackHiltFragment() {
    /**
     * Passes through to binding, so it throws the same way when no view exists.
     */
    companion object {
        /** Static form of the binding accessor, for the history emitter. */
        @JvmStatic
        fun getBinding(fragment: FeedbackHistoryFragment): FeedbackListBinding = fragment.binding
    }

    /**
     * HistoryFragmentProvider returns this fragment, so the owner is the fragment itself and the
     * view model lives in its own store, not the activity's.
     */
    val viewModel: FeedbackViewModel by run {
        val owner = lazy(LazyThreadSafetyMode.NONE, HistoryOwnerProducer(HistoryFragmentProvider(this)))
        createViewModelLazy(
            FeedbackViewModel::class,
            HistoryStoreProvider(owner),
            HistoryExtrasProvider(owner),
            HistoryFactoryProvider(this, owner)
        )
    }
    private var _binding: FeedbackListBinding? = null
    /**
     * Throws NullPointerException outside the span from onCreateView to onDestroyView.
     */
    val binding: FeedbackListBinding get() = _binding!!

    @Inject
    lateinit var apiService: ApiService

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view_ = inflater.inflate(R.layout.fragment_feedback_history, container, false)
        // Each required child is looked up in turn; the id of the first missing one is reported.
        var id = R.id.llEmpty
        val llEmpty = ViewBindings.findChildViewById<LinearLayout>(view_, id)
        if (llEmpty != null) {
            id = R.id.progressBar
            val progressBar = ViewBindings.findChildViewById<ProgressBar>(view_, id)
            if (progressBar != null) {
                id = R.id.rvFeedbacks
                val rvFeedbacks = ViewBindings.findChildViewById<RecyclerView>(view_, id)
                if (rvFeedbacks != null) {
                    id = R.id.toolbar
                    val toolbar = ViewBindings.findChildViewById<MaterialToolbar>(view_, id)
                    if (toolbar != null) {
                        id = R.id.tvBadge
                        val tvBadge = ViewBindings.findChildViewById<TextView>(view_, id)
                        if (tvBadge != null) {
                            id = R.id.tvTotalPoints
                            val tvTotalPoints = ViewBindings.findChildViewById<TextView>(view_, id)
                            if (tvTotalPoints != null) {
                                // Needs the layout root to be a LinearLayout; otherwise it throws
                                // ClassCastException.
                                val newBinding = FeedbackListBinding(
                                    view_ as LinearLayout, llEmpty, progressBar, rvFeedbacks,
                                    toolbar, tvBadge, tvTotalPoints
                                )
                                _binding = newBinding
                                return newBinding.root
                            }
                        }
                    }
                }
            }
        }
        // Names the first child whose lookup failed; the children after it were not checked.
        val resourceName = view_.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view references so a fragment on the back stack without a view does not keep
        // them.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.toolbar.setNavigationOnClickListener { parentFragmentManager.popBackStack() }
        // Set on every view creation, because the recycler view is new each time.
        binding.rvFeedbacks.layoutManager = LinearLayoutManager(requireContext())
        // Runs on each view creation, so coming back from the back stack requests the history
        // again with the same arguments, 0 and 20.
        viewModel.getHistory(0, 20)
        // All three collectors are cancelled with the view lifecycle and restarted when a new view
        // is created.
        viewLifecycleOwner.lifecycleScope.launch { HistoryListCollector(this@FeedbackHistoryFragment).collectState() }
        viewLifecycleOwner.lifecycleScope.launch { HistoryProgressCollector(this@FeedbackHistoryFragment).collectState() }
        viewLifecycleOwner.lifecycleScope.launch { HistoryStateCollector(this@FeedbackHistoryFragment).collectState() }
    }
}
